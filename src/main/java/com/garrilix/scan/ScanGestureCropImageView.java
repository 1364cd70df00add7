package com.garrilix.scan;

import android.content.Context;
import android.graphics.RectF;

import com.yalantis.ucrop.view.GestureCropImageView;

/** The scan screen's crop image view; its crop rectangle can be read back. */
public class ScanGestureCropImageView extends GestureCropImageView {
    public ScanGestureCropImageView(Context context) {
        super(context);
    }

    public RectF getCropRect() {
        return new RectF(getCropRectInternal());
    }
}
