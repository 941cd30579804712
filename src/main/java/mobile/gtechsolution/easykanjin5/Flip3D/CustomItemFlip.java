/*
 * A card-like layout inflates a front and a back text view and flips between them with a 3D
 * rotation. flip() starts a quarter-turn on whichever side is currently showing, then toggles
 * showFront, which records that side.
 */
package mobile.gtechsolution.easykanjin5.Flip3D;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.flip.FlipAnimationListener;
import app.flip.Flip3dAnimation;

import mobile.gtechsolution.easykanjin5.R;

public class CustomItemFlip extends RelativeLayout {

    public TextView frontView;
    public TextView backView;
    public boolean showFront = true;

    public CustomItemFlip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public CustomItemFlip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CustomItemFlip(Context context) {
        super(context);
        initViews();
    }

    public void setBackText(String text){
        backView.setText(text);
    }
    public String getBackText(){
        return backView.getText().toString().trim();
    }
    private void initViews() {
        inflate(getContext(), R.layout.item_flip, this);
        frontView = findViewById(R.id.tv01);
        backView = findViewById(R.id.tv02);

        // Only the front is visible at first, which matches showFront starting as true.
        backView.setVisibility(View.GONE);
    }

    // Rotates the currently visible side around its center
    public void rotateFlip(final float from, final float to) {
        // The pivot is always taken from the front view's size, even when the back view rotates,
        // and is zero if called before layout.
        final float centerX = frontView.getWidth() / 2.0f;
        final float centerY = frontView.getHeight() / 2.0f;

        final Animation rotation = new Flip3dAnimation(from, to, centerX, centerY);
        rotation.setDuration(300);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        // The listener receives showFront as it was before flip() toggles it, so it sees the side
        // being rotated away.
        rotation.setAnimationListener(new FlipAnimationListener(showFront, frontView,backView));
        if (showFront) {
            frontView.startAnimation(rotation);
        } else {
            backView.startAnimation(rotation);
        }
    }

    public void flip() {
        if (showFront) {
            // The front turns 0 to +90 degrees, while the back turns 0 to -90, in the opposite
            // direction.
            rotateFlip(0.0f, +90.0f);
            showFront = !showFront;
        } else {
            rotateFlip(0.0f, -90.0f);
            showFront = !showFront;
        }
    }

    public void clear() {
        // clear() resets colours and text only; showFront and view visibility keep their current
        // state.
        frontView.setBackgroundColor(Color.parseColor("#EAFAFF"));
        backView.setBackgroundColor(Color.parseColor("#EAFAFF"));
        frontView.setText("");
        backView.setText("");
    }
}
