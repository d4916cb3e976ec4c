// Stand-in for RongCloud IMKit's R (the SDK is not served): its resources are in stubs/res, merged into the
// app's resources, so its ids are the app's.
package io.rong.imkit;

public final class R {
  public static final class id {
    public static final int btn_commit = com.android.huayinyin.R.id.btn_commit;
    public static final int rc_extension = com.android.huayinyin.R.id.rc_extension;
    public static final int rc_message_list = com.android.huayinyin.R.id.rc_message_list;
    public static final int rc_edit_text = com.android.huayinyin.R.id.rc_edit_text;
    public static final int rc_send_toggle = com.android.huayinyin.R.id.rc_send_toggle;
  }

  public static final class layout {
    public static final int rc_conversation_fragment = com.android.huayinyin.R.layout.rc_conversation_fragment;
  }
}
