/*
 * Fills the shared plain dialog layout with the headline's title and text, and turns its cancel
 * button into a rules button. The ok button only dismisses the dialog.
 */
package com.privobex.chat.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.android.huayinyin.R

/**
 * The room's headline (抢头条): what the headline is about and its rules, which [onRule] opens.
 */
class RoomTopMsgDialog(context: Context, private val roomId: String?, private val onRule: () -> Unit) :
    Dialog(context, R.style.alert_dialog) {
    init {
        setContentView(R.layout.dialog_room_plain)
        findViewById<TextView>(R.id.room_plain_title).setText(R.string.room_top_msg)
        findViewById<TextView>(R.id.room_plain_content).apply {
            setText(R.string.room_top_msg_content)
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.room_plain_cancel).apply {
            setText(R.string.room_top_msg_rule)
            visibility = View.VISIBLE
            // Calls onRule and leaves this dialog open; what happens next is up to the caller.
            setOnClickListener { onRule() }
        }
        findViewById<View>(R.id.room_plain_ok).setOnClickListener { dismiss() }
    }
}
