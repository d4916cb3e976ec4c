// Stands in for the company library x.lib (not served): Rx observer of a request that shows the loading
// dialog while it runs (when asked and given an activity), hands the answer to the listener and toasts failures.
package x.lib.retrofit;

import android.app.Activity;
import android.content.Context;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.io.IOException;
import retrofit2.HttpException;
import x.lib.base.dialog.CustomDialog;
import x.lib.toast.XToast;
import x.lib.utils.XLog;

public class ProgressSubscriber<T> implements Observer<T> {
    private final Context mContext;
    private final HttpOnNextListener<T> mListener;
    private final boolean mShowProgress;
    private CustomDialog mDialog;
    private boolean mShowToast = true;

    public ProgressSubscriber(HttpOnNextListener<T> listener) {
        this(null, listener, false);
    }

    public ProgressSubscriber(Context context, HttpOnNextListener<T> listener) {
        this(context, listener, true);
    }

    public ProgressSubscriber(Context context, HttpOnNextListener<T> listener, boolean showProgress) {
        mContext = context;
        mListener = listener;
        mShowProgress = showProgress;
    }

    /** Whether a failure is toasted (default true). */
    public ProgressSubscriber<T> showToast(boolean show) {
        mShowToast = show;
        return this;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mShowProgress && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = CustomDialog.getInstance(mContext);
            if (!mDialog.isShowing()) mDialog.setText(null).show(); // else keep the caller's text
        }
    }

    @Override
    public void onNext(T t) {
        dismissProgress();
        if (mListener != null) mListener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        XLog.e("ProgressSubscriber", e);
        if (mShowToast) XToast.showToast(errorText(e));
        if (mListener != null) mListener.error(e);
    }

    @Override
    public void onComplete() {
        dismissProgress();
    }

    private void dismissProgress() {
        if (mDialog != null && !((Activity) mContext).isFinishing()) mDialog.dismiss();
        mDialog = null;
    }

    /** What the user is told about a failed request. */
    private static String errorText(Throwable e) {
        if (e instanceof HttpException) return "服务器异常(" + ((HttpException) e).code() + ")";
        if (e instanceof IOException) return "网络连接失败，请检查网络";
        return "数据异常，请稍后重试";
    }
}
