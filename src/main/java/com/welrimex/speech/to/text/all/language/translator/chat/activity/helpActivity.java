/*
 * Shows a help page from the app's bundled assets in a WebView with JavaScript on, alongside an
 * AdMob banner from the layout and a Facebook banner added in code. BannerAdmob shows the AdMob
 * banner once it loads and removes it from the layout when loading fails. Both banners are
 * destroyed in onDestroy.
 */
package com.welrimex.speech.to.text.all.language.translator.chat.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welrimex.speech.to.text.all.language.translator.chat.R;

public class helpActivity extends AppCompatActivity {

    AdView adView;

    private com.facebook.ads.AdView fbbanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        BannerAdmob();

        String fbBannerId = getResources().getString(R.string.fbbanner);
        // BANNER_HEIGHT_50 requests a 50dp-tall banner.
        fbbanner = new com.facebook.ads.AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(fbbanner);
        fbbanner.loadAd();

        WebView mywebview = findViewById(R.id.webview);
        mywebview.getSettings().setJavaScriptEnabled(true);
        mywebview.loadUrl("file:///android_asset/help.html");
    }

    @Override
    protected void onDestroy() {
        // Both fields are set in onCreate, which this teardown relies on.
        adView.destroy();
        fbbanner.destroy();
        super.onDestroy();
    }


    public void BannerAdmob() {

        adView = findViewById(R.id.adview_mywork);
        adView.loadAd(new AdRequest.Builder().build());

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int error) {
                adView.setVisibility(View.GONE);
            }
        });
    }
}
