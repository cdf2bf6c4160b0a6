/*
 * Plain mutable containers for game statistics. BatterStats and DefensiveStats hold one player's
 * counts, and StatsTeamBatter and StatsTeamDefensive add those counts into team totals that can be
 * sent in a Parcel. Team totals grow only through addStats, and ratio rows are computed when asked
 * for, not stored. Each team class writes and reads its counters as one int array, so both sides
 * must keep the same field order.
 */
package net.weltetia.vivaBaseball;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Statistics payloads. BaseballStatsLoader fills one BatterStats per player and one DefensiveStats
 * per pitcher of a game; MyService sums them into the team totals sent to the stats screens.
 */
public final class StatsData {

	/**
	 * One player's batting and running counts in one game.
	 */
	public static final class BatterStats {
		/**
		 * Strings start empty and counters at 0, so a fresh object reads as a player with no
		 * events.
		 */
		public String name = "";
		public String team = "";
		/** Batting order as a number; 0 when the player has none. */
		public int battingOrder = 0;
		/** The gameplayer id; orders players with the same batting order. */
		public long playerId = 0;

		public int plateAppearances = 0;
		public int atBats = 0;
		public int pitchesSeen = 0;
		public int strikeouts = 0;
		public int doublePlays = 0;
		public int singles = 0;
		public int doubles = 0;
		public int triples = 0;
		public int homeRuns = 0;
		public int timesOnBase = 0;
		public int grounders = 0;
		public int flyBalls = 0;
		public int lineDrives = 0;
		public int walks = 0;
		public int intentionalWalks = 0;
		public int hitByPitch = 0;
		public int outs = 0;
		public int sacrificeBunts = 0;
		public int runs = 0;
		public int runsBattedIn = 0;
		public int sacrificeFlies = 0;
		public int stolenBases = 0;
		public int caughtStealing = 0;
		public int errors = 0;

		/**
		 * Copies name, team and id from the record; the id must not be null, because longValue is
		 * called on it. The batting order is trimmed and parsed, and any runtime failure, from a
		 * null, blank or non-numeric value, gives 0. Example: " 3 " becomes 3 and "" becomes 0.
		 */
		public void setPlayer(GamePlayerRecord p) {
			name = p.getName();
			team = p.getTeam();
			playerId = p.getId().longValue();
			try {
				battingOrder = Integer.parseInt(p.getBattingOrder().trim());
			} catch (RuntimeException e) {
				battingOrder = 0;
			}
		}
	}

	/**
	 * One pitcher of the fielding side in one game.
	 */
	public static final class DefensiveStats {
		/**
		 * A Long that stays null until start is called, unlike BatterStats' primitive playerId.
		 */
		public Long playerId;
		public String name = "";
		public String team = "";
		/** Stint bounds: sequence number of the holder, first and last action. */
		public int seq = 0;
		public Long startActionId;
		public Long endActionId;

		public int battersFaced = 0;
		public int atBats = 0;
		public int pitchCount = 0;
		public int strikeZonePitches = 0;
		public int outsideZonePitches = 0;
		public int strikes = 0;
		public int balls = 0;
		public int strikeouts = 0;
		public int wildPitches = 0;
		public int passedBalls = 0;
		public int singles = 0;
		public int doubles = 0;
		public int triples = 0;
		public int homeRuns = 0;
		public int grounders = 0;
		public int flyBalls = 0;
		public int lineDrives = 0;
		public int walks = 0;
		public int intentionalWalks = 0;
		public int hitBatsmen = 0;
		public int outs = 0;
		public int sacrificeBunts = 0;
		public int sacrificeFlies = 0;
		public int runs = 0;
		public int stolenBases = 0;
		public int caughtStealing = 0;
		/** Not computed by the loader; stays 0. */

		/** Pitch type name to count. */
		public HashMap pitchTypeCounts = new HashMap();
		/** PitchEvent per pitch. */
		public ArrayList pitches = new ArrayList();

		/**
		 * Begins a stint by setting player, team, sequence and first action. Counters are not
		 * reset, so a reused object keeps its earlier counts. seq is unboxed, so it must not be
		 * null.
		 */
		public void start(GamePlayerRecord p, Integer seq, Long startActionId) {
			this.playerId = p.getId();
			this.name = p.getName();
			this.team = p.getTeam();
			this.seq = seq.intValue();
			this.startActionId = startActionId;
		}

		/**
		 * Moves the stint start to a new action and sequence, keeping player, team and all
		 * counters, so counts keep adding up across the restart.
		 */
		public void restart(long actionId, int seq) {
			this.seq = seq;
			this.startActionId = Long.valueOf(actionId);
		}

		/**
		 * endActionId stays null until this is called.
		 */
		public void end(Long actionId) {
			this.endActionId = actionId;
		}
	}

