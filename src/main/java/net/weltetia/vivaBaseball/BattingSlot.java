/*
 * Holds one batting-order slot for a GamePlayBack; setIndex stores the slot number and looks up
 * that slot's player using the number as text.
 */
package net.weltetia.vivaBaseball;

final class BattingSlot {
   final GamePlayBack owner;

    /**
     * Stays null until setIndex is called.
     */
    public GamePlayerRecord player = null;
    public int index;

    public BattingSlot(GamePlayBack owner) {
        this.owner = owner;
        this.player = null;
    }

    public final void setIndex(final int index) {
        this.index = index;
        this.player = GamePlayBack.lookupTeamPlayer(owner, String.valueOf(index));
    }

}
