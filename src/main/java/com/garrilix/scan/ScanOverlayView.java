package com.garrilix.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.yalantis.ucrop.view.OverlayView;

/** The scan screen's crop frame: its corner paint and length can be set, and an outline image drawn in it. */
public class ScanOverlayView extends OverlayView {
    private Bitmap cropOutline;

    public ScanOverlayView(Context context) {
        super(context);
    }

    public Paint getCropFrameCornersPaint() {
        return mCropFrameCornersPaint;
    }

    public void setCropRectCornerTouchAreaLineLength(int length) {
        mCropRectCornerTouchAreaLineLength = length;
        invalidate();
    }

    public void clearAspectRatio() {
        setTargetAspectRatio(0f);
    }

    public void setCropOutlineBitmap(Bitmap bitmap) {
        cropOutline = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropOutline != null) canvas.drawBitmap(cropOutline, null, getCropViewRect(), null);
    }
}
