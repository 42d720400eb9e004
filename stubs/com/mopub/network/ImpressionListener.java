/* Stand-in for the MoPub ads SDK (its ad servers no longer run): ads of the initialised unit load at once. */
package com.mopub.network;

public interface ImpressionListener {
    void onImpression(String adUnitId, ImpressionData impressionData);
}
