/*
 * Runs the main menu: it loads two banner ads, asks for the microphone permission on entry, and
 * sends button taps to the speech screen, help, store rating, other apps and the privacy document.
 * Starting the speech screen needs both an active network and a granted record-audio permission;
 * otherwise it shows a toast or raises the permission prompt. Interstitials come from the shared
 * AdsManager singleton. Back opens an exit dialog instead of leaving.
 */
package com.welrimex.speech.to.text.all.language.translator.chat.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welrimex.speech.to.text.all.language.translator.chat.R;
import com.welrimex.speech.to.text.all.language.translator.chat.ads.AdsManager;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity_asf extends AppCompatActivity {


    /**
     * Each view is bound in onCreate and gets exactly one click listener there.
     */
    ImageView btnStart, btnRate, btnMore, privacy, btnHelp;
    Dialog dialog;
    /**
     * The AdMob banner from the layout is loaded by BannerAdmob and destroyed in onDestroy. The
     * exit-dialog fields below are replaced on every back press.
     */
    AdView adView;
    AdRequest adRequest1;
    LinearLayout adlayoutexit;
    AdView adviewExit;


    private com.facebook.ads.AdView fbbanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_asf);
        btnStart = findViewById(R.id.start);
        btnRate = findViewById(R.id.rate);
        btnMore = findViewById(R.id.more);
        privacy = findViewById(R.id.privacy);
        btnHelp = findViewById(R.id.help);

        // This has to run after setContentView, since BannerAdmob looks up adview_mywork in the
        // inflated layout.
        BannerAdmob();

        // The Facebook banner's placement id comes from string resources, and the view is built in
        // code and added to banner_container.
        String fbBannerId = getResources().getString(R.string.fbbanner);
        fbbanner = new com.facebook.ads.AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(fbbanner);
        fbbanner.loadAd();

        // Asks for the microphone up front, so the prompt usually appears before start is tapped;
        // the boolean result is ignored here.
        checkAndRequestPermissions();
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Help is started first, then an interstitial is shown over it if one has loaded,
                // and a new one is requested.
                startActivity(new Intent(MenuActivity_asf.this, helpActivity.class));
                AdsManager.getInstance().ShowAdmobInterstitalAds();
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline gives only the toast. Online without permission raises the prompt and
                // stays on the menu. Online with permission opens MainActivity_asf.
                if (isNetworkConnected()) {
                    if (checkAndRequestPermissions()) {
                        startActivity(new Intent(MenuActivity_asf.this, MainActivity_asf.class));
                    }
                } else {
                    Toast.makeText(MenuActivity_asf.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
                // This runs whatever the branch above did, so the ad can appear even when the
                // speech screen was not started; a shown ad resets positionn to 0.
                if (AdsManager.positionn == 2) {
                    AdsManager.getInstance().ShowAdmobInterstitalAds();
                }

            }
        });
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp();
            }
        });

        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreApps();
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacy();
            }
        });
    }


    private void rateApp() {
        // The market: scheme opens the store app's page for this package. If no app handles
        // market:, the web store page opens instead.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void moreApps() {
        Intent moreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        startActivity(moreIntent);
    }

    private void privacy() {
        Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/document/d/EXAMPLE_PRIVACY_DOCUMENT_ID/edit"));
        startActivity(privacyIntent);
    }

    /**
     * Sets the banner to VISIBLE once an ad loads and to GONE when loading fails, so an empty
     * banner takes no space.
     */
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

    /**
     * Releases both banners before the superclass teardown, which assumes onCreate reached both
     * assignments.
     */
    @Override
    protected void onDestroy() {
        adView.destroy();
        fbbanner.destroy();
        super.onDestroy();
    }

    /**
     * super is not called, so back never closes the menu directly; leaving goes through the
     * dialog's yes button.
     */
    @Override
    public void onBackPressed() {

        dialogback(MenuActivity_asf.this);
    }

    /**
     * Builds a new dialog and exit ad on every back press; the ad is destroyed when the dialog
     * closes. The context supplies only the package name.
     */
    public void dialogback(final Context context) {
        final String appName = context.getPackageName();

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialogue);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        adlayoutexit = dialog.findViewById(R.id.Ladviewexit);
        // A medium-rectangle AdMob ad is created in code and placed in the dialog's Ladviewexit
        // container.
        adviewExit = new AdView(this);
        adviewExit.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
        adviewExit.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        adlayoutexit.addView(adviewExit);
        adviewExit.loadAd(new AdRequest.Builder().build());
        // Destroying the ad on dismiss pairs with creating one per back press, so earlier exit ads
        // are released.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                adviewExit.destroy();
            }
        });
        dialog.show();


        LinearLayout yes = dialog.findViewById(R.id.layout_yes);
        LinearLayout rate = dialog.findViewById(R.id.layoutrateus);
        LinearLayout no = dialog.findViewById(R.id.layout_no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity.
                finishAffinity();
            }
        });

        // Rate keeps the dialog open and repeats rateApp's store-then-web fallback using the
        // captured package name.
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * True whenever the system reports an active default network; the network itself is not
     * probed.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Returns true only if RECORD_AUDIO is already granted. Otherwise it starts the system prompt
     * with MainActivity_asf's request code and returns false at once, because the user's answer
     * arrives later.
     */
    private boolean checkAndRequestPermissions() {
        int audioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (audioPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]), MainActivity_asf.REQUEST_CODE_PERMISSIONS);
            return false;
        }
        return true;
    }
}
