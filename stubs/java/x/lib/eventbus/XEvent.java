// Stands in for the company library x.lib (not served): the event posted on EventBus.
package x.lib.eventbus;

public class XEvent {
    public String eventType;
    public Object eventObject;

    public XEvent(String eventType, Object eventObject) {
        this.eventType = eventType;
        this.eventObject = eventObject;
    }
}
