/*
 * Clickable span whose tap opens the agreement URL (type 0) or the privacy URL (type 1) from
 * PolicyUrls as a web page, and whose text is drawn in a fixed color with no underline.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View

class AgreementSpan(
    val type: Int, private val context: Context
) : ClickableSpan() {
    override fun onClick(widget: View) {
        Log.d("TAG==", "onClick() called with: widget = $widget")
        // Any type other than 0 or 1 opens nothing.
        if (type == 0) {
           AppEnvironment.openWebPage(context, PolicyUrls.getAgreementUrl(),"用户协议",true)
        }else if (type == 1){
         AppEnvironment.openWebPage(context,  PolicyUrls.getPrivacyUrl(),"隐私政策",true)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.setColor(Color.parseColor("#F5332B"))
        ds.isUnderlineText = false
    }
}
