/*
 * Around advice for methods marked with RequiresCalendarPermission that requests the annotation's
 * permissions and runs the intercepted method only once all of them are granted. The Activity
 * comes from the target (an Activity or a Fragment's Activity), then from an Activity passed as
 * first argument, then from the top tracked Activity. With no annotation, below API 23 or without
 * a live Activity, the method runs directly. After any denial, methods of the target marked
 * PermissionResultReceiver receive the denied permission names and the annotation's scene. The
 * chosen Activity is kept in a field that initPermission and the callback share.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.garrilix.common.helper.PermissionTipsHelper;
import com.garrilix.common.permission.easypermission.GrantResult;
import com.garrilix.common.utils.ToastUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;

public class PermissionAspect {
    public Activity activity;

    /**
     * Each call returns a new instance, so the activity field is not shared between advised calls.
     */
    public static PermissionAspect aspectOf() {
        return new PermissionAspect();
    }

    public void initPermission(final ProceedingJoinPoint joinPoint, RequiresCalendarPermission requiresCalendarPermission) {
        Log.e("11111111111", "Around--initPermission()");
        final Object target = joinPoint.getTarget();
        // A Fragment not yet attached gives null here, which the fallbacks below cover.
        if (target instanceof Activity) {
            this.activity = (Activity) target;
        } else if (target instanceof Fragment) {
            this.activity = ((Fragment) target).getActivity();
        }
        Log.e("11111111111", "object:" + target);
        Log.e("11111111111", "context:" + this.activity);
        Object[] args = joinPoint.getArgs();
        // An Activity passed as first argument overrides the one taken from the target.
        if (args.length > 0 && (args[0] instanceof Activity)) {
            this.activity = (Activity) args[0];
        }
        if (this.activity == null) {
            this.activity = ActivityTracker.getInstance().getTopActivity();
        }
        // No annotation means nothing to check, so the original method runs.
        if (requiresCalendarPermission == null) {
            try {
                joinPoint.proceed();
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }
        // Runtime permissions start at API 23 and older versions grant them at install, so the
        // method runs without asking.
        if (Build.VERSION.SDK_INT < 23) {
            try {
                joinPoint.proceed();
                return;
            } catch (Throwable e2) {
                e2.printStackTrace();
                return;
            }
        }
        // Collects denied permission names inside the callback, which is why it is final.
        final List<String> list = new ArrayList();
        String[] permissions = requiresCalendarPermission.permissions();
        if (Build.VERSION.SDK_INT >= 30) {
            int phoneStateIndex = -1;
            for (int i = 0; i < permissions.length; i++) {
                String str = permissions[i];
                if (!str.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                    str.equals("android.permission.WRITE_EXTERNAL_STORAGE");
                }
                if (str.equals("android.permission.READ_PHONE_STATE")) {
                    phoneStateIndex = i;
                }
            }
            if (phoneStateIndex != -1) {
                // From API 30 on, READ_PHONE_NUMBERS is requested in place of READ_PHONE_STATE.
                Arrays.fill(permissions, phoneStateIndex, phoneStateIndex + 1, "android.permission.READ_PHONE_NUMBERS");
            }
        }
        Log.e("11111111111", "permissions:" + permissions);
        Log.e("11111111111", "result-context:" + this.activity);
        Log.e("11111111111", "result-activity-finish:" + (this.activity != null && this.activity.isFinishing()));
        Log.e("11111111111", "result-activity-isDestroyed:" + (this.activity != null && this.activity.isDestroyed()));
        Activity activity = this.activity;
        // A finishing or destroyed Activity cannot host the request, so control falls through to
        // the direct proceed at the end.
        if (activity != null && !activity.isFinishing() && !this.activity.isDestroyed()) {
            PermissionHelper permissionHelper = PermissionHelper.getInstance(this.activity);
            permissionHelper.request(permissions);
            permissionHelper.setCallback(new PermissionCallback() {
                @Override
                public void onResult(Map<String, GrantResult> result) {
                    // Clears the kept Activity so it is not held after the request completes.
                    PermissionAspect.this.activity = null;
                    Log.e("11111111111", "onGrant:" + result);
                    int deniedCount = 0;
                    for (String permission : result.keySet()) {
                        // A GrantResult value of -1 counts as denied.
                        if (result.get(permission).getValue() == -1) {
                            list.add(permission);
                            deniedCount++;
                        }
                    }
                    Log.e("11111111111", "denyCount:" + deniedCount);
                    // All granted: the tips are hidden and the intercepted method runs, and no
                    // receivers are called.
                    if (deniedCount == 0) {
                        try {
                            PermissionTipsHelper.INSTANCE.dismissTips();
                            joinPoint.proceed();
                            return;
                        } catch (Throwable e3) {
                            e3.printStackTrace();
                            return;
                        }
                    }
                    // A toast is shown only when every permission was denied and the scene is not
                    // "phone"; a partial denial skips it.
                    if (deniedCount == result.size()) {
                        if (!"phone".equals(requiresCalendarPermission.scene())) {
                            ToastUtil.show("为了能正常使用对应功能，请先开启权限", true, false);
                        }
                        Log.e("11111111111", "ratational:" + result);
                    }
                    // For example, with three permissions requested and one denied, deniedCount is
                    // 1 and a one-element array is passed on.
                    String[] denied = list.toArray(new String[list.size()]);
                    Log.e("11111111111", "onPermissionDeny:");
                    invokeReceivers(denied);
                }

                // Calls the target's methods marked with PermissionResultReceiver with the denied permissions.
                public final void invokeReceivers(Object deniedPermissions) {
                    PermissionTipsHelper.INSTANCE.dismissTips();
                    // Without a target, as for a static method, there are no receiver methods to
                    // call.
                    if (target == null) {
                        return;
                    }
                    // Only methods declared on the target's own class are scanned, not inherited
                    // ones.
                    Method[] declaredMethods = target.getClass().getDeclaredMethods();
                    if (declaredMethods.length == 0) {
                        return;
                    }
                    for (Method method : declaredMethods) {
                        if (method.isAnnotationPresent(PermissionResultReceiver.class)) {
                            // Lets private receiver methods be invoked.
                            method.setAccessible(true);
                            Class<?>[] parameterTypes = method.getParameterTypes();
                            if (method.getAnnotation(PermissionResultReceiver.class) == null) {
                                return;
                            }
                            try {
                                // The argument count chooses the call: two parameters get the
                                // denied permissions and the scene, one gets the denied
                                // permissions, any other count gets none.
                                if (parameterTypes.length == 2) {
                                    method.invoke(target, deniedPermissions, requiresCalendarPermission.scene());
                                } else if (parameterTypes.length == 1) {
                                    method.invoke(target, deniedPermissions);
                                } else {
                                    method.invoke(target, new Object[0]);
                                }
                            } catch (Exception e) {
                                // A failing receiver is printed and the scan goes on with the next
                                // method.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            return;
        }
        // Reached when no live Activity was found.
        try {
            joinPoint.proceed();
        } catch (Throwable e3) {
            e3.printStackTrace();
        }
    }
}
