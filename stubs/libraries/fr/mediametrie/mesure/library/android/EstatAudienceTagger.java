// Stand-in for the Mediametrie eStat Android library (not served here): only the members this project calls; hits are only logged.
package fr.mediametrie.mesure.library.android;

/** Sends page-view hits for one serial. */
public final class EstatAudienceTagger {

    private final String mSerial;
    private final String mCustomData;

    EstatAudienceTagger(String serial, String customData) {
        mSerial = serial;
        mCustomData = customData;
    }

    public String getSerial() {
        return mSerial;
    }

    public String getCustomData() {
        return mCustomData;
    }

    /** One page view; null levels are left out. */
    public void sendHit(String level1, String level2, String level3, String level4) {
        Estat.hit("audience serial=" + mSerial + " levels=" + level1 + "/" + level2 + "/" + level3 + "/" + level4);
    }
}
