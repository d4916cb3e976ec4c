// Stand-in for RongCloud IMKit's ScrollToEndEvent (the SDK is not served): asks the message list to scroll to its end.
package io.rong.imkit.event.uievent;

public class ScrollToEndEvent {
}
