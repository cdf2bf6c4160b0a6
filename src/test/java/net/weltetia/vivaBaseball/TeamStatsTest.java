/*
 * Builds scorebook rows straight through the DAOs (games, game players, half-inning blocks, pitch
 * actions, runners and fielding rows), then checks what the team-stats screens and
 * BaseballStatsLoader make of them. The helpers chain by ids: game returns a game id, player a
 * game-player id, and plateAppearance saves a block with one action per pitch and returns the
 * batter's runner row, whose action runner can give further runners and to which fielded attaches
 * fielders. The screen tests go through FormStats, FormTeamStats and FormTeamStatsDefensive with
 * MyService bound in-process, while the loader tests call loadStats and read its maps.
 */
package net.weltetia.vivaBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import net.weltetia.vivaBaseball.StatsData.BatterStats;
import net.weltetia.vivaBaseball.StatsData.DefensiveStats;

/**
 * Team statistics: the team list, the batting and defensive totals through MyService, and
 * the loader that counts one game.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamStatsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The returned id is that of the second save, which stores the given adtime on the row the
	 * first save made; adtime is what makes one game the newest.
	 */
	private Long game(String adtime) {
		GameRecord game = new GameRecord();
		game.setTeamName("Tigers");
		game.setOpponent("Bears");
		GameDao dao = new GameDao(app);
		dao.save(game);
		game.setAdtime(adtime);
		return dao.save(game).getId();
	}

	/**
	 * order and position are kept as strings; position 1 is used for pitchers, and 6 and 3 for the
	 * fielders of the 6-3 play.
	 */
	private Long player(Long gameId, String team, String name, String order, String position) {
		GamePlayerRecord p = new GamePlayerRecord();
		p.setGameId(gameId);
		p.setTeam(team);
		p.setName(name);
		p.setBattingOrder(order);
		p.setPosition(position);
		return new GamePlayerDao(app).save(p).getId();
	}

	/**
	 * One plate appearance. Pitches: 'B' ball, 'W' ball with a wild pitch, 'S' strike; the last
	 * pitch ends it, the batter reaching toBase or, with "0", striking out. Returns the batter's row.
	 */
	private DataRunnerRecord plateAppearance(Long gameId, String kai, String omote, Long batterId,
			String pitches, String hitNumber, String toBase) {
		DataBlockRecord block = new DataBlockRecord();
		block.setGameId(gameId);
		block.setKai(kai);
		block.setIsOmote(omote);
		block.setBatGplayerId(batterId);
		Long blockId = new HalfInningDao(app).save(block).getId();
		// Every character is one pitch action: only 'S' is a strike, and 'W' is a ball flagged as
		// a wild pitch; the course is fixed at 2,2.
		for (int i = 0; i < pitches.length(); i++) {
			char p = pitches.charAt(i);
			boolean last = i == pitches.length() - 1;
			DataActionRecord action = new DataActionRecord();
			action.setDatablockId(blockId);
			action.setIsThrowAction("true");
			action.setIsStrike(p == 'S' ? "true" : "false");
			action.setIsWildPitch(p == 'W' ? "true" : "false");
			action.setBallCourseX("2");
			action.setBallCourseY("2");
			// Only the last pitch carries the hit number, and never on a strikeout, so "BBS" with
			// "2" is a double on the third pitch.
			if (last && !toBase.equals("0"))
				action.setHitNumber(hitNumber);
			Long actionId = new PitchActionDao(app).save(action).getId();
			// The batter's runner row starts at base 0 and ends at toBase, and it is marked out
			// when toBase is "0".
			if (last)
				return runner(actionId, batterId, "0", toBase, toBase.equals("0"));
		}
		// Reached only with an empty pitch string.
		return null;
	}

	/** A runner row of an action. */
	private DataRunnerRecord runner(Long actionId, Long playerId, String from, String to, boolean out) {
		DataRunnerRecord runner = new DataRunnerRecord();
		runner.setDataActionId(actionId);
		runner.setGameplayerId(playerId);
		runner.setStartBasePos(from);
		runner.setLastBasePos(to);
		runner.setIsOut(out ? "true" : "false");
		return new RunnerDao(app).save(runner);
	}

	/** A fielder's handling of the ball on a runner's play. */
	private void fielded(DataRunnerRecord runner, String position) {
		DataSoukyuRecord soukyu = new DataSoukyuRecord();
		soukyu.setDatarunnerId(runner.getId());
		soukyu.setPositionNum(position);
		new ThrowDao(app).save(soukyu);
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Team statistics: team list → free-build notice → batting totals of the newest game → defence. */
	@Test
	public void freeBuildShowsTheNewestGameTotalsThroughTheService() {
		Long older = game("2026-01-01 10:00:00");
		Long t1 = player(older, "Tigers", "Ito", "1", "6");
		Long t2 = player(older, "Tigers", "Sato", "2", "1");
		player(older, "Bears", "Kato", "1", "1");
		// The older game gives the first two batters a single each; it counts toward the two games
		// but not toward the totals below.
		plateAppearance(older, "1", "true", t1, "S", "1", "1");
		plateAppearance(older, "1", "true", t2, "S", "1", "1");
		Long newest = game("2026-02-01 10:00:00");
		t1 = player(newest, "Tigers", "Ito", "1", "6");
		t2 = player(newest, "Tigers", "Sato", "2", "1");
		Long b1 = player(newest, "Bears", "Kato", "1", "1");
		// Newest game: a double after two balls, a strikeout for the second batter, and a
		// strikeout of the opponent's batter in the bottom half.
		plateAppearance(newest, "1", "true", t1, "BBS", "2", "2");
		plateAppearance(newest, "1", "true", t2, "SSS", null, "0");
		plateAppearance(newest, "1", "false", b1, "SSS", null, "0");

		// The binder of a created MyService is registered for its component, so the screens'
		// bindService calls reach it.
		MyService service = Robolectric.buildService(MyService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class),
				service.onBind(new Intent(app, MyService.class)));

		FormStats stats = Robolectric.buildActivity(FormStats.class).setup().get();
		ListView list = (ListView) stats.findViewById(R.id.ListView01);
		// The team order is not assumed: row 0 is used when it is the Tigers, otherwise row 1.
		int row = ((TeamInfo) list.getItemAtPosition(0)).teamName.equals("Tigers") ? 0 : 1;
		TextView count = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.textGameNum);
		// Both saved games count here, while the batting screen below shows only one.
		assertEquals("2 games", count.getText().toString());
		list.performItemClick(null, row, row);
		// Choosing a team first shows a notice; its positive button goes on to the batting screen.
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(notice);
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent intent = shadowOf(stats).getNextStartedActivity();
		assertEquals(FormTeamStats.class.getName(), intent.getComponent().getClassName());

		FormTeamStats batting = Robolectric.buildActivity(FormTeamStats.class, intent).setup().get();
		idle();
		assertEquals("1game", text(batting, R.id.TextGameNum));
		assertEquals("2", text(batting, R.id.TextView0202));
		assertEquals("1", text(batting, R.id.TextView0302));
		// One hit in two at-bats: the newest game alone gives .500, whereas adding the older game
		// would give three in four.
		assertEquals("0.500", text(batting, R.id.TextView1802));

		batting.findViewById(R.id.syubi_button).performClick();
		intent = shadowOf(batting).getNextStartedActivity();
		FormTeamStatsDefensive defence = Robolectric.buildActivity(FormTeamStatsDefensive.class, intent).setup().get();
		idle();
		assertEquals("1", text(defence, R.id.TextView0102));
		assertEquals("0.3", text(defence, R.id.TextView0202));
		assertEquals("3", text(defence, R.id.TextView0302));
		assertEquals("1", text(defence, R.id.TextView0802));
	}

	/** Team statistics: a stats screen left while loading takes its dialog along; one opened without extras closes quietly. */
	@Test
	public void statsScreensReleaseWhatTheyHold() {
		ComponentName statsService = new ComponentName(app, MyService.class);
		shadowOf(app).declareComponentUnbindable(statsService); // the totals never come
		Intent intent = new Intent(app, FormTeamStats.class).putExtra("teamName", "Tigers").putExtra("teamGameNum", 1);
		ActivityController<FormTeamStats> left = Robolectric.buildActivity(FormTeamStats.class, intent).setup();
		// The loading dialog shown while the totals are awaited.
		Dialog loading = ShadowDialog.getLatestDialog();
		// Destroying the screen must dismiss its loading dialog; a second screen then shows a
		// dialog of its own rather than the old one.
		left.pause().stop().destroy();
		assertFalse(loading.isShowing());
		Robolectric.buildActivity(FormTeamStats.class, intent).setup();
		assertNotSame(loading, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// as Android does for a connection that was never bound
		shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
		// finish() in onCreate goes straight on to onDestroy
		Robolectric.buildActivity(FormTeamStatsDefensive.class).create().destroy();
	}

	/** Team statistics loader: a double on the third pitch, a wild pitch and a strikeout count once each. */
	@Test
	public void loaderCountsPlaysOnLaterPitchesOfAPlateAppearance() {
		Long gameId = game("2026-01-01 10:00:00");
		Long pitcher = player(gameId, "Tigers", "Ito", "1", "1");
		Long b1 = player(gameId, "Bears", "Kato", "1", "6");
		Long b2 = player(gameId, "Bears", "Mori", "2", "1");
		// The first batter takes a ball and a wild pitch, then doubles on the third pitch; the
		// second strikes out on three pitches.
		plateAppearance(gameId, "1", "true", b1, "BWS", "2", "2");
		plateAppearance(gameId, "1", "true", b2, "SSS", null, "0");

		// loadStats fills playerStatsMap by batter and pitcherStatsMap by pitcher, both keyed by
		// game-player id.
		BaseballStatsLoader loader = new BaseballStatsLoader(app, gameId);
		loader.loadStats();

		BatterStats hitter = (BatterStats) loader.playerStatsMap.get(b1);
		BatterStats struckOut = (BatterStats) loader.playerStatsMap.get(b2);
		DefensiveStats pitching = (DefensiveStats) loader.pitcherStatsMap.get(pitcher);
		assertEquals(1, hitter.doubles);
		assertEquals(1, hitter.atBats);
		assertEquals(1, struckOut.strikeouts);
		assertEquals(1, pitching.doubles);
		assertEquals(1, pitching.wildPitches);
		assertEquals(1, pitching.strikeouts);
		// Six pitches: three in each plate appearance, the wild pitch included.
		assertEquals(6, pitching.pitchCount);
	}

	/**
	 * Team statistics loader: row ids above 127 change nothing; a 6-3 ground out is one out, and a
	 * single that scores two runners gives two runs and two RBI.
	 */
	@Test
	public void loaderCountsOutsRunsAndRbiAlikeAtHighIds() {
		// an earlier game, saved and then deleted, leaves the next ids above 127
		Long earlier = game("2026-01-01 10:00:00");
		Long e1 = player(earlier, "Bears", "Kato", "1", "6");
		// Each plate appearance saves a block, a pitch action and a runner, so 130 of them move
		// each of those ids past 127, the top of the Long values Java caches; past it, boxing the
		// same id twice gives two objects.
		for (int i = 0; i < 130; i++)
			plateAppearance(earlier, "1", "true", e1, "S", "1", "1");
		new BaseballDataStore(app).deleteGame(earlier);
		Long gameId = game("2026-02-01 10:00:00");
		Long pitcher = player(gameId, "Tigers", "Ito", "1", "1");
		Long b1 = player(gameId, "Bears", "Kato", "1", "6");
		Long b2 = player(gameId, "Bears", "Mori", "2", "4");
		Long b3 = player(gameId, "Bears", "Abe", "3", "3");
		Long b4 = player(gameId, "Bears", "Ueda", "4", "1");
		// Saved as reaching first, then saved again as out, with the ball handled by the shortstop
		// (6) and then first base (3).
		DataRunnerRecord groundOut = plateAppearance(gameId, "1", "true", b1, "S", null, "1");
		groundOut.setIsOut("true");
		new RunnerDao(app).save(groundOut);
		fielded(groundOut, "6");
		fielded(groundOut, "3");
		plateAppearance(gameId, "1", "true", b2, "S", "1", "1");
		plateAppearance(gameId, "1", "true", b3, "S", "1", "1");
		// The single's action also carries the runners already on base: from second and from
		// first, both reaching base 4, which gives two runs and two runs batted in for the fourth
		// batter.
		Long single = plateAppearance(gameId, "1", "true", b4, "S", "1", "1").getDataActionId();
		runner(single, b2, "2", "4", false);
		runner(single, b3, "1", "4", false);

		BaseballStatsLoader loader = new BaseballStatsLoader(app, gameId);
		loader.loadStats();

		DefensiveStats pitching = (DefensiveStats) loader.pitcherStatsMap.get(pitcher);
		assertEquals(1, pitching.outs);
		assertEquals(2, pitching.runs);
		assertEquals(2, ((BatterStats) loader.playerStatsMap.get(b4)).runsBattedIn);
	}
}
