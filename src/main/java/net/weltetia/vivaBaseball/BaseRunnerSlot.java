/*
 * Holds one runner choice for a GameForm: the chosen index plus the matching GamePlayerRecord
 * looked up through GameForm.runnerOnBase.
 */
package net.weltetia.vivaBaseball;

final class BaseRunnerSlot {
    final GameForm form;
    public GamePlayerRecord player;
    public int index;

    public BaseRunnerSlot(GameForm form) {
        this.form = form;
        // Stays null until selectRecord runs.
        player = null;
    }

    /**
     * Stores the chosen index and the runner that GameForm.runnerOnBase returns for its string form.
     */
    public final void selectRecord(int choice) {
        this.index = choice;
        this.player = GameForm.runnerOnBase(form, String.valueOf(choice));
    }
}
