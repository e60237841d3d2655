/*
 * Checks the start menu, MenuActivity_asf, and the screens and pages it leads to, under
 * Robolectric. When asked, openMenu grants the microphone permission before the activity is built,
 * so the launch-time check sees it. nextStarted consumes the next recorded started intent and
 * reduces it to its class name, or to its data URI when no component is named. Tests cover the
 * permission request, offline start, outside links, the bundled help page, the exit dialog with
 * its store fallback, and the banner slots of three screens.
 */
package com.welrimex.speech.to.text.all.language.translator.chat.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;
import com.welrimex.speech.to.text.all.language.translator.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private MenuActivity_asf openMenu(boolean microphoneGranted) {
        if (microphoneGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        return Robolectric.buildActivity(MenuActivity_asf.class).setup().get();
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each call consumes one intent, so consecutive calls see consecutive starts.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void startOpensTheSpeechScreen() {
        MenuActivity_asf menu = openMenu(true);
        // With the permission held, the menu asks for nothing.
        assertNull(shadowOf(menu).getLastRequestedPermission());
        menu.findViewById(R.id.start).performClick();
        assertEquals(MainActivity_asf.class.getName(), nextStarted(menu));
    }

    @Test
    public void withoutTheMicrophoneMenuStartAndSpeechScreenAskForIt() {
        MenuActivity_asf menu = openMenu(false);
        ShadowActivity.PermissionsRequest atLaunch = shadowOf(menu).getLastRequestedPermission();
        // Without the permission, the menu asks for RECORD_AUDIO at launch with request code 40.
        assertEquals(40, atLaunch.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, atLaunch.requestedPermissions[0]);

        menu.findViewById(R.id.start).performClick();
        // Start makes a new request with the same code instead of opening a screen.
        assertTrue(shadowOf(menu).getLastRequestedPermission() != atLaunch);
        assertEquals(40, shadowOf(menu).getLastRequestedPermission().requestCode);
        // Drains every recorded start; any that happened must be implicit, so the speech screen
        // was never opened.
        for (Intent next; (next = shadowOf(menu).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }

        MainActivity_asf speech = Robolectric.buildActivity(MainActivity_asf.class).setup().get();
        // The speech screen also asks with code 40 when opened without the permission.
        assertEquals(40, shadowOf(speech).getLastRequestedPermission().requestCode);
    }

    @Test
    public void startOfflineToastsNoInternet() {
        MenuActivity_asf menu = openMenu(true);
        ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        menu.findViewById(R.id.start).performClick();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        // Offline, Start only shows a toast and opens nothing.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void rateMoreAndPrivacyOpenTheirPages() {
        MenuActivity_asf menu = openMenu(true);
        menu.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + menu.getPackageName(), nextStarted(menu));
        menu.findViewById(R.id.more).performClick();
        // Only the URI prefixes are checked for the developer page and the document.
        assertTrue(nextStarted(menu).startsWith("https://play.google.com/store/apps/developer?id="));
        menu.findViewById(R.id.privacy).performClick();
        assertTrue(nextStarted(menu).startsWith("https://docs.google.com/document/"));
    }

    @Test
    public void helpShowsTheShippedHelpPage() throws Exception {
        MenuActivity_asf menu = openMenu(true);
        menu.findViewById(R.id.help).performClick();
        Intent help = shadowOf(menu).getNextStartedActivity();
        assertEquals(helpActivity.class.getName(), help.getComponent().getClassName());

        helpActivity screen = Robolectric.buildActivity(helpActivity.class, help).setup().get();
        WebView page = screen.findViewById(R.id.webview);
        // The help screen loads help.html from the app assets into its WebView.
        assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream asset = screen.getAssets().open("help.html")) {
            // A first byte above zero shows the asset is bundled and not empty.
            assertTrue(asset.read() > 0);
        }
    }

    @Test
    public void backOpensTheExitDialog() {
        MenuActivity_asf menu = openMenu(true);
        menu.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup adSlot = dialog.findViewById(R.id.Ladviewexit);
        // The dialog holds an AdMob banner in its ad slot.
        assertTrue(adSlot.getChildAt(0) instanceof AdView);

        dialog.findViewById(R.id.layoutrateus).performClick();
        assertEquals("market://details?id=" + menu.getPackageName(), nextStarted(menu));
        // No closes the dialog and leaves the menu running.
        dialog.findViewById(R.id.layout_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        // Back opens a fresh dialog, and Yes finishes the menu.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_yes).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void rateUsFallsBackToTheWebStoreWithoutAStoreApp() {
        MenuActivity_asf menu = openMenu(true);
        // checkActivities makes startActivity throw when no activity resolves an intent. Only the
        // web store page is registered, so the market link fails and the dialog must fall back to
        // the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=" + menu.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);

        menu.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutrateus).performClick();
        assertEquals(web, nextStarted(menu));
    }

    @Test
    public void bannersHideWhenNoAdLoadsAndTheAudienceNetworkBannerIsAdded() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Class<?>[] screens = {MenuActivity_asf.class, MainActivity_asf.class, helpActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            // The AdMob banner ends GONE on every screen, since its ad view here reports each load
            // as failed; the screen name labels a failing assertion.
            assertEquals(screen.getSimpleName(), View.GONE, activity.findViewById(R.id.adview_mywork).getVisibility());
            ViewGroup container = activity.findViewById(R.id.banner_container);
            // The first child of banner_container is the Audience Network banner.
            assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        }
    }
}
