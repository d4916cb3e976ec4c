// Stands in for the company library x.lib (not served): RxPermissions for an activity.
package x.lib.utils;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class XPermissionUtil {
    public static RxPermissions getRxPermission(Activity activity) {
        return new RxPermissions((FragmentActivity) activity);
    }
}
