// Stands in for the company library x.lib (not served): callback of ProgressSubscriber.
package x.lib.retrofit;

public abstract class HttpOnNextListener<T> {
    /** The answer as the server sent it (callers check ResultEntity.isSuccess themselves). */
    public abstract void onNext(T t);

    /** The request failed (no answer: network, HTTP or parse error). */
    public abstract void error(Throwable e);
}
