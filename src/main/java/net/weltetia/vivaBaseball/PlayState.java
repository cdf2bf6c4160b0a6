/*
 * Keeps two fielder indexes for the carrier's current play, a current one and a pending one, each
 * -1 when unset. resetIndex sets the index and always clears the pending one, while setIndex and
 * setPendingIndex change only their own field.
 */
package net.weltetia.vivaBaseball;

final class PlayState {
    
	final FormBallCarrier carrier;
    
	private int pendingIndex;
    private int index;
    
    public PlayState(FormBallCarrier carrier) {
        this.carrier = carrier;
        index = -1;
        pendingIndex = -1;
        resetIndex(-1);
        pendingIndex = -1;
    }

    /**
     * Gives the same -1 pair as the other constructor without calling resetIndex; marker is not
     * used.
     */
    public PlayState(FormBallCarrier carrier, byte marker) {
        this.carrier = carrier;
        index = -1;
        pendingIndex = -1;
    }

    public final int getIndex() {
        return index;
    }

    public final void resetIndex(int i) {
        index = i;
        pendingIndex = -1;
    }

    public final int getPendingIndex() {
        return pendingIndex;
    }

    public final void setPendingIndex(int i) {
        pendingIndex = i;
    }

    public final void setIndex(int i) {
        index = i;
    }
}
