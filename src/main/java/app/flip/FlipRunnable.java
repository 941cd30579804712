/*
 * Swaps which of two text views is visible, then turns the newly shown view from edge-on to
 * face-on. `showSecond` picks the direction. The second view enters from -90 degrees and the first
 * from +90, both ending at 0.
 */
package app.flip;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

public class FlipRunnable implements Runnable {

        public boolean showSecond;
        public TextView firstView;
        public TextView secondView;

        public FlipRunnable(boolean show, TextView first, TextView second) {
            showSecond  = show;
            firstView   = first;
            secondView  = second;
        }

        @Override
        public void run() {

            // Create some animations after the last one has finished
            final float centerX = firstView.getWidth() / 2.0f;
            // Both rotations pivot on the first view's centre, so the two views are expected to
            // share a size.
            final float centerY = firstView.getHeight() / 2.0f;
            Animation rotation;

            if (showSecond) {
                // Visibility changes before the animation starts, so the incoming view is drawn
                // during its own rotation.
                firstView.setVisibility(View.GONE);
                secondView.setVisibility(View.VISIBLE);
                secondView.requestFocus();
                rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
            } else {
                secondView.setVisibility(View.GONE);
                firstView.setVisibility(View.VISIBLE);
                firstView.requestFocus();
                rotation = new Flip3dAnimation(90, 0, centerX, centerY);
            }

            // Half a second, with the final frame held and motion slowing toward the end.
            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());

            if (showSecond) {
                // Only the view just made visible is animated.
                secondView.startAnimation(rotation);
            } else {
                firstView.startAnimation(rotation);
            }
        }
}
