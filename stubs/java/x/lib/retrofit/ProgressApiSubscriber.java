// Stands in for the company library x.lib (not served): like ProgressSubscriber, but passes on only
// successful answers (a ResultEntity that is not a success is toasted with its message).
package x.lib.retrofit;

import android.content.Context;
import x.lib.toast.XToast;

public class ProgressApiSubscriber<T> extends ProgressSubscriber<T> {
    public ProgressApiSubscriber(Context context, ApiCallback<T> callback) {
        super(context, new HttpOnNextListener<T>() {
            @Override
            public void onNext(T t) {
                if (t instanceof ResultEntity && !((ResultEntity<?>) t).isSuccess()) {
                    XToast.showToast(((ResultEntity<?>) t).getMsg());
                } else {
                    callback.onSuccess(t);
                }
            }

            @Override
            public void error(Throwable e) {
            }
        });
    }
}
