// Stand-in for uCrop's OverlayView (com.yalantis.ucrop, not served by Maven Central): the crop
// frame, centred in the padded area at the target ratio (free when 0), outside dimmed.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the dimmed outside, the frame, the grid and the corners, but handles no touch, so the
 * frame cannot be dragged or resized even in FREESTYLE_CROP_MODE_ENABLE, unlike uCrop's
 * OverlayView.
 */
public class OverlayView extends View {
    public static final int FREESTYLE_CROP_MODE_DISABLE = 0;
    public static final int FREESTYLE_CROP_MODE_ENABLE = 1;

    protected final RectF mCropViewRect = new RectF();
    protected Paint mCropFrameCornersPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mCropRectCornerTouchAreaLineLength = 30;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int freestyleCropMode;
    private boolean showCropGrid = true;
    private int dimmedColor = 0x8c000000;
    private float targetAspectRatio;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCropFrameCornersPaint.setStyle(Paint.Style.STROKE);
        mCropFrameCornersPaint.setColor(Color.WHITE);
        mCropFrameCornersPaint.setStrokeWidth(6);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x80ffffff);
    }

    public int getFreestyleCropMode() {
        return freestyleCropMode;
    }

    /**
     * Only stores the mode, which nothing here reads; in uCrop it decides whether touches reshape
     * the frame.
     */
    public void setFreestyleCropMode(int mode) {
        freestyleCropMode = mode;
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
        invalidate();
    }

    public void setDimmedColor(int color) {
        dimmedColor = color;
        invalidate();
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        updateCropViewRect();
    }

    public RectF getCropViewRect() {
        return mCropViewRect;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) updateCropViewRect();
    }

    protected void updateCropViewRect() {
        float left = getPaddingLeft(), top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left, height = getHeight() - getPaddingBottom() - top;
        if (width <= 0 || height <= 0) return;
        if (targetAspectRatio > 0) {
            if (width / height > targetAspectRatio) {
                left += (width - height * targetAspectRatio) / 2;
                width = height * targetAspectRatio;
            } else {
                top += (height - width / targetAspectRatio) / 2;
                height = width / targetAspectRatio;
            }
        }
        mCropViewRect.set(left, top, left + width, top + height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        Path outside = new Path();
        outside.addRect(mCropViewRect, Path.Direction.CW);
        canvas.clipOutPath(outside);
        canvas.drawColor(dimmedColor);
        canvas.restore();
        canvas.drawRect(mCropViewRect, framePaint);
        if (showCropGrid) {
            for (int i = 1; i < 3; i++) {
                float x = mCropViewRect.left + mCropViewRect.width() * i / 3, y = mCropViewRect.top + mCropViewRect.height() * i / 3;
                canvas.drawLine(x, mCropViewRect.top, x, mCropViewRect.bottom, gridPaint);
                canvas.drawLine(mCropViewRect.left, y, mCropViewRect.right, y, gridPaint);
            }
        }
        float length = mCropRectCornerTouchAreaLineLength;
        RectF r = mCropViewRect;
        float[] corners = {r.left, r.top, 1, 1, r.right, r.top, -1, 1, r.left, r.bottom, 1, -1, r.right, r.bottom, -1, -1};
        for (int i = 0; i < corners.length; i += 4) {
            canvas.drawLine(corners[i], corners[i + 1], corners[i] + corners[i + 2] * length, corners[i + 1], mCropFrameCornersPaint);
            canvas.drawLine(corners[i], corners[i + 1], corners[i], corners[i + 1] + corners[i + 3] * length, mCropFrameCornersPaint);
        }
    }
}
