/*
 * Plays pitches through GameForm and checks the database rows, the drawn field and the box-score
 * lists. start saves a game with two nine-player lineups, launches GameForm and answers the
 * bat-first question. pitch taps a strike-zone cell and answers the two list dialogs that follow,
 * and idle advances the main looper 500 ms after each step so that dialogs and posted work appear.
 * Because choose and answer always act on the latest alert dialog, each test must answer dialogs
 * in the order the form opens them. drawField renders ViewGameMain into a bitmap, and the helpers
 * read back the circles and texts the ShadowCanvas recorded.
 */
package net.weltetia.vivaBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Pitch-by-pitch scoring: GameForm started as MenuGameEdit starts it, with both lineups saved;
 * the Tigers bat first.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFormTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Kept so that pitch can send window-focus changes to the activity.
	 */
	private ActivityController<GameForm> controller;
	private GameForm form;
	/**
	 * The scoring field view, the first child of LinearLayoutMain, which is drawn and tapped.
	 */
	private ViewGameMain field;

	/** Tigers v Bears, nine a side: player i (T1..T9, B1..B9) bats i-th and plays position i. */
	private void start() {
		GameRecord game = new GameRecord();
		game.setTeamName("Tigers");
		game.setOpponent("Bears");
		game.setDate("2026/12/16");
		game.setStadium("Park");
		game = new GameDao(context).save(game);
		for (String team : new String[] { "Tigers", "Bears" }) {
			for (int i = 1; i <= 9; i++) {
				GamePlayerRecord p = new GamePlayerRecord();
				p.setGameId(game.getId());
				p.setTeam(team);
				// Names are the team's initial plus the batting order, T1 to T9 and B1 to B9, and
				// the assertions below match on these names.
				p.setName(team.substring(0, 1) + i);
				p.setBattingOrder(String.valueOf(i));
				p.setPosition(String.valueOf(i));
				p.setBat("R");
				p.setPitch("R");
				new GamePlayerDao(context).save(p);
			}
		}
		Intent intent = new Intent(context, GameForm.class);
		intent.putExtra("gameData", game);
		// AsyncTask work runs on the calling thread, so the box score has loaded before any
		// assertion reads it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the box-score load runs in step
		controller = Robolectric.buildActivity(GameForm.class, intent).setup();
		form = controller.get();
		field = (ViewGameMain) ((ViewGroup) form.findViewById(R.id.LinearLayoutMain)).getChildAt(0);
		answer(DialogInterface.BUTTON_POSITIVE); // "Does your team bat first?"
	}

	private void idle() {
		// idleFor also runs messages delayed up to 500 ms, which a plain idle would leave queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	private void choose(int item) {
		// Picks a list item of the latest dialog by its index.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	/** Taps the strike zone at cell (cx, cy) of its 5x5 grid, then picks the pitch type and the batter's action. */
	private void pitch(float cx, float cy, int type, int action) {
		controller.windowFocusChanged(true); // back from the last dialog, the zone is fitted to the field again
		// Maps grid cell to pixel: the zone spans 59.5% of the width from 21.1% and 45.7% of the
		// height from 37.5%. For example, cx 2.5 gives 0.211 + 0.595 × 0.5 = 0.5085 of the width,
		// the middle column.
		Host.tap(form, field, new float[] { field.getWidth() * (0.211f + 0.595f * cx / 5),
				field.getHeight() * (0.375f + 0.457f * cy / 5) }, 1);
		// The first dialog picks the pitch type and the second the batter's action; index 0 of
		// each is fastball and no swing.
		choose(type);
		choose(action);
	}

	private void calledStrike() {
		pitch(2.5f, 2.5f, 0, 0); // fastball, no swing
	}

	private void ball() {
		// The top-left cell of the grid, which these tests use as a ball.
		pitch(0.5f, 0.5f, 0, 0);
	}

	/** T1 strikes out looking, T2 walks, T3 flies out to center. */
	private void topOfTheFirst() {
		calledStrike();
		pitch(2.5f, 2.5f, 1, 0); // a curve
		calledStrike();
		// The third strike opens one more dialog that asks how the strikeout ended.
		choose(0); // third strike held: out
		// Four balls walk T2, after which the form asks whether the walk was intentional.
		for (int i = 0; i < 4; i++)
			ball();
		answer(DialogInterface.BUTTON_NEGATIVE); // not intentional
		pitch(2.5f, 2.5f, 0, 3); // fly out
		// Item 9 is stored as batted_ball_position 8, as the first test asserts.
		choose(9); // caught by the center fielder
	}

	/** The field view as drawn: its lamps and texts. */
	private ShadowCanvas drawField() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(field.getWidth(), field.getHeight(), Bitmap.Config.ARGB_8888));
		field.draw(canvas);
		return shadowOf(canvas);
	}

	private int lamps(ShadowCanvas canvas, int color) {
		int n = 0;
		// Counts drawn circles whose paint colour matches exactly, so the lamps are told apart by
		// colour alone.
		for (int i = 0; i < canvas.getCirclePaintHistoryCount(); i++)
			if (canvas.getDrawnCircle(i).paint.getColor() == color)
				n++;
		return n;
	}

	private String texts(ShadowCanvas canvas) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < canvas.getTextHistoryCount(); i++)
			sb.append(canvas.getDrawnTextEvent(i).text).append("|");
		return sb.toString();
	}

	/** A row of a box-score list as shown: its text views joined. */
	private String line(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		// A fresh row view comes from the adapter, and every child is assumed to be a TextView.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++)
			sb.append(i == 0 ? "" : " ").append(((TextView) row.getChildAt(i)).getText());
		return sb.toString();
	}

	@Test
	public void job_strikeoutWalkAndFlyOutMakeTwoOuts() {
		start();

		topOfTheFirst();

		assertEquals("3;", Rows.of("select count(*) from dataaction where datablock_id = 1"));
		// Runner rows give each batter's start and last base and the out and walk flags: T2 stands
		// on first, and T1 and T3 are out.
		assertEquals("T1 0 0 true false;T2 0 1 false true;T3 0 1 true false;", Rows.of("select p.name, r.start_base_pos,"
				+ " r.last_base_pos, r.is_out, r.is_fourball from datarunner r join gameplayer p on p._id = r.gameplayer_id order by r._id"));
		assertEquals("8 fly true;", Rows.of("select batted_ball_position, battedball, is_direct_catch from dataaction"
				+ " where batted_ball_position is not null"));
		ShadowCanvas shown = drawField();
		// Two red lamps are the two outs.
		assertEquals(2, lamps(shown, Color.RED));
		assertTrue(texts(shown).startsWith("4.|T4|P. B1 PIT:8|2. T2|")); // batter, pitcher, runner on first
		// the scoreboard as the live post gets it
		shadowOf(form).clickMenuItem(3);
		// Menu item 3 starts the live-post screen with the scoreboard as a TeamStanding in the
		// liveData extra.
		TeamStanding live = (TeamStanding) shadowOf(form).getNextStartedActivity().getSerializableExtra("liveData");
		assertEquals("Tigers 0-0 Bears ", live.describe());
		assertEquals(BaseballMessages.inningStatus(1, true, 2), live.formatStreak());
	}

	@Test
	public void undoRemovesTheStrikeoutAndRestoresTheCount() {
		start();
		calledStrike();
		calledStrike();
		calledStrike();
		choose(0); // out

		form.findViewById(R.id.ButtonBack).performClick();
		// Back asks for confirmation, and the positive button removes the last recorded action.
		answer(DialogInterface.BUTTON_POSITIVE);

		// One half inning remains, with two action rows, and the strikeout's runner row is gone.
		assertEquals("1 2;", Rows.of("select count(distinct b._id), count(a._id) from datablock b left join dataaction a on a.datablock_id = b._id"));
		assertEquals("", Rows.of("select _id from datarunner"));
		ShadowCanvas shown = drawField();
		// Two yellow lamps are the two strikes restored to the count.
		assertEquals(2, lamps(shown, Color.YELLOW));
		assertEquals(0, lamps(shown, Color.RED));
		assertTrue(texts(shown).startsWith("1.|T1|"));
	}

	@Test
	public void hitGoesToTheBallCarrierAndItsOkBringsUpTheNextBatter() {
		start();

		pitch(2.5f, 2.5f, 0, 2); // hit

		// A hit opens FormBallCarrier for a result, in hitting mode, with the saved action passed
		// along.
		ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(FormBallCarrier.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("hitting", started.intent.getStringExtra("mode"));
		DataActionRecord action = (DataActionRecord) started.intent.getSerializableExtra("curAction");
		assertEquals(Rows.of("select _id from dataaction"), action.getId() + ";");
		// Returning RESULT_OK without running FormBallCarrier is enough for GameForm to open a new
		// half-inning row with the next batter.
		shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, null);
		idle();
		// Each half-inning row names its batter, so a second row with T2 shows the lineup moved
		// on.
		assertEquals("T1;T2;", Rows.of("select p.name from datablock b join gameplayer p on p._id = b.bat_gplayer_id order by b._id"));
		assertTrue(texts(drawField()).startsWith("2.|T2|"));
	}

	@Test
	public void balkFromTheEventsListMovesTheRunnerUp() {
		start();
		for (int i = 0; i < 4; i++)
			ball();
		answer(DialogInterface.BUTTON_NEGATIVE);

		form.findViewById(R.id.ButtonAction).performClick();
		idle();
		AlertDialog events = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = events.getListView();
		// The balk is found by its text rather than a fixed index, so the test doesn't depend on
		// where it sits in the list.
		for (int i = 0; i < list.getCount(); i++)
			if (form.getString(R.string.str_balk).equals(list.getItemAtPosition(i)))
				choose(i);
		// undo (Back) takes only the next pitch; the balk before it stays
		ball();
		form.findViewById(R.id.ButtonBack).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);

		// The balk row moves T1 from first to second.
		assertEquals("T1 1 2 true;", Rows.of("select p.name, r.start_base_pos, r.last_base_pos, r.is_balk from datarunner r"
				+ " join gameplayer p on p._id = r.gameplayer_id where r.is_balk = 'true'"));
		assertTrue(texts(drawField()).contains("|1. T1|"));
	}

	/** Swipes left twice: the Bears' box-score page. */
	private void toTheBearsPage() {
		for (int i = 0; i < 2; i++) {
			// Each swipe shares one down time and moves left 200 px in two steps, which turns the
			// flipper one page forward.
			long t = SystemClock.uptimeMillis();
			form.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
			form.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 300, 0));
			form.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300, 0));
			idle();
		}
	}

	/** Opens the first Bears pitcher's stats and draws his pie. */
	private ShadowCanvas pieOfTheBearsPitcher() {
		ListView pitchers = (ListView) form.findViewById(R.id.ListViewPitcher_opp);
		pitchers.performItemClick(pitchers.getAdapter().getView(0, null, pitchers), 0, 0);
		idle();
		AlertDialog chart = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's title names the pitcher whose row was tapped.
		assertEquals("Pitching Data of B1", shadowOf(chart).getTitle());
		View pie = ((ViewGroup) chart.findViewById(R.id.LinearLayoutGraph)).getChildAt(0);
		// The pie is given a 200 × 200 layout by hand so that it draws with a nonzero size outside
		// a laid-out window.
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		pie.layout(0, 0, 200, 200);
		pie.draw(canvas);
		return shadowOf(canvas);
	}

	@Test
	public void boxScoreListsThePlaysAndThePitcherShowsHisPitchTypes() {
		start();
		topOfTheFirst();
		toTheBearsPage();
		// Two swipes from the first page leave child 2, the Bears page, showing.
		assertEquals(2, ((ViewFlipper) form.findViewById(R.id.ViewFlipper01)).getDisplayedChild());

		// name, RBI, AB, H, TB, SH, K, BH, E, SB
		assertEquals("1. T1 0 1 0 0 0 1 0 0 0", line(form, R.id.ListViewBatter, 0));
		assertEquals("2. T2 0 0 0 0 0 0 1 0 0", line(form, R.id.ListViewBatter, 1));
		assertEquals("3. T3 0 1 0 0 0 0 0 0 0", line(form, R.id.ListViewBatter, 2));
		// name, PIT, IP, BF, H, RA, K, BH, XBA, SB
		assertEquals("B1 8 0.7 3 0 0 1 1 0 0", line(form, R.id.ListViewPitcher_opp, 0));

		ShadowCanvas drawn = pieOfTheBearsPitcher();
		// seven fastballs and one curve
		assertEquals(2, drawn.getArcPaintHistoryCount());
		// Seven of eight pitches take 315 degrees and the single curve takes 45.
		assertEquals(360f * 7 / 8, drawn.getDrawnArc(0).sweepAngle, 0.01f);
		assertEquals(360f / 8, drawn.getDrawnArc(1).sweepAngle, 0.01f);
		assertEquals("Fastball", drawn.getDrawnTextEvent(0).text);
		assertEquals("Curve", drawn.getDrawnTextEvent(1).text);
	}

	/** Scoring: a pitcher with more pitch types than the pie has colours still gets his pie. */
	@Test
	public void pieTakesMorePitchTypesThanColours() {
		start();
		topOfTheFirst();
		// the pitch names of a scorebook kept in another language; the next pitch, a ninth type, reloads the stats
		Rows.exec("update dataaction set pitchingball = 'Type' || _id");
		// This fastball is a ninth type beside the eight renamed ones, so the pie must draw nine
		// arcs.
		ball();
		toTheBearsPage();

		assertEquals(9, pieOfTheBearsPitcher().getArcPaintHistoryCount());
	}

	/** Scoring: after the side changes, the field shows the new pitcher with no pitches yet. */
	@Test
	public void newPitcherAfterTheSideChangeShowsNoPitches() {
		start();
		topOfTheFirst();
		calledStrike();
		calledStrike();
		calledStrike();
		choose(0); // T4 out: three outs

		// After the third out the Bears bat: B1 is up against T1, whose pitch count starts at 0.
		assertTrue(texts(drawField()).startsWith("1.|B1|P. T1 PIT:0|"));
	}

	/** Scoring, ball in play and playback: the shortstop boots a grounder; both screens charge him the error, and the report names it. */
	@Test
	public void fumbledGrounderShowsTheErrorOnBothScreens() {
		start();
		pitch(2.5f, 2.5f, 0, 2); // hit
		Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
		// FormBallCarrier is built from the very intent GameForm started, so the result it sets
		// can be fed back to GameForm.
		FormBallCarrier carrier = Robolectric.buildActivity(FormBallCarrier.class, intent).setup().get();
		ViewBallCarrier ball = (ViewBallCarrier) ((ViewGroup) carrier.findViewById(R.id.LinearLayoutMain)).getChildAt(0);
		// Taps fielder 6, the shortstop, who fields the grounder.
		Host.tap(carrier, ball, ball.fielderPoint(6), 1);
		choose(0); // grounder
		answer(DialogInterface.BUTTON_POSITIVE); // a fielding error
		// Runner 0 is the batter, who is then sent to first.
		Host.tap(carrier, ball, ball.runnerPoint(0), 1);
		choose(0); // batter to first
		carrier.findViewById(R.id.Button_OK).performClick();
		// The carrier's own result code is returned to GameForm, so the play it recorded is
		// loaded.
		shadowOf(form).receiveResult(intent, shadowOf(carrier).getResultCode(), null);
		idle();

		// name, RBI, AB, H, TB, SH, K, BH, E, SB
		assertEquals("6. B6 0 0 0 0 0 0 0 1 0", line(form, R.id.ListViewBatter_opp, 5));
		Intent intentBack = new Intent(context, GamePlayBack.class);
		intentBack.putExtra("gameData", form.gameData);
		// Playback is started from the game GameForm holds, to check that it rebuilds the same box
		// score from the saved rows.
		GamePlayBack back = Robolectric.buildActivity(GamePlayBack.class, intentBack).setup().get();
		idle();
		assertEquals("6. B6 0 0 0 0 0 0 0 1 0", line(back, R.id.ListViewBatter_opp, 5));
		// Stepping forward once shows the first play's report, which should name the shortstop's
		// missed catch.
		back.findViewById(R.id.ButtonFwd).performClick();
		idle();
		TextView report = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text);
		assertTrue(report.getText().toString().contains(BaseballMessages.missedCatchMessage(6)));
	}
}
