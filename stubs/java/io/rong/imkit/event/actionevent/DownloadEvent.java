// Stand-in for RongCloud IMKit's DownloadEvent (the SDK is not served): a media file was downloaded; IMCenter has no such action here.
package io.rong.imkit.event.actionevent;

public class DownloadEvent {
}