	/**
	 * Team batting totals, rows as in team_stats: 01 PA, 02 AB, 03 H, 04 2B, 05 3B, 06 HR, 07 TB,
	 * 08 R, 09 RBI, 10 K, 11 BB, 12 IBB, 13 HBP, 14 SH, 15 SF, 16 SB, 17 CS, 18 AVG, 19 OBP,
	 * 20 SLG, 21 GIDP, 22 E, 23 pitches seen.
	 */
	public static final class StatsTeamBatter implements Parcelable {
		public String teamName;
		/**
		 * Rows 18 to 20 have no counters, since averageRow18 to averageRow20 derive them, so the
		 * fields jump from countRow17 to countRow21.
		 */
		public int countRow01, countRow02, countRow03, countRow04, countRow05, countRow06,
				countRow07, countRow08, countRow09, countRow10, countRow11, countRow12,
				countRow13, countRow14, countRow15, countRow16, countRow17, countRow21,
				countRow22, countRow23;

		public StatsTeamBatter(String teamName) {
			this.teamName = teamName;
		}

		public void addStats(BatterStats b) {
			// Hits are the sum of the four hit kinds, because BatterStats has no separate hit
			// count.
			int hits = b.singles + b.doubles + b.triples + b.homeRuns;
			countRow01 += b.plateAppearances;
			countRow02 += b.atBats;
			countRow03 += hits;
			countRow04 += b.doubles;
			countRow05 += b.triples;
			countRow06 += b.homeRuns;
			// Total bases: each hit counts once, and the extra bases of doubles, triples and home
			// runs are added. Example: 2 singles, 1 double and 1 home run give 4 + 1 + 0 + 3 = 8.
			countRow07 += hits + b.doubles + b.triples * 2 + b.homeRuns * 3;
			countRow08 += b.runs;
			countRow09 += b.runsBattedIn;
			countRow10 += b.strikeouts;
			countRow11 += b.walks;
			countRow12 += b.intentionalWalks;
			countRow13 += b.hitByPitch;
			countRow14 += b.sacrificeBunts;
			countRow15 += b.sacrificeFlies;
			countRow16 += b.stolenBases;
			countRow17 += b.caughtStealing;
			countRow21 += b.doublePlays;
			countRow22 += b.errors;
			countRow23 += b.pitchesSeen;
		}

		/**
		 * -1 marks a ratio with a zero denominator. The float cast keeps the fraction, so 3 over
		 * 10 gives 0.3, not 0.
		 */
		private static float average(int value, int over) {
			return over == 0 ? -1 : value / (float) over;
		}

		/** Batting average H / AB; -1 without at bats. */
		public float averageRow18() {
			return average(countRow03, countRow02);
		}

		/** On-base percentage (H + BB + HBP) / (AB + BB + HBP + SF); -1 when that is 0. */
		public float averageRow19() {
			// Example: 3 hits, 1 walk, 0 hit by pitch, 10 at bats and 1 sacrifice fly give 4 / 12,
			// about 0.333.
			return average(countRow03 + countRow11 + countRow13,
					countRow02 + countRow11 + countRow13 + countRow15);
		}

		/** Slugging TB / AB; -1 without at bats. */
		public float averageRow20() {
			// Example: 8 total bases in 20 at bats give 0.4.
			return average(countRow07, countRow02);
		}

		@Override
		public int describeContents() {
			// No file descriptors are written, so no content flags are set.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			// The name goes first, then the 20 counters as one int array. createFromParcel reads
			// them back by index, so a new counter must be added at the same place in both.
			out.writeString(teamName);
			out.writeIntArray(new int[] { countRow01, countRow02, countRow03, countRow04,
					countRow05, countRow06, countRow07, countRow08, countRow09, countRow10,
					countRow11, countRow12, countRow13, countRow14, countRow15, countRow16,
					countRow17, countRow21, countRow22, countRow23 });
		}

		public static final Parcelable.Creator<StatsTeamBatter> CREATOR = new Parcelable.Creator<StatsTeamBatter>() {
			@Override
			public StatsTeamBatter createFromParcel(Parcel in) {
				StatsTeamBatter s = new StatsTeamBatter(in.readString());
				// c[17] is countRow21, because rows 18 to 20 are not in the array.
				int[] c = in.createIntArray();
				s.countRow01 = c[0];
				s.countRow02 = c[1];
				s.countRow03 = c[2];
				s.countRow04 = c[3];
				s.countRow05 = c[4];
				s.countRow06 = c[5];
				s.countRow07 = c[6];
				s.countRow08 = c[7];
				s.countRow09 = c[8];
				s.countRow10 = c[9];
				s.countRow11 = c[10];
				s.countRow12 = c[11];
				s.countRow13 = c[12];
				s.countRow14 = c[13];
				s.countRow15 = c[14];
				s.countRow16 = c[15];
				s.countRow17 = c[16];
				s.countRow21 = c[17];
				s.countRow22 = c[18];
				s.countRow23 = c[19];
				return s;
			}

			@Override
			public StatsTeamBatter[] newArray(int size) {
				return new StatsTeamBatter[size];
			}
		};
	}

