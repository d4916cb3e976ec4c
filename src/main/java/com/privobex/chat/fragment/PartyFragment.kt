/*
 * Shows one of two room lists in a single adapter and opens the tapped room. blindDate picks the
 * list. showList sets it from MainActivity.isPartyBlindDate on every start and on each PARTY_LIST
 * event from its own activity, then asks IndexViewModel for that list. Both LiveData are observed
 * at once, and each observer ignores its data unless blindDate selects it. That way a late answer
 * for the list no longer wanted does not replace the shown one.
 */
package com.privobex.chat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.calrorix.hh.base.manager.RoomRouter
import cn.calrorix.hh.base.net.model.RoomPageEntity
import cn.calrorix.hh.mt.activity.MainActivity
import cn.calrorix.hh.mt.adapter.RoomPageNewAdapter
import com.android.huayinyin.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privobex.chat.vm.IndexViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import x.lib.eventbus.XEvent

/**
 * The party tab's room list under HotFragment's banner: the rooms, hottest first, or the blind-date
 * rooms while the main screen asks for them (MainActivity.isPartyBlindDate, told by PARTY_LIST); a
 * tap opens the room.
 */
class PartyFragment : Fragment() {
    /**
     * Built lazily with requireContext, so it must not be touched before the fragment is attached.
     */
    private val viewModel: IndexViewModel by lazy { IndexViewModel(requireContext()) }
    private val adapter = object : RoomPageNewAdapter() {
        override fun convert(holder: BaseViewHolder, item: RoomPageEntity) {
            super.convert(holder, item)
            // Hides the cancel-collect control on every row of this list.
            holder.setGone(R.id.tv_cancel_collect, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val room = adapter.getItem(position)
            RoomRouter.openRoom(context, room.roomId, room.roomType)
        }
        return list
    }

    private var blindDate = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.hotRoomData.observe(viewLifecycleOwner) { if (!blindDate) adapter.setNewInstance(it.toMutableList()) }
        viewModel.jobsPositionRoomList.observe(viewLifecycleOwner) { if (blindDate) adapter.setNewInstance(it.toMutableList()) }
    }

    override fun onStart() {
        super.onStart()
        // Listens only between onStart and onStop, so a PARTY_LIST event sent while stopped is
        // missed. The flag is read again here to make up for that.
        EventBus.getDefault().register(this)
        showList((activity as? MainActivity)?.isPartyBlindDate == true)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** Its main screen asks for another list (PARTY_LIST). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyList(event: XEvent) {
        // The identity check ignores PARTY_LIST events carrying any object other than this
        // fragment's activity.
        if (event.eventType == "PARTY_LIST" && event.eventObject === activity) showList((activity as MainActivity).isPartyBlindDate)
    }

    private fun showList(blind: Boolean) {
        blindDate = blind
        if (blind) viewModel.getJobsPositionList() else viewModel.getHotRoomList()
    }
}
