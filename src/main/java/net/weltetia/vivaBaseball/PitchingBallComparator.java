/*
 * Orders pitch-type names by their position in the pitching_ball string array, which is read from
 * the form's resources on every comparison.
 */
package net.weltetia.vivaBaseball;

import java.util.Comparator;

final class PitchingBallComparator implements Comparator {
    final GameForm form;

    PitchingBallComparator(GameForm form) {
        this.form = form;
    }

    public final int compare(Object o1, Object o2) {
        int index1 = 0;
        int index2 = 0;

        String name1 = (String)o1;
        String name2 = (String)o2;
        String[] names = form.getResources().getStringArray(R.array.pitching_ball);
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name1)) {
                index1 = i;
            }
            if (names[i].equals(name2)) {
                index2 = i;
            }
        }
        // A name missing from the array keeps index 0 and sorts with the first entry. For example,
        // the third entry compared with the first entry gives 2 - 0 = 2.
        return (index1 - index2);
    }
}
