// Stand-in for uCrop's UCropView (com.yalantis.ucrop, not served by Maven Central): the image
// view with the crop frame over it; the frame's rectangle is what gets cropped.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Copies the frame's rectangle into the crop view only on layout, where uCrop passes each frame
 * change through listeners.
 */
public class UCropView extends FrameLayout {
    private final GestureCropImageView cropImageView;
    private final OverlayView overlayView;

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropImageView = createCropImageView(context);
        overlayView = createOverlayView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected GestureCropImageView createCropImageView(Context context) {
        return new GestureCropImageView(context);
    }

    protected OverlayView createOverlayView(Context context) {
        return new OverlayView(context);
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        cropImageView.setCropRect(overlayView.getCropViewRect());
        cropImageView.dispatchLoadComplete();
    }
}
