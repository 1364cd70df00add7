package com.garrilix.scan;

import android.content.Context;
import android.util.AttributeSet;

import com.yalantis.ucrop.view.UCropView;

/**
 * The scan screen's crop view: a scan image view under a scan overlay; reset clears both.
 */
public class ScanUCropView extends UCropView {
    public ScanUCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScanGestureCropImageView createCropImageView(Context context) {
        return new ScanGestureCropImageView(context);
    }

    @Override
    protected ScanOverlayView createOverlayView(Context context) {
        return new ScanOverlayView(context);
    }

    @Override
    public ScanGestureCropImageView getCropImageView() {
        return (ScanGestureCropImageView) super.getCropImageView();
    }

    @Override
    public ScanOverlayView getOverlayView() {
        return (ScanOverlayView) super.getOverlayView();
    }

    /** Back to camera mode: no image, the frame at its default place. */
    public void reset() {
        getCropImageView().clearImage();
        getOverlayView().clearAspectRatio();
    }
}
