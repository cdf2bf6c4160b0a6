/*
 * Comparator over map entries whose values are BatterStats, used to put those entries into lineup
 * order.
 */
package net.weltetia.vivaBaseball;

import java.util.Comparator;
import java.util.Map;

/**
 * Sorts map entries by their BatterStats: battingOrder first, then playerId.
 */
final class StatsComparator implements Comparator {
    final GameForm form;

    StatsComparator(GameForm form) {
        this.form = form;
    }

    public final int compare(Object o1, Object o2) {
        // Keys are ignored, and a value that is not BatterStats throws ClassCastException.
        StatsData.BatterStats b1 = (StatsData.BatterStats) ((Map.Entry) o1).getValue();
        StatsData.BatterStats b2 = (StatsData.BatterStats) ((Map.Entry) o2).getValue();
        if (b1.battingOrder != b2.battingOrder) {
            // A lower battingOrder sorts first; for example, orders 2 and 5 give -3.
            return (b1.battingOrder - b2.battingOrder);
        } else {
            return (int)(b1.playerId - b2.playerId);
        }
    }

    public final boolean equals(Object o) {
        return super.equals(o);
    }
}
