/*
 * Shows a splash layout for three seconds while the shared AdsManager receives this activity as
 * its context and starts loading an interstitial. It then opens the menu and finishes, so back
 * cannot return to the splash.
 */
package com.welrimex.speech.to.text.all.language.translator.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.welrimex.speech.to.text.all.language.translator.chat.R;
import com.welrimex.speech.to.text.all.language.translator.chat.ads.AdsManager;

public class Splash_asf extends Activity {
    /**
     * The delay is in milliseconds, so 3000 is three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_asf);


        // SetContext must come first, since loadAdmobInterstitialAds builds its consent and ad
        // objects from the stored context.
        AdsManager.getInstance().SetContext(Splash_asf.this);
        AdsManager.getInstance().loadAdmobInterstitialAds();

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                Intent i = new Intent(Splash_asf.this, MenuActivity_asf.class);

                startActivity(i);


                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Leaving during the splash cancels the pending menu start.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
