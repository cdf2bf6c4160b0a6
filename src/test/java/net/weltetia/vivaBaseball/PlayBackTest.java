/*
 * Robolectric tests of GamePlayBack, the screen that replays a stored game pitch by pitch and
 * shows its reports, scoreboard, stats and pie charts. Setup writes players, half-inning blocks,
 * pitch actions and runner rows through the DAOs, with async tasks forced to run inline, and then
 * opens the playback. Tests read what the screen draws by capturing drawText calls on a bitmap
 * canvas. They step through the game with the forward and rewind buttons, idling the main looper
 * after each click. Some tests add a second inning or rename pitches through Rows before reopening
 * the playback.
 */
package net.weltetia.vivaBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Playback: a game scored through the DAOs the way GameForm and FormBallCarrier write it.
 * Top of the 1st: Ito strikes out, Sato walks (pitcher Kato). Bottom: Kato singles to left on a
 * curve (pitcher Ito).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayBackTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Saved game whose id every player and block row refers to; setup sets it before any helper
	 * runs.
	 */
	private GameRecord game;
	/**
	 * Ids of the three players, used as batter ids in the plate appearances.
	 */
	private Long ito, sato, kato;
	private GamePlayBack back;

	/**
	 * Stores a player who bats and throws right-handed and returns the new id.
	 */
	private Long player(String team, String name, String order, String position) {
		GamePlayerRecord p = new GamePlayerRecord();
		p.setGameId(game.getId());
		p.setTeam(team);
		p.setName(name);
		p.setBattingOrder(order);
		p.setPosition(position);
		p.setBat("R");
		p.setPitch("R");
		return new GamePlayerDao(app).save(p).getId();
	}

	/**
	 * One plate appearance; pitches 'B' ball, 'S' strike, 'H' a single to left. The last pitch
	 * carries the batter's runner row: out at home plate (strikeout) or to first.
	 */
	private Long plateAppearance(String kai, String omote, Long batterId, String pitches) {
		DataBlockRecord block = new DataBlockRecord();
		block.setGameId(game.getId());
		block.setKai(kai);
		block.setIsOmote(omote);
		block.setBatGplayerId(batterId);
		// Each plate appearance is its own block, keyed by inning, half and batter.
		Long blockId = new HalfInningDao(app).save(block).getId();
		for (int i = 0; i < pitches.length(); i++) {
			char p = pitches.charAt(i);
			DataActionRecord action = new DataActionRecord();
			action.setDatablockId(blockId);
			action.setIsThrowAction("true");
			// Balls go to course x 0.5 and strikes and hits to 2.5, with y at 2.5 for all; the hit
			// is flagged as a strike too.
			action.setBallCourseX(p == 'B' ? "0.5" : "2.5");
			action.setBallCourseY("2.5");
			action.setIsStrike(p == 'B' ? "false" : "true");
			// Only the hit is thrown as a curve and swung at; its batted ball goes to position 7
			// as a fly with hit number 1.
			action.setPitchingBall(p == 'H' ? "Curve" : "Fastball");
			action.setIsSwing(p == 'H' ? "true" : "false");
			action.setIsBunt("false");
			action.setIsFoulBall("false");
			if (p == 'H') {
				action.setBattedBallPosition("7");
				action.setBattedBall("fly");
				action.setHitNumber("1");
			}
			Long actionId = new PitchActionDao(app).save(action).getId();
			// Only the final pitch gets a runner row. A strikeout leaves the batter at base 0 and
			// out; a walk or a hit puts him on base 1. Only a ball as the last pitch marks the
			// four-ball.
			if (i == pitches.length() - 1) {
				DataRunnerRecord runner = new DataRunnerRecord();
				runner.setDataActionId(actionId);
				runner.setGameplayerId(batterId);
				runner.setStartBasePos("0");
				boolean out = p == 'S';
				runner.setLastBasePos(out ? "0" : "1");
				runner.setIsOut(out ? "true" : "false");
				runner.setIsFourball(p == 'B' ? "true" : "false");
				new RunnerDao(app).save(runner);
			}
		}
		return blockId;
	}

	@Before
	public void scoreGameAndOpenPlayBack() {
		// the report and stats tasks run in order on this thread, then post to the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		game = new GameRecord();
		game.setTeamName("Tigers");
		game.setOpponent("Bears");
		game = new GameDao(app).save(game);
		ito = player("Tigers", "Ito", "1", "1");
		sato = player("Tigers", "Sato", "2", "6");
		kato = player("Bears", "Kato", "1", "1");
		// SSS is three strikes, BBBB four balls and BH a ball followed by the hit.
		plateAppearance("1", "true", ito, "SSS");
		plateAppearance("1", "true", sato, "BBBB");
		// the last block ends with an action that stops nothing (no pitch, no runner)
		DataActionRecord empty = new DataActionRecord();
		// plateAppearance returns the block id, so the empty action joins the bottom half's block
		// after the hit.
		empty.setDatablockId(plateAppearance("1", "false", kato, "BH"));
		empty.setIsThrowAction("false");
		new PitchActionDao(app).save(empty);
		openPlayBack();
	}

	/** Opens the game's playback as GameListForm.openPlayBack starts it. */
	private void openPlayBack() {
		Intent intent = new Intent(app, GamePlayBack.class);
		intent.putExtra("gameData", game);
		// Each call builds a new activity and replaces back, so rows added after setup are read
		// when the playback is reopened.
		back = Robolectric.buildActivity(GamePlayBack.class, intent).setup().get();
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Texts a view draws (names on the field, slice labels of a pie). */
	private static List<String> drawn(View view) {
		final List<String> texts = new ArrayList<String>();
		// The canvas subclass records every drawText string instead of rendering it; the 480 by
		// 480 bitmap only gives the draw a surface.
		view.draw(new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	private List<String> field() {
		ViewGroup main = (ViewGroup) back.findViewById(R.id.LinearLayoutMain);
		// The field view is the last child of the main layout.
		return drawn(main.getChildAt(main.getChildCount() - 1));
	}

	private void click(int id, int times) {
		for (int i = 0; i < times; i++) {
			back.findViewById(id).performClick();
			idle();
		}
	}

	private boolean enabled(int id) {
		return back.findViewById(id).isEnabled();
	}

	private String reportText() {
		AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
		// The report dialog's text view holds the play description.
		return ((TextView) report.findViewById(R.id.text)).getText().toString();
	}

	/** Playback: steps through the pitches to each report, half-inning jumps, ends disabled. */
	@Test
	public void stepsThroughTheGameAndReportsThePlays() {
		// At the start, the first batter is up and the opposing pitcher is shown with a P. prefix;
		// both rewinds are disabled at the first pitch.
		assertTrue(field().contains("Ito"));
		assertTrue(field().contains("P. Kato"));
		assertFalse(enabled(R.id.ButtonRwd));
		assertFalse(enabled(R.id.ButtonRRwd));
		assertTrue(enabled(R.id.ButtonFFwd));

		// Three forward steps cover the three strikes and end on the strikeout report.
		click(R.id.ButtonFwd, 3);
		assertEquals(BaseballMessages.strikeOutName(), reportText());
		// Five more steps go through the four balls and reach the walk report.
		click(R.id.ButtonFwd, 5);
		assertEquals(BaseballMessages.walkName(), reportText());
		// touching the report closes it and shows the runners through the walk
		long t = SystemClock.uptimeMillis();
		View text = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.customToastLayout);
		// A down event on the report layout closes it.
		text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The walked batter now appears on the field with his batting order prefix.
		assertTrue(field().contains("2. Sato"));

		// One step moves to the bottom half: the opponent's batter is up and the first batter is
		// pitching. Fast forward is off because no later half inning exists.
		click(R.id.ButtonFwd, 1);
		assertTrue(field().contains("Kato"));
		assertTrue(field().contains("P. Ito"));
		assertFalse(enabled(R.id.ButtonFFwd));
		click(R.id.ButtonFwd, 2);
		// Two steps cover the ball and the hit; the report begins with the type-1 hit name
		// followed by LF.
		assertTrue(reportText().startsWith(BaseballMessages.hitTypeName(1) + ", LF"));
		click(R.id.ButtonFwd, 1);
		// After one more step, forward is disabled at the end of the game.
		assertFalse(enabled(R.id.ButtonFwd));

		// Rewinding one half inning returns to the top of the first, where no earlier half exists.
		click(R.id.ButtonRRwd, 1);
		assertTrue(field().contains("Sato"));
		assertFalse(enabled(R.id.ButtonRRwd));
		assertTrue(enabled(R.id.ButtonFwd));
		click(R.id.ButtonFFwd, 1);
		assertTrue(field().contains("Kato"));
		assertFalse(enabled(R.id.ButtonFFwd));
		// Five single rewinds bring back the first batter and disable rewinding at the start.
		click(R.id.ButtonRwd, 5);
		assertTrue(field().contains("Ito"));
		assertFalse(enabled(R.id.ButtonRwd));
	}

	/** Playback: the stats pages list both teams; a pitcher row opens his pie; the menu opens game data. */
	@Test
	public void statsPagesListBattersAndPitchers() {
		ListView own = (ListView) back.findViewById(R.id.ListViewBatter);
		ListView opp = (ListView) back.findViewById(R.id.ListViewBatter_opp);
		// Two own batters; the second one's walk counts 1 in TextViewBH and leaves his at-bats at
		// 0.
		assertEquals(2, own.getCount());
		View sato = own.getAdapter().getView(1, null, own);
		assertEquals("2. Sato", ((TextView) sato.findViewById(R.id.TextViewBattersName)).getText().toString());
		assertEquals("1", ((TextView) sato.findViewById(R.id.TextViewBH)).getText().toString());
		assertEquals("0", ((TextView) sato.findViewById(R.id.TextViewAB)).getText().toString());
		View kato = opp.getAdapter().getView(0, null, opp);
		// The opponent's batter has one hit.
		assertEquals("1", ((TextView) kato.findViewById(R.id.TextViewH)).getText().toString());

		assertEquals(1, ((ListView) back.findViewById(R.id.ListViewPitcher)).getCount());
		ListView pitchers = (ListView) back.findViewById(R.id.ListViewPitcher_opp);
		assertEquals(1, pitchers.getCount());
		PitcherRecord katoPitching = (PitcherRecord) pitchers.getItemAtPosition(0);
		// The opposing pitcher threw 7 pitches (3 strikes and 4 balls to the two top-half batters)
		// with one strikeout.
		assertEquals("7", katoPitching.getPitches());
		assertEquals("1", katoPitching.getStrikeouts());
		// Clicking the pitcher row opens a chart dialog titled with the pitcher's name.
		pitchers.performItemClick(null, 0, 0);
		AlertDialog chart = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Pitching Data of Kato", shadowOf(chart).getTitle().toString());
		ViewGroup graph = (ViewGroup) chart.findViewById(R.id.LinearLayoutGraph);
		// Every pitch he threw was a Fastball, so the pie has a single slice label.
		assertEquals("[Fastball]", drawn(graph.getChildAt(0)).toString());

		// Menu item 1 starts GameDataForm for the game, which shows the opponent's team name.
		shadowOf(back).clickMenuItem(1);
		Intent intent = shadowOf(back).getNextStartedActivity();
		GameDataForm data = Robolectric.buildActivity(GameDataForm.class, intent).setup().get();
		assertEquals("Bears", ((TextView) data.findViewById(R.id.TextViewOppoTeamName)).getText().toString());
	}

	/** Playback: a last half inning without runs keeps its card, and its card is the one selected. */
	@Test
	public void scoreboardKeepsALastTopHalfWithoutRuns() {
		plateAppearance("2", "true", sato, "SSS");
		openPlayBack();
		Gallery score = (Gallery) back.findViewById(R.id.GalleryScore);
		// The second top half has no runs but still adds a card: two innings plus R and H make 4.
		assertEquals(4, score.getCount()); // innings 1 and 2, R, H

		click(R.id.ButtonFFwd, 2);
		// Fast forwarding twice reaches the last half, so card 1, the second inning, is selected.
		assertEquals(1, score.getSelectedItemPosition());
	}

	/** Playback: a pitcher with more pitch types than the pie has colours still gets his pie. */
	@Test
	public void pieTakesMorePitchTypesThanColours() {
		plateAppearance("2", "true", sato, "SSS");
		// the pitch names of a scorebook kept in another language
		Rows.exec("update dataaction set pitchingball = 'Type' || _id");
		openPlayBack();

		((ListView) back.findViewById(R.id.ListViewPitcher_opp)).performItemClick(null, 0, 0);
		ViewGroup graph = (ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.LinearLayoutGraph);
		assertEquals(10, drawn(graph.getChildAt(0)).size());
	}

	/** Playback: the pitching chart screen opens and draws its pie. */
	@Test
	public void pitchingChartScreenDrawsItsPie() {
		// Built without an intent extra, the screen still draws a pie with these four pitch
		// labels.
		FormPichingStats form = Robolectric.buildActivity(FormPichingStats.class).setup().get();
		ViewGroup graph = (ViewGroup) form.findViewById(R.id.LinearLayoutGraph);
		assertEquals("[Fastball, Slider, Fork, Shuuto]", drawn(graph.getChildAt(0)).toString());
	}
}
