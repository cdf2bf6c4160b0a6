/*
 * Records one play of a baseball game on a field diagram: the batted ball, throws between
 * fielders, and each runner's advance or out, saving every change through the DAO classes as it
 * happens. onCreate reads the mode, the pitch action and the half-inning record from the intent,
 * keeps deep copies of the last two, fills bases with the batter and the runners on first to
 * third, and then, by mode, waits for a batted-ball position or goes straight to fielder or runner
 * selection. Dialog listeners built with this activity call back into the handle*, record* and
 * show* methods. Those methods save records, append SerializedSnapshot entries to history and
 * redraw ballView. resetPlay uses history and the copies to undo the play.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class FormBallCarrier extends Activity {

	/**
	 * One-based base set by selectBase; resetPlay reuses it as the pending index in pickoff mode.
	 */
	private int currentBase;
	TextView moveText;
	String mode = "";
	ViewBallCarrier ballView;
	/**
	 * Half-inning record; its game id, inning and top/bottom flag drive countOuts, and its batter
	 * id fills bases[0].
	 */
	private DataBlockRecord dataBlock = null;
	DataActionRecord action = null;
	DataRunnerRecord runnerAction = null;
	/**
	 * Deep copies taken in onCreate before any edit; resetPlay restores and re-saves them.
	 */
	private DataBlockRecord savedDataBlock = null;
	private DataActionRecord savedAction = null;
	/**
	 * Slot 0 is the batter and slots 1 to 3 are the runners who started on first to third. Each
	 * slot's order is the base it now stands on, and order 4 means it has scored.
	 */
	BatterSlot[] bases = new BatterSlot[4];
	private TextView hintText;
	private Button okButton;
	private Button cancelButton;
	private Button optionButton;
	boolean initialState = true;
	private boolean battedBallPending;
	private boolean soukyuMode;
	private boolean fielderSelect;
	int selectedBase = -1;
	int selectedFielder = -1;
	/**
	 * SerializedSnapshot entries. Index 0 marks a newly inserted row and 1 an update of an
	 * existing one; resetPlay deletes only the index 0 rows.
	 */
	List history;
	/**
	 * Integer state codes pushed by updateState. A code equal to the current top is not pushed
	 * again.
	 */
	private List undoStack = new ArrayList();
	/**
	 * Toggled by showHint, so each new hint shows in a different colour from the one before it.
	 */
	private int hintColor = Color.YELLOW;
	private DisplayMetrics displayMetrics;
	/**
	 * getPendingIndex gives the base the current throw is aimed at; recordAdvance treats a runner
	 * reaching that base as out.
	 */
	PlayState runnerState = new PlayState(this);
	private GestureDetector gestureDetector;
	private final GestureDetector.SimpleOnGestureListener gestureListener = new BallGestureListener(this);
	/**
	 * Set when a missed catch sends the play on without a hit; cleared by resetPlay and onCreate.
	 */
	boolean pendingResult = false;
	/**
	 * Thrower (firstSlot) and receiver (secondSlot) record for the current throw. It is created by
	 * startSoukyu and by the catch-error path of handleBatterRunner, and stays null before either
	 * runs.
	 */
	SaveStateHelper scoreState = null;
	ScrollView moveScroll;
	/**
	 * Runner order saved by showInterferenceDialog for its listener to read.
	 */
	int interferenceRunner;
	boolean lastFlag;
	/**
	 * Choices last built by showRunnerChoice, kept so they can be read after the dialog closes.
	 */
	CharSequence[] menuItems;

	//**／画面表示のための汎用的なメソッド**
	//移動ログにメッセージを追記
	void appendMessage(String message) {
		// A null or empty message leaves vmsg as "", so the call clears the whole log; resetPlay
		// uses appendMessage("") for exactly this.
		String bmsg = (String) moveText.getText();
		String vmsg = "";
		if (message != null && !message.equals("")) {
			if (bmsg != null && bmsg.length() > 0) {
				vmsg = bmsg + "\n" + message;
			} else {
				vmsg = message;
			}
		}
		moveText.setText(vmsg);
		// The scroll is posted so it runs after the new text has been laid out.
		moveScroll.post(new ScrollToEndRunnable(this));
	}

	//ヒントの文字色を切り替えて表示
	private void showHint(String hint) {
		// Color.RED | Color.BLUE gives opaque magenta. Alternating with yellow makes a repeated
		// hint visibly change.
		if (hintColor == Color.YELLOW) {
			hintColor = Color.RED | Color.BLUE;
		} else {
			hintColor = Color.YELLOW;
		}
		hintText.setTextColor(hintColor);
		hintText.setText(hint);
	}

	//Viewに紐づく描画要素をリリース
	private static void clearDrawables(View view) {
		// Releases image, progress and thumb drawables plus every background, walking children
		// recursively; onDestroy calls it on the root layout.
		if (view instanceof ImageButton) {
			ImageButton button = (ImageButton) view;
			button.setImageDrawable(null);
		} else if (view instanceof ImageView) {
			ImageView image = (ImageView) view;
			image.setImageDrawable(null);
		} else if (view instanceof SeekBar) {
			SeekBar seek = (SeekBar) view;
			seek.setProgressDrawable(null);
			seek.setThumb(null);
		}

		view.setBackgroundDrawable(null);

		//再帰的にリリースを行う
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = group.getChildAt(i);
				clearDrawables(child);
			}
		}
	}

	//後続の走者を押し出して進塁させる
	private void advanceRunners(int runnerIndex, boolean selectOut) {
		// Each pass takes the runner at runnerIndex as the pusher. It finds the next higher slot
		// that is occupied, not home, and standing at or behind the pusher's base, and forces that
		// runner one base past the pusher, capped at 4. That runner then becomes the pusher.
		// Example: batter placed on 1 with runners on 1 and 2, so slot 1 goes to 2, then slot 2
		// goes to 3. The loop returns once no such runner remains.
		while (true) {
			int pushBase = bases[runnerIndex].getOrder();
			int next = runnerIndex + 1;
			while (next < 4) {
				int nextBase = bases[next].getOrder();
				// A runner already beyond the pusher, such as one standing on 3 while the pusher
				// is on 1, is skipped rather than forced.
				if (!bases[next].isEmpty() && nextBase <= pushBase && nextBase < 4) {
					break;
				}
				next++;
			}
			if (next >= 4) {
				return;
			}
			int targetBase = pushBase + 1;
			if (targetBase > 4) {
				targetBase = 4;
			}
			DataRunnerRecord runner = new DataRunnerRecord();
			int startBase = bases[next].getOrder();
			runner.setDataActionId(action.getId());
			runner.setGameplayerId(bases[next].getPlayer().getId());
			runner.setStartBasePos(String.valueOf(startBase));
			// The forced runner inherits the throw id of the runner record driving the play.
			if (runnerAction.getDatasoukyuId() != null) {
				runner.setDatasoukyuId(runnerAction.getDatasoukyuId());
			}
			recordAdvance(next, targetBase, selectOut, runner);
			runnerIndex = next;
		}
	}

	//指定した塁に到達済みの走者がいるか判定
	final boolean isBaseOccupied(int baseIndex) {
		// Counts only flagged runners; an occupied but unflagged slot on baseIndex does not make
		// the base occupied. hasRunnerAt applies the same test.
		boolean isOccupied = false;
		for (int i = 0; i < bases.length; ++i) {
			if (!bases[i].isEmpty()
					&& bases[i].getOrder().intValue() == baseIndex && bases[i].isFlagged()) {
				isOccupied = true;
				break;
			}
		}
		return isOccupied;
	}

	//選択中の塁をリセット
	final void clearSelection() {
		selectedBase = unsetIndex;
		ballView.invalidate();
	}

	//選択中の守備者をリセット
	private void clearFielder() {
		selectedFielder = unsetIndex;
		ballView.invalidate();
	}

	//**／画面表示のための汎用メソッド**
	private void showDirectCatchDialog() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		String[] items = getResources().getStringArray(R.array.direct_catch_status);
		ab.setTitle(this.getResources().getString(R.string.dialog_direct_catch_status));
		ab.setItems(items, new DirectCatchClickListener(this));
		ab.setCancelable(false);
		ab.create().show();
	}

	//打球の状態を選択するダイアログを表示
	final void continueAfterBattedBall() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		String[] items = getResources().getStringArray(R.array.batted_ball_status);
		ab.setTitle(this.getResources().getString(R.string.dialog_batted_ball_status));
		ab.setItems(items, new BattedBallClickListener(this));
		ab.setCancelable(false);
		ab.create().show();
	}

	//送球プレイの開始時に発生する汎用的な処理
	final void beginFielderSelect() {
		//状態を更新
		updateState(2);

		//送球先を選択
		battedBallPending = true;
		soukyuMode = true;
		fielderSelect = true;
		showHint(getString(R.string.select_fielder_or_runner));
		clearSelection();
		clearFielder();
	}

	private void beginRunnerSelect() {
		//走者を選択
		updateState(4);
		battedBallPending = false;
		soukyuMode = true;
		fielderSelect = false;
		showHint(BaseballMessages.touchBaseToGoMessage());
		clearSelection();
		clearFielder();
	}

	//打球の処理を開始
	final void beginBattedBall() {
		initialState = false;
		updateState(3);
	}

	//捕球エラーの後、打者にヒットを付けずに走者の選択へ
	final void recordMissedCatch() {
		pendingResult = true;
		beginRunnerSelect();
	}

	//走者の表示を更新
	final void updateBaseRunner(int runnerIndex) {
		// runnerIndex is not used; the whole view is redrawn.
		ballView.invalidate();
	}

	final void endPlay() {
		// Pushes state 6 and then enables OK without the check updateState just made, so a
		// finished play can always be confirmed.
		updateState(6);
		battedBallPending = false;
		soukyuMode = false;
		fielderSelect = false;
		clearSelection();
		clearFielder();
		okButton.setEnabled(true);
	}

	public FormBallCarrier() {
		super();
	}

	//フィールダー、走者アクションを設定
	final void saveRunnerAction() {
		try {
			// Whether the row already existed is captured before saving, so the history entry is
			// marked 1 for an update or 0 for a new row. On any exception the error is printed and
			// no history entry is added.
			boolean update = runnerAction.getId() != null ? true : false;
			RunnerDao dao = new RunnerDao(getApplicationContext());
			runnerAction = dao.save(runnerAction);
			history.add(new SerializedSnapshot(this, runnerAction, update ? 1 : 0));
		} catch (Exception se) {
			se.printStackTrace();
		}
	}

	/** True while the batter's row is saved for this action and not yet finished. */
	final boolean isBatterRowOpen() {
		// A start base of "0" identifies the batter-runner's row, and a null last base means his
		// outcome is not yet written.
		return runnerAction != null && runnerAction.getId() != null
				&& "0".equals(runnerAction.getStartBasePos()) && runnerAction.getLastBasePos() == null;
	}

	//打者のアクション情報を設定
	final void saveBatterAction() {
		try {
			boolean update = action.getId() != null ? true : false;
			PitchActionDao dao = new PitchActionDao(getApplicationContext());
			action = dao.save(action);
			history.add(new SerializedSnapshot(this, action, update ? 1 : 0));
		} catch (Exception se) {
			se.printStackTrace();
		}
	}

	final boolean isThreeOuts() {
		return countOuts() >= 3;
	}

	//アウトカウントの検知
	private int countOuts() {
		// Counts outs in the current half-inning through the DAO. Any failure is printed and 0 is
		// returned, so isThreeOuts then reports false.
		int total = 0;
		try {
			HalfInningDao dao = new HalfInningDao(getApplicationContext());
			total = dao.countOutsInHalfInning(dataBlock.getGameId(), dataBlock.getKai(), dataBlock.getIsOmote());
		} catch (Exception se) {
			se.printStackTrace();
		}
		return total;
	}

	//選択されている塁を取得
	public final int getSelectedBase() {
		return selectedBase;
	}

	private final int unsetBase = -2;
	/**
	 * Shared sentinel for no selected base, no selected fielder and an empty undo stack.
	 */
	private final int unsetIndex = -1;

	//画面を終了
	protected final void finishActivity() {
		// Saves the pending runner row and throw slots, then returns RESULT_OK even if either save
		// threw.
		try {
			//走者アクションをセット
			if (runnerAction != null) {
				saveRunnerAction();
			}
			if (scoreState != null) {
				scoreState.saveSlots();
			}
		}//いったん無視
		catch (Exception e) {
			e.printStackTrace();
		}

		setResult(RESULT_OK);
		finish();
	}

	//選択されている守備者を取得
	public final int getSelectedFielder() {
		return selectedFielder;
	}

	//走者の進塁・アウトを記録
	protected final DataRunnerRecord recordAdvance(int runnerIndex, int targetBase,
			boolean selectOut, DataRunnerRecord runner) {
		// A runner whose target equals the pending throw base is out and removed from his slot. If
		// he is not the batter, has no throw id and the action carries a non-empty hit number, the
		// hit is cancelled only when every base below the target holds a flagged runner. Example:
		// a runner out at 3 cancels the hit only if bases 2 and 1 are both held. The row is then
		// saved, linked to the throw slots and logged, and the slot moves to targetBase with flag
		// selectOut.
		int startBase = Integer.parseInt(runner.getStartBasePos());

		//走者がアウトか判定
		String message = null;
		if (runnerState.getPendingIndex() == targetBase) {
			runner.setIsOut("true");

			//盗塁時は判定
			if (mode.equals("steal")) {
				runner.setIsSteal("true");
			}

			//走者がアウトの場合
			message = BaseballMessages.runnerOutMessage(runnerIndex);
			//走者を塁上から外す
			bases[runnerIndex].clearPlayer();

			//打者以外の走者がアウトの場合、ヒットのイベントをキャンセル
			if (runnerIndex > 0 && runner.getDatasoukyuId() == null
					&& action.getHitNumber() != null && !action.getHitNumber().equals("")) {
				boolean isCanceled = true;
				//手前の塁がすべて埋まっている場合のみキャンセル
				for (int i = targetBase - 1; i > 0; i--) {
					if (!isBaseOccupied(i)) {
						isCanceled = false;
						break;
					}
				}

				//ヒットのキャンセル
				if (isCanceled) {
					action.setHitNumber(null);
					//打者情報を設定
					saveBatterAction();
					//ヒットキャンセルのメッセージ表示
					appendMessage(BaseballMessages.hitCanceledMessage());
				}
			}
		} else {
			//盗塁時は判定
			if (mode.equals("steal")) {
				runner.setIsSteal("true");
			}
		}

		//走者アクションをセット
		runner.setLastBasePos(String.valueOf(targetBase));
		boolean update = runner.getId() != null ? true : false;
		RunnerDao dao = new RunnerDao(getApplicationContext());
		runner = dao.save(runner);
		recordAction(runner);
		//走者アクションの履歴に追加
		history.add(new SerializedSnapshot(this, runner, update ? 1 : 0));
		// The slot's order and flag are set even when clearPlayer already ran above for an out.
		bases[runnerIndex].setOrder(Integer.valueOf(targetBase));
		bases[runnerIndex].setFlagged(selectOut);
		// Reaching base 4 scores the runner, so his slot is emptied.
		if (targetBase == 4) {
			//得点の場合はプレイヤーの情報を消す
			bases[runnerIndex].clearPlayer();
		}
		//走者を進塁させるメッセージを生成
		appendMessage(BaseballMessages.runnerAdvanceMessage(startBase, targetBase));
		//表示メッセージに追加
		if (message != null) {
			appendMessage(message);
		}
		return runner;
	}

	//打球の飛んだ塁を選択
	protected final void selectBase(int base) {
		// The view passes a zero-based index; currentBase becomes one-based and is also the first
		// pending throw base.
		currentBase = base + 1;
		initialState = false;
		runnerState.resetIndex(currentBase);
		appendMessage(BaseballMessages.battedBallMessage(currentBase));
		ballView.addFielderMarker(currentBase);
		beginFielderSelect();
		ballView.invalidate();
	}

	//バックランナーの判定
	protected final void recordBackRunners(int runnerIndex, int targetBase) {
		// Looks only at slots with a lower index, meaning runners who started further back. Any of
		// them already standing on targetBase is saved as out on that base with start and last
		// both targetBase, removed, logged and linked to the throw slots.
		for (int i = runnerIndex - 1; i >= 0; --i) {
			if (!bases[i].isEmpty() && bases[i].getOrder().intValue() == targetBase) {
				DataRunnerRecord backRunner = new DataRunnerRecord();
				backRunner.setDataActionId(action.getId());
				backRunner.setGameplayerId(bases[i].getPlayer().getId());
				backRunner.setStartBasePos(String.valueOf(targetBase));
				backRunner.setLastBasePos(String.valueOf(targetBase));
				backRunner.setIsOut("true");
				RunnerDao dao = new RunnerDao(getApplicationContext());
				backRunner = dao.save(backRunner);
				history.add(new SerializedSnapshot(this, backRunner, 0));
				bases[i].clearPlayer();
				String message = BaseballMessages.runnerOutMessage(i);
				appendMessage(message);
				recordAction(backRunner);
			}
		}
	}

	//打者走者の進塁の判定を表示
	protected final void confirmAdvance(boolean isHit) {
		// A hit is cancelled and the throw is marked as a fielder's choice before asking about the
		// advance. showErrorDialog parses both slot position numbers, so scoreState must have both
		// set.
		if (isHit) {
			//ヒットを取り消してメッセージ表示
			action.setHitNumber(null);
			saveBatterAction();
			appendMessage(BaseballMessages.hitCanceledMessage());
			scoreState.firstSlot.setIsFildersChoise("true");
		}

		//ニ塁進塁の判定を表示
		showErrorDialog();

	}

	/**
	 * Only queries RunnerDao.hasOtherOutRunner for this runner's action and player; nothing is
	 * written here.
	 */
	protected final boolean updateRunner(DataRunnerRecord runner) {
		RunnerDao dao = new RunnerDao(getApplicationContext());
		return dao.hasOtherOutRunner(runner.getDataActionId(), runner.getGameplayerId());
	}

	//指定した塁に到達済みの走者がいるか判定
	protected final boolean hasRunnerAt(int order) {
		boolean outOnForce = false;
		for (int i = 0; i < bases.length; ++i) {
			if (!bases[i].isEmpty() && bases[i].getOrder().intValue() == order
					&& bases[i].isFlagged()) {
				outOnForce = true;
				break;
			}
		}

		return outOnForce;
	}

	protected final boolean isBaseClear(int runnerIndex, int targetBase) {
		// True when no lower-index runner stands on targetBase, the same test recordBackRunners
		// uses before recording an out.
		boolean noRunnerBehind = true;
		for (int i = runnerIndex - 1; i >= 0; --i) {
			if (!bases[i].isEmpty() && bases[i].getOrder().intValue() == targetBase) {
				noRunnerBehind = false;
				break;
			}
		}
		return noRunnerBehind;
	}

	//**／画面表示のための汎用メソッド**
	//牽制対象の選択ダイアログを表示
	protected final void showPickoffDialog() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		String[] items = getResources().getStringArray(R.array.pickoff_player);
		ab.setTitle(this.getResources().getString(R.string.dialog_pickoff_player));
		ab.setItems(items, new PickoffChoiceListener(this));
		ab.setCancelable(false);
		ab.create().show();
	}

	protected final void showInterferenceDialog(int order) {
		// Stored so the interference dialog's listener knows which runner the choice applies to.
		interferenceRunner = order;
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		String[] items = getResources().getStringArray(R.array.interference_action);
		ab.setTitle(this.getResources().getString(R.string.dialog_select_interfere));
		ab.setItems(items, new InterferenceChoiceListener(this));
		ab.setCancelable(true);
		ab.create().show();
	}

	//記録したプレイを取り消して初期状態に戻す
	protected final void resetPlay() {
		pendingResult = false;

		// Walks history from newest to oldest and deletes only rows this screen inserted (index
		// 0); entries marked 1 are not deleted.
		ListIterator lis = history.listIterator(history.size());
		while (lis.hasPrevious()) {
			SerializedSnapshot hre = (SerializedSnapshot) lis.previous();
			if (hre.index == 0) {
				if (hre.snapshot instanceof DataRunnerRecord) {
					DataRunnerRecord runner = (DataRunnerRecord) hre.snapshot;
					RunnerDao dao = new RunnerDao(getApplicationContext());
					dao.deleteById(runner.getId());
				} else if (hre.snapshot instanceof DataSoukyuRecord) {

					DataSoukyuRecord soukyu = (DataSoukyuRecord) hre.snapshot;
					ThrowDao dao = new ThrowDao(getApplicationContext());
					dao.deleteById(soukyu.getId());
				}
			}
		}

		try {
            //保存しておいたコピーから復元
			action = (DataActionRecord) SerializationHelper.deepCopy(savedAction);
			PitchActionDao dao = new PitchActionDao(getApplicationContext());
			action = dao.save(action);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			//保存しておいたコピーから復元
            dataBlock = (DataBlockRecord) SerializationHelper.deepCopy(savedDataBlock);
	        HalfInningDao dao = new HalfInningDao(getApplicationContext());
	        dao.save(dataBlock);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		GamePlayerDao gpdao = new GamePlayerDao(getApplicationContext());

        //打者を取得
		if (mode.equals("steal") || mode.equals("batteryError") || mode.equals("pickoff")) {
			// These three modes have no batter at the plate, so slot 0 is built with a null
			// player.
			bases[0] = new BatterSlot(this, null, 0);
		} else {
			bases[0] = new BatterSlot(this, gpdao.findById(dataBlock.getBatGplayerId()), 0);
		}
		//一塁ランナーを取得
		bases[1] = new BatterSlot(this, loadBaseInfo("1"), 1);
		//二塁ランナーを取得
		bases[2] = new BatterSlot(this, loadBaseInfo("2"), 2);
		//三塁ランナーを取得
		bases[3] = new BatterSlot(this, loadBaseInfo("3"), 3);
		//モードごとの初期化
		if (mode.equals("hitting") || mode.equals("bunt")) {
			//打者走者のアクションを作成
			runnerAction = new DataRunnerRecord();
			runnerAction.setDataActionId(action.getId());
			runnerAction.setGameplayerId(bases[0].getPlayer().getId());
			runnerAction.setStartBasePos("0");

			//打球スタイルを選択させる
			battedBallPending = true;
			hintText.setText(R.string.select_batted_ball_position);
			// Clears the move log, as appendMessage treats an empty message.
			appendMessage("");
			ballView.clearThrowLines();
			initialState = true;
			selectedBase = unsetIndex;
			selectedFielder = unsetIndex;
			undoStack.clear();
			hintColor = Color.YELLOW;
			runnerState = new PlayState(this);
		} else if (mode.equals("furinige")) {
			ballView.clearThrowLines();
			initialState = false;
			runnerState = new PlayState(this);
			// Starts the dropped-third-strike play with the pending base set to 2.
			runnerState.resetIndex(2);
			appendMessage("");
			appendMessage(BaseballMessages.battedBallMessage(2));
			ballView.addLineFromHome(2);
			// The batter starts at home unflagged, so updateState keeps OK disabled until he is
			// placed.
			bases[0].setOrder(Integer.valueOf(0), false);

			selectedBase = unsetIndex;
			selectedFielder = unsetIndex;
			undoStack.clear();

    		beginRunnerSelect();
		} else if (mode.equals("steal") || mode.equals("batteryError") || mode.equals("pickoff")) {
			int pv = 2;
			if (mode.equals("pickoff")) {
				// A pickoff aims at the base last chosen through selectBase; steal and battery
				// errors aim at 2.
				pv = currentBase;
			}
			ballView.clearThrowLines();
			initialState = false;
			runnerState.resetIndex(pv);
			appendMessage("");
			appendMessage(BaseballMessages.battedBallMessage(pv));
			ballView.addFielderMarker(2);

			selectedBase = unsetIndex;
			selectedFielder = unsetIndex;
			undoStack.clear();

			// No batter row exists in these modes; handleResultChoice then links throws to runner
			// id -1.
			runnerAction = null;

			beginFielderSelect();
		}
		ballView.clearHitLines();
		ballView.invalidate();
		// Cleared last, so a second reset deletes nothing already removed.
		history.clear();
		hintColor = Color.YELLOW;
	}

	//走者情報を取得
	private GamePlayerRecord loadBaseInfo(String label) {
		// Looks up the runner on the labelled base for this half-inning and action.
		BaseballDataStore store = new BaseballDataStore(getApplicationContext());
		GamePlayerRecord gp = store.findRunnerThrough(label, dataBlock, action);
		return gp;
	}

	//アクションを記録
	void recordAction(DataRunnerRecord runner) {
		try {
			// Fills each throw slot's runner id only while it is unset (null or -1), so the first
			// runner linked to a throw stays linked. If the runner has no id yet, saveRunnerAction
			// saves runnerAction, not this runner. Any exception is swallowed silently, including
			// the one raised when scoreState is null, so then nothing happens.
			if (scoreState.firstSlot.getDatarunnerId() == null || scoreState.firstSlot.getDatarunnerId().longValue() == -1) {
				if (runner.getId() == null) {
					saveRunnerAction();
				}
				scoreState.firstSlot.setDatarunnerId(runner.getId());
			}
			if (scoreState.secondSlot.getDatarunnerId() == null || scoreState.secondSlot.getDatarunnerId().longValue() == -1) {
				if (runner.getId() == null) {
					saveRunnerAction();
				}
				scoreState.secondSlot.setDatarunnerId(runner.getId());
			}
			scoreState.saveSlots();
		} catch (Exception e) {
		}
	}

	void showRunnerChoice(boolean outOnForce) {
		// Saved for the runner-choice listener.
		lastFlag = outOnForce;
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		runnerState.getPendingIndex();
		// Offers the bases that BaseballMessages lists as reachable from the selected base.
		menuItems = (CharSequence[]) BaseballMessages.baseListFrom(selectedBase).toArray(new String[]{});
		ab.setTitle(BaseballMessages.runnerWhereaboutsQuestion(selectedBase));
		ab.setItems(menuItems, new BaseSelectionListener(this));
		ab.setCancelable(false);
		ab.create().show();
	}

	//**／画面表示のための汎用メソッド**

	//送球結果の選択を処理
	protected final void handleResultChoice(int which) {
		// -1 stands for no runner row, the same value recordAction treats as unset.
		Long id = null;
		if (runnerAction == null) {
			id = Long.valueOf(-1);
		} else {
			//フィールダー、走者アクションを設定
			saveRunnerAction();
			id = runnerAction.getId();
		}
		DataRunnerRecord ro;
		switch (which) {
		case 0:
			//すとっぷの場合
			scoreState.firstSlot.setDatarunnerId(id);
			scoreState.secondSlot.setDatarunnerId(id);
			scoreState.saveSlots();
			scoreState.appendThrowMessage();
			// Ball held: if every slot below the pending base is occupied and no runner has moved
			// past its starting base, the runner one slot below is forced out there. Example:
			// pending 2 with the batter at 0 and the first-base runner still on 1 puts slot 1 out
			// at 2.
			if (runnerState.getPendingIndex() >= 0) {
				//送球を受け取る塁上に走者の状況を判定
				boolean potentialDoubleOut = true;
				//手前の走者がすべて押し出される位置にいるかを判定
				for (int x = runnerState.getPendingIndex()-1; x >= 0; --x) {
					if (bases[x].isEmpty() || bases[x].getOrder().intValue() > x) {
						potentialDoubleOut = false;
						break;
					}
				}

				//フォースアウトを記録
				if (potentialDoubleOut) {
					int fromBase = runnerState.getPendingIndex();
					//一つ手前の塁の走者をアウトとして記録
					// A batter forced at first finishes his row saved above rather than getting a
					// second one.
					ro = fromBase == 1 && isBatterRowOpen() ? runnerAction : new DataRunnerRecord();
					ro.setDataActionId(action.getId());
					ro.setGameplayerId(bases[fromBase-1].getPlayer().getId());
					ro.setStartBasePos(String.valueOf(fromBase-1));
					ro.setLastBasePos(String.valueOf(fromBase));
					ro.setIsNormalShinrui("true");
					ro.setIsOut("true");
					RunnerDao dao = new RunnerDao(getApplicationContext());
					ro = dao.save(ro);
					history.add(new SerializedSnapshot(this, ro, 0));
					recordAction(ro);
					bases[fromBase-1].clearPlayer();
					appendMessage(BaseballMessages.runnerOutMessage(fromBase-1));
					if (isThreeOuts()) {
						clearSelection();
						endPlay();
						appendMessage(this.getString(R.string.three_out));
						ballView.invalidate();
					} else {
						ballView.invalidate();
						beginFielderSelect();
					}
					// Leaves the switch so the beginFielderSelect below does not run a second
					// time.
					break;
				}
			}
			beginFielderSelect();
			break;
		case 1: {
			//送球エラーの場合
			scoreState.firstSlot.setDatarunnerId(id);
			scoreState.secondSlot.setDatarunnerId(id);
			// A throwing error is charged to the thrower's slot and a catching error in case 2 to
			// the receiver's; both then move to runner selection.
			scoreState.firstSlot.setIsThrowError("true");
			scoreState.saveSlots();
			SaveStateHelper helper = scoreState;
			try {
				helper.appendThrowMessage();
				int firstBase = Integer.parseInt(helper.firstSlot.getPositionNum());
				String targetName = BaseballMessages.throwingErrorMessage(firstBase);
				helper.carrier.appendMessage(targetName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			beginRunnerSelect();
			break;
		}
		case 2: {
			//捕球エラーの場合
			scoreState.firstSlot.setDatarunnerId(id);
			scoreState.secondSlot.setDatarunnerId(id);
			scoreState.secondSlot.setIsCatchError("true");
			scoreState.saveSlots();
			SaveStateHelper helper = scoreState;
			try {
				helper.appendThrowMessage();
				int secondBase = Integer.parseInt(helper.secondSlot.getPositionNum());
				String targetName = BaseballMessages.catchingErrorMessage(secondBase);
				helper.carrier.appendMessage(targetName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			beginRunnerSelect();
			break;
		}
		}
	}

	//打球の種類を処理
	protected final void handleBattedBall(int which) {
		switch (which) {
		case 0:
			appendMessage(getString(R.string.info_grounder));
			action.setBattedBall("grounder");
			saveBatterAction();
			// The batter stays at home unflagged until a base is chosen, which keeps OK disabled.
			bases[0].setOrder(Integer.valueOf(0), false);
			// Dialogs do not block, so beginFielderSelect runs at once while the catching-error
			// question is still open.
			DialogApplication.showConfirmDialog(this, this
					.getString(R.string.title_catching_error), this
					.getString(R.string.title_grounder_catching_error), "Yes", "No",
							new GrounderErrorConfirmListener(this));
			//グランダーを選択して、守備選択まで移動
			beginFielderSelect();
			break;
		case 1:
			appendMessage(getString(R.string.info_fly));
			action.setBattedBall("fly");
			saveBatterAction();
			//捕球判定へ
			showDirectCatchDialog();
			break;
		case 2:
			appendMessage(getString(R.string.info_liner));
			action.setBattedBall("liner");
			saveBatterAction();
			//捕球判定へ
			showDirectCatchDialog();
			break;
		case 3:
			//本塁打の場合、
			appendMessage(getString(R.string.info_home_run));
			//ヒットを選択
			action.setHitNumber("4");
			saveBatterAction();
			//打者走者を本塁まで進める
			runnerAction = recordAdvance(0, 4, true, runnerAction);
			advanceRunners(0, true);
			clearSelection();
			ballView.invalidate();
			endPlay();
        	break;
		}
	}
	//打者走者の行く塁を選択
	protected final void handleBatterRunner(int which) {
		
		switch (which) {
		case 0:
			//	打者がアウトの場合
			action.setIsDirectCatch("true");
			// An empty hit number counts as no hit, because recordAdvance's hit checks need a
			// non-empty value.
			action.setHitNumber("");
			saveBatterAction();
			appendMessage(getString(R.string.info_batter_runner_out));
			int startBase = 0;
			if (runnerAction == null) {
				runnerAction = new DataRunnerRecord();
				runnerAction.setDataActionId(action.getId());
				runnerAction.setGameplayerId(bases[0].getPlayer().getId());
				runnerAction.setStartBasePos(String.valueOf(startBase));
			}
			// The batter's row ends on base 1 as out, and the slot is then emptied.
			runnerAction.setLastBasePos(String.valueOf(startBase + 1));
			runnerAction.setIsNormalShinrui("true");
			runnerAction.setIsOut("true");
			saveRunnerAction();
			recordAction(runnerAction);
			bases[0].clearPlayer();
			ballView.invalidate();
			if (isThreeOuts()) {
				clearSelection();
				endPlay();
				appendMessage(this.getString(R.string.three_out));
				ballView.invalidate();
			} else {
				//守備選択まで
				beginFielderSelect();
			}
			
			break;
		case 1:
			//一塁まで
			action.setIsDirectCatch("false");
			saveBatterAction();
			beginFielderSelect();
			break;
		case 2:
			//捕球エラーを選択
			action.setIsDirectCatch("false");
			action.setHitNumber("");
			saveBatterAction();
			// A new throw record starts with the catching fielder as both thrower and receiver,
			// and the error is charged to firstSlot.
			scoreState = new SaveStateHelper(this);
			scoreState.firstSlot.setPositionNum(action.getBattedBallPosition());
			scoreState.secondSlot.setPositionNum(action.getBattedBallPosition());
			scoreState.firstSlot.setIsCatchError("true");
			recordAction(runnerAction);
			int fielderPos = Integer.parseInt(action.getBattedBallPosition());
			appendMessage(BaseballMessages.missedCatchMessage(fielderPos));
			AlertDialog.Builder ab = new AlertDialog.Builder(
					this);
			String[] items = getResources().getStringArray(
					R.array.batter_runner_goto);
			ab.setTitle(this.getResources().getString(
					R.string.dialog_batter_runner_goto));
			ab.setItems(items, new BatterRunnerClickListener(this));
			ab.setCancelable(false);
			ab.create().show();
			break;
		}
		

	}

	public final boolean isBattedBallPending() {
		return battedBallPending;
	}

	//打者をベースへ進ませる
	protected final void placeBatterOn(int base) {
		// The dialog passes a zero-based base, so endBase is one higher. Choice 0 puts the batter
		// on first with no hit number written. The batter is flagged, and runners he forces are
		// pushed ahead by advanceRunners.
		int startBase = 0;
		int endBase = base + 1;
		if (runnerAction == null) {
			runnerAction = new DataRunnerRecord();
			runnerAction.setDataActionId(action.getId());
			runnerAction.setGameplayerId(bases[0].getPlayer().getId());
			runnerAction.setStartBasePos(String.valueOf(startBase));
		}
		runnerAction.setLastBasePos(String.valueOf(endBase));
		saveRunnerAction();
		if (base > 0) {
			action.setHitNumber(String.valueOf(base));
			saveBatterAction();
		}
		bases[0].setOrder(Integer.valueOf(endBase));
		bases[0].setFlagged(true);
		advanceRunners(0, true);

		beginFielderSelect();
	}

	public final boolean isFielderSelect() {
		return fielderSelect;
	}

	//送球の相手選択を開始
	protected final void startSoukyu(int datasoukyuId) {
		try {
			//送球プレイの開始時に発生する汎用的な処理
			updateState(1);
			//送球先を選択
			fielderSelect = true;
			battedBallPending = true;
			soukyuMode = false;
			showHint(getString(R.string.select_soukyu_aite));
			// Each throw starts a fresh SaveStateHelper, with the given id stored as the thrower's
			// position number.
			scoreState = new SaveStateHelper(this);
			scoreState.firstSlot.setPositionNum(String.valueOf(datasoukyuId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean isSoukyuMode() {
		return soukyuMode;
	}

	//二塁進塁の選択
	protected final void showOutSelectDialog() {
		//塁情報を変更するメニューを表示
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		CharSequence[] menuItems = BaseballMessages.targetOptions();
		ab.setTitle(BaseballMessages.selectionPrompt());
		ab.setItems(menuItems, new OutSelectChoiceListener(this));
		ab.setCancelable(false);
		ab.create().show();
	}

	//Viewの終了処理
	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearDrawables(findViewById(R.id.BaseRalativeLayout));
	}

	//中断時は結果をキャンセルして終了
	@Override
	public void onPause() {
		// Any pause cancels the result and closes the screen.
		Log.d("sapy", "onPause Called!");
		setResult(RESULT_CANCELED);
		finish();
		super.onPause();
	}

	//**／リスナーの追加**
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes through gestureDetector, which passes gestures to BallGestureListener.
		return gestureDetector.onTouchEvent(event);
	}

	//OKボタンの有効状態を更新し、状態を記録
	protected final void updateState(int state) {
		// OK stays disabled while any occupied slot is unflagged. The state is pushed only if it
		// differs from the top of undoStack, so two calls with 2 leave a single 2.
		boolean outFlag = false;
		for (int i = 0; i < bases.length; i++) {
			if (!bases[i].isEmpty() && !bases[i].isFlagged()) {
				outFlag = true;
				break;
			}
		}
		if (outFlag) {
			okButton.setEnabled(false);
		} else {
			okButton.setEnabled(true);
		}
		int prevState = peekUndo();
		if (prevState != state) {
			undoStack.add(Integer.valueOf(state));
		}
	}

	//処理中の塁にいる走者の番号を取得
	protected final int findBaseIndex() {
		int pendingIndex = runnerState.getPendingIndex();

		for (int i = 0; i < bases.length; i++) {
			// Matches on order only, not on whether the slot is occupied, and returns -1 when no
			// slot stands on the pending base.
			if (bases[i].getOrder().intValue() == pendingIndex) {
				return i;
			}
		}
		return -1;
	}

	//捕球後の送球先選択の画面表示
	protected final void showFielderChoiceDialog() {

		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		CharSequence[] items = BaseballMessages.fielderNameList();
		ab.setTitle(BaseballMessages.whichFielderPrompt());
		ab.setItems(items, new FielderChoiceListener(this));
		ab.setCancelable(false);
		ab.create().show();
	}

	//塁上にいる走者の数を数える
	protected final int countRunners() {
		int balance = 0;
		// Includes the batter's slot when it is occupied.
		for (int j = 0; j < bases.length; ++j) {
			if (!bases[j].isEmpty()) {
				++balance;
			}
		}

		return balance;
	}

	//はい/いいえの確認ダイアログを表示
	protected final void showYesNoDialog() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		CharSequence[] items = { "yes", "no"};
		ab.setTitle(BaseballMessages.fielderChoiceQuestion(
				Integer.parseInt(this.scoreState.firstSlot.getPositionNum())));
		ab.setItems(items, new YesNoClickListener(this));
		ab.setCancelable(false);
		ab.create().show();
	}

	//二塁進塁の判定
	protected final void showErrorDialog() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		CharSequence[] items = BaseballMessages.errorOptions(
				Integer.parseInt(this.scoreState.firstSlot.getPositionNum()),
				Integer.parseInt(this.scoreState.secondSlot.getPositionNum()));
		ab.setTitle(BaseballMessages.errorQuestion());
		ab.setItems(items, new ErrorChoiceListener(this));
		ab.setCancelable(false);
		ab.create().show();
	}

	//リストからのアンドウ
	protected final int peekUndo() {
		// Returns unsetIndex (-1) when empty; state codes are positive, so the first updateState
		// always pushes.
		if (undoStack.size() <= 0) {
			return unsetIndex;
		}
		return ((Integer) undoStack.get(undoStack.size() - 1)).intValue();
	}

	//画面の初期化
	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//バーの表示制御
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.ball_carrier);
		gestureDetector = new GestureDetector(this, gestureListener);
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				R.drawable.icon);

		//レイアウトのロード
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.LinearLayoutMain);
		ballView = new ViewBallCarrier(this);
		//カスタムViewを定義
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.FILL_PARENT);
		// The diagram takes weight 5 of the main layout's remaining space and is centred
		// horizontally.
		lp.weight = 5;
		lp.gravity = Gravity.CENTER_HORIZONTAL;

		//ViewをLayoutから削除
		ViewGroup preParent = (ViewGroup) ballView.getParent();
		if (preParent != null) {
			preParent.removeView(ballView);
		}
		mainLayout.addView(ballView, lp);

		//移動ログのテキスト
		moveText = (TextView) findViewById(R.id.TextMove);
		moveText.setText("");

		moveScroll = (ScrollView) findViewById(R.id.ScrollViewMove);
		moveScroll.setScrollbarFadingEnabled(false);
		hintText = (TextView) findViewById(R.id.TextHint);
		okButton = (Button) findViewById(R.id.Button_OK);
		okButton.setOnClickListener(new EndActionClickListener(this));
		cancelButton = (Button) findViewById(R.id.Button_Cancel);
		cancelButton.setOnClickListener(new ResetPlayListener(this));
		optionButton = (Button) findViewById(R.id.ButtonOption);
		optionButton.setOnClickListener(new PickoffOptionListener(this));
		optionButton.setVisibility(ViewBallCarrier.GONE);

		//履歴の初期化
		history = new ArrayList();
		pendingResult = false;

		//BallCarrierに画面サイズを取得
		Display display = this.getWindowManager().getDefaultDisplay();
		displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		//データを取得
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			mode = bundle.getString("mode");
			action = (DataActionRecord) bundle.getSerializable("curAction");
			try {
                //取り消し用にコピーを保存
				savedAction = (DataActionRecord) SerializationHelper.deepCopy(action);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			dataBlock = (DataBlockRecord) bundle.getSerializable("curDataBlock");
			try {
                //取り消し用にコピーを保存
				savedDataBlock = (DataBlockRecord) SerializationHelper.deepCopy(dataBlock);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			GamePlayerDao gpdao = new GamePlayerDao(getApplicationContext());

			//打者を取得
			if (mode.equals("steal") || mode.equals("batteryError") || mode.equals("pickoff")) {
				bases[0] = new BatterSlot(this, null, 0);
			} else {
				bases[0] = new BatterSlot(this,
						gpdao.findById(dataBlock.getBatGplayerId()), 0);
			}

			//一塁ランナーを取得
			bases[1] = new BatterSlot(this, loadBaseInfo("1"), 1);
			//二塁ランナーを取得
			bases[2] = new BatterSlot(this, loadBaseInfo("2"), 2);
			//三塁ランナーを取得
			bases[3] = new BatterSlot(this, loadBaseInfo("3"), 3);

			//モードごとの初期化
			if (mode.equals("hitting") || mode.equals("bunt")) {
				//打者走者のアクションを作成
				runnerAction = new DataRunnerRecord();
				runnerAction.setDataActionId(action.getId());
				runnerAction.setGameplayerId(bases[0].getPlayer().getId());
				runnerAction.setStartBasePos("0");

				//打球スタイルを選択させる
				battedBallPending = true;
				hintText.setText(R.string.select_batted_ball_position);
				// OK stays disabled until the batted ball has been handled.
				okButton.setEnabled(false);
			} else if (mode.equals("furinige")) {
				//振り逃げ
				initialState = false;
				runnerState.resetIndex(2);
				appendMessage(BaseballMessages.battedBallMessage(2));
				ballView.addLineFromHome(2);
				bases[0].setOrder(Integer.valueOf(0), false);
				beginRunnerSelect();
				ballView.invalidate();
			} else if (mode.equals("steal")) {
				//盗塁
				initialState = false;
				runnerState.resetIndex(2);
				appendMessage(BaseballMessages.battedBallMessage(2));
				ballView.addFielderMarker(2);
				beginFielderSelect();
				ballView.invalidate();
			} else if (mode.equals("batteryError")) {
				//暴投を選択
				initialState = false;
				runnerState.resetIndex(2);
				appendMessage(BaseballMessages.battedBallMessage(2));
				ballView.addFielderMarker(2);
				beginFielderSelect();
				ballView.invalidate();
			} else if (mode.equals("pickoff")) {
				// Pickoff starts by asking which runner was picked off; the pending base is set
				// later through the dialog.
				AlertDialog.Builder ab = new AlertDialog.Builder(
						this);
				String[] items = getResources().getStringArray(
						R.array.pickoff_player);
				ab.setTitle(getResources().getString(
						R.string.dialog_pickoff_player));
				ab.setItems(items, new PickoffChoiceListener(this));
				ab.setCancelable(false);
				ab.create().show();
			}
		} else {
			//アクティビティデータをエラー
			CharSequence text = "Error! There are not Action Data.";
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(this, text, duration);
			toast.show();
			finish();
		}
	}

	//最後に記録した状態を取り除く
	protected final void undoLast() {
		// Removes the top state; does nothing on an empty stack.
		if (undoStack.size() > 0) {
			undoStack.remove(undoStack.size() - 1);
		}
	}

}
