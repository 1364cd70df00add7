/*
 * Requests runtime permissions through an activity's result registry and returns GRANT or DENIED
 * for each permission. request either answers at once, or shows the matching tips and launches a
 * one-off launcher. deliver stores the answer and tells any callback, and setCallback replays a
 * stored answer, so request and setCallback may come in either order. Each getInstance call makes
 * a new helper, so a stored answer belongs to that one helper.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.garrilix.common.helper.PermissionTipsHelper
import com.garrilix.common.permission.easypermission.GrantResult
import java.util.concurrent.atomic.AtomicInteger

/** The answer to a permission request, one entry per permission. */
fun interface PermissionCallback {
    /**
     * JvmSuppressWildcards lets Java implementers see Map<String, GrantResult> instead of a
     * wildcard type.
     */
    fun onResult(result: Map<String, @JvmSuppressWildcards GrantResult>)
}

/**
 * Asks the system for runtime permissions through the activity's result registry, with the
 * permission tips shown meanwhile. Permissions already held are answered without a request; the
 * answer reaches the callback once both the answer and the callback are there.
 */
class PermissionHelper private constructor(private val activity: Activity) {
    private var result: Map<String, GrantResult>? = null
    private var callback: PermissionCallback? = null

    fun request(permissions: Array<String>) {
        // Answers without asking when every permission is already held, or when the activity has
        // no result registry. An empty array counts as all held and gives an empty map.
        if (permissions.all { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
            || activity !is ComponentActivity) {
            deliver(permissions.associateWith {
                // For an activity that is not a ComponentActivity, missing permissions come back
                // DENIED with no prompt shown.
                if (activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED) GrantResult.GRANT else GrantResult.DENIED
            })
            return
        }
        PermissionTipsHelper.showTips(activity, tipsType(permissions))
        // Declared before register so that the result lambda can unregister its own launcher.
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        // Each request gets a fresh numbered key, such as permission_1 and then permission_2, so
        // keys never clash. No lifecycle owner is passed, so the lambda has to unregister the
        // launcher itself.
        launcher = activity.activityResultRegistry.register(
            "permission_" + NEXT_KEY.incrementAndGet(), ActivityResultContracts.RequestMultiplePermissions()
        ) { answer ->
            launcher?.unregister()
            // A permission that is missing from the answer counts as DENIED.
            deliver(permissions.associateWith { if (answer[it] == true) GrantResult.GRANT else GrantResult.DENIED })
        }
        launcher.launch(permissions)
    }

    fun setCallback(callback: PermissionCallback) {
        this.callback = callback
        // A result that arrived before the callback is replayed at once.
        result?.let { callback.onResult(it) }
    }

    private fun deliver(result: Map<String, GrantResult>) {
        this.result = result
        callback?.onResult(result)
    }

    companion object {
        private val NEXT_KEY = AtomicInteger()

        @JvmStatic
        fun getInstance(activity: Activity) = PermissionHelper(activity)

        /**
         * The first match wins, in this order. For example, CAMERA together with RECORD_AUDIO
         * shows the camera tips, and anything unmatched shows the file tips.
         */
        private fun tipsType(permissions: Array<String>) = when {
            Manifest.permission.WRITE_CALENDAR in permissions || Manifest.permission.READ_CALENDAR in permissions -> PermissionTipsHelper.PermissionType.CALENDAR
            Manifest.permission.CAMERA in permissions -> PermissionTipsHelper.PermissionType.CAMERA
            Manifest.permission.RECORD_AUDIO in permissions -> PermissionTipsHelper.PermissionType.AUDIO
            permissions.any { it.contains("PHONE") } -> PermissionTipsHelper.PermissionType.PHONE
            else -> PermissionTipsHelper.PermissionType.FILE
        }
    }
}
