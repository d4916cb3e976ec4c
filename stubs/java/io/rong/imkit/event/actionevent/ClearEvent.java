// Stand-in for RongCloud IMKit's ClearEvent (the SDK is not served): a conversation's messages were cleared; IMCenter has no such action here.
package io.rong.imkit.event.actionevent;

public class ClearEvent {
}
