// Stand-in for the consent SDK. There is no consent server here: every update reports failure.
package com.google.ads.consent;

import android.content.Context;

public final class ConsentInformation {

    private static final ConsentInformation INSTANCE = new ConsentInformation();

    private ConsentInformation() {
    }

    public static ConsentInformation getInstance(Context context) {
        return INSTANCE;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onFailedToUpdateConsentInfo("No consent server");
    }

    /** With no server to ask, the location is unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
