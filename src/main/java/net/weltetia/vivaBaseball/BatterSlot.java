/*
 * Holds one slot on the field: the player standing there (null once cleared), an order the carrier
 * uses as the runner's base, a result, and a flag the carrier sets when it stores a result or a
 * new order.
 */
package net.weltetia.vivaBaseball;

public final class BatterSlot {
    
	final FormBallCarrier carrier;
    /**
     * Set at construction and by either setOrder; BaseSelectionListener checks chosen bases
     * against it, and the gesture listener stores it as a runner's start base.
     */
    private Integer order;
    private Integer result;
    private GamePlayerRecord player;
    private boolean flagged;

    public BatterSlot(FormBallCarrier carrier, GamePlayerRecord playerRecord, Integer startOrder) {
        this.carrier = carrier;
        player = new GamePlayerRecord();
        flagged = false;
        result = null;
        // The record passed in replaces the one created just above, so a null playerRecord leaves
        // the slot empty from the start.
        player = playerRecord;
        flagged = false;
        order = startOrder;
    }

    public final void setOrder(Integer newOrder) {
        order = newOrder;
    }

    public final void setOrder(Integer newOrder, boolean newFlagged) {
        order = newOrder;
        flagged = newFlagged;
    }

    /**
     * The flag is always set together with the result. The one-argument setOrder changes neither.
     */
    public final void setResult(Integer newResult, boolean newFlagged) {
        result = newResult;
        flagged = newFlagged;
    }

    public final void setFlagged(boolean newFlagged) {
        flagged = newFlagged;
    }

    public final boolean isEmpty() {
        return player == null;
    }

    public final boolean isFlagged() {
        return flagged;
    }

    public final void clearPlayer() {
        player = null;
    }

    public final GamePlayerRecord getPlayer() {
        return player;
    }

    public final Integer getOrder() {
        return order;
    }

}
