package callback;

/** Hands a result to whoever asked for it. */
public interface DataCallback<T> {
    void data(T data);
}
