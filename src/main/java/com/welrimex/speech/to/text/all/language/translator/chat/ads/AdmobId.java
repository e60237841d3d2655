/*
 * Holds the interstitial ad unit id and the publisher ids that AdsManager reads.
 */
package com.welrimex.speech.to.text.all.language.translator.chat.ads;

public class AdmobId {
    public static String Inter_Add = "YOUR_INTERSTITIAL_AD_UNIT_ID"; //admob
    public static String[] publisherIds = {"YOUR_PUBLISHER_ID"};
}
