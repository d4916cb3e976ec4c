// Stands in for the company library x.lib (not served): RxPermissions for an activity.
package x.lib.utils;

import androidx.fragment.app.FragmentActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class XPermissionUtil {
    public static RxPermissions getRxPermission(FragmentActivity activity) {
        return new RxPermissions(activity);
    }
}
