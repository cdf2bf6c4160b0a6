/*
 * Connects FormTeamStatsDefensive to the bound stats service. It stores the proxy on the form,
 * registers the callback and sends the request, and on disconnect it drops the proxy. The form's
 * dataCallback and teamName are read here, so both must be set before binding.
 */
package net.weltetia.vivaBaseball;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Binds FormTeamStatsDefensive to the stats service. On connect it registers the form's data
 * callback and sends the team name.
 */
final class TeamDefensiveServiceConnection implements ServiceConnection {
    final FormTeamStatsDefensive form;

    TeamDefensiveServiceConnection(FormTeamStatsDefensive form) {
        this.form = form;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The proxy is stored on the form before use, and both calls below go through that field.
        form.statsService = MyBindServiceStub.asInterface(service);
        try {
            // Registering first means the form's callback is already known to the service when the
            // request goes out.
            form.statsService.registerObserver(form.dataCallback);
        } catch (RemoteException e) {
            // ignored
        }
        // This runs even if registering the observer failed.
        try {
            form.statsService.requestDefensiveStats(form.teamName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void onServiceDisconnected(ComponentName name) {
        // Cleared so the form holds no reference to the lost service.
        form.statsService = null;
    }
}
