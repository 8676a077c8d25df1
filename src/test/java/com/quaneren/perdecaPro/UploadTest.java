/*
 * Runs an upload end to end against a local HTTP server. It sets the server address through
 * SettingsActivity, then sends an empty session, a session whose file does not exist and a decided
 * session from Drawer. It then checks that only the decided session arrives, addressed to the
 * typed e-mail.
 */
package com.quaneren.perdecaPro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import AppController.MyController;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import uploads.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Rule
    public TemporaryFolder outbox = new TemporaryFolder();

    private static void upload(View screen, int row) {
        DrawerTest.row(screen, R.id.sessions, row).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
    }

    @Test
    public void sessionsWithContentReachTheServerSetInSettings() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the settings field is
        // filled.
        HttpServer server = UploadServer.start(0, outbox.getRoot());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        splash.findViewById(R.id.settings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals("https://uploads.example/perdeca.php", DrawerTest.text(settings.getWindow().getDecorView(), R.id.server));
        ((TextView) settings.findViewById(R.id.server)).setText("http://127.0.0.1:" + server.getAddress().getPort() + "/perdeca.php");
        settings.findViewById(R.id.save).performClick();

        File home = RuntimeEnvironment.getApplication().getDir("perdeca", Context.MODE_PRIVATE);
        // An empty session file, listed first, so that row 0 uploads a session with no content.
        new File(home, "empty.perd.txt").createNewFile();
        View screen = DrawerTest.start();
        ((TextView) screen.findViewById(R.id.emails)).setText("me@example.org");
        upload(screen, 0);
        // Called directly and synchronously, for a session with no file.
        new Uploader("missing", "me@example.org", settings).doInBackground();
        DrawerTest.decideWorkedExample(screen, "trip");
        // trip is appended after the existing empty session, so it is row 1.
        upload(screen, 1);
        // Both contexts get the same controller queue, so the settings saved earlier apply to
        // these uploads.
        assertSame(MyController.getInstance(settings).getQueue(), MyController.getInstance(splash).getQueue());

        File mail = new File(outbox.getRoot(), "trip.txt");
        // The upload finishes asynchronously, so the test polls up to 100 times at 100 ms (about
        // 10 seconds) for the mail file to get content.
        for (int i = 0; i < 100 && mail.length() == 0; i++) {
            Thread.sleep(100);
        }
        server.stop(0);
        assertEquals("To: me@example.org\n\nA, 2, 1, 2.00\nB, 1, 1, 2.50\nC, 3, 3, 1.50\nprice, A, 3\ncomfort, B, 3\n",
                new String(Files.readAllBytes(mail.toPath())));
        // Only trip.txt in the outbox shows that neither the empty session nor the missing one
        // produced a mail.
        assertArrayEquals(new String[]{"trip.txt"}, outbox.getRoot().list());
    }
}
