package com.privobex.chat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.calrorix.hh.base.net.model.ChatEntity
import com.android.huayinyin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * One page of a room's public screen (0: everything, 1: the room's own chat, joins, emojis and
 * gifts). Messages handed in wait until the room's next refresh ([notifyMessage], twice a second),
 * then show at the bottom; messages the IM blocked are taken off or never shown.
 */
class PubScreenMsgFragment : Fragment() {
    private val mPending = mutableListOf<ChatEntity>()
    private val mIntercepted = mutableSetOf<String>()
    private var mList: RecyclerView? = null
    private val mAdapter = object : BaseQuickAdapter<ChatEntity, BaseViewHolder>(R.layout.item_pub_screen_msg) {
        override fun convert(holder: BaseViewHolder, item: ChatEntity) {
            holder.setText(R.id.pub_msg_text, text(item))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = mAdapter
        mList = list
        return list
    }

    /** What a message says on the screen. */
    private fun text(item: ChatEntity): String {
        val name = item.userName ?: ""
        return when (item.type) {
            "live:msg:text" -> "$name：${item.message ?: ""}"
            "live:user:join" -> getString(R.string.room_enter, name)
            "rtc:facial:expression" -> getString(R.string.room_pub_emoji, name)
            "rtc:gift:settle" -> getString(R.string.room_pub_gift, name, item.giftName ?: "", item.quantity)
            else -> item.message ?: ""
        }
    }

    fun addMessage(entity: ChatEntity) {
        if (entity.uid != null && mIntercepted.contains(entity.uid)) return
        mPending.add(entity)
    }

    /** Shows the messages handed in since the last refresh. */
    fun notifyMessage() {
        if (mPending.isEmpty() || mList == null) return
        mAdapter.addData(mPending.toList())
        mPending.clear()
        mList?.scrollToPosition(mAdapter.itemCount - 1)
    }

    /** Empties the screen (a new room). */
    fun setNewDataNull() {
        mPending.clear()
        mAdapter.setNewInstance(null)
    }

    /** The room's recent messages, shown when the user comes in. */
    fun setOfflineMessage(messages: List<ChatEntity>?) {
        mAdapter.setNewInstance(messages?.toMutableList())
    }

    /** A message the IM blocked after it was shown: it goes. */
    fun notifyBlockMsgChanged(uid: String?) {
        val index = mAdapter.data.indexOfFirst { it.uid == uid }
        if (index >= 0) mAdapter.removeAt(index)
    }

    /** A message the IM blocked before it was shown: it will not show. */
    fun addisInterceptList(uid: String?) {
        if (uid != null) mIntercepted.add(uid)
    }

    companion object {
        fun newInstance(type: Int): PubScreenMsgFragment {
            val fragment = PubScreenMsgFragment()
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
    }
}
