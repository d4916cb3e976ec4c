// Stand-in for RongCloud IMKit's DeleteEvent (the SDK is not served): messages were deleted; IMCenter has no such action here.
package io.rong.imkit.event.actionevent;

public class DeleteEvent {
}
