/*
 * Handles the outcome of a send from the help screen. Every message first dismisses the progress
 * dialog. A what of 0 then shows a success toast and the result text. A what of 1 or 2 shows
 * msg.obj as an error prefixed with "Error! ".
 */
package net.weltetia.vivaBaseball;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class HelpMessageHandler extends Handler {
	final FormHelp form;

	HelpMessageHandler(FormHelp form) {
		this.form = form;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.form.progressDialog.dismiss();
		switch(msg.what) {
			case 0:
				this.form.showToast(this.form.getString(R.string.data_trans_success));
				this.form.showSendResult((String)msg.obj);
				break;
			case 1:
				String errorMessage = "Error! " + (String)msg.obj;
				Log.e("sapy", "ResponseError:" + errorMessage);
				this.form.showSendError(errorMessage);
				break;
			case 2:
				String networkErrorMessage = "Error! " + (String)msg.obj;
				Log.e("sapy", "ResponseError:" + networkErrorMessage);
				this.form.showSendError(networkErrorMessage);
				break;
		}

	}
}
