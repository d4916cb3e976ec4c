// Stand-in for RongCloud IMKit's SendMediaEvent (the SDK is not served): a media message was sent; IMCenter has no such action here.
package io.rong.imkit.event.actionevent;

public class SendMediaEvent {
}
