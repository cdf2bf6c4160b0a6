/*
 * Opens the help website in a browser. The Japanese page is chosen only when the default locale
 * equals Locale.JAPAN or Locale.JAPANESE.
 */
package net.weltetia.vivaBaseball;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Locale;

final class OpenWebsiteListener implements View.OnClickListener {
	final FormHelp owner;

	OpenWebsiteListener(FormHelp owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Intent intentViewer = new Intent();
		intentViewer.setAction(Intent.ACTION_VIEW);
		// The test is exact equality: ja_JP or ja pick the Japanese page, while en_US or any other
		// locale gets index_e.html.
		if (!Locale.getDefault().equals(Locale.JAPAN)
			&& !Locale.getDefault().equals(Locale.JAPANESE)
		) {
			intentViewer.setData(Uri.parse("http://www.vendor.example/BbPad/index_e.html"));
		} else {
			intentViewer.setData(Uri.parse("http://www.vendor.example/BbPad/"));
		}
		this.owner.startActivity(intentViewer);
	}
}
