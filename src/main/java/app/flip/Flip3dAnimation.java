/*
 * A view animation that turns the view about its vertical axis around a fixed centre. The angle
 * moves linearly from `fromDegrees` to `toDegrees` as interpolated time goes from 0 to 1.
 */
package app.flip;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Flip3dAnimation extends Animation {
    public final float fromDegrees;
    public final float toDegrees;
    public final float centerX;
    public final float centerY;
    public Camera camera;

    public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
        this.fromDegrees    = fromDegrees;
        this.toDegrees      = toDegrees;
        this.centerX        = centerX;
        this.centerY        = centerY;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // `camera` is only created here, so the animation must be initialized before
        // `applyTransformation` runs.
        camera = new Camera();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {

        final float fromDegrees = this.fromDegrees;
        // Example: from -90 to 0 at interpolated time 0.5 gives -45 degrees.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

        final float centerX = this.centerX;
        final float centerY = this.centerY;

        final Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();

        // Saving and restoring the camera stops rotations from adding up across frames; only the
        // matrix keeps this frame's turn.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Shifting the centre to the origin before the rotation and back after makes the view turn
        // about (centerX, centerY), not its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
