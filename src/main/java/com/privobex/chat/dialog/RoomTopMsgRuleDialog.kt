/*
 * Shows the headline's rules in the same plain dialog layout as RoomTopMsgDialog. It sets only the
 * title and the rules text, and its ok button dismisses it; the cancel button stays as the layout
 * has it.
 */
package com.privobex.chat.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.android.huayinyin.R

/** The rules of the room's headline. */
class RoomTopMsgRuleDialog(context: Context) : Dialog(context, R.style.alert_dialog) {
    init {
        setContentView(R.layout.dialog_room_plain)
        findViewById<TextView>(R.id.room_plain_title).setText(R.string.room_top_msg_rule)
        findViewById<TextView>(R.id.room_plain_content).apply {
            setText(R.string.room_top_msg_rule_content)
            visibility = View.VISIBLE
        }
        findViewById<View>(R.id.room_plain_ok).setOnClickListener { dismiss() }
    }
}
