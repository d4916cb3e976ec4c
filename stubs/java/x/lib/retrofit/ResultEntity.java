// Stands in for the company library x.lib (not served): the server's JSON answer envelope.
package x.lib.retrofit;

public class ResultEntity<T> {
    private boolean success;
    private String code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
