package unnamed

import androidx.fragment.app.FragmentActivity
import com.garrilix.toolweblib.ui.destory.LogoutFragment

/** Deletes the signed-in account when the deletion page's button is tapped. */
fun interface AccountDestroyer {
    fun destroyAccount(activity: FragmentActivity, fragment: LogoutFragment)
}
