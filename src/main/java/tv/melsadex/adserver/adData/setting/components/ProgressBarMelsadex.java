/*
 * Holds a single display flag for the progress bar, shown by default, whereas the timer is hidden
 * by default. ContentComponents builds one from the JSON flag when the components block supplies
 * it.
 */
package tv.melsadex.adserver.adData.setting.components;

public class ProgressBarMelsadex {


    private boolean mDisplay;

    public ProgressBarMelsadex() {
        this.mDisplay = true;
    }

    public ProgressBarMelsadex(boolean display) {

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
        return "ProgressBar{" +
                "mDisplay=" + mDisplay +
                "}";
    }
}