	/**
	 * Team pitching and fielding totals, rows as in team_stats_defensive: 01 BF, 02 IP, 03 pitches,
	 * 04 strikes, 05 balls, 06 H, 07 HR, 08 K, 09 BB, 10 IBB, 11 HBP, 12 WP, 13 PB, 14 R, 15 SH,
	 * 16 SF, 17 SB, 18 CS, 19 opponents' AVG, 20 1B, 21 2B, 22 3B, 23 grounders, 24 flies,
	 * 25 liners, 26 pitches in the zone.
	 */
	public static final class StatsTeamDefensive implements Parcelable {
		public String teamName;
		/** Outs made, for innings pitched. */
		public int outs;
		/** Opponents' at bats, for their average. */
		public int atBats;
		/**
		 * Rows 02 and 19 are derived from outs and atBats, so they have no counters.
		 */
		public int countRow01, countRow03, countRow04, countRow05, countRow06, countRow07,
				countRow08, countRow09, countRow10, countRow11, countRow12, countRow13,
				countRow14, countRow15, countRow16, countRow17, countRow18, countRow20,
				countRow21, countRow22, countRow23, countRow24, countRow25, countRow26;

		public StatsTeamDefensive(String teamName) {
			this.teamName = teamName;
		}

		public void addStats(DefensiveStats d) {
			// outs and atBats are summed with the rows because the derived rows need them.
			outs += d.outs;
			atBats += d.atBats;
			countRow01 += d.battersFaced;
			countRow03 += d.pitchCount;
			countRow04 += d.strikes;
			countRow05 += d.balls;
			// Hits allowed are summed from the four hit kinds, while rows 20 to 22 keep singles,
			// doubles and triples apart and row 07 counts home runs.
			countRow06 += d.singles + d.doubles + d.triples + d.homeRuns;
			countRow07 += d.homeRuns;
			countRow08 += d.strikeouts;
			countRow09 += d.walks;
			countRow10 += d.intentionalWalks;
			countRow11 += d.hitBatsmen;
			countRow12 += d.wildPitches;
			countRow13 += d.passedBalls;
			countRow14 += d.runs;
			countRow15 += d.sacrificeBunts;
			countRow16 += d.sacrificeFlies;
			countRow17 += d.stolenBases;
			countRow18 += d.caughtStealing;
			countRow20 += d.singles;
			countRow21 += d.doubles;
			countRow22 += d.triples;
			countRow23 += d.grounders;
			countRow24 += d.flyBalls;
			countRow25 += d.lineDrives;
			countRow26 += d.strikeZonePitches;
		}

		/** Innings pitched, outs / 3. */
		public float totalRow02() {
			// A plain fraction: 20 outs give about 6.667, not the 6.2 innings notation.
			return outs / 3f;
		}

		/** Opponents' batting average H / AB; -1 without at bats. */
		public float averageRow19() {
			// Example: 5 hits allowed in 20 at bats give 0.25.
			return atBats == 0 ? -1 : countRow06 / (float) atBats;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeString(teamName);
			// outs and atBats lead the array, followed by the 24 counters, 26 ints in all, read
			// back by the same indexes.
			out.writeIntArray(new int[] { outs, atBats, countRow01, countRow03, countRow04,
					countRow05, countRow06, countRow07, countRow08, countRow09, countRow10,
					countRow11, countRow12, countRow13, countRow14, countRow15, countRow16,
					countRow17, countRow18, countRow20, countRow21, countRow22, countRow23,
					countRow24, countRow25, countRow26 });
		}

		public static final Parcelable.Creator<StatsTeamDefensive> CREATOR = new Parcelable.Creator<StatsTeamDefensive>() {
			@Override
			public StatsTeamDefensive createFromParcel(Parcel in) {
				StatsTeamDefensive s = new StatsTeamDefensive(in.readString());
				// c[0] and c[1] are outs and atBats, and the counters start at c[2]. c[19] is
				// countRow20, because row 19 has no counter.
				int[] c = in.createIntArray();
				s.outs = c[0];
				s.atBats = c[1];
				s.countRow01 = c[2];
				s.countRow03 = c[3];
				s.countRow04 = c[4];
				s.countRow05 = c[5];
				s.countRow06 = c[6];
				s.countRow07 = c[7];
				s.countRow08 = c[8];
				s.countRow09 = c[9];
				s.countRow10 = c[10];
				s.countRow11 = c[11];
				s.countRow12 = c[12];
				s.countRow13 = c[13];
				s.countRow14 = c[14];
				s.countRow15 = c[15];
				s.countRow16 = c[16];
				s.countRow17 = c[17];
				s.countRow18 = c[18];
				s.countRow20 = c[19];
				s.countRow21 = c[20];
				s.countRow22 = c[21];
				s.countRow23 = c[22];
				s.countRow24 = c[23];
				s.countRow25 = c[24];
				s.countRow26 = c[25];
				return s;
			}

			@Override
			public StatsTeamDefensive[] newArray(int size) {
				return new StatsTeamDefensive[size];
			}
		};
	}
}
