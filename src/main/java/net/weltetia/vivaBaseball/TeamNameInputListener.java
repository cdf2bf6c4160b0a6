/*
 * Handles the buttons of the team name dialog and finds its views through the inherited dialog
 * field. Only OK saves, through MainMenu.setTeamName.
 */
package net.weltetia.vivaBaseball;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

final class TeamNameInputListener extends DialogClickListener {
	
	final MainMenu menu;
	
	TeamNameInputListener(MainMenu menu){
		this.menu = menu;
	}

	public void onClick(View v) {
		int buttonId = v.getId();
		
		// Any other button closes the dialog without saving.
		if (buttonId == R.id.btn_ok) {
			EditText et = (EditText) dialog.findViewById(R.id.txt_contents);
			// The text is passed as typed, with no trimming, so any check is left to setTeamName.
			String input = et.getText().toString();
			
			// If setTeamName throws, the dialog stays open and shows the alert icon and the
			// exception text, so the name can be re-entered.
			try {
				menu.setTeamName(input);
			} catch (Exception e) {
				ImageView imgIcon = (ImageView) dialog.findViewById(R.id.img_icon);
				imgIcon.setImageResource(android.R.drawable.ic_dialog_alert);
				
				TextView txtMessage = (TextView)dialog.findViewById(R.id.txt_msg);
				txtMessage.setText(e.toString());
				
				return;
			}
		}
		// This runs after any button other than OK, or after a successful save.
		dialog.dismiss();
	}
}
