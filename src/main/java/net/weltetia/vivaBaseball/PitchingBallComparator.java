package net.weltetia.vivaBaseball;

import java.util.Comparator;

final class PitchingBallComparator implements Comparator {
    final GameForm form;

    PitchingBallComparator(GameForm form) {
        this.form = form;
    }

    /**
     * Orders pitch names by their index in R.array.pitching_ball. A name not in the array ranks as
     * 0, level with the first entry.
     */
    public final int compare(Object o1, Object o2) {
        String s1;
        String s2;
        String[] arr;
        int v1 = 0;
        int v2 = 0;

        s1 = (String)o1;
        s2 = (String)o2;
        arr = form.getResources().getStringArray(R.array.pitching_ball);
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(s1)) {
                v1 = i;
            }
            if (arr[i].equals(s2)) {
                v2 = i;
            }
        }
        return (v1 - v2);
    }
}
