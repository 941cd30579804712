package mobile.gtechsolution.easykanjin5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import kanjiapi.KanjiApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test helpers: screens fed by the kanji data API stand-in, and the app's notices. */
final class Screens {

    /** Starts the screen with one int extra and waits until its data has loaded from the API. */
    static <T extends Activity> T open(Class<T> type, String extra, int value) throws Exception {
        KanjiApiServer.start();
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(extra, value);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        executor.runAll();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing dialog built on msg_box_yes_no whose title reads the given text, if any. */
    static Dialog shownNotice(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView titleView = dialog.findViewById(R.id.msg_title);
            if (dialog.isShowing() && titleView != null && title.contentEquals(titleView.getText())) return dialog;
        }
        return null;
    }
}
