/*
 * Sorts pitch type names by the order of the pitching_ball string array, read through
 * GamePlayBack's resources. Every compare call loads the array again and scans all of it for both
 * names.
 */
package net.weltetia.vivaBaseball;

import java.util.Comparator;

/**
 * Orders pitch names by their position in the pitching_ball string array.
 */
final class PlayBackPitchingBallComparator implements Comparator {
   final GamePlayBack owner;

   PlayBackPitchingBallComparator(GamePlayBack owner) {
       this.owner = owner;
   }

   @Override
   public final int compare(Object o1, Object o2) {
       int entry1Order = 0;
       int entry2Order = 0;
       
       final String entry1 = (String)o1;
       final String entry2 = (String)o2;
       
       final String[] order = owner.getResources().getStringArray(R.array.pitching_ball);
       
       // A name not in the array keeps index 0 and sorts with the first entry; a repeated name
       // takes its last index.
       for(int i = 0; i < order.length; i++) {
           if( order[i].equals(entry1)) {
               entry1Order = i;
           }
           if( order[i].equals(entry2)) {
               entry2Order = i;
           }
       }
      
       // Both values are array indices, so the difference cannot overflow.
       return entry1Order - entry2Order;
   }
}
