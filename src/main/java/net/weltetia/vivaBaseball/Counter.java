package net.weltetia.vivaBaseball;

/**
 * data bean to hold count and flag
 */
public final class Counter {

    /** publicly accessible count Property */
    public int count;
    /**publicly accessible flag Property */
    public boolean flag;

    /**
     * Constructor with parameters to set object state.
     * @param count int
     * @param flag boolean
     */
    public Counter(int count, boolean flag) {
        this.count = count;
        this.flag = flag;
    }
    /**
     * Constructor used to parse text values
     * @param count String
     * @param flag String
     */
    Counter (String count, String flag) {
        // Count text must parse as an int or NumberFormatException is thrown. The flag is true
        // only for exactly "true", case-sensitive.
        this.count = Integer.parseInt(count);
        this.flag = flag.equals("true");
    }
    /**
     * get the flag property as a TRUE/FALSE string
     * @return String
     */
    public final String getFlagText() {
        return flag ? "true" : "false";
    }
    /**
     * return an instance reflecting the
     * previous count state
     * @return Counter
     */
    public final Counter previous() {
        // Each step back toggles the flag, and the count drops only when leaving a set flag:
        // (3,true) gives (2,false), and (3,false) gives (3,true).
        Counter counter = null;
        try {
            final boolean newFlag = !this.flag;
            int newCount = this.count;
            if (this.flag) {
                newCount--;
            }
            // When the result would have count 0, a copy of the current state is returned instead,
            // for example (1,true) stays (1,true).
            if (newCount == 0) {
                counter = new Counter(this.count, this.flag);
            } else {
                counter = new Counter(newCount, newFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return counter;
    }
    /**
     * create an instance representing the next count
     * @return Counter
     */
    public final Counter next() {
        // Each step forward toggles the flag, and the count rises only when leaving a clear flag:
        // (3,false) gives (4,true), and (3,true) gives (3,false).
        Counter counter = null;
        try {
            final boolean newFlag = !this.flag;
            int newCount = this.count;
            if (!this.flag) {
                newCount++;
            }
            counter = new Counter(newCount, newFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return counter;
    }
}
