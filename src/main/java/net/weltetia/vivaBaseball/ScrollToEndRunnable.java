/*
 * Scrolls moveScroll to the measured width and height of moveText, which brings the end of the
 * text into view.
 */
package net.weltetia.vivaBaseball;

final class ScrollToEndRunnable implements Runnable {

	final FormBallCarrier carrier;

	ScrollToEndRunnable(FormBallCarrier carrier) {
        this.carrier = carrier;
    }

    @Override
    public final void run() {
        carrier.moveScroll.scrollTo(carrier.moveText.getMeasuredWidth(), carrier.moveText.getMeasuredHeight());
    }
}
