/*
 * Lists every saved game and routes a tapped game to viewing, editing or deleting. onResume
 * reloads the list through GameDao each time the screen returns, so changes made on other screens
 * show up. A tap leads to showGameMenu, whose GameActionListener picks the action. For deletion,
 * confirmDeleteGame stores the game in pendingGame and asks for confirmation. run() then deletes
 * that game through BaseballDataStore and signals refreshHandler with an empty message.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import java.util.List;

public class GameListForm extends Activity implements Runnable {
	/**
	 * Raw list from GameDao, shared with the adapter and replaced on every loadGames.
	 */
	private List games;
	private ListView gameListView;

    ProgressDialog progressDialog;
    /**
     * Built with this activity so it can call back into it after run() sends its message.
     */
    private Handler refreshHandler = new GameListHandler(this);

    /**
     * Game awaiting deletion: set by confirmDeleteGame and read by run(), so it must be set before
     * run() executes.
     */
    GameRecord pendingGame = null;

	final void loadGames() {
    	GameDao gdao = new GameDao(getApplicationContext());
		
		games = gdao.findByTeamName("%");

		GameListAdapter gameListAdapter = new GameListAdapter(getApplicationContext(), games);
		
		gameListView = (ListView) findViewById(R.id.ListView01);
		
	    gameListView.setSelector(new PaintDrawable(Color.MAGENTA));
		gameListView.setAdapter(gameListAdapter);
		gameListView.setOnItemClickListener(new GameListItemClickListener(this, this));
    }
	public final void openPurchaseForm() {
		Intent purchase = new Intent(this, FormItemPurchase.class);
		startActivity(purchase);

	}

	public final void showGameMenu(GameRecord game) {

		String[] choices = null;
		// Release builds get the read_or_edit choices and other builds get read_or_edit_or_del, so
		// the item list differs by build type.
		if (BuildInfo.isReleaseBuild(getBaseContext())) {
			choices = getResources().getStringArray(R.array.read_or_edit);
		}
		else {
			choices = getResources().getStringArray(R.array.read_or_edit_or_del);
		}
		

		new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon)
				.setTitle(BaseballMessages.actionPrompt())
				.setItems(choices, new GameActionListener(this, game))
				.show();

	}
	protected final void confirmDeleteGame(GameRecord game) {
		pendingGame = game;
        Resources res = getResources();
        String title = res.getString(R.string.title_delete_alert);
        String message = res.getString(R.string.mess_delete_game_alert);
        // Appends the opponent and date so the user can tell which game is meant.
        message = message + "\n vs " + game.getOpponent()
        	+ " at " + game.getDate();
        DialogInterface.OnClickListener listener = new GameDeleteConfirmListener(this);
		DialogApplication.showConfirmDialog(this, title, message, listener);

	}
	protected final void openEditGame(GameRecord game) {
		Intent editGameIntent = new Intent(this, MenuGameEdit.class);
		editGameIntent.putExtra("gameData", game);
		startActivity(editGameIntent);
	}
	protected final void openPlayBack(GameRecord game) {
		Intent playBackIntent = new Intent(this, GamePlayBack.class);
		playBackIntent.putExtra("gameData", game);
		startActivity(playBackIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.gamelist);
	}
	@Override
	protected void onPause() {
	    super.onPause();
	}
	@Override
	protected void onResume() {
	    super.onResume();
		// Loading here, not in onCreate, refreshes the list each time the activity returns to the
		// front, such as after editing a game.
		loadGames();
	}
	@Override
	public void run() {
		Long gameId = pendingGame.getId();
		// A game with no id has no stored row, so only the refresh message is sent.
		if (gameId != null) {
			BaseballDataStore dataStore = new BaseballDataStore(getApplicationContext());
			dataStore.deleteGame(gameId);
		}
		// Sent whether or not a row was deleted, so each run produces exactly one message.
		refreshHandler.sendEmptyMessage(0);
	}

}
