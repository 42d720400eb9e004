/* Stand-in for the MoPub ads SDK (its ad servers no longer run): ads of the initialised unit load at once. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL(3);

    private final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
