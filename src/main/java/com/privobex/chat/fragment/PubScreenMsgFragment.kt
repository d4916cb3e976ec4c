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
import cn.calrorix.hh.mt.adapter.chat.ChatCallback
import cn.calrorix.hh.mt.adapter.chat.ChatProvider
import cn.calrorix.hh.mt.audio.RtcRoomActivity
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * One page of a room's public screen (0: everything, 1: the room's own chat, joins, emojis and
 * gifts). Messages handed in wait until the room's next refresh ([notifyMessage], twice a second),
 * then show at the bottom; messages the IM blocked are taken off or never shown.
 */
class PubScreenMsgFragment : Fragment(), ChatCallback {
    private val mPending = mutableListOf<ChatEntity>()
    private val mIntercepted = mutableSetOf<String>()
    private var mList: RecyclerView? = null
    /** Users' lines (text, emoji, gift, lottery) through ChatProvider; room notices as plain rows. */
    private val mAdapter = object : BaseProviderMultiAdapter<ChatEntity?>() {
        init {
            addItemProvider(ChatProvider(this@PubScreenMsgFragment))
            addItemProvider(object : BaseItemProvider<ChatEntity?>() {
                override val itemViewType = PLAIN_ROW
                override val layoutId = R.layout.item_pub_screen_msg
                override fun convert(helper: BaseViewHolder, item: ChatEntity?) {
                    helper.setText(R.id.pub_msg_text, text(item!!))
                }
            })
        }

        override fun getItemType(data: List<ChatEntity?>, position: Int): Int {
            val item = data[position]
            return if (item?.userProfile != null && item.type in PROVIDER_TYPES) CHAT_PROVIDER_ROW else PLAIN_ROW
        }
    }

    /** A member's name or head tapped on a line: the room shows that user's card. */
    override fun onUser(userId: String?, userRole: Int, isNovice: Int, isWholeStation: Boolean) {
        (activity as? RtcRoomActivity)?.showUserProfile(userId, userRole, isWholeStation)
    }

    /** An emoji played to its end: drawn again, the line does not play it once more. */
    override fun onAnimationEnd(entity: ChatEntity) {
        entity.animUrl = ""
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
            "live:user:black" -> getString(R.string.room_pub_kicked, item.userProfile?.userName ?: "", item.masterUserName ?: "")
            "live:user:forbidden" -> getString(R.string.room_pub_silenced, item.userProfile?.userName ?: "")
            "live:gift:present" -> getString(R.string.room_pub_gift_list, item.sendUserName ?: "", item.receiveUserName ?: "", item.content ?: "")
            "wish:task:status:change" -> getString(R.string.room_pub_wish, name, item.giftName ?: "")
            "honor:wall:light:notice" -> getString(R.string.room_pub_honor, item.sendUserName ?: "", item.honorName ?: "")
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
        mAdapter.addData(mPending.toList<ChatEntity?>())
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
        mAdapter.setNewInstance(messages?.toMutableList<ChatEntity?>())
    }

    /** A message the IM blocked after it was shown: it goes. */
    fun notifyBlockMsgChanged(uid: String?) {
        val index = mAdapter.data.indexOfFirst { it?.uid == uid }
        if (index >= 0) mAdapter.removeAt(index)
    }

    /** A message the IM blocked before it was shown: it will not show. */
    fun addisInterceptList(uid: String?) {
        if (uid != null) mIntercepted.add(uid)
    }

    companion object {
        private const val CHAT_PROVIDER_ROW = 0x20000111
        private const val PLAIN_ROW = 1
        private val PROVIDER_TYPES = setOf("live:gift:comment", "live:msg:text", "rtc:facial:expression", "rtc:gift:settle", "live:lottery:comment:integrate")

        fun newInstance(type: Int): PubScreenMsgFragment {
            val fragment = PubScreenMsgFragment()
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
    }
}
