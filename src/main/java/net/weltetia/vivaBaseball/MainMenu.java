/*
 * Runs the app's main menu. onCreate lays out the title screen, attaches listener objects to the
 * new-game, game-list and stats buttons, and then shows at most one startup dialog: the team-name
 * input, the license notice or the rating prompt. The team name, first-run flag, last seen version
 * and rating flag live in the default SharedPreferences under "key_team_name", "is_first",
 * "key_ver" and "key_check_rating". Listener, chooser and task classes are handed this activity,
 * which offers start, export, restore and preference methods plus showBackupResult and
 * showRecoveryResult for outcomes. The menu ids built in onCreateOptionsMenu must match the cases
 * in onOptionsItemSelected.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

import jp.co.cayto.appc.sdk.android.FloatContents;
import jp.co.cayto.appc.sdk.android.LinearFloatView;

import mediba.ad.sdk.android.openx.MasAdView;

import net.weltetia.AppliLink.AppliLinkActivity;

public class MainMenu extends Activity {
	/**
	 * Rating prompt built in onCreate; it stays null on launches where no prompt is shown.
	 */
	AlertDialog dialog;
	private AlertDialog.Builder dialogBuilder;
	private MasAdView adView = null;
	
	/**
	 * Cached team name: onCreate and setTeamName fill it from or into "key_team_name", and
	 * onResume rereads it.
	 */
	private String teamName = "";
	
	/**
	 * Reports whether the rating flag was stored. A missing key or any exception while reading
	 * gives false, which lets the rating prompt appear.
	 */
	private boolean isRatingChecked(){
		boolean hasChecked = false;
		try {
			SharedPreferences data =  PreferenceManager.getDefaultSharedPreferences(this);
			hasChecked = data.getBoolean("key_check_rating", false);
		}catch(Exception e){
	    	e.printStackTrace();
	    }
		return hasChecked;
	}
	
	// 初回起動またはバージョン更新後の起動ならtrueを返し、記録を更新する
	private boolean isFirstRunOrUpdated() {
		boolean ans = false;
		
		// A missing "is_first" counts as a first run, and a missing "key_ver" is taken as "1.2".
		// Example: stored "1.2" with installed versionName "1.3" gives true and stores "1.3", so
		// the next call gives false until the version changes again.
		boolean is_first = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_first", true);
		String ver = PreferenceManager.getDefaultSharedPreferences(this).getString("key_ver", "1.2");
		
		PackageInfo packageInfo = null;
		try {
			// バージョン情報取得
			packageInfo = getPackageManager().getPackageInfo(
					"net.weltetia.vivaBaseball", PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			// 本実装は起きえない
			e.printStackTrace();
		}
		
	    if (is_first || !ver.equals(packageInfo.versionName)) {
	    	// 初回起動またはUpdate後の起動の場合
	        ans = true;
	        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
			Editor e = pref.edit();
			e.putBoolean("is_first", false);
			e.putString("key_ver", packageInfo.versionName);
			// commit() writes synchronously, so a second call in the same run already sees the new
			// version and returns false.
			e.commit();
	    }
		
		return ans;
	}
	
    protected final void startGameList() {
    	startActivity(new Intent(MainMenu.this, GameListForm.class));
    }
    
    /**
     * Passes the chosen file as the only element of the argument array to DataRecoveryTask, which
     * receives this activity.
     */
    protected final void restoreFrom(File file) {
    	File params[]  = new File[1];
    	params[0]      = file;
    	new DataRecoveryTask(MainMenu.this).execute(params);
    }
    
    /**
     * Shows a long toast for the backup outcome; the Boolean is unboxed by the if, so it must not
     * be null.
     */
    public final void showBackupResult(Boolean backupResult){
    	
	if(backupResult){
	    Toast.makeText(this, "Data Backp is Success !", Toast.LENGTH_LONG).show();
	}else{
	    Toast.makeText(this, "Data Backp is Fail !", Toast.LENGTH_LONG).show();
	}
    }
    
    /**
     * Caches and persists the new team name at once, so onResume and later launches find it. An
     * empty name makes onCreate treat the team as unregistered on the next launch.
     */
    public final void setTeamName(String newTeamName){
    	
	this.teamName = newTeamName;
	
	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
	Editor editor = pref.edit();
	editor.putString("key_team_name", newTeamName);
	editor.commit();
    }
    
    protected final void startGameDataInput() {
    	startActivity(new Intent(MainMenu.this, GameDataInputForm.class));
    }
    
    public final void showRecoveryResult(Boolean recResult){
    	
	if(recResult){
	    Toast.makeText(this, "Data Recovery is Success !", Toast.LENGTH_LONG).show();
	}else{
	    Toast.makeText(this, "Data Recovery is Fail !", Toast.LENGTH_LONG).show();
	}
    }
    
    protected final void startFormStats() {
    	startActivity(new Intent(getApplicationContext(), FormStats.class));
    }
    
    protected final void startRecovery() {

	// The chooser opens in a folder named after the package at the root of external storage, e.g.
	// ".../net.weltetia.vivaBaseball/".
	String dirstr = Environment.getExternalStorageDirectory().getPath()
                    + "/" +this.getPackageName()  + "/";
	FileChooser fc = new FileChooser(this);
	fc.clearFoldersOnly();
	// The listener receives this activity so a picked file can be brought back to it.
	fc.setListener(new RestoreFileListener(this));
	fc.showFileDialog(dirstr, "select");
    }
    
    public final void startItemPurchase() {
		startActivity(new Intent(MainMenu.this, FormItemPurchase.class));
    }
    
    protected final void exportTeamData() {
    	String params[] = new String[1];
    	params[0]  = "BbPad";
    	new BackupTask(MainMenu.this).execute(params);
    }
    
    /**
     * After this, isRatingChecked is true, so onCreate shows the rating prompt only after a first
     * run or a version change. If writing throws, the exception is printed and the flag stays
     * unset.
     */
    protected final void markRatingChecked() {
		try {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
			Editor e = pref.edit();
			e.putBoolean("key_check_rating", true);
			e.commit();
		}catch(Exception e){
			e.printStackTrace();
		}
    }
    
    protected final void openMarketPage() {
		Uri uri = Uri.parse("https://market.android.com/details?id=net.weltetia.vivaBaseball");
		// ACTION_VIEW leaves it to the system to pick an app that handles the store URL.
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
    }
    
    @Override public void onCreate(Bundle savedInstanceState) {
    	
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, and the left icon drawable can
		// only be set after it.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.main);
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon);
		
		ImageView logoView = (ImageView) findViewById(R.id.ImageView01);
		if(!BuildInfo.isReleaseBuild(MainMenu.this.getBaseContext())){
			logoView.setImageResource(R.drawable.title_release);
		}else{
			logoView.setImageResource(R.drawable.title);
		}
		
		Button btn = (Button) findViewById(R.id.ButtonNewGame);
		btn.setOnClickListener(new NewGameButtonListener(this));
		
		btn = (Button) findViewById(R.id.ButtonGameList);
		btn.setOnClickListener(new GameListButtonListener(this));
		
		btn = (Button) findViewById(R.id.ButtonStats);
		btn.setOnClickListener(new StatsButtonListener(this));
		
		// The float view is appended to the base layout only in release builds.
		if(BuildInfo.isReleaseBuild(MainMenu.this.getBaseContext())){
			LinearLayout l0 = (LinearLayout) findViewById(R.id.LinearLayoutBase);
			LinearFloatView v = new LinearFloatView(this,"A");
			l0.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		
		// チーム名が登録されていなければチーム名登録ダイアログを表示する。
		boolean hasChecked = PreferenceManager.getDefaultSharedPreferences(this).contains(
                "key_team_name");
		if (!hasChecked) {
			// チーム名が未設定の場合
			GameDao dao = new GameDao(getApplicationContext());
			dao.countByTeamName("");
		}
		// 設定からチーム名取得
		String name = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("key_team_name", "");
		
		// An empty stored name means no team is registered. The input dialog appears, and no other
		// startup dialog is shown on this launch.
		if (name.equals("")) {
			// チーム名未登録状態→チーム登録ダイアログ表示
			String title = getResources().getString(R.string.regist_team_name);
			DialogApplication.showInputDialog(MainMenu.this, title, "team Name", new TeamNameInputListener(this));
		} else {
			teamName = name;
			// With a name registered, release builds show the license notice on the first run and
			// clear "is_first"; that launch skips the rating prompt.
			boolean is_first = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_first", true);
			boolean is_release = BuildInfo.isReleaseBuild(MainMenu.this.getBaseContext());
			
		    if(is_first && is_release){
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
				Editor e = pref.edit();
				e.putBoolean("is_first", false);
				e.commit();
				
				// 初期データライセンス表記
				DialogApplication.showMessageDialog(MainMenu.this, R.string.dialog_title_about_license, R.string.dialog_mess_about_license);
		    }else{
		    	// Short-circuit: while the rating flag is unset, isFirstRunOrUpdated is not
		    	// called. "is_first" and "key_ver" are therefore only brought up to date once the
		    	// rating flag is set.
		    	if(!isRatingChecked() || isFirstRunOrUpdated()){
			    	// レーティング未確認、または初回起動・更新時に表示
					View layout = getLayoutInflater().inflate(R.layout.dialog_appli_late, (ViewGroup)findViewById(R.id.customDialogLayout));
					Button button = (Button)layout.findViewById(R.id.ButtonOK);
					button.setOnClickListener(new RateNowListener(this));
					
					button = (Button)layout.findViewById(R.id.ButtonLater);
					button.setOnClickListener(new RateLaterListener(this));
					
					button = (Button)layout.findViewById(R.id.ButtonCancel);
					button.setOnClickListener(new RateNeverListener(this));
					
					dialogBuilder = new AlertDialog.Builder(this);
					dialogBuilder.setView(layout);
					// Cancelable, so the back key closes the prompt without any of its three
					// buttons being pressed.
					dialogBuilder.setCancelable(true);
					dialog = dialogBuilder.create();
					dialog.show();
			    }
		    }
		}
		
    }
    
    @Override public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		MenuItem item;
		// Items fall into groups 0 and 1. The order argument puts player edit first and link last
		// on screen, independent of the Menu.FIRST offsets used as ids.
		item = menu.add(0, Menu.FIRST + 2, 1, getString(R.string.menu_player_edit));
		item.setIcon(R.drawable.ic_menu_friendslist);
		
		item = menu.add(0, Menu.FIRST + 3, 2, getString(R.string.menu_other_team_edit));
		item.setIcon(R.drawable.ic_menu_allfriends);
	
		item = menu.add(0, Menu.FIRST + 1, 3, getString(R.string.menu_pref_title));
		item.setIcon(android.R.drawable.ic_menu_preferences);
	
		item = menu.add(1, Menu.FIRST + 7, 4, getString(R.string.menu_game));
		item.setIcon(android.R.drawable.ic_menu_add);
	
		item = menu.add(1, Menu.FIRST + 4, 5, getString(R.string.menu_save));
		item.setIcon(android.R.drawable.ic_menu_save);
	
		item = menu.add(1, Menu.FIRST + 5, 6, getString(R.string.menu_load));
		item.setIcon(android.R.drawable.ic_menu_revert);
	
		item = menu.add(1, Menu.FIRST + 0, 7, getString(R.string.menu_help));
		item.setIcon(android.R.drawable.ic_menu_help);

		item = menu.add(1, Menu.FIRST + 6, 8, getString(R.string.label_link));
		item.setIcon(android.R.drawable.ic_menu_info_details);
	  
		return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
		Intent i;
		boolean ret = true;

		// Each case must match an id added in onCreateOptionsMenu; unknown ids go to the
		// superclass.
		switch (item.getItemId()) {
		case Menu.FIRST + 0:
		    i = new Intent();
		    // Help is started by explicit package and class name rather than by a class literal.
		    i.setClassName("net.weltetia.vivaBaseball","net.weltetia.vivaBaseball.FormHelp");
		    startActivity(i);
		    break;
		case Menu.FIRST + 1:
		    startActivity(new Intent(this, Pref.class));
		    break;
		case Menu.FIRST + 2:
		    startActivity(new Intent(this, PlayerList.class));
		    break;
		case Menu.FIRST + 3:
		    i = new Intent(this, PlayerList.class);
		    // PlayerList reads "OtherTeam" to switch to the opponent roster.
		    i.putExtra("OtherTeam",true);
		    startActivity(i);
		    break;
		case Menu.FIRST + 4:
		
		    // Release builds only show a notice. Other builds ask for confirmation through a
		    // listener that receives this activity.
		    if(BuildInfo.isReleaseBuild(MainMenu.this.getBaseContext())){
				// この版ではバックアップせず、案内ダイアログを表示する
				String title = getResources().getString(R.string.title_alert_beta_version_mess_normal);
				DialogApplication.showAlertDialog(MainMenu.this, title,new BackupNoticeListener(this));
	
		    }else{
	
				BackupConfirmListener listener = new BackupConfirmListener(this);
				DialogApplication.showConfirmDialog(MainMenu.this,
						getString(R.string.title_backup_alert),
						getString(R.string.mess_backup_alert),
						listener);
		    }
		    break;
		case Menu.FIRST + 5:
		    // Restoring also asks for confirmation first, with a listener holding this activity.
		    RestoreConfirmListener restoreListener = new RestoreConfirmListener(this);
			DialogApplication.showConfirmDialog(MainMenu.this,
					getString(R.string.title_recovery_alert),
					getString(R.string.mess_recovery_alert),
					restoreListener);
		    break;
		    
		case Menu.FIRST + 6:
		    startActivity(new Intent(getApplicationContext(), AppliLinkActivity.class));
		    break;
	
		case Menu.FIRST + 7:
		    //ゲーム項目
		    startActivity(new Intent(this, FloatContents.class));
		    break;
		default:
		    ret = super.onOptionsItemSelected(item);
		    break;
		}
		return ret;
    }
    
    @Override protected void onPause() {
		super.onPause();
    }
    
    @Override public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
    }
    
    @Override protected void onResume() {
		super.onResume();
		
		ImageView logoView = (ImageView) findViewById(R.id.ImageView01);
		
		if(BuildInfo.isReleaseBuild(MainMenu.this.getBaseContext())){
			logoView.setImageResource(R.drawable.title);
		}else{
			logoView.setImageResource(R.drawable.title_release);
		}
		
		// Here a missing name yields "My Team", whereas onCreate reads a missing name as empty and
		// asks for one.
		teamName = PreferenceManager.getDefaultSharedPreferences(this).getString("key_team_name", "My Team");
    }
    
    @Override protected void onStart() {
		super.onStart();
    }
}
