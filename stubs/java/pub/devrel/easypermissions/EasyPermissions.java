/*
 * Stand-in for EasyPermissions (pub.devrel.easypermissions) on the support library, since only the
 * AndroidX release is served: checks and requests runtime permissions through ContextCompat /
 * ActivityCompat / support Fragment, and routes the results to PermissionCallbacks and to the
 * receivers' @AfterPermissionGranted methods. The rationale is not shown.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    private static final String TAG = "EasyPermissions";

    /** Told which permissions of a request were granted and which were denied. */
    public interface PermissionCallbacks {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /** True if every permission is granted. */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests the permissions for an Activity or support Fragment host; the system's answer comes
     * back through the host's onRequestPermissionsResult. If all are already granted, the host's
     * callbacks and @AfterPermissionGranted(requestCode) methods run at once.
     */
    public static void requestPermissions(Object host, String rationale, int requestCode, String... perms) {
        if (host instanceof Activity) {
            Activity activity = (Activity) host;
            if (hasPermissions(activity, perms)) {
                notifyAlreadyGranted(host, requestCode, perms);
            } else {
                ActivityCompat.requestPermissions(activity, perms, requestCode);
            }
        } else if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            if (hasPermissions(fragment.getContext(), perms)) {
                notifyAlreadyGranted(host, requestCode, perms);
            } else {
                fragment.requestPermissions(perms, requestCode);
            }
        } else {
            throw new IllegalArgumentException("Host must be an Activity or a support Fragment: " + host);
        }
    }

    /**
     * Splits the results into granted and denied and tells each receiver that implements
     * PermissionCallbacks; when all were granted, runs the receivers' methods annotated
     * {@code @AfterPermissionGranted(requestCode)}.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    private static void notifyAlreadyGranted(Object host, int requestCode, String[] perms) {
        int[] grantResults = new int[perms.length];
        for (int i = 0; i < perms.length; i++) {
            grantResults[i] = PackageManager.PERMISSION_GRANTED;
        }
        onRequestPermissionsResult(requestCode, perms, grantResults, host);
    }

    /**
     * Invokes the no-argument methods of the receiver (and its superclasses) annotated with this
     * request code. Annotated methods that take arguments cannot be called and are skipped.
     */
    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        Class<?> clazz = receiver.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Method method : clazz.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                if (annotation == null || annotation.value() != requestCode) {
                    continue;
                }
                if (method.getParameterTypes().length > 0) {
                    Log.w(TAG, "Cannot run " + method.getName() + ": it takes arguments");
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
