/*
 * Checks that the splash screen waits three seconds, then opens the menu and finishes.
 */
package com.welrimex.speech.to.text.all.language.translator.chat.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashOpensTheMenuAfterThreeSeconds() {
        Splash_asf splash = Robolectric.buildActivity(Splash_asf.class).setup().get();
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        // At 2900 ms nothing has started; peek leaves any recorded start in place.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Another 100 ms reaches 3000 ms, when the menu starts and the splash is finishing.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActivity_asf.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
