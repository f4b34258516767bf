/*
 * Lists the ad servers the easy ad classes can route to, and DFP is the only one.
 */
package com.gardenor.core.ads.easy

enum class AdServer {
    DFP
}
