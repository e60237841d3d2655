/*
 * Keeps one process-wide ad helper that owns a single interstitial, which every screen reaches
 * through getInstance. A caller must set the context before loading, as the splash does. Loading
 * starts an asynchronous consent check and immediately requests an interstitial without the npa
 * extra. Showing displays the interstitial only if it has finished loading, resets positionn to 0
 * in that case, and then starts a fresh load. Exceptions inside load and show are caught and
 * ignored.
 */
package com.welrimex.speech.to.text.all.language.translator.chat.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.net.MalformedURLException;
import java.net.URL;

public class AdsManager {

    /**
     * The instance is created eagerly at class load, so getInstance never returns null. The public
     * constructor still permits other instances, and they share the static interstitial.
     */
    private static AdsManager ourInstance = new AdsManager();
    /**
     * It is static and null until the first load, and each load replaces it with a new instance.
     */
    static PublisherInterstitialAd mInterstitialAd;
    /**
     * The menu's start button reads this and shows an ad only at 2; a shown ad resets it to 0.
     */
    public static int positionn;
    Context context;
    ConsentForm form;


    public AdsManager() {

    }

    public static AdsManager getInstance() {
        return ourInstance;
    }

    public void SetContext(Context context) {
        this.context = context;
    }

    public void loadAdmobInterstitialAds() {
        try {
            // The consent update is asynchronous, and the interstitial load below does not wait
            // for it; a non-personalized status reloads the interstitial when the update arrives.
            final ConsentInformation consentInformation = ConsentInformation.getInstance(context);
            consentInformation.requestConsentInfoUpdate(AdmobId.publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // Consent is acted on only for requests from the EEA or an unknown location;
                    // elsewhere the plain request stands.
                    if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                            // Reload the interstitial with a non-personalized ad request.
                            Bundle extras = new Bundle();
                            // The npa key set to 1 in the AdMobAdapter extras bundle marks the
                            // request as non-personalized.
                            extras.putString("npa", "1");
                            mInterstitialAd.loadAd(new PublisherAdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                    .build());
                        } else if (consentStatus == ConsentStatus.UNKNOWN) {
                            // Display the form
                            displayForm();
                        }

                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // User's consent status failed to update.
                }
            });

            // A new interstitial is created on every call, dropping any earlier one whether or not
            // it had loaded.
            mInterstitialAd = new PublisherInterstitialAd(context);
            mInterstitialAd.setAdUnitId(AdmobId.Inter_Add);
            mInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());

        } catch (Exception e) {

        }

    }

    public void ShowAdmobInterstitalAds() {
        try {
            // If loading has not finished, nothing is shown, and the reload below discards the
            // pending ad.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                positionn = 0;
            }
            loadAdmobInterstitialAds();

        } catch (Exception e) {

        }
    }

    /**
     * Builds a consent form offering personalized, non-personalized and ad-free choices, then
     * loads it. A malformed URL leaves privacyUrl null and is only logged.
     */
    private void displayForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://docs.google.com/document/d/EXAMPLE_CONSENT_DOCUMENT_ID/edit");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // form is a field so the anonymous listener can reach this same instance when
        // onConsentFormLoaded fires.
        form = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The form can be shown only once it has loaded.
                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        form.load();
    }
}
