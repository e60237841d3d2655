/*
 * Checks the speech screen, MainActivity_asf, under Robolectric: recognizer sessions, the
 * auto-listen checkbox, the text actions, the menus and the online suggestion fetch. Before each
 * test the microphone permission is granted, the screen is built, and its text box, auto checkbox
 * and recognizer shadow are kept. The latest recognizer is then marked destroyed. listening()
 * reads that mark after running due looper tasks, so a test calls markStopped before an action to
 * see whether the action began a new session. Speech events are fired through the shadow's trigger
 * methods, and timed behavior is driven by advancing the main looper's clock.
 */
package com.welrimex.speech.to.text.all.language.translator.chat.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welrimex.speech.to.text.all.language.translator.chat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so the lifecycle test can pause, stop, restart and resume this same instance.
     */
    private ActivityController<MainActivity_asf> screen;
    private MainActivity_asf main;
    private EditText text;
    private CheckBox auto;
    /**
     * Shadow of the recognizer present right after setup; every trigger and language check goes
     * through it.
     */
    private ShadowSpeechRecognizer recognizer;

    @Before
    public void openSpeechScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen = Robolectric.buildActivity(MainActivity_asf.class).setup();
        main = screen.get();
        text = main.findViewById(R.id.ContentText);
        auto = main.findViewById(R.id.CheckAutoStt);
        recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // Clears any session the screen began while opening, so no test starts out reading as
        // listening.
        markStopped();
    }

    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screen sees being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Marks the recognizer as stopped, so that listening started afterwards shows. */
    private void markStopped() {
        ShadowSpeechRecognizer.getLatestSpeechRecognizer().destroy();
    }

    /**
     * Runs only tasks already due, without moving the clock, then reports listening as the
     * recognizer no longer being marked destroyed.
     */
    private boolean listening() {
        ShadowLooper.idleMainLooper();
        return !recognizer.isDestroyed();
    }

    /**
     * Depth-first search for a TextView whose text equals words exactly. A match counts only if it
     * and all its ancestors are visible, and a hidden match lets the search go on among its
     * siblings.
     */
    private static boolean shows(View view, String words) {
        if (view instanceof TextView && words.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Idles the looper first so a snackbar posted by the last action is attached before the decor
     * view is searched.
     */
    private boolean showsSnackbar(String words) {
        ShadowLooper.idleMainLooper();
        return shows(main.getWindow().getDecorView(), words);
    }

    /**
     * Builds the bundle shape a recognition listener reads in onResults: a one-item list under
     * RESULTS_RECOGNITION.
     */
    private static Bundle results(String words) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        return bundle;
    }

    /**
     * Selects every entry equal to language, then idles so the spinner's selection callback runs;
     * an unknown name leaves the selection as it was.
     */
    private void choose(String language) {
        Spinner spinner = main.findViewById(R.id.SpinnerLan);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(language)) {
                spinner.setSelection(i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Starts a session, then ends it so the speak button is enabled for the next call, and returns
     * the language extra of the last intent handed to the recognizer.
     */
    private String languageOfNextSession() {
        main.findViewById(R.id.SpeakButton).performClick();
        recognizer.triggerOnEndOfSpeech();
        return recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE);
    }

    @Test
    public void spinnerListsTheLanguagesAndTheChosenCodeReachesTheRecognizer() {
        Spinner spinner = main.findViewById(R.id.SpinnerLan);
        // 66 entries, checked at both ends and at index 23.
        assertEquals(66, spinner.getCount());
        assertEquals("Arabic (Kuwait)", spinner.getItemAtPosition(0));
        assertEquals("Hindi", spinner.getItemAtPosition(23));
        assertEquals("Zulu", spinner.getItemAtPosition(65));

        text.setText("earlier words");
        choose("German");
        // Choosing a language clears the text that was there.
        assertEquals("", text.getText().toString());
        assertEquals("de-DE", languageOfNextSession());
        // Hindi, Tamil and Urdu take their codes from the strings hindi, tamil and urdu.
        choose("Tamil");
        assertEquals("ta-IN", languageOfNextSession());
        choose("Urdu");
        assertEquals("ur-PK", languageOfNextSession());
    }

    @Test
    public void speakListensAppendsEachResultAndListensAgain() {
        View speakButton = main.findViewById(R.id.SpeakButton);
        View indicator = main.findViewById(R.id.speak);
        text.setText("hi");
        speakButton.performClick();
        assertTrue(listening());
        // While a session runs, the speak button stays disabled.
        assertFalse(speakButton.isEnabled());

        recognizer.triggerOnReadyForSpeech(new Bundle());
        assertEquals(View.VISIBLE, indicator.getVisibility());
        markStopped();
        // A result is joined to the existing text with one space, so hi plus there gives hi there,
        // and a new session starts right after.
        recognizer.triggerOnResults(results("there"));
        assertEquals("hi there", text.getText().toString());
        assertTrue(listening());

        recognizer.triggerOnEndOfSpeech();
        // End of speech re-enables the button and hides the indicator.
        assertTrue(speakButton.isEnabled());
        assertEquals(View.GONE, indicator.getVisibility());

        speakButton.performClick();
        recognizer.triggerOnReadyForSpeech(new Bundle());
        // An error such as no match restores the button and indicator the same way and adds
        // nothing to the text.
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertTrue(speakButton.isEnabled());
        assertEquals(View.GONE, indicator.getVisibility());
        assertEquals("hi there", text.getText().toString());

        // The text is kept as it stands: line breaks and markup characters stay.
        text.setText("a <b>\nc");
        recognizer.triggerOnResults(results("d"));
        assertEquals("a <b>\nc d", text.getText().toString());
    }

    @Test
    public void offlineSpeakAndAutoUntickAndSayNoInternet() {
        goOffline();
        // Offline, the click leaves the box unticked, shows the snackbar and starts no session.
        auto.performClick();
        assertFalse(auto.isChecked());
        assertTrue(showsSnackbar("No Internet connected"));
        assertFalse(listening());

        // Ticks the box without a click, so only the speak button's offline handling can untick
        // it.
        auto.setChecked(true);
        main.findViewById(R.id.SpeakButton).performClick();
        assertFalse(auto.isChecked());
        assertFalse(listening());
    }

    @Test
    public void autoListensAtOnceThenEveryFiveSecondsWhileIdleUntilUnticked() {
        auto.performClick();
        // Ticking auto starts a session at once, without waiting for the first period.
        assertTrue(listening());

        markStopped();
        // Five seconds later, with no session running, auto starts another one.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(listening());

        // A tick that lands during a session starts nothing.
        recognizer.triggerOnReadyForSpeech(new Bundle());
        markStopped();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(listening());
        recognizer.triggerOnEndOfSpeech();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Once the session ends, the next five-second tick starts listening again.
        assertTrue(listening());

        auto.performClick();
        markStopped();
        // After unticking, three full periods pass with no new session.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertFalse(listening());
    }

    @Test
    public void leavingTheScreenPausesAutoUntilItReturns() {
        auto.performClick();
        markStopped();
        // Pausing and stopping halt the repeat: fifteen seconds bring no session.
        screen.pause().stop();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertFalse(listening());

        screen.restart().resume();
        // Resuming starts listening straight away, since listening() does not advance the clock.
        assertTrue(listening());
    }

    @Test
    public void copyPutsTheTextOnTheClipboardAndStopsAuto() {
        auto.performClick();
        text.setText("hello world");
        main.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy text", ShadowToast.getTextOfLatestToast());
        // Copying also unticks auto, and two periods afterwards nothing is listening.
        assertFalse(auto.isChecked());
        markStopped();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(listening());
    }

    @Test
    public void deleteClearsTheText() {
        text.setText("hello world");
        main.findViewById(R.id.btn_delete).performClick();
        assertEquals("", text.getText().toString());
    }

    @Test
    public void shareOffersTheTextToOtherApps() {
        text.setText("hello world");
        main.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("hello world", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyDeleteAndShareOnEmptyTextSayNoTextFound() {
        int[] buttons = {R.id.btn_copy, R.id.btn_delete, R.id.btn_share};
        for (int button : buttons) {
            // The text is reset each round because an earlier button may change it; whitespace
            // alone counts as no text.
            text.setText("  ");
            main.findViewById(button).performClick();
            assertTrue(showsSnackbar("No text found"));
        }
        // None of the three buttons acted: no activity was started and no toast was shown.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextOpensTheMessageScreen() {
        main.findViewById(R.id.next).performClick();
        assertEquals(messageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the popup menu, clicks the item at position and returns the started activity's class
     * name. For an implicit intent it returns the action and data joined by a space, where a
     * missing data URI reads as null.
     */
    private String pickFromMenu(int position) {
        main.findViewById(R.id.menuButton).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // getChildAt counts laid-out children, so position matches the list index only while the
        // list shows from its first item.
        items.performItemClick(items.getChildAt(position), position, position);
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getDataString();
    }

    @Test
    public void menuButtonShowsThePopupWithItsFourItems() {
        assertEquals(AboutActivity_asf.class.getName(), pickFromMenu(0));
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + main.getPackageName(), pickFromMenu(1));
        assertEquals(Intent.ACTION_VIEW + " https://privacy.example/policy", pickFromMenu(2));
        // The fourth item starts a chooser with no data URI.
        assertEquals(Intent.ACTION_CHOOSER + " null", pickFromMenu(3));
    }

    @Test
    public void aboutButtonOpensAboutWhoseBackImageAndBackKeyReturn() {
        main.findViewById(R.id.aboutButton).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity_asf.class.getName(), about.getComponent().getClassName());

        // About is built from the very intent the screen sent; a second instance is needed because
        // the first is finishing after the back image.
        AboutActivity_asf screen = Robolectric.buildActivity(AboutActivity_asf.class, about).setup().get();
        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
        screen = Robolectric.buildActivity(AboutActivity_asf.class, about).setup().get();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backReturnsToTheMenu() {
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static HttpServer serve(final String body) throws IOException {
        // Port 0 lets the system pick a free loopback port, and the context at / answers every
        // path.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] bytes = body.getBytes("UTF-8");
                // An empty body gives 404 with length -1, meaning no response body; otherwise the
                // reply is 200 with the body's UTF-8 byte count.
                exchange.sendResponseHeaders(body.isEmpty() ? 404 : 200, body.isEmpty() ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        return server;
    }

    private void suggestFrom(String body) throws IOException {
        HttpServer server = serve(body);
        try {
            // The text is read right after this call returns, so the assertions rely on the fetch
            // and update having finished by then; finally stops the server even if the call
            // throws.
            main.goForOnlineSuggetions("http://127.0.0.1:" + server.getAddress().getPort() + "/s");
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void onlineSuggestionsPutTheFirstSuggestionIntoTheText() throws IOException {
        // The body nests the suggestion list inside two arrays; the first entry, hello, replaces
        // the text.
        suggestFrom("[\"hel\", [[\"hel\", [\"hello\", \"help\"]]]]");
        assertEquals("hello", text.getText().toString());
    }

    @Test
    public void failedDownloadsAndBadJsonLeaveTheTextAlone() throws IOException {
        text.setText("kept");
        // Three failures in turn: a 404 with no body, a body that is not JSON, and an array
        // lacking its second entry.
        suggestFrom("");
        suggestFrom("not json");
        suggestFrom("[\"only one entry\"]");
        assertEquals("kept", text.getText().toString());
    }
}
