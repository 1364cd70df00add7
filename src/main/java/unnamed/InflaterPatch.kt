package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater

// Leaves the inflater unchanged.
@SuppressLint("SoonBlockedPrivateApi")
fun fixInflater(original: LayoutInflater) {
}
