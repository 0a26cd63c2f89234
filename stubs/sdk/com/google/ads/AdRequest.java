// Stand-in for the legacy AdMob SDK (com.google.ads), which no registry serves: a request for an ad.
package com.google.ads;

public class AdRequest {
    /**
     * Only NO_FILL is defined, whereas the legacy SDK's ErrorCode also has INVALID_REQUEST,
     * NETWORK_ERROR and INTERNAL_ERROR.
     */
    public enum ErrorCode {
        NO_FILL
    }
}
