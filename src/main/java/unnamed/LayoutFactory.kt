package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

/** The inflater factory the screens install; it leaves every view to the inflater. */
class LayoutFactory : LayoutInflater.Factory {
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? = null
}
