// Stand-in for RongCloud IMKit's InsertEvent (the SDK is not served): a message was inserted locally; IMCenter has no such action here.
package io.rong.imkit.event.actionevent;

public class InsertEvent {
}
