package api;

import android.content.Context;
import android.content.ContextWrapper;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import callback.DataCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/** Runs a server call off the main thread, answers on it, and ends it when the caller's screen is destroyed (not on a pause). */
public class RequestHelper {

    public static <T> Observable<T> request(Context context, Observable<T> observable) {
        Observable<T> call = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        LifecycleProvider<ActivityEvent> screen = lifecycleOf(context);
        return screen == null ? call : call.compose(screen.<T>bindUntilEvent(ActivityEvent.DESTROY));
    }

    /** The RxAppCompatActivity (also a fragment's host) behind the context, if any. */
    @SuppressWarnings("unchecked")
    private static LifecycleProvider<ActivityEvent> lifecycleOf(Context context) {
        while (!(context instanceof LifecycleProvider) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof LifecycleProvider ? (LifecycleProvider<ActivityEvent>) context : null;
    }

    /** Runs the call without a loading dialog and hands its data on; a failed answer is toasted. */
    public static <T> void request(Context context, Observable<ResultEntity<T>> call, DataCallback<T> onData) {
        request(context, call).subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<T>>() {
            @Override
            public void onNext(ResultEntity<T> entity) {
                if (entity.isSuccess()) {
                    onData.data(entity.getData());
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
            }
        }, false));
    }
}
