/*
 * Holds a single display flag for the timer, hidden by default. ContentComponents replaces the
 * default with one built from the JSON timer flag when present.
 */
package tv.melsadex.adserver.adData.setting.components;

public class TimerMelsadex {


    private boolean mDisplay;

    public TimerMelsadex() {
        this.mDisplay = false;
    }

    public TimerMelsadex(boolean display) {

        this.mDisplay = display;
    }


    public boolean isDisplay() {
        return mDisplay;
    }

    public void setDisplay(boolean display) {
        mDisplay = display;
    }

    @Override
    public String toString() {
        return "Timer{" +
                "mDisplay=" + mDisplay +
                "}";
    }
}
