/*
 * Holds event token constants next to a tracking function whose body is empty, so trackAdjustEvent
 * currently records nothing for any token.
 */
package com.gardenor.ccgsocle.utils

class AdjustUtil
{
    companion object {
        const val TOKEN_ID_APP = "YOUR_ADJUST_APP_TOKEN"
        const val TOKEN_VIEW_CONTENT = "odoleh"
        const val TOKEN_ADD_OPEN = "h65mci"
        const val TOKEN_SIGN_UP = "ymzslq"
        const val TOKEN_START_CHECKOUT = "xz1gjv"
        const val TOKEN_PURCHASE = "1tuvt7"
        const val TOKEN_PAGE_VIEW = "sghm19"
        const val TOKEN_LEVEL_COMPLETE = "rkbqd7"

        // Event tracking is currently a no-op
        fun trackAdjustEvent(token: String) {
        }
    }
}
