// Stands in for the company library x.lib (not served): callback of ProgressApiSubscriber.
package x.lib.retrofit;

public class ApiCallback<T> {
    /** A successful answer; failed ones are toasted by the subscriber and not passed on. */
    public void onSuccess(T t) {
    }
}
