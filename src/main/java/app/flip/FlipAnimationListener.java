/*
 * When an animation ends, posts a `FlipRunnable` that swaps two text views and rotates the one now
 * shown into place.
 */
package app.flip;

import android.view.animation.Animation;
import android.widget.TextView;

public class FlipAnimationListener implements Animation.AnimationListener {

    public boolean showSecond;
    public TextView firstView;
    public TextView secondView;

    public FlipAnimationListener(boolean show, TextView first, TextView second) {
        showSecond  = show;
        firstView   = first;
        secondView  = second;
    }

    @Override public void onAnimationStart(Animation animation) { }

    @Override public void onAnimationEnd(Animation animation) {

        // Posting to the view's message queue runs the swap after the end callback returns, not
        // inside it.
        firstView.post(new FlipRunnable(showSecond, firstView, secondView));

    }

    @Override public void onAnimationRepeat(Animation animation) { }

}
