package unnamed

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

object NavigationViewUtil {
    /** Position of [item] in the navigation view's menu, or -1 when it is not there. */
    fun getItemIndex(navigationView: BottomNavigationView, item: MenuItem): Int {
        val menu = navigationView.menu
        for (index in 0 until menu.size()) {
            if (menu.getItem(index) === item) return index
        }
        return -1
    }

    /** Every tab keeps its label and width, whatever the number of tabs. */
    fun disableShiftMode(navigationView: BottomNavigationView) {
        navigationView.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
        navigationView.isItemHorizontalTranslationEnabled = false
    }
}
