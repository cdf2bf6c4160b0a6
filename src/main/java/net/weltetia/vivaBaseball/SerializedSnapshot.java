/*
 * Pairs an index with a deep copy of a serializable object; if the cast or the copy throws, the
 * stack trace is printed and snapshot is left null, while index is still set.
 */
package net.weltetia.vivaBaseball;

import java.io.Serializable;

final class SerializedSnapshot {
    
	final FormBallCarrier carrier;
    
	public int index;
    public Serializable snapshot;

    public SerializedSnapshot(FormBallCarrier carrier, Object source, int i) {
        this.carrier = carrier;
        try {
            snapshot = (Serializable)SerializationHelper.deepCopy((Serializable)source);
        }
        catch(Exception exception) {
            exception.printStackTrace();
            snapshot = null;
        }
        index = i;
    }
}
