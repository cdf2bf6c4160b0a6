package net.weltetia.vivaBaseball;

// Holds at most one pending selection; each setter clears the others.
final class PendingSelection {
	/**
	 * Fields are static, so one pending selection is shared across the whole process.
	 */
	public static GamePlayerRecord batterSelection = null;
	public static GamePlayerRecord pitcherSelection = null;
	public static PlayerRecord statsSelection = null;
	public static int selectedIndex = 0;

	public static void setBatterSelection(int index, GamePlayerRecord record) {
		PendingSelection.batterSelection = record;
		// selectedIndex is meaningful only for a batter selection; the other setters reset it to
		// 0.
		PendingSelection.selectedIndex = index;
		PendingSelection.pitcherSelection = null;
		PendingSelection.statsSelection = null;
	}

	public static void setPitcherSelection(GamePlayerRecord record) {
		PendingSelection.selectedIndex = 0;
		PendingSelection.batterSelection = null;
		PendingSelection.pitcherSelection = record;
		PendingSelection.statsSelection = null;
	}

	public static void setStatsSelection(PlayerRecord record) {
		PendingSelection.selectedIndex = 0;
		PendingSelection.batterSelection = null;
		PendingSelection.pitcherSelection = null;
		PendingSelection.statsSelection = record;
	}
}
