/*
 * Checks the splash screen's three exits under Robolectric: start opens Drawer after the
 * animations, settings opens SettingsActivity, and back asks to exit before finishing.
 */
package com.quaneren.perdecaPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private ActivityController<SplashScreen> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        return Robolectric.buildActivity(SplashScreen.class, intent).setup();
    }

    @Test
    public void startOpensDrawerAfterTheAnimationsWithTheLaunchAction() {
        SplashScreen splash = launch().get();
        splash.findViewById(R.id.start).performClick();
        // The Drawer intent is sent only after the timed animations, so the looper is advanced
        // three seconds before reading it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Drawer.class.getName(), next.getComponent().getClassName());
        // The launch action is passed on, and the splash screen finishes itself.
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void settingsOpensSettingsActivity() {
        SplashScreen splash = launch().get();
        splash.findViewById(R.id.settings).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backAsksExitAndYesClosesTheApp() {
        SplashScreen splash = launch().get();
        splash.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's positive button posted to the main looper before checking
        // that the splash screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
