package com.privobex.chat.weight

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.android.huayinyin.R

/**
 * The headline bar over the room: who holds the headline and in which room, until it expires;
 * a tap goes to that room (or the holder), and with no headline it offers to grab one.
 */
class RoomGrabHeadView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    interface OnGrabActionClickListener {
        fun onGrabRoom(userId: String?, roomId: String?, inRoom: Int?)

        fun onGrabAction()
    }

    private var mListener: OnGrabActionClickListener? = null
    private var mOwnerId: String? = null
    private var mRoomId: String? = null
    private var mInRoom: Int? = null
    private val mExpire = Runnable { clear() }

    init {
        setTextColor(Color.WHITE)
        setText(R.string.room_grab_head_empty)
        setOnClickListener {
            if (mOwnerId == null) mListener?.onGrabAction() else mListener?.onGrabRoom(mOwnerId, mRoomId, mInRoom)
        }
    }

    fun setOnGrabActionClickListener(listener: OnGrabActionClickListener?) {
        mListener = listener
    }

    /** The headline: its holder, the holder's seat state, the room (snapId) and title, and its end time (ms). */
    fun setGrabHeadInfo(ownerName: String?, ownerIcon: String?, mic: Int, ownerId: String?, snapId: String?, roomTitle: String?, expire: Long?): RoomGrabHeadView {
        mOwnerId = ownerId
        mRoomId = snapId
        mInRoom = mic
        text = context.getString(R.string.room_grab_head, ownerName ?: "", roomTitle ?: "")
        removeCallbacks(mExpire)
        if (expire != null && expire > System.currentTimeMillis()) postDelayed(mExpire, expire - System.currentTimeMillis())
        return this
    }

    fun show() {
        visibility = View.VISIBLE
    }

    private fun clear() {
        mOwnerId = null
        setText(R.string.room_grab_head_empty)
    }
}
