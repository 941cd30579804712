/*
 * Turns each stroke path string into an android Path and draws the strokes in onDraw, scaled from
 * the 109-unit box to the view's size. The float progress is the only drawing state that changes.
 * Its whole part counts fully drawn strokes, and its fraction is how much of the next stroke is
 * drawn. startStrokeAnimation drives progress linearly from 0 to the stroke count and redraws on
 * every frame. setStrokePaths cancels any running animation and sets progress to 0, so the view
 * stays blank until an animation is started.
 */
package mobile.gtechsolution.kanjistroker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws a kanji stroke by stroke from SVG-style paths ("M x,y C x1,y1,x2,y2,x,y ...", absolute,
 * on a 109x109 box), scaled to the view's size; each stroke grows along its length.
 */
public class KanjiStrokeView extends View {

    /**
     * onDraw divides the view size by this value, so a 218-pixel-wide view scales x by 2.
     */
    public static final float BOX_SIZE = 109f;
    /**
     * The whole animation lasts this many milliseconds times the stroke count, so four strokes
     * take 1600 ms.
     */
    public static final long STROKE_MILLIS = 400;
    /**
     * Group 1 is the command letter and group 2 is everything up to the next M or C, which holds
     * that command's numbers; only M and C are recognized as commands.
     */
    private static final Pattern COMMAND = Pattern.compile("([MC])([^MC]*)");

    private final List<Path> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One Path reused for every partial stroke; it is reset before each use, so no geometry
     * carries over between frames.
     */
    private final Path segment = new Path();
    /**
     * Null until the first startStrokeAnimation, which is why both callers check for null before
     * cancelling.
     */
    private ValueAnimator animator;
    // Strokes drawn so far; the fraction is the drawn part of the next one.
    private float progress;

    public KanjiStrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#212121"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Cancelling first stops the old update listener from writing progress over the reset below;
     * an empty list leaves nothing to draw.
     */
    public void setStrokePaths(List<String> paths) {
        if (animator != null) {
            animator.cancel();
        }
        strokes.clear();
        for (String path : paths) {
            strokes.add(parsePath(path));
        }
        progress = 0;
        invalidate();
    }

    /**
     * Same effect as setStrokePaths, kept under a second name.
     */
    public void setStrokes(List<String> paths) {
        setStrokePaths(paths);
    }

    /**
     * Replays the strokes from an empty box.
     */
    public void startStrokeAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        progress = 0;
        // The animated value runs over the number of strokes, so with no strokes the range and the
        // duration are both 0.
        animator = ValueAnimator.ofFloat(0, strokes.size());
        animator.setDuration(STROKE_MILLIS * strokes.size());
        animator.setInterpolator(new LinearInterpolator());
        // Each frame copies the animated value into progress and requests a redraw; onDraw is the
        // only place that reads it.
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void startDrawing() {
        startStrokeAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Scales to the view's width and height separately, so a non-square view stretches the
        // glyph; the restore below undoes the scale for anything drawn later.
        canvas.scale(getWidth() / BOX_SIZE, getHeight() / BOX_SIZE);
        // The loop stops at the first stroke that has not started. For example, progress 2.5 draws
        // strokes 0 and 1 whole (part 2.5 and 1.5) and half of stroke 2 (part 0.5).
        for (int i = 0; i < strokes.size() && i < progress; i++) {
            float part = progress - i;
            if (part >= 1f) {
                canvas.drawPath(strokes.get(i), paint);
            } else {
                // The partial stroke is the first length times part of the path, and
                // startWithMoveTo true makes the segment begin with its own move.
                PathMeasure measure = new PathMeasure(strokes.get(i), false);
                segment.reset();
                measure.getSegment(0, measure.getLength() * part, segment, true);
                canvas.drawPath(segment, paint);
            }
        }
        canvas.restore();
    }

    private static Path parsePath(String data) {
        Path path = new Path();
        Matcher command = COMMAND.matcher(data);
        while (command.find()) {
            // The number text is trimmed and split on commas or whitespace, so "C 1,2 3,4 5,6"
            // yields six floats.
            String[] numbers = command.group(2).trim().split("[,\\s]+");
            float[] v = new float[numbers.length];
            for (int i = 0; i < numbers.length; i++) {
                v[i] = Float.parseFloat(numbers[i]);
            }
            if (command.group(1).equals("M")) {
                // A move uses only the first two numbers of its group.
                path.moveTo(v[0], v[1]);
            } else {
                // Six numbers make one cubic, so twelve numbers give two curves; any leftover of
                // fewer than six is ignored.
                for (int i = 0; i + 5 < v.length; i += 6) {
                    path.cubicTo(v[i], v[i + 1], v[i + 2], v[i + 3], v[i + 4], v[i + 5]);
                }
            }
        }
        return path;
    }
}
