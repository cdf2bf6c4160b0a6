package net.weltetia.vivaBaseball;

import java.util.Comparator;
import java.util.Map;

final class StatsEntryComparator implements Comparator {
   final GamePlayBack owner;

   StatsEntryComparator(GamePlayBack owner) {
       this.owner = owner;
   }

   /**
    * Sorts stats map entries ascending by battingOrder, then by playerId. Both arguments must be
    * Map.Entry objects with BatterStats values.
    */
   @Override
   public final int compare(final Object o1, final Object o2) {
       @SuppressWarnings("unchecked")
       final Map.Entry<Long, StatsData.BatterStats> entry1 = (Map.Entry<Long, StatsData.BatterStats>)o1;
       @SuppressWarnings("unchecked")
       final Map.Entry<Long, StatsData.BatterStats> entry2 = (Map.Entry<Long, StatsData.BatterStats>)o2;
       final StatsData.BatterStats stats1 = entry1.getValue();
       final StatsData.BatterStats stats2 = entry2.getValue();
       if( stats1.battingOrder != stats2.battingOrder) {
           return stats1.battingOrder - stats2.battingOrder;
       } else {
           // The playerId difference is cut to an int before it is returned.
           return (int)(stats1.playerId - stats2.playerId);
       }
   }
   /**
    * Equality is plain object identity, inherited from Object.
    */
   @Override
   public final boolean equals(final Object obj) {
       return super.equals(obj);
   }

}
