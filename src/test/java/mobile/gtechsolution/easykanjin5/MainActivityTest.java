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
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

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
        int wholeKan = inkedPixels(activity.kanjiStrokeView);
        assertTrue(wholeKan > 0 && inkedPixels(activity.jiStrokeView) > 0);

        ShadowChoreographer.setPaused(true);
        activity.kanjiStrokeView.performClick();
        assertEquals(0, inkedPixels(activity.kanjiStrokeView));
        // Paused frames: the first one starts the animator's clock, the next one lands 1 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        int partKan = inkedPixels(activity.kanjiStrokeView);
        assertTrue(partKan > 0 && partKan < wholeKan);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(wholeKan, inkedPixels(activity.kanjiStrokeView));
    }

    /** The notice (showMessage) showing with the given title, if any. */
    static Dialog shownNotice(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView titleView = dialog.findViewById(R.id.msg_title);
            if (dialog.isShowing() && titleView != null && title.contentEquals(titleView.getText())) return dialog;
        }
        return null;
    }

    @Test
    public void storagePermissionIsAskedAndTheAnswerReachesTheHelper() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertArrayEquals(storage, request.requestedPermissions);

        activity.onRequestPermissionsResult(7, storage, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(123, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shownNotice("Grant permits"));
        activity.onRequestPermissionsResult(123, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertNotNull(shownNotice("Grant permits"));

        shadowOf(activity.getApplication()).grantPermissions(storage);
        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void anOutdatedVersionShowsTheUpdateDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version available", shadowOf(dialog).getTitle().toString());
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.easykanjin5", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Robolectric.buildActivity(MainActivity.class).setup();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
