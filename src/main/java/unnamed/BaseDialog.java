package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * A dialog whose window has no frame; with transparent, its background shows what lies below.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, boolean transparent) {
        super(context);
        if (transparent && getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
