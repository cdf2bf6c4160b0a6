/*
 * Decides whether the app counts as a release build: it must not be debuggable, and the
 * key_version_product preference must be unset or false.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public final class BuildInfo {
    /**
     * Reads FLAG_DEBUGGABLE from the app's own ApplicationInfo. If the package lookup fails, the
     * result stays false, so the app counts as not debuggable.
     */
    private static boolean isDebuggable(Context ctx)
    {
        boolean debuggable = false;
        
        PackageManager  pm = ctx.getPackageManager();
        ApplicationInfo appinfo;
		try {
			appinfo = pm.getApplicationInfo(ctx.getPackageName(), 0);
	        debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
		} catch (PackageManager.NameNotFoundException e) { }
        
        return debuggable;
    }

    public static boolean isReleaseBuild(Context ctx) {
    	return
        	!isDebuggable(ctx) &&
        	false == PreferenceManager
        	.getDefaultSharedPreferences(ctx)
        	.getBoolean("key_version_product", false);
    }
}
