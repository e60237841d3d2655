/*
 * Checks the shared AdsManager's interstitial show path, both with and without a loaded ad.
 */
package com.welrimex.speech.to.text.all.language.translator.chat.ads;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    @Test
    public void showingWithNoAdLoadedKeepsPositionAndRequestsAFreshAd() {
        AdsManager ads = AdsManager.getInstance();
        // The fields are static and shared, so the test sets them itself; showing with no ad
        // leaves positionn at 2.
        AdsManager.mInterstitialAd = null;
        AdsManager.positionn = 2;
        ads.ShowAdmobInterstitalAds();
        assertEquals(2, AdsManager.positionn);

        ads.SetContext(RuntimeEnvironment.getApplication());
        ads.loadAdmobInterstitialAds();
        PublisherInterstitialAd first = AdsManager.mInterstitialAd;
        assertNotNull(first);
        // After a load, showing still keeps positionn at 2 and replaces mInterstitialAd with a new
        // instance.
        ads.ShowAdmobInterstitalAds();
        assertEquals(2, AdsManager.positionn);
        assertNotSame(first, AdsManager.mInterstitialAd);
    }
}
