/*
 * A stored phrase with its id; only the message text can be replaced, through setMessage.
 */
package cn.calrorix.hh.base.net.model;

public class CommonWordsEntity {
    private String message;
    private String id;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getId() {
        return id;
    }
}
