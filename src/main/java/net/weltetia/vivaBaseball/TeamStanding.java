/*
 * Mutable, serializable record of one team's standing and game summary. describe builds a short
 * score label, and formatStreak hands streak, home and rank to BaseballMessages.
 */
package net.weltetia.vivaBaseball;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class TeamStanding implements Serializable {
	public static void reset() {
	}
	
	String teamName = "";
	String opponentName = "";
	String location = "";
	String nickname = "";
	String note = "";
	int wins = 0;
	int losses = 0;
	int ties = 0;
	int gamesBack = 0;
	int streak = 0;
	boolean home = true;
	
	int rank = 0;
	
	/**
	 * These lists are serialized with the object, so their elements must be Serializable too.
	 */
	List firstTeamPitchers = new ArrayList();
	List secondTeamPitchers = new ArrayList();
	List events = new ArrayList();
	List notes = new ArrayList();
	
	public void setRank(int rank_){
		rank = rank_;
	}
	
	public String describe() {
		// Missing names show as "?": teamName "A", empty opponent, 3 wins and 2 losses gives "A
		// 3-2 ? ", and both names empty gives "3-2 ".
		if (teamName.length() <= 0 || opponentName.length() <= 0) {
			if (teamName.length() > 0) {
				return teamName + " " + wins + "-" + losses + " ? ";
			} else if (opponentName.length() > 0) {
				return "? " + wins + "-" + losses + " " + opponentName + " ";
			} else {
				return wins + "-" + losses + " ";
			}
		} else {
			return teamName + " " + wins + "-" + losses + " " + opponentName
					+ " ";
		}
	}
	
	public String formatStreak(){
		// rank stays 0 here unless setRank was called first.
		return BaseballMessages.inningStatus(streak, home, rank);
	}
}
