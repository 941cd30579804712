/*
 * Builds MainActivity with Robolectric in native graphics mode, so views really render into
 * bitmaps. The tests cover: the two stroke views being drawn and replayed on tap; the storage
 * permission request under code 123 and its answers; the update dialog; day buttons that open
 * learn or memory with "Date" set to index plus 1 once the ad closes; and the practice spinner,
 * which opens KanjiPracticeActivity with "Unit" set to position plus 1. Its last entry links to
 * the store. A missing ad shows a toast and a missing network shows a Not connected notice.
 */
package mobile.gtechsolution.easykanjin5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Draws the view into a bitmap and counts pixels whose red channel is below 0x80. The stroke
     * colour #212121 has red 0x21, so stroke pixels are counted.
     */
    private static int inkedPixels(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int inked = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.red(bitmap.getPixel(x, y)) < 0x80) inked++;
            }
        }
        return inked;
    }

    @Test
    public void mainScreenDrawsBothKanjiStrokeByStrokeAndReplaysOnTap() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After setup both kanji are already fully inked.
        int wholeKan = inkedPixels(activity.kanjiStrokeView);
        assertTrue(wholeKan > 0 && inkedPixels(activity.jiStrokeView) > 0);

        // With frames paused, the animation moves only as the looper clock is advanced.
        ShadowChoreographer.setPaused(true);
        activity.kanjiStrokeView.performClick();
        // The tap restarts the animation from an empty box.
        assertEquals(0, inkedPixels(activity.kanjiStrokeView));
        // Paused frames: the first one starts the animator's clock, the next one lands 1 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // At 400 ms a stroke, about one second in means progress is near 2.5, so the ink is
        // partial.
        int partKan = inkedPixels(activity.kanjiStrokeView);
        assertTrue(partKan > 0 && partKan < wholeKan);
        // Ten more seconds covers up to 25 strokes, so the kanji is whole again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(wholeKan, inkedPixels(activity.kanjiStrokeView));
    }

    @Test
    public void storagePermissionIsAskedAndTheAnswerReachesTheHelper() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The launch asked for storage under request code 123.
        assertEquals(123, request.requestCode);
        assertArrayEquals(storage, request.requestedPermissions);

        // A denial under another code, or a grant under 123, shows no Grant permits notice; only a
        // denial under 123 shows it.
        activity.onRequestPermissionsResult(7, storage, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(123, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(Screens.shownNotice("Grant permits"));
        activity.onRequestPermissionsResult(123, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertNotNull(Screens.shownNotice("Grant permits"));

        shadowOf(activity.getApplication()).grantPermissions(storage);
        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the permission is held, a new launch makes no request.
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void anOutdatedVersionShowsTheUpdateDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launch shows the update dialog, which is read from the latest AlertDialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version available", shadowOf(dialog).getTitle().toString());
        // Clearing first ensures the next intent read comes from the button.
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.easykanjin5", intent.getDataString());
        // The store page opens as a VIEW intent with NEW_TASK set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Robolectric.buildActivity(MainActivity.class).setup();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // On a second launch, the negative button only dismisses the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dayButtonOpensLearnOrMemoryForThatDayAfterTheAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        // The third day button leads to day 3.
        activity.buttons[2].performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_msg_ok).performClick();
        // OK starts nothing at once; the activity starts after idling, once the interstitial's
        // posted close callback has run.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Screens.idle();
        Intent learn = shadowOf(activity).getNextStartedActivity();
        assertEquals(KanjiViewActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals(3, learn.getIntExtra("Date", 0));

        // The tenth day button with the memory choice opens KanjiGameActivity for day 10.
        activity.buttons[9].performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rbMemory).performClick();
        dialog.findViewById(R.id.btn_msg_ok).performClick();
        Screens.idle();
        Intent memory = shadowOf(activity).getNextStartedActivity();
        assertEquals(KanjiGameActivity.class.getName(), memory.getComponent().getClassName());
        assertEquals(10, memory.getIntExtra("Date", 0));

        // With no active network, tapping a day shows Not connected and no type dialog containing
        // rGroupType.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.buttons[0].performClick();
        assertNotNull(Screens.shownNotice("Not connected"));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.rGroupType));
    }

    private static void chooseUnit(MainActivity activity, int position) {
        activity.findViewById(R.id.btnPractice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spLsUnit)).setSelection(position);
        Screens.idle();
        dialog.findViewById(R.id.btn_msg_ok).performClick();
    }

    @Test
    public void practiceButtonOpensTheChosenUnitAfterTheAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        // Position 1 gives unit 2, and position 2 gives unit 3.
        chooseUnit(activity, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Screens.idle();
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(KanjiPracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(2, practice.getIntExtra("Unit", 0));
        chooseUnit(activity, 2);
        Screens.idle();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("Unit", 0));

        // The last position opens the store page at once, with no ad and no idle needed.
        chooseUnit(activity, 10);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.japanesepractice", more.getDataString());

        // With no ad loaded, choosing a unit shows a toast and starts nothing.
        activity.adLoaded = false;
        chooseUnit(activity, 0);
        Screens.idle();
        assertEquals("Ads is not prepared.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With no network, the practice dialog ends in the Not connected notice.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        chooseUnit(activity, 0);
        assertNotNull(Screens.shownNotice("Not connected"));
    }
}
