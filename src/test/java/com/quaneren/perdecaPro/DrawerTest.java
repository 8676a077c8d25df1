/*
 * Drives the Drawer screen through its real views under Robolectric: it adds and edits options,
 * scores a fixed worked example and checks the shown and saved results, then reopens the screen to
 * list and delete the saved session. Its static helpers are also used by UploadTest.
 */
package com.quaneren.perdecaPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private View screen;

    static View start() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        splash.findViewById(R.id.start).performClick();
        // Advances the main looper three seconds so the splash screen's timed start runs before
        // its next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent drawer = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(Drawer.class, drawer).setup().get().getWindow().getDecorView();
    }

    /**
     * Each value is typed and then submitted with a click, one at a time, so blank values reach
     * add and are ignored there.
     */
    static void enter(View screen, int input, int button, String... values) {
        for (String value : values) {
            ((TextView) screen.findViewById(input)).setText(value);
            screen.findViewById(button).performClick();
        }
    }

    static View row(View screen, int list, int position) {
        return ((ViewGroup) screen.findViewById(list)).getChildAt(position);
    }

    static int rows(View screen, int list) {
        return ((ViewGroup) screen.findViewById(list)).getChildCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void decideWorkedExample(View screen, String session) {
        enter(screen, R.id.option_input, R.id.add_option, "A", "B", "C");
        enter(screen, R.id.factor_input, R.id.add_factor, "price", "comfort");
        screen.findViewById(R.id.rate).performClick();
        // Rank lists follow their headings, so child 3 is the second factor's list (comfort);
        // price is left unranked and falls back to 1,2,3.
        ViewGroup comfort = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.ranks)).getChildAt(3);
        String[] comfortRanks = {"3", "1", "2"};
        for (int o = 0; o < 3; o++) {
            ((TextView) comfort.getChildAt(o).findViewById(R.id.weight)).setText(comfortRanks[o]);
        }
        ((TextView) screen.findViewById(R.id.session_name)).setText(session);
        screen.findViewById(R.id.decide).performClick();
    }

    @Before
    public void setUp() {
        screen = start();
    }

    @Test
    public void optionsAreAddedEditedOneAtATimeAndDeleted() {
        // The blank first value adds nothing, so only two rows appear and the count reads "2
        // added".
        enter(screen, R.id.option_input, R.id.add_option, "  ", "A", "B");
        assertEquals(2, rows(screen, R.id.options));
        assertEquals("2 added", text(screen, R.id.option_status));
        assertEquals("2)", text(row(screen, R.id.options, 1), R.id.item_sn));

        row(screen, R.id.options, 0).findViewById(R.id.edit).performClick();
        assertEquals("A", text(screen, R.id.option_input));
        row(screen, R.id.options, 1).findViewById(R.id.edit).performClick();
        // While one edit is pending, starting another is refused with this toast.
        assertEquals("Finish editing the previous Option", ShadowToast.getTextOfLatestToast());
        enter(screen, R.id.option_input, R.id.add_option, "A2");
        assertEquals(2, rows(screen, R.id.options));
        assertEquals("A2", text(row(screen, R.id.options, 0), R.id.item_value));

        // Deleting updates both the row count and the status count.
        row(screen, R.id.options, 1).findViewById(R.id.delete).performClick();
        assertEquals(1, rows(screen, R.id.options));
        assertEquals("1 added", text(screen, R.id.option_status));
    }

    @Test
    public void decidingRanksTheOptionsAndNamesEachFactorsBest() {
        decideWorkedExample(screen, "trip");
        String[][] expected = {{"A", "2", "1", "2.00"}, {"B", "1", "1", "2.50"}, {"C", "3", "3", "1.50"}};
        for (int o = 0; o < 3; o++) {
            View row = row(screen, R.id.results, o);
            String[] shown = {text(row, R.id.option_value), text(row, R.id.nm_value), text(row, R.id.imr_value), text(row, R.id.avs_value)};
            assertEquals(String.join(",", expected[o]), String.join(",", shown));
        }
        View comfort = row(screen, R.id.factor_results, 1);
        assertEquals("comfort B 3", text(comfort, R.id.option_value) + " " + text(comfort, R.id.advanced_dec) + " " + text(comfort, R.id.imr_value));
    }

    @Test
    public void aDecidedSessionIsSavedListedOnceAndDeleted() throws Exception {
        // The test expects sessions in the private directory here, because external storage is not
        // mounted at this point.
        File home = RuntimeEnvironment.getApplication().getDir("perdeca", Context.MODE_PRIVATE);
        screen.findViewById(R.id.decide).performClick();
        assertEquals("Enter a session name", ShadowToast.getTextOfLatestToast());
        // Deciding without a session name writes no file.
        assertEquals(0, home.list().length);

        decideWorkedExample(screen, "trip");
        // Deciding again under the same name rewrites the file and still lists the session once.
        screen.findViewById(R.id.decide).performClick();
        File file = new File(home, "trip.perd.txt");
        assertEquals("A, 2, 1, 2.00\nB, 1, 1, 2.50\nC, 3, 3, 1.50\nprice, A, 3\ncomfort, B, 3\n",
                new String(Files.readAllBytes(file.toPath())));
        assertEquals(1, rows(screen, R.id.sessions));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A plain file named perdeca makes mkdirs fail on mounted storage, so the reopened Drawer
        // falls back to the private directory and finds trip.
        new File(Environment.getExternalStorageDirectory(), "perdeca").createNewFile();
        View reopened = start();
        View listed = row(reopened, R.id.sessions, 0);
        assertEquals("trip", text(listed, R.id.file_picker_text));
        listed.performClick();
        // Index 1 selects Delete, the second item the context menu adds.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertFalse(file.exists());
        assertEquals(0, rows(reopened, R.id.sessions));
    }
}
