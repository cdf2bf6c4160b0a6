package net.weltetia.vivaBaseball;

// Holds at most one pending selection; each setter clears the others.
final class PendingSelection {
	/**
	 * Fields are static, so one pending selection is shared across the whole process.
	 */
	public static GamePlayerRecord fieldSelection = null;
	public static GamePlayerRecord outSelection = null;
	public static PlayerRecord benchSelection = null;
	public static int selectedIndex = 0;

	public static void setFieldSelection(int index, GamePlayerRecord record) {
		PendingSelection.fieldSelection = record;
		// selectedIndex is meaningful only for a field selection; the other setters reset it to
		// 0.
		PendingSelection.selectedIndex = index;
		PendingSelection.outSelection = null;
		PendingSelection.benchSelection = null;
	}

	public static void setOutSelection(GamePlayerRecord record) {
		PendingSelection.selectedIndex = 0;
		PendingSelection.fieldSelection = null;
		PendingSelection.outSelection = record;
		PendingSelection.benchSelection = null;
	}

	public static void setBenchSelection(PlayerRecord record) {
		PendingSelection.selectedIndex = 0;
		PendingSelection.fieldSelection = null;
		PendingSelection.outSelection = null;
		PendingSelection.benchSelection = record;
	}
}
