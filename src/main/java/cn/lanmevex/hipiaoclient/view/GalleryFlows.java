/*
 * Draws a cover-flow gallery. Every constructor turns on static transformations, so
 * getChildStaticTransformation runs for each child at draw time. It works out a Y-axis angle from
 * how far the child's center lies from the gallery's center, then hands that angle to transform.
 * transform rotates the child and pushes it back, using the one shared Camera.
 */
package cn.lanmevex.hipiaoclient.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 海报画廊：中间的海报正对，两边的海报转向中间并缩小
 */
public class GalleryFlows extends Gallery {

    private static final int MAX_ROTATION = 45;

    /**
     * All children share this Camera. transform saves and restores it around each use, so
     * rotations do not pile up from one child to the next.
     */
    private final Camera camera = new Camera();

    public GalleryFlows(Context context) {
        super(context);
        setStaticTransformationsEnabled(true);
    }

    public GalleryFlows(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public GalleryFlows(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        int childCenter = child.getLeft() + child.getWidth() / 2;
        int width = child.getWidth();
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        if (width == 0 || childCenter == center) {
            transform(child, t, 0);
        } else {
            // 离中间越远转得越多，最多 MAX_ROTATION 度
            int angle = (int) ((float) (center - childCenter) / width * MAX_ROTATION);
            if (Math.abs(angle) > MAX_ROTATION) {
                angle = angle < 0 ? -MAX_ROTATION : MAX_ROTATION;
            }
            transform(child, t, angle);
        }
        return true;
    }

    private void transform(View child, Transformation t, int angle) {
        camera.save();
        Matrix matrix = t.getMatrix();
        int height = child.getLayoutParams().height;
        int width = child.getLayoutParams().width;
        // 转得越多退得越远，看起来越小
        camera.translate(0.0f, 0.0f, Math.abs(angle) * 2.0f);
        camera.rotateY(angle);
        camera.getMatrix(matrix);
        // Camera rotates about the origin. So the matrix first moves the child's center to the
        // origin and afterwards moves it back, with the center taken from the layout params' size.
        matrix.preTranslate(-(width / 2), -(height / 2));
        matrix.postTranslate(width / 2, height / 2);
        camera.restore();
    }
}
