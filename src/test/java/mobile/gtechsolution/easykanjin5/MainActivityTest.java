package mobile.gtechsolution.easykanjin5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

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
}
