// Stand-in for RongCloud IMKit's RecallEvent (the SDK is not served): a message was recalled; IMCenter has no such action here.
package io.rong.imkit.event.actionevent;

public class RecallEvent {
}
