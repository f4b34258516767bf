// Stand-in for the Prebid Mobile SDK (not served here): only the members this project calls; demand requests answer "no bids".
package org.prebid.mobile;

/** Told when a demand request ends. */
public interface OnCompleteListener {

    void onComplete(ResultCode resultCode);
}
