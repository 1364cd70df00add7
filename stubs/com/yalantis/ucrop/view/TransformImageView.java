// Stand-in for uCrop's TransformImageView (com.yalantis.ucrop, not served by Maven Central):
// loads an image from a Uri and shows it centred inside the view.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {
    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected Bitmap bitmap;
    protected Uri outputUri;
    private TransformImageListener listener;
    private int maxBitmapSize;
    private boolean loadPending;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        this.listener = listener;
    }

    public int getMaxBitmapSize() {
        return maxBitmapSize;
    }

    public void setMaxBitmapSize(int maxBitmapSize) {
        this.maxBitmapSize = maxBitmapSize;
    }

    /** Decodes [input] (down-sampled to the max bitmap size), shows it and keeps [output] for the crop. */
    public void setImageUri(Uri input, Uri output) throws Exception {
        outputUri = output;
        Bitmap decoded = null;
        Exception failure = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(input)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            decoded = BitmapFactory.decodeStream(in, null, options);
            if (decoded != null && maxBitmapSize > 0 && Math.max(decoded.getWidth(), decoded.getHeight()) > maxBitmapSize) {
                float scale = maxBitmapSize / (float) Math.max(decoded.getWidth(), decoded.getHeight());
                decoded = Bitmap.createScaledBitmap(decoded, Math.max(1, (int) (decoded.getWidth() * scale)),
                        Math.max(1, (int) (decoded.getHeight() * scale)), true);
            }
        } catch (IOException | RuntimeException e) {
            failure = e;
        }
        if (decoded == null) {
            if (listener != null) listener.onLoadFailure(failure != null ? failure : new IOException("cannot decode " + input));
            return;
        }
        bitmap = decoded;
        loadPending = true;
        setImageBitmap(decoded);
    }

    /** The load is complete once the image is laid out in its crop view (as the library reports it). */
    void dispatchLoadComplete() {
        if (!loadPending || bitmap == null || getWidth() <= 0) return;
        loadPending = false;
        if (listener != null) listener.onLoadComplete();
    }

    public void clearImage() {
        bitmap = null;
        loadPending = false;
        setImageDrawable(null);
    }

    /** Where the image is drawn, in view coordinates. */
    protected RectF imageRect() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(rect);
        return rect;
    }
}
