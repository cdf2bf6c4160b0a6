/*
 * Drives FormBallCarrier through Robolectric the way a scorer would. start stores a game, two
 * players, an optional earlier single and the current pitch, then launches the form with the same
 * extras GameForm uses. Each test taps the field view, answers the dialogs, presses OK or Cancel
 * and reads back the stored rows. runnerRows and throwRows look only at rows under the current
 * pitch.
 */
package net.weltetia.vivaBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Ball in play and runners: FormBallCarrier started as GameForm starts it for a batted ball.
 */
@RunWith(RobolectricTestRunner.class)
public class BallCarrierTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private FormBallCarrier form;
	private ViewBallCarrier field;
	private Long actionId;
	private Long batterId;
	private Long runnerId;

	private Long player(Long gameId, String name, String order) {
		GamePlayerRecord p = new GamePlayerRecord();
		p.setGameId(gameId);
		p.setName(name);
		p.setTeam("Tigers");
		p.setBattingOrder(order);
		// Returns the stored row id, which start keeps as runnerId and batterId.
		return new GamePlayerDao(context).save(p).getId();
	}

	private DataBlockRecord block(Long gameId, Long batter) {
		DataBlockRecord b = new DataBlockRecord();
		b.setGameId(gameId);
		b.setKai("1");
		b.setIsOmote("true");
		b.setBatGplayerId(batter);
		return new HalfInningDao(context).save(b);
	}

	private DataActionRecord pitch(Long blockId) {
		DataActionRecord a = new DataActionRecord();
		a.setDatablockId(blockId);
		a.setIsThrowAction("true");
		a.setBallCourseX("2.5");
		a.setBallCourseY("2.5");
		a.setIsSwing("true");
		a.setIsStrike("true");
		return new PitchActionDao(context).save(a);
	}

	/** A game in the top of the first; with a runner, the lead-off man singled to first before. */
	private void start(boolean runnerOnFirst) {
		GameRecord game = new GameRecord();
		game.setTeamName("Tigers");
		game.setOpponent("Bears");
		Long gameId = new GameDao(context).save(game).getId();
		runnerId = player(gameId, "Lead", "1");
		batterId = player(gameId, "Hitter", "2");
		if (runnerOnFirst) {
			DataRunnerRecord single = new DataRunnerRecord();
			// The earlier single hangs off its own block and pitch, so it comes before the current
			// action and doesn't show up in runnerRows.
			single.setDataActionId(pitch(block(gameId, runnerId).getId()).getId());
			single.setGameplayerId(runnerId);
			// Start 0 and last 1 record the lead-off man reaching first, the runner that
			// singleWithTheRunnerFromFirstToThird later moves.
			single.setStartBasePos("0");
			single.setLastBasePos("1");
			new RunnerDao(context).save(single);
		}
		DataBlockRecord block = block(gameId, batterId);
		DataActionRecord action = pitch(block.getId());
		actionId = action.getId();
		// as GameForm starts it for a ball in play (request code 1)
		Intent intent = new Intent(context, FormBallCarrier.class);
		intent.putExtra("mode", "hitting");
		intent.putExtra("curAction", action);
		intent.putExtra("curDataBlock", block);
		form = Robolectric.buildActivity(FormBallCarrier.class, intent).setup().get();
		// The field view is taken as the first child of the form's main layout, so tap and the
		// point helpers use the same view the form draws.
		field = (ViewBallCarrier) ((ViewGroup) form.findViewById(R.id.LinearLayoutMain)).getChildAt(0);
	}

	/** Taps (once or twice) at a point of the field view, through the screen's touch handling. */
	private void tap(float[] point, int taps) {
		Host.tap(form, field, point, taps);
	}

	private void choose(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// Idling the main looper lets the work that follows the click, such as the next dialog,
		// run before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String runnerRows() {
		// In the expected strings, each row's columns are separated by spaces and every row ends
		// with a semicolon.
		return Rows.of("select gameplayer_id, start_base_pos, last_base_pos, is_out from datarunner"
				+ " where dataaction_id = ? order by _id", actionId);
	}

	private String throwRows() {
		return Rows.of("select s.position_num from datasoukyu s join datarunner r on s.datarunner_id = r._id"
				+ " where r.dataaction_id = ? order by s._id", actionId);
	}

	@Test
	public void groundBallToShortThrownToFirstPutsTheBatterOut() {
		start(false);

		// A double tap on the shortstop records the whole play at once. The assertions show a
		// grounder fielded by 6 and thrown to 3, with the batter out at first.
		tap(field.fielderPoint(6), 2);
		form.findViewById(R.id.Button_OK).performClick();

		assertEquals(batterId + " 0 1 true;", runnerRows());
		assertEquals("6;3;", throwRows());
		assertEquals("6 grounder;", Rows.of("select batted_ball_position, battedball from dataaction where _id = ?", actionId));
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertTrue(form.isFinishing());
	}

	@Test
	public void singleWithTheRunnerFromFirstToThird() {
		start(true);

		tap(field.fielderPoint(8), 1);
		choose(2); // liner
		choose(1); // not caught
		tap(field.runnerPoint(0), 1);
		choose(0); // batter to first
		tap(field.runnerPoint(1), 1);
		choose(2); // runner to third
		form.findViewById(R.id.Button_OK).performClick();

		assertEquals(batterId + " 0 1 false;" + runnerId + " 1 3 false;", runnerRows());
		// A liner to centre that isn't caught, with the batter reaching first, is counted as one
		// hit.
		assertEquals("1;", Rows.of("select hit_number from dataaction where _id = ?", actionId));
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
	}

	@Test
	public void cancelAfterATapLeavesNoNewRows() {
		start(false);
		tap(field.fielderPoint(6), 2);

		form.findViewById(R.id.Button_Cancel).performClick();

		// Cancel has to drop the pending double-tap play: nothing is written, and the batted ball
		// position stays null.
		assertEquals("", runnerRows());
		assertEquals("", Rows.of("select _id from datasoukyu"));
		assertEquals("null;", Rows.of("select batted_ball_position from dataaction where _id = ?", actionId));
		assertTrue(!form.isFinishing());
	}

	/** Ball in play: the batter forced at first on a 4-3 ground out keeps one row, the out. */
	@Test
	public void groundOutToSecondThrownToFirstKeepsOneBatterRow() {
		start(false);

		tap(field.fielderPoint(4), 1);
		choose(0); // grounder
		// The negative button of the error dialog means no catching error. The positive button,
		// used in the fumble test, means an error.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // fielded cleanly
		shadowOf(Looper.getMainLooper()).idle();
		tap(field.fielderPoint(4), 1);
		// After the grounder is fielded, tapping 4 and then first base records the throw. The next
		// dialog picks the fielder who receives it.
		tap(field.basePoint(1), 1);
		choose(2); // the first baseman takes it
		choose(0); // no error
		form.findViewById(R.id.Button_OK).performClick();

		assertEquals(batterId + " 0 1 true;", runnerRows());
		assertEquals("4;3;", throwRows());
	}

	/** Ball in play: the batter safe on a fumble keeps one row, the one the error is tied to. */
	@Test
	public void batterSafeOnAFumbleGetsNoHitAndIsTiedToTheError() {
		start(false);

		tap(field.fielderPoint(6), 1);
		choose(0); // grounder
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // a catching error
		shadowOf(Looper.getMainLooper()).idle();
		tap(field.runnerPoint(0), 1);
		choose(0); // batter to first
		form.findViewById(R.id.Button_OK).performClick();

		assertEquals(batterId + " 0 1 false;", runnerRows());
		// There are two throw rows for the shortstop in _id order: first the fumble, flagged as a
		// catching error, then one without the flag.
		assertEquals("6 true;6 false;", Rows.of("select position_num, is_catch_error from datasoukyu order by _id"));
		// The batter's row on first points at the first datasoukyu row, which is the fumble.
		assertEquals(Rows.of("select min(_id) from datasoukyu"), Rows.of("select datasoukyu_id from datarunner"
				+ " where dataaction_id = ? and last_base_pos = '1'", actionId));
		// A batter who is safe on an error gets no hit number.
		assertEquals("null;", Rows.of("select hit_number from dataaction where _id = ?", actionId));
	}

	/** Ball in play: a dropped fly with the batter sent to first keeps one batter row, the one the error is tied to. */
	@Test
	public void droppedFlyBatterToFirstKeepsOneBatterRow() {
		start(false);

		tap(field.fielderPoint(8), 1);
		choose(1); // fly
		choose(2); // dropped (error)
		choose(0); // batter to first
		form.findViewById(R.id.Button_OK).performClick();

		assertEquals(batterId + " 0 1 false;", runnerRows());
		// Both throw rows name the centre fielder, 8.
		assertEquals("8;8;", throwRows());
	}
}
