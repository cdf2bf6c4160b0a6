/*
 * Builds the multi-line scorecard text for one recorded action. buildEventDescription loads the
 * action's runner records through RunnerDao. With no runner records it can only report a player
 * change found through ChangePlayerDao. Otherwise it joins a batted-ball line built from the
 * action's fields with per-runner lines from buildPlayLines, which calls buildAdvanceText to name
 * fielder's choices and errors read through ThrowDao. Flags are strings compared
 * case-insensitively with "true"; base positions are numeric strings where 0 is the batter's start
 * and 4 is home.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PlayDescriber {

	private Context context;
	private ScorebookDatabaseHelper dbHelper;

	public PlayDescriber(Context context) {
		super();
		this.context = context;
		this.dbHelper = new ScorebookDatabaseHelper(context);
	}

	/**
	 * 文字列の連結。
	 * @param strings
	 * @param separator
	 * @return
	 */
	private static String joinWithSeparator(Iterator strings, String separator) {
		// The iterator must hold at least one element, since next is called unconditionally. A
		// single element is returned as is, even if null. Otherwise null elements add nothing but
		// their separators still appear, so "a", null, "b" joined with "\n" gives "a\n\nb".
		String firstString = (String)strings.next();
		if (!strings.hasNext()) {
			return firstString;
		}
		StringBuffer word = new StringBuffer(256);
		// 1単語目をbuffに追加
		if (firstString != null) {
			word.append(firstString);
		}

		while (strings.hasNext()) {
			if (separator != null) {
				word.append(separator);
			}
			Object element = strings.next();
			if (element != null) {
				word.append(element);
			}
		}
		return word.toString();
	}

	/** 打席結果を表す文字列を生成。 */
	private String buildPlayLines(List<DataRunnerRecord> runnerRecords, DataActionRecord actionRecord) {

		// 打者の結果記述
		String desc = "";
		// desc holds the batter's outcome, while lines collects one entry per runner plus an
		// optional run count; desc stays first in the result.
		List<String> lines = new ArrayList<String>();

		// Counts only non-batter runners whose last base is 4; the batter's own advance never adds
		// to this count.
		int numRuns = 0;
		for (int idx = 0; idx < runnerRecords.size(); idx++) {
			DataRunnerRecord rr = (DataRunnerRecord)runnerRecords.get(idx);
			// A parse error or null field in one record is printed and that record contributes
			// nothing, so the remaining records are still described.
			try {
				// 打者の記述。
				if (rr.getStartBasePos().equals("0")) {
					// Batter out: interference takes priority, then a last base of 0 is read as a
					// strikeout, otherwise a generic out message is used.
					if (rr.getIsOut() != null && rr.getIsOut().equalsIgnoreCase("true")) {
						if (rr.getIsInterference() != null && rr.getIsInterference().equalsIgnoreCase("true")) {
							desc = BaseballMessages.interferenceMessage();
						} else if (rr.getLastBasePos().equals("0")) {
							desc = BaseballMessages.strikeOutName();
						} else {
							desc = "Out !";
						}
					} else if (rr.getIsFourball() != null && rr.getIsFourball().equalsIgnoreCase("true")) {
						desc = BaseballMessages.walkName();
						if (rr.getIsKeien() != null && rr.getIsKeien().equalsIgnoreCase("true")) {
							desc = BaseballMessages.intentionalWalkName();
						}
					} else if (rr.getIsDeadball() != null && rr.getIsDeadball().equalsIgnoreCase("true")) {
						desc = BaseballMessages.hitByPitchName();
					} else if (rr.getIsDagekiBougai() != null && rr.getIsDagekiBougai().equalsIgnoreCase("true")) { //打撃妨害
						desc = BaseballMessages.catcherInterferenceName();
					} else if (rr.getLastBasePos() != null && !rr.getLastBasePos().equals("0") && !rr.getLastBasePos().equals("")) {
						String s1 = "";

						// With a hit number, fielding notes are followed by the advance from base
						// 0. Without one, a passed ball or wild pitch marks an uncaught third
						// strike.
						if (actionRecord.getHitNumber() != null && !actionRecord.getHitNumber().equals("")) {
							// 守備記録と進塁結果を明記。
							s1 = buildAdvanceText(rr);
							s1 += BaseballMessages.runnerAdvanceMessage(0, Integer.parseInt(rr.getLastBasePos()));
						}
						else if ((actionRecord.getIsPassBall() != null && actionRecord.getIsPassBall().equalsIgnoreCase("true"))
								|| (actionRecord.getIsWildPitch() != null && actionRecord.getIsWildPitch().equalsIgnoreCase("true"))) {
							s1 = BaseballMessages.uncaughtThirdStrikeName();
						} else {
							// 守備記録と進塁結果を明記。
							s1 = buildAdvanceText(rr);
							s1 += BaseballMessages.runnerAdvanceMessage(0, Integer.parseInt(rr.getLastBasePos()));
						}
						desc = s1;
					}
				} else {
					// ランナー処理。盗塁・牽制と、アウトまたは進塁を記述する。
					String s1 = "";

					// A steal takes precedence over a pickoff; either prefix is followed by the
					// out or advance text for the same runner.
					if (rr.getIsSteal() != null && rr.getIsSteal().equalsIgnoreCase("true")) {
						int startBasePos = Integer.parseInt(rr.getStartBasePos());
						s1 = BaseballMessages.stealMessage(startBasePos);
					} else if (rr.getIsKensei() != null && rr.getIsKensei().equalsIgnoreCase("true")) {
						int startBasePos = Integer.parseInt(rr.getStartBasePos());
						s1 = BaseballMessages.pickOffMessage(startBasePos);
					}

					if (rr.getIsOut() != null && rr.getIsOut().equalsIgnoreCase("true")) {
						int startBasePos = Integer.parseInt(rr.getStartBasePos());
						s1 += BaseballMessages.runnerOutMessage(startBasePos);
					} else {
						int startBasePos = Integer.parseInt(rr.getStartBasePos());
						int lastBasePos = Integer.parseInt(rr.getLastBasePos());
						// A runner who stays on the same base adds nothing, for example start 1
						// and last 1. Start 2 and last 4 adds an advance message and one run.
						if (lastBasePos != startBasePos) {
							s1 += BaseballMessages.runnerAdvanceMessage(startBasePos, lastBasePos);
							if (lastBasePos == 4) {
								numRuns++;
							}
						}
					}

					if (s1.length() > 0) {
						lines.add(s1);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 得点に関する追記
		if (numRuns > 0) {
			lines.add(BaseballMessages.scoreMessage(numRuns));
		}

		// Runner lines follow the batter's text after a newline; with no batter text they stand
		// alone.
		if (lines.size() > 0) {
			if (desc.length() > 0) {
				desc += "\n" + joinWithSeparator(lines.iterator(), "\n");
			} else {
				desc = joinWithSeparator(lines.iterator(), "\n");
			}
		}

		return desc;
	}

	/**
	 * Each fielding record adds at most one line, checked in the order fielder's choice, catch
	 * error, throw error; records with none of these flags add nothing. Returns the lines joined
	 * by newlines, or an empty string when there are none or any step throws.
	 */
	private String buildAdvanceText(DataRunnerRecord runnerRecord) {
		try {
			List<String> lines = new ArrayList<String>();
			ThrowDao runnerRecordDao = new ThrowDao(this.context);

			// The count is read first and passed as the limit for the list query.
			int cnt = runnerRecordDao.countByRunnerId(runnerRecord.getId());
			if (cnt > 0) {
				List<DataSoukyuRecord> reflectsRecordList = runnerRecordDao.listByRunnerId(runnerRecord.getId(), cnt);
				for (int idx = 0; idx < reflectsRecordList.size(); idx++) {
					DataSoukyuRecord rd = (DataSoukyuRecord)reflectsRecordList.get(idx);
					int positionNum = Integer.parseInt(rd.getPositionNum());
					if (rd.getIsFildersChoise() != null && rd.getIsFildersChoise().equalsIgnoreCase("true")) {
						lines.add(BaseballMessages.fielderChoiceLabel(positionNum));
					} else if (rd.getIsCatchError() != null && rd.getIsCatchError().equalsIgnoreCase("true")) {
						lines.add(BaseballMessages.missedCatchMessage(positionNum));
					} else if (rd.getIsThrowError() != null && rd.getIsThrowError().equalsIgnoreCase("true")) {
						lines.add(BaseballMessages.throwingErrorMessage(positionNum));
					}
				}
			}
			if (lines.size() > 0) {
				return joinWithSeparator(lines.iterator(), "\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * スコアカードに記述する文字列を組み立てる。
	 * @param actionRecord
	 * @return 表示用に組み上がった文字列。
	 */
	public final String buildEventDescription(DataActionRecord actionRecord) {

		// 結果記述
		List<String> combined = new ArrayList<String>();

		List<DataRunnerRecord> runnerRecords;
		if (actionRecord != null) {
			RunnerDao runnerRecordDao = new RunnerDao(this.context);
			// The count fetched here is passed as the limit of the runner lookup.
			int cnt = runnerRecordDao.countByActionId(actionRecord.getId());
			runnerRecords = runnerRecordDao.findByActionIdLimited(actionRecord.getId(), cnt);
		} else {
			runnerRecords = new ArrayList<DataRunnerRecord>();
		}

		// With no runner records the action is treated as a change rather than a play, and only a
		// fixed player-change label is added, without naming the players.
		if (runnerRecords.size() == 0) {
			// 選手交代。
			ChangePlayerDao changePlayerDao = new ChangePlayerDao(context);
			int cnt = changePlayerDao.countChangePlayers(actionRecord.getId());
			if (cnt > 0) {
				changePlayerDao.listChangePlayers(actionRecord.getId(), cnt);
				combined.add(BaseballMessages.playerChangeName());
			}

			// 投手交代
			actionRecord.getIsThrowAction().equals("true");

		} else {
			String s1 = buildPlayLines(runnerRecords, actionRecord);
			String s2 = "";

			// 打撃結果
			if (actionRecord.getHitNumber() != null && actionRecord.getHitNumber().length() > 0) {
				if (actionRecord.getIsBunt() != null && actionRecord.getIsBunt().equalsIgnoreCase("true")) {
					s2 += BaseballMessages.buntName() + " ";
				}
				s2 += BaseballMessages.hitTypeName(Integer.parseInt(actionRecord.getHitNumber()));
				int pos = Integer.parseInt(actionRecord.getBattedBallPosition());
				s2 += ", " + BaseballMessages.positionCode(pos) + " " + BaseballMessages.translateHitType(actionRecord.getBattedBall());
			} else if (actionRecord.getIsBunt() != null && actionRecord.getIsBunt().equalsIgnoreCase("true")) {
				s2 += BaseballMessages.buntName();
				int pos = Integer.parseInt(actionRecord.getBattedBallPosition());
				s2 += "," + BaseballMessages.positionCode(pos) + " " + BaseballMessages.translateHitType(actionRecord.getBattedBall());
			} else if (actionRecord.getIsDirectCatch() != null && actionRecord.getIsDirectCatch().equalsIgnoreCase("true")) {
				int pos = Integer.parseInt(actionRecord.getBattedBallPosition());
				s2 += BaseballMessages.positionCode(pos) + " " + BaseballMessages.translateHitType(actionRecord.getBattedBall());
			} else if (actionRecord.getBattedBallPosition() != null) {
				int pos = Integer.parseInt(actionRecord.getBattedBallPosition());
				s2 += BaseballMessages.positionCode(pos) + " " + BaseballMessages.translateHitType(actionRecord.getBattedBall());
			}

			// 最後の","を取り除く
			if (s2.length() > 0 && s2.endsWith(",")) {
				s2 = s2.substring(0, s2.length() - ",".length());
			}

			// The batted-ball line precedes the play lines, and empty parts are dropped so no
			// blank lines appear.
			if (s2.length() > 0) {
				combined.add(s2);
			}

			if (s1.length() > 0) {
				combined.add(s1);
			}
		}

		// 記述文字列の連結。
		// ----------------------------------
		String desc;
		// Parts are joined with newlines; when there is nothing to report, the result is an empty
		// string.
		if (combined.size() > 0) {
			desc = joinWithSeparator(combined.iterator(), "\n");
		} else {
			desc = "";
		}
		return desc;
	}

}
