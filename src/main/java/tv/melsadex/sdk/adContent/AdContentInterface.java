package tv.melsadex.sdk.adContent;

import android.widget.TextView;

import tv.melsadex.sdk.adContent.util.CountdownListener;

/**
 * Contract of an advertisement content
 *
 * @see AdContent
 */
public interface AdContentInterface {


    /**
     * Start the adcontent countdown inside an external view
     *
     * @param countDownView view displaying the countdown
     * @param listener      listener of the countdown
     */
    void startCountdownView(TextView countDownView, CountdownListener listener);

    /**
     * Tells whether the advertisement can be repeated
     * @return true if the advertisement can be repeated
     */
    boolean isRepeatable();


    /**
     * Method used to know if the advertisement is closable.
     *
     * @return true if the advertisement is closable
     */
    boolean isClosable();
}
