/*
 * Turns speech into text in a language picked from a spinner, and offers copy, clear and share
 * actions on that text. The picked label is mapped to a locale code and written into one shared
 * recognizer intent, which the speak button, the auto-listen loop and each results callback all
 * reuse. The listener sets IsSttActive while a session is running, and the loop posted on handler
 * every 5 seconds starts a new session only when that flag is false. onCreate binds views first,
 * because the recognizer, popup menu and spinner setup all read those fields.
 */
package com.welrimex.speech.to.text.all.language.translator.chat.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.hanks.htextview.rainbow.RainbowTextView;
import com.welrimex.speech.to.text.all.language.translator.chat.R;
import com.welrimex.speech.to.text.all.language.translator.chat.ads.AdsManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity_asf extends Activity implements OnClickListener {
    /**
     * Request code passed to requestPermissions with the microphone request, so a result for that
     * request comes back tagged with 40.
     */
    static final int REQUEST_CODE_PERMISSIONS = 40;
    public ImageButton aboutButton;
    private Spinner SpinnerLan_asf;
    private CheckBox CheckAutoStt_asf;
    private EditText ContentText_asf;
    public ImageView copy_click_asf;
    public ImageView delete_click_asf;
    public ImageView share_click_asf;
    public ImageView SpeakButton_asf;
    /**
     * Index, in the list built by LanguagesList, of the last language picked; SpinnerLangClass
     * reads it back when LangLastPosition_asf is set.
     */
    private int LangPosition_asf;
    /**
     * Holds the text box contents after the newest recognition result has been appended.
     */
    private String content;
    private Animation zoom_in_and_out_fast;
    /**
     * One intent shared by the speak button, the 5-second loop and onResults; getLangCode_asf
     * rewrites its EXTRA_LANGUAGE, so every later session uses the chosen language.
     */
    private Intent mSpeechRecognizerIntent;
    private SpeechRecognizer mSpeechRecognizer;
    /**
     * LangName_asf is the picked spinner label; LangCode_asf is the code it maps to, and it keeps
     * its old value when no label matches.
     */
    private String LangName_asf, LangCode_asf;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper and runnable
     * runs on the same thread as the UI callbacks.
     */
    private Handler handler = new Handler();
    private PopupMenu popup;
    public ImageButton menuButton;
    private RainbowTextView speak;
    /**
     * When true, the next spinner selection is replaced by the stored LangPosition_asf instead of
     * the reported position; it is cleared after one use.
     */
    private boolean LangLastPosition_asf;
    /**
     * The auto-listen task; the same instance is both posted and removed, so
     * removeCallbacks(runnable) drops every pending repeat.
     */
    private Runnable runnable = new RunnableClass();
    private InterstitialAd interstitialAd;
    /**
     * True from onReadyForSpeech until onEndOfSpeech or onError; RunnableClass skips
     * startListening while it is set, so two sessions are not started on top of each other.
     */
    private boolean IsSttActive;
    RelativeLayout next;
    AdView adView;
    private com.facebook.ads.AdView fbbanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        // Must run before anything below that touches view fields: the popup needs menuButton, and
        // CheckAutoStt_asf and SpinnerLan_asf are used at the end of this method.
        IntializeViews();
        // Requests the AdMob banner; it stays hidden until its listener reports a loaded ad.
        BannerAdmob();
        String adStringID= getResources().getString(R.string.fbbanner);
        // The Audience Network banner is built in code from the unit id in resources, at 50 dp
        // height, and added to banner_container before it loads.
        fbbanner = new com.facebook.ads.AdView(this, adStringID, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(fbbanner);
        fbbanner.loadAd();
        // Asks for RECORD_AUDIO only when it is not yet granted; the boolean returned is not used
        // here, so setup goes on while the dialog is shown.
        checkAndRequestPermissions();

        next=findViewById(R.id.next);
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens messageActivity first, then calls the AdsManager interstitial method.
                startActivity(new Intent(MainActivity_asf.this,messageActivity.class));
                AdsManager.getInstance().ShowAdmobInterstitalAds();
            }
        });

        // A failure while creating the recognizer or its intent is only printed and leaves the
        // field null; every later use sits inside its own try block.
        try {
            mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
            mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // getLangCode_asf later replaces this extra with the code for the picked language.
            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, LangCode_asf);
            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
            // Readiness, results and errors all arrive in SpeechRecognitionListener, which toggles
            // IsSttActive and the speak button.
            mSpeechRecognizer.setRecognitionListener(new SpeechRecognitionListener());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The popup is anchored to menuButton, so IntializeViews must already have run.
        popup = new PopupMenu(this, menuButton);
        popup.getMenuInflater().inflate(R.menu.drawermenu, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuClickListener());
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.show();
            }
        });

        // This is a click listener, not a check-change listener: it reacts only to taps, so
        // setChecked calls made elsewhere do not reach it.
        CheckAutoStt_asf.setOnClickListener(new AutoCheckClass());
        // The adapter is set before the listener; the spinner then reports its first selection to
        // SpinnerLangClass, which fills LangName_asf and the intent's language.
        LanguagesList();
        SpinnerLan_asf.setOnItemSelectedListener(new SpinnerLangClass());
    }

    /**
     * Builds the spinner entries from string resources in a fixed order, and that order defines
     * positions: position 0 is the arabic_kuwait_name label and position 18 is english_us_name.
     * Inserting or moving an entry shifts what a stored LangPosition_asf points to.
     * getLangCode_asf matches by label text rather than by position, so any label added here also
     * needs a branch there.
     */
    public void LanguagesList() {
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.arabic_kuwait_name));
        list.add(getResources().getString(R.string.arabic_qatar_name));
        list.add(getResources().getString(R.string.arabic_uae_name));
        list.add(getResources().getString(R.string.arabic_morocco_name));
        list.add(getResources().getString(R.string.arabic_algeria_name));
        list.add(getResources().getString(R.string.arabic_saudi_arabia_name));
        list.add(getResources().getString(R.string.arabic_egypt_name));
        list.add(getResources().getString(R.string.afrikaans_name));
        list.add(getResources().getString(R.string.basque_name));
        list.add(getResources().getString(R.string.bulgarian_name));
        list.add(getResources().getString(R.string.catalan_name));
        list.add(getResources().getString(R.string.czech_name));
        list.add(getResources().getString(R.string.dutch_name));
        list.add(getResources().getString(R.string.english_australia_name));
        list.add(getResources().getString(R.string.english_india_name));
        list.add(getResources().getString(R.string.english_new_zealand_name));
        list.add(getResources().getString(R.string.english_south_frica_name));
        list.add(getResources().getString(R.string.english_uk_name));
        list.add(getResources().getString(R.string.english_us_name));
        list.add(getResources().getString(R.string.finnish_name));
        list.add(getResources().getString(R.string.french_name));
        list.add(getResources().getString(R.string.galician_name));
        list.add(getResources().getString(R.string.german_name));
        list.add(getResources().getString(R.string.hindi_name));
        list.add(getResources().getString(R.string.hebrew_name));
        list.add(getResources().getString(R.string.hungarian_name));
        list.add(getResources().getString(R.string.icelandic_name));
        list.add(getResources().getString(R.string.italian_name));
        list.add(getResources().getString(R.string.indonesian_name));
        list.add(getResources().getString(R.string.japanese_name));
        list.add(getResources().getString(R.string.korean_name));
        list.add(getResources().getString(R.string.latin_name));
        list.add(getResources().getString(R.string.mandarin_chinese_name));
        list.add(getResources().getString(R.string.malaysian_name));
        list.add(getResources().getString(R.string.norwegian_name));
        list.add(getResources().getString(R.string.polish_name));
        list.add(getResources().getString(R.string.portuguese_name));
        list.add(getResources().getString(R.string.romanian_name));
        list.add(getResources().getString(R.string.russian_name));
        list.add(getResources().getString(R.string.serbian_name));
        list.add(getResources().getString(R.string.slovak_name));
        list.add(getResources().getString(R.string.spanish_spain_name));
        list.add(getResources().getString(R.string.spanish_us_name));
        list.add(getResources().getString(R.string.urdu_name));
        list.add(getResources().getString(R.string.spanish_argentina_name));
        list.add(getResources().getString(R.string.spanish_bolivia_name));
        list.add(getResources().getString(R.string.spanish_domi_repub_name));
        list.add(getResources().getString(R.string.spanish_ecuador_name));
        list.add(getResources().getString(R.string.spanish_el_salvador_name));
        list.add(getResources().getString(R.string.spanish_guatemala_name));
        list.add(getResources().getString(R.string.spanish_honduras_name));
        list.add(getResources().getString(R.string.spanish_mexico_name));
        list.add(getResources().getString(R.string.spanish_nicaragua_name));
        list.add(getResources().getString(R.string.spanish_panama_name));
        list.add(getResources().getString(R.string.spanish_paraguay_name));
        list.add(getResources().getString(R.string.spanish_peru_name));
        list.add(getResources().getString(R.string.spanish_puerto_rico_name));
        list.add(getResources().getString(R.string.spanish_uruguay_name));
        list.add(getResources().getString(R.string.spanish_venezuela_name));
        list.add(getResources().getString(R.string.swedish_name));
        list.add(getResources().getString(R.string.simplified_hong_kong_name));
        list.add(getResources().getString(R.string.tamil_name));
        list.add(getResources().getString(R.string.traditional_taiwan_name));
        list.add(getResources().getString(R.string.turkish_name));
        list.add(getResources().getString(R.string.yue_chinese_tradi_hk_name));
        list.add(getResources().getString(R.string.zulu_name));
        // spinner_item styles the closed spinner, and the support dropdown layout styles each row
        // of the open list.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        SpinnerLan_asf.setAdapter(dataAdapter);
    }

    /**
     * Walks a fixed chain of labels and copies the code resource of the first label equal to
     * LangName_asf. Every label that LanguagesList adds has a branch; if two labels resolved to
     * the same text, the earlier branch would win. With no match LangCode_asf keeps its previous
     * value, and a null LangName_asf throws, which the catch absorbs without touching the intent.
     */
    public void getLangCode_asf() {
        try {
            // Example: the english_us_name label sets LangCode_asf to english_us_code; the hindi,
            // tamil and urdu branches read resources without the _code suffix.
            if (LangName_asf.equals(getResources().getString(R.string.afrikaans_name)))
                LangCode_asf = getResources().getString(R.string.afrikaans_code);
            else if (LangName_asf.equals(getResources().getString(R.string.hindi_name)))
                LangCode_asf = getResources().getString(R.string.hindi);
            else if (LangName_asf.equals(getResources().getString(R.string.tamil_name)))
                LangCode_asf = getResources().getString(R.string.tamil);
            else if (LangName_asf.equals(getResources().getString(R.string.basque_name)))
                LangCode_asf = getResources().getString(R.string.basque_code);
            else if (LangName_asf.equals(getResources().getString(R.string.bulgarian_name)))
                LangCode_asf = getResources().getString(R.string.bulgarian_code);
            else if (LangName_asf.equals(getResources().getString(R.string.urdu_name)))
                LangCode_asf = getResources().getString(R.string.urdu);

            else if (LangName_asf.equals(getResources().getString(R.string.catalan_name)))
                LangCode_asf = getResources().getString(R.string.catalan_code);
            else if (LangName_asf.equals(getResources().getString(R.string.arabic_egypt_name)))
                LangCode_asf = getResources().getString(R.string.arabic_egypt_code);
            else if (LangName_asf.equals(getResources().getString(R.string.arabic_kuwait_name)))
                LangCode_asf = getResources().getString(R.string.arabic_kuwait_code);
            else if (LangName_asf.equals(getResources().getString(R.string.arabic_qatar_name)))
                LangCode_asf = getResources().getString(R.string.arabic_qatar_code);
            else if (LangName_asf.equals(getResources().getString(R.string.arabic_uae_name)))
                LangCode_asf = getResources().getString(R.string.arabic_uae_code);
            else if (LangName_asf.equals(getResources().getString(R.string.arabic_morocco_name)))
                LangCode_asf = getResources().getString(R.string.arabic_morocco_code);
            else if (LangName_asf.equals(getResources().getString(R.string.arabic_algeria_name)))
                LangCode_asf = getResources().getString(R.string.arabic_algeria_code);
            else if (LangName_asf.equals(getResources().getString(R.string.arabic_saudi_arabia_name)))
                LangCode_asf = getResources().getString(R.string.arabic_saudi_arabia_code);
            else if (LangName_asf.equals(getResources().getString(R.string.czech_name)))
                LangCode_asf = getResources().getString(R.string.czech_code);
            else if (LangName_asf.equals(getResources().getString(R.string.dutch_name)))
                LangCode_asf = getResources().getString(R.string.dutch_code);
            else if (LangName_asf.equals(getResources().getString(R.string.english_australia_name)))
                LangCode_asf = getResources().getString(R.string.english_australia_code);
            else if (LangName_asf.equals(getResources().getString(R.string.english_india_name)))
                LangCode_asf = getResources().getString(R.string.english_india_code);
            else if (LangName_asf.equals(getResources().getString(R.string.english_new_zealand_name)))
                LangCode_asf = getResources().getString(R.string.english_new_zealand_code);
            else if (LangName_asf.equals(getResources().getString(R.string.english_south_frica_name)))
                LangCode_asf = getResources().getString(R.string.english_south_frica_code);
            else if (LangName_asf.equals(getResources().getString(R.string.english_uk_name)))
                LangCode_asf = getResources().getString(R.string.english_uk_code);
            else if (LangName_asf.equals(getResources().getString(R.string.english_us_name)))
                LangCode_asf = getResources().getString(R.string.english_us_code);
            else if (LangName_asf.equals(getResources().getString(R.string.finnish_name)))
                LangCode_asf = getResources().getString(R.string.finnish_code);
            else if (LangName_asf.equals(getResources().getString(R.string.french_name)))
                LangCode_asf = getResources().getString(R.string.french_code);
            else if (LangName_asf.equals(getResources().getString(R.string.galician_name)))
                LangCode_asf = getResources().getString(R.string.galician_code);
            else if (LangName_asf.equals(getResources().getString(R.string.german_name)))
                LangCode_asf = getResources().getString(R.string.german_code);
            else if (LangName_asf.equals(getResources().getString(R.string.hebrew_name)))
                LangCode_asf = getResources().getString(R.string.hebrew_code);
            else if (LangName_asf.equals(getResources().getString(R.string.hungarian_name)))
                LangCode_asf = getResources().getString(R.string.hungarian_code);
            else if (LangName_asf.equals(getResources().getString(R.string.icelandic_name)))
                LangCode_asf = getResources().getString(R.string.icelandic_code);
            else if (LangName_asf.equals(getResources().getString(R.string.italian_name)))
                LangCode_asf = getResources().getString(R.string.italian_code);
            else if (LangName_asf.equals(getResources().getString(R.string.indonesian_name)))
                LangCode_asf = getResources().getString(R.string.indonesian_code);
            else if (LangName_asf.equals(getResources().getString(R.string.japanese_name)))
                LangCode_asf = getResources().getString(R.string.japanese_code);
            else if (LangName_asf.equals(getResources().getString(R.string.korean_name)))
                LangCode_asf = getResources().getString(R.string.korean_code);
            else if (LangName_asf.equals(getResources().getString(R.string.latin_name)))
                LangCode_asf = getResources().getString(R.string.latin_code);
            else if (LangName_asf.equals(getResources().getString(R.string.mandarin_chinese_name)))
                LangCode_asf = getResources().getString(R.string.mandarin_chinese_code);
            else if (LangName_asf.equals(getResources().getString(R.string.traditional_taiwan_name)))
                LangCode_asf = getResources().getString(R.string.traditional_taiwan_code);
            else if (LangName_asf.equals(getResources().getString(R.string.simplified_hong_kong_name)))
                LangCode_asf = getResources().getString(R.string.simplified_hong_kong_code);
            else if (LangName_asf.equals(getResources().getString(R.string.yue_chinese_tradi_hk_name)))
                LangCode_asf = getResources().getString(R.string.yue_chinese_tradi_hk_code);
            else if (LangName_asf.equals(getResources().getString(R.string.malaysian_name)))
                LangCode_asf = getResources().getString(R.string.malaysian_code);
            else if (LangName_asf.equals(getResources().getString(R.string.norwegian_name)))
                LangCode_asf = getResources().getString(R.string.norwegian_code);
            else if (LangName_asf.equals(getResources().getString(R.string.polish_name)))
                LangCode_asf = getResources().getString(R.string.polish_code);
            else if (LangName_asf.equals(getResources().getString(R.string.portuguese_name)))
                LangCode_asf = getResources().getString(R.string.portuguese_code);
            else if (LangName_asf.equals(getResources().getString(R.string.romanian_name)))
                LangCode_asf = getResources().getString(R.string.romanian_code);
            else if (LangName_asf.equals(getResources().getString(R.string.russian_name)))
                LangCode_asf = getResources().getString(R.string.russian_code);
            else if (LangName_asf.equals(getResources().getString(R.string.serbian_name)))
                LangCode_asf = getResources().getString(R.string.serbian_code);
            else if (LangName_asf.equals(getResources().getString(R.string.slovak_name)))
                LangCode_asf = getResources().getString(R.string.slovak_code);
            else if (LangName_asf.equals(getResources().getString(R.string.turkish_name)))
                LangCode_asf = getResources().getString(R.string.turkish_code);
            else if (LangName_asf.equals(getResources().getString(R.string.spanish_spain_name)))
                LangCode_asf = getResources().getString(R.string.spanish_spain_code);
            else if (LangName_asf.equals(getResources().getString(R.string.spanish_us_name)))
                LangCode_asf = getResources().getString(R.string.spanish_us_code);
            else if (LangName_asf.equals(getResources().getString(R.string.spanish_argentina_name)))
                LangCode_asf = getResources().getString(R.string.spanish_argentina_code);
            else if (LangName_asf.equals(getResources().getString(R.string.spanish_bolivia_name)))
                LangCode_asf = getResources().getString(R.string.spanish_bolivia_code);
            else if (LangName_asf.equals(getResources().getString(R.string.spanish_domi_repub_name)))
                LangCode_asf = getResources().getString(R.string.spanish_domi_repub_code);
            else if (LangName_asf.equals(getResources().getString(R.string.spanish_ecuador_name)))
                LangCode_asf = getResources().getString(R.string.spanish_ecuador_code);
            else if (LangName_asf.equals(getResources().getString(R.string.spanish_el_salvador_name)))
                LangCode_asf = getResources().getString(R.string.spanish_el_salvador_code);
            else if (LangName_asf.equals(getResources().getString(R.string.spanish_guatemala_name)))
                LangCode_asf = getResources().getString(R.string.spanish_guatemala_code);
            else if (LangName_asf.equals(getResources().getString(R.string.spanish_honduras_name)))
                LangCode_asf = getResources().getString(R.string.spanish_honduras_code);
            else if (LangName_asf.equals(getResources().getString(R.string.spanish_mexico_name)))
                LangCode_asf = getResources().getString(R.string.spanish_mexico_code);
            else if (LangName_asf.equals(getResources().getString(R.string.spanish_nicaragua_name)))
                LangCode_asf = getResources().getString(R.string.spanish_nicaragua_code);
            else if (LangName_asf.equals(getResources().getString(R.string.spanish_panama_name)))
                LangCode_asf = getResources().getString(R.string.spanish_panama_code);
            else if (LangName_asf.equals(getResources().getString(R.string.spanish_paraguay_name)))
                LangCode_asf = getResources().getString(R.string.spanish_paraguay_code);
            else if (LangName_asf.equals(getResources().getString(R.string.spanish_peru_name)))
                LangCode_asf = getResources().getString(R.string.spanish_peru_code);
            else if (LangName_asf.equals(getResources().getString(R.string.spanish_puerto_rico_name)))
                LangCode_asf = getResources().getString(R.string.spanish_puerto_rico_code);
            else if (LangName_asf.equals(getResources().getString(R.string.spanish_uruguay_name)))
                LangCode_asf = getResources().getString(R.string.spanish_uruguay_code);
            else if (LangName_asf.equals(getResources().getString(R.string.spanish_venezuela_name)))
                LangCode_asf = getResources().getString(R.string.spanish_venezuela_code);
            else if (LangName_asf.equals(getResources().getString(R.string.swedish_name)))
                LangCode_asf = getResources().getString(R.string.swedish_code);
            else if (LangName_asf.equals(getResources().getString(R.string.zulu_name)))
                LangCode_asf = getResources().getString(R.string.zulu_code);

            // Replaces the extra in the shared intent, so the next startListening from any caller
            // uses the new code; a session that is already running is not restarted.
            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, LangCode_asf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // A new InterstitialAd is built on every resume and replaces the previous field value, so
        // each return to the screen sends a fresh load request.
        interstitialAd = new InterstitialAd(MainActivity_asf.this);
        interstitialAd.setAdUnitId(getString(R.string.admob_full));
        try {
            // Load errors are swallowed, so a failing ad request cannot stop the resume.
            interstitialAd.loadAd((new AdRequest.Builder()).build());
        } catch (Exception e1) {
        }
        super.onResume();
        // The auto loop stopped in onPause starts again while the box is ticked.
        if (CheckAutoStt_asf.isChecked())
            handler.post(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the auto-listen loop while the screen is not in front, dropping any pending
        // 5-second repost; onResume posts it again if the box is still ticked.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Each cleanup step has its own try, so a failure in one does not skip the other; the
            // loop is removed before the recognizer is destroyed, so no later tick calls
            // startListening on it.
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mSpeechRecognizer.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives the speak button and the indicator from recognizer callbacks and keeps IsSttActive in
     * step for RunnableClass. onResults also restarts listening, so dictation continues without
     * taps until an error or a failure inside that callback stops it.
     */
    protected class SpeechRecognitionListener implements RecognitionListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onEndOfSpeech() {
            try {
                // Clearing the flag here lets the next RunnableClass tick start a new session, and
                // the button becomes tappable again.
                IsSttActive = false;
                SpeakButton_asf.setEnabled(true);
                speak.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onError(int error) {
            // Handles every error code the same way as onEndOfSpeech and ignores the code itself,
            // so a failed session leaves the flag false and the loop can retry on its next tick.
            SpeakButton_asf.setEnabled(true);
            speak.setVisibility(View.GONE);
            IsSttActive = false;

        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        /**
         * The indicator becomes VISIBLE here, and GONE at the end of speech.
         */
        @SuppressLint("WrongConstant")
        @Override
        public void onReadyForSpeech(Bundle arg0) {
            try {
                // The button stays disabled for the whole session, so a second tap cannot start
                // another one; onEndOfSpeech or onError enables it again.
                SpeakButton_asf.setEnabled(false);
                speak.setVisibility(View.VISIBLE);
                IsSttActive = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResults(Bundle arg0) {
            // If the result list is missing or empty, getStringArrayList or get(0) throws, the
            // catch prints it, and this callback does not restart listening. With an empty box the
            // joined text starts with a space: empty plus "hello" gives " hello".
            try {
                // append the best match to the existing text and keep listening
                content = ContentText_asf.getText().toString() + " " + arg0.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0);
                // For example, existing "hi" plus result "there" gives "hi there".
                ContentText_asf.setText(content);
                // Restarting here keeps dictation going without a tap; once onReadyForSpeech sets
                // IsSttActive again, the auto loop's ticks skip starting a session.
                mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }
    }


    /**
     * A single handler for the speak, copy, clear and share views wired in IntializeViews; the
     * switch picks the branch by view id.
     */
    @SuppressLint("ResourceType")
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.SpeakButton:
                SpeakButton_asf.setClickable(true);
                // Listening starts only when a network is connected; when offline, the auto box is
                // unticked and a Snackbar reports it.
                if (isInternetOn()) {
                    try {
                        SpeakButton_asf.startAnimation(zoom_in_and_out_fast);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    try {
                        // Disabled before startListening, so a double tap cannot queue a second
                        // session; the end and error callbacks enable it again.
                        SpeakButton_asf.setEnabled(false);
                        mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CheckAutoStt_asf.setChecked(false);
                    Snackbar.make(MainActivity_asf.this.findViewById(android.R.id.content), "No Internet connected", Snackbar.LENGTH_LONG).show();
                }
                break;

            case R.id.btn_copy:
                // The box is unticked and the loop removed by hand, because setChecked(false) does
                // not reach AutoCheckClass's click listener; without removeCallbacks the 5-second
                // loop would keep listening.
                CheckAutoStt_asf.setChecked(false);
                handler.removeCallbacks(runnable);
                // Text that trims to empty counts as no text; for example, three spaces show the
                // Snackbar and nothing is copied.
                if (ContentText_asf.getText().toString().trim().equals(""))
                    Snackbar.make(MainActivity_asf.this.findViewById(android.R.id.content), "No text found", Snackbar.LENGTH_LONG).show();
                else {
                    setClipboard(this.getApplicationContext(), ContentText_asf.getText().toString());
                    // The AdsManager interstitial call and the positionn bump happen only after a
                    // real copy.
                    AdsManager.getInstance().ShowAdmobInterstitalAds();
                    AdsManager.positionn++;

                }

                break;
            case R.id.btn_delete:
                CheckAutoStt_asf.setChecked(false);
                handler.removeCallbacks(runnable);
                if (ContentText_asf.getText().toString().trim().equals(""))
                    Snackbar.make(MainActivity_asf.this.findViewById(android.R.id.content), "No text found", Snackbar.LENGTH_LONG).show();
                else
                    ContentText_asf.getText().clear();
                // Unlike copy, the AdsManager call and the positionn bump run even when there was
                // no text to clear.
                AdsManager.getInstance().ShowAdmobInterstitalAds();
                AdsManager.positionn++;
                break;
            case R.id.btn_share:
                // The loop is stopped before the chooser opens; this branch removes callbacks
                // before unticking, while copy and delete do it after, with the same result.
                handler.removeCallbacks(runnable);
                CheckAutoStt_asf.setChecked(false);
                if (ContentText_asf.getText().toString().trim().equals(""))
                    Snackbar.make(MainActivity_asf.this.findViewById(android.R.id.content), "No text found", Snackbar.LENGTH_LONG).show();
                else {
                    try {
                        // ACTION_SEND with text/plain lists every app that accepts plain text in
                        // the chooser; a failure to launch it is only printed.
                        Intent share_intent = new Intent();
                        share_intent.setAction(Intent.ACTION_SEND);
                        share_intent.putExtra(Intent.EXTRA_TEXT, ContentText_asf.getText().toString());
                        share_intent.setType("text/plain");
                        startActivity(Intent.createChooser(share_intent, "Share text to.."));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    @SuppressLint("WrongConstant")
    private void setClipboard(Context context, String text) {
        // Below HONEYCOMB only the older android.text.ClipboardManager exists.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // From HONEYCOMB on, the text is stored as a ClipData labelled "Copied Text" and
            // replaces the current primary clip; the Toast below shows in both branches.
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(getApplicationContext(), "Copy text", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends a subject and a body to a chooser; the menu's share entry and MenuClass pass the app
     * name and the share_message string.
     */
    private void shareMessage(String sub, String body) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, sub);
        share.putExtra(android.content.Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Reposts itself every 5 seconds: each tick starts a session only while IsSttActive is false,
     * and the repost at the end runs whatever happened, so only removeCallbacks(runnable) ends the
     * loop. Example: posted at 0 s, it ticks at 0, 5 and 10 s; if the session started at 0 s is
     * still active at 5 s, that tick only reposts.
     */
    class RunnableClass implements Runnable {
        public void run() {
            try {
                if (IsSttActive == false)
                    try {
                        mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Kept outside both try blocks, so a throw from startListening cannot break the chain
            // of ticks.
            handler.postDelayed(runnable, 5000);
        }
    }

    class AboutClass implements OnClickListener {

        @Override
        public void onClick(View arg0) {
            // Opens the about screen from aboutButton, then calls the AdsManager interstitial
            // method and bumps positionn.
            startActivity(new Intent(MainActivity_asf.this, AboutActivity_asf.class));
            AdsManager.getInstance().ShowAdmobInterstitalAds();
            AdsManager.positionn++;

        }
    }

    class SpinnerLangClass implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Any change of language empties the text box, so text recognised in different
            // languages is not mixed in one box.
            if (!ContentText_asf.getText().toString().trim().equals(""))
                ContentText_asf.getText().clear();
            // When the flag is set, the stored LangPosition_asf takes the place of the tapped
            // position and the spinner is moved back to it; the flag is then cleared, so only one
            // selection is overridden.
            if (LangLastPosition_asf) {
                LangName_asf = parent.getItemAtPosition(LangPosition_asf).toString();
                SpinnerLan_asf.setSelection(LangPosition_asf);
                LangLastPosition_asf = false;
            } else {
                // Normal path: the tapped label becomes LangName_asf, and its index is saved for a
                // later restore.
                LangName_asf = parent.getItemAtPosition(position).toString();
                LangPosition_asf = position;
            }
            // Turns the label into a code and writes it into the shared recognizer intent.
            getLangCode_asf();

            // The interstitial call and the positionn bump run on every selection, including the
            // spinner's first report after its adapter is set.
            AdsManager.getInstance().ShowAdmobInterstitalAds();
            AdsManager.positionn++;
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    class AutoCheckClass implements OnClickListener {
        @SuppressLint("ResourceType")
        public void onClick(View arg0) {
            // Runs after the tap has already toggled the box, so isChecked() reports the new
            // state.
            try {
                if (!CheckAutoStt_asf.isChecked()) {
                    // Unticked: drops any pending tick; a session that is already running is left
                    // to finish.
                    handler.removeCallbacks(runnable);
                } else {
                    if (isInternetOn()) {
                        // Ticked and online: posts the first tick at once instead of waiting 5
                        // seconds.
                        handler.post(runnable);

                    } else {
                        // Offline: reverts the tick, so the box does not stay checked while no
                        // loop runs.
                        CheckAutoStt_asf.setChecked(false);
                        Snackbar.make(MainActivity_asf.this.findViewById(android.R.id.content), "No Internet connected", Snackbar.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true for every item, so the menu always treats the click as handled.
     */
    private class MyMenuClickListener implements PopupMenu.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // Ids outside the four cases fall to default and do nothing.
            switch (item.getItemId()) {
                case R.id.about:
                    startActivity(new Intent(MainActivity_asf.this, AboutActivity_asf.class));
                    break;
                case R.id.rate:
                    // Falls back to the web store page when no app handles market:.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    break;
                case R.id.privacy:
                    // Opens the privacy policy page in whatever app handles web links.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://privacy.example/policy")));
                    break;
                case R.id.share:
                    // Shares the same text as MenuClass.
                    shareMessage(getResources().getString(R.string.app_name), getResources().getString(R.string.share_message));
                    break;
                default:
            }
            return true;
        }
    }

    class MenuClass implements OnClickListener {
        public void onClick(View arg0) {
            // Shares the app name and share_message through shareMessage when its view is tapped.
            shareMessage(getResources().getString(R.string.app_name), getResources().getString(R.string.share_message));
        }
    }

    /**
     * Downloads the given URL, saves the reply to text.txt, and writes the first suggestion it
     * finds into the text box. StrictMode is relaxed first because the download runs on the
     * calling thread, and permitAll lets network access happen there; the relaxed policy stays on
     * that thread afterwards.
     */
    public void goForOnlineSuggetions(String query) {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Parsing happens only if downloadFile wrote the whole body; a false result leaves the
        // text box unchanged.
        boolean download = downloadFile(query);
        if (download) {
            String text = readTxtFile();
            try {
                // Expects a JSON array whose element 1 is an array that itself starts with an
                // array; an empty body or a reply of a different shape throws JSONException, which
                // is printed and ignored.
                JSONArray main = new JSONArray(text);
                if (main.length() > 0) {
                    JSONArray sub = main.getJSONArray(1);
                    JSONArray sub2 = sub.getJSONArray(0);
                    // Only the i == 1 entry of sub2 reaches the text box.
                    for (int i = 0; i < sub2.length(); i++) {
                        if (i == 0) {
                            String targetWord = sub2.getString(i)
                                    + sub.get(0).toString();
                        } else if (i == 1) {
                            // getString returns that entry's JSON text; brackets and quotes are
                            // stripped and only the first comma-separated word is kept. Example:
                            // ["alpha","beta"] becomes alpha,beta, and alpha is written to the
                            // box. A suggestion that contains a comma is cut at that comma.
                            String targetWord = sub2.getString(i);
                            targetWord = targetWord.replaceAll("\\[", "");
                            targetWord = targetWord.replaceAll("\\]", "");
                            targetWord = targetWord.replaceAll("\"", "");
                            targetWord = targetWord.replaceAll("\"", "");
                            String words[] = targetWord.split(",");
                            for (int j = 0; j < words.length; j++) {
                                if (j == 0) {
                                    targetWord = words[j];
                                    Log.e("TargetWord", i + "=" + targetWord);
                                    ContentText_asf.setText(targetWord);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Streams the body of the URL into text.txt in the private "filesdir" directory, replacing any
     * earlier file, and returns true only when every step completes. Any exception, such as a
     * malformed URL or a timeout, is logged and gives false; a file that was deleted or partly
     * written before the failure stays that way.
     */
    public boolean downloadFile(String urll) {
        boolean flag = false;
        try {
            URL url = new URL(urll);
            URLConnection ucon = url.openConnection();
            // Connecting may take up to 10 s and each read may wait up to 5 s for data before
            // throwing.
            ucon.setReadTimeout(5000);
            ucon.setConnectTimeout(10000);
            BufferedInputStream bufferinStream = new BufferedInputStream(
                    ucon.getInputStream(), 1024 * 5);
            // getDir creates the directory if needed; readTxtFile reads back this same path.
            File f = new File(getDir("filesdir", MODE_PRIVATE) + "/text.txt");
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
            // Read bytes to the Buffer until there is nothing more to read(-1).
            int current = 0;
            FileOutputStream outStream = new FileOutputStream(f);
            byte data[] = new byte[1024 * 5];
            while ((current = bufferinStream.read(data)) != -1) {
                // Only the count returned by read is written, since one read may fill less than
                // the 5 KB buffer.
                outStream.write(data, 0, current);
            }
            outStream.flush();
            outStream.close();
            bufferinStream.close();
            // Set last, so any failure above leaves the result false.
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exce", e.toString());
        }

        return flag;
    }

    /**
     * Reads text.txt back line by line and joins the lines with no separator; for example, the
     * lines [1, and 2] become [1,2]. An IOException partway through is printed and the text joined
     * so far is returned, and an empty file gives an empty string.
     */
    public String readTxtFile() {
        String text = "";
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(new File(getDir("filesdir",
                    MODE_PRIVATE) + "/text.txt")));
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }
        String line;
        try {
            while ((line = br.readLine()) != null) {
                text += line;
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return text;
    }

    /**
     * Requests a banner for adview_mywork and shows or hides it by how the load ends; after a
     * failed request the view is GONE and takes no space.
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
     * Returns true only when an active network exists and is both connected and available; with no
     * active network, getActiveNetworkInfo returns null and the result is false. It checks the
     * device's link, not whether any particular server can be reached.
     */
    public boolean isInternetOn() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Check for network connections
        if (connec.getActiveNetworkInfo() != null &&
                connec.getActiveNetworkInfo().isConnected() &&
                connec.getActiveNetworkInfo().isAvailable()) {
            return true;

        }
        return false;

    }


    /**
     * Collects the permissions still missing (only RECORD_AUDIO is checked) and requests them
     * together under REQUEST_CODE_PERMISSIONS. Returns true when nothing was missing and false
     * when a request was started; the answer arrives later, so false here does not mean the
     * permission was denied.
     */
    private boolean checkAndRequestPermissions() {
        int audioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (audioPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_CODE_PERMISSIONS);
            return false;
        }
        return true;
    }


    /**
     * Binds every view field, attaches the click handlers and loads the font and the animation;
     * onCreate calls it first because the later setup reads these fields. Copy, clear, share and
     * speak all go to the activity's own onClick, which tells them apart by id.
     */
    public void IntializeViews() {
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "tradi.ttf");
        SpinnerLan_asf = findViewById(R.id.SpinnerLan);
        speak = findViewById(R.id.speak);
        CheckAutoStt_asf = findViewById(R.id.CheckAutoStt);
        ContentText_asf = findViewById(R.id.ContentText);
        copy_click_asf = findViewById(R.id.btn_copy);
        SpeakButton_asf = findViewById(R.id.SpeakButton);
        delete_click_asf = findViewById(R.id.btn_delete);
        share_click_asf = findViewById(R.id.btn_share);
        menuButton = findViewById(R.id.menuButton);
        aboutButton = findViewById(R.id.aboutButton);
        aboutButton.setOnClickListener(new AboutClass());
        copy_click_asf.setOnClickListener(MainActivity_asf.this);
        delete_click_asf.setOnClickListener(MainActivity_asf.this);
        share_click_asf.setOnClickListener(MainActivity_asf.this);
        SpeakButton_asf.setOnClickListener(MainActivity_asf.this);
        // The typeface loaded from tradi.ttf is applied only to the text box.
        ContentText_asf.setTypeface(typeFace);
        // Long presses on the text box are not handled, so copying goes through btn_copy.
        ContentText_asf.setLongClickable(false);
        zoom_in_and_out_fast = AnimationUtils.loadAnimation(MainActivity_asf.this, R.anim.zoom_in_and_out_fast);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first; the AdsManager interstitial call and the positionn bump
        // still run after it.
        AdsManager.getInstance().ShowAdmobInterstitalAds();
        AdsManager.positionn++;
    }


}
