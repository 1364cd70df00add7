// Stand-in for uCrop's CropImageView (com.yalantis.ucrop, not served by Maven Central): crops the
// loaded image to the crop rectangle and saves it to the output Uri.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops synchronously on the calling thread, where uCrop's CropImageView runs the crop in a
 * background task.
 */
public class CropImageView extends TransformImageView {
    private final RectF cropRect = new RectF();
    private float targetAspectRatio;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    /** 0 takes the loaded image's own ratio. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    public void setCropRect(RectF rect) {
        cropRect.set(rect);
    }

    protected RectF getCropRectInternal() {
        return cropRect;
    }

    /**
     * Does nothing here, while uCrop moves and scales the image to cover the crop bounds.
     */
    public void setImageToWrapCropBounds(boolean animate) {
    }

    /** Crops the part of the image under the crop rectangle (the whole view when none is set). */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        try {
            if (bitmap == null || outputUri == null) throw new IllegalStateException("no image loaded");
            RectF image = imageRect();
            RectF crop = cropRect.isEmpty() ? new RectF(0, 0, getWidth(), getHeight()) : new RectF(cropRect);
            if (!crop.intersect(image)) throw new IllegalStateException("crop rectangle outside the image");
            float scale = bitmap.getWidth() / image.width();
            int x = Math.round((crop.left - image.left) * scale);
            int y = Math.round((crop.top - image.top) * scale);
            int width = Math.max(1, Math.min(bitmap.getWidth() - x, Math.round(crop.width() * scale)));
            int height = Math.max(1, Math.min(bitmap.getHeight() - y, Math.round(crop.height() * scale)));
            Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, width, height);
            try (OutputStream out = new FileOutputStream(outputUri.getPath())) {
                if (!cropped.compress(format, quality, out)) throw new IOException("cannot write " + outputUri);
            }
            callback.onBitmapCropped(outputUri, x, y, width, height);
        } catch (Exception e) {
            callback.onCropFailure(e);
        }
    }
}
