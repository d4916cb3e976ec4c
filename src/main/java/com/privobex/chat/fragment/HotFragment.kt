/*
 * Runs the home hot tab: a banner carousel, two copies of a room shortcut bar, and a PartyFragment
 * child below a collapsing app bar. initData asks IndexViewModel to load banners and room lists.
 * Only bannerData is observed, while the room lists are read from their current LiveData values
 * when a shortcut is tapped or a reminder is due. rootRoom1 and rootRoom2 carry the same click
 * handlers, and rootRoom2 is visible only while the app bar is collapsed. Banner auto-turning
 * follows onResume and onPause, and onResume also shows a match reminder once a stored counter
 * reaches 2.
 */
package com.privobex.chat.fragment

import android.content.Intent
import android.text.TextUtils

import androidx.core.view.isVisible

import com.android.huayinyin.R
import com.google.android.material.appbar.AppBarLayout

import cn.calrorix.databinding.FrHomeHotBinding
import cn.calrorix.hh.base.BaseFragment
import cn.calrorix.hh.base.ext.gone
import cn.calrorix.hh.base.ext.show
import cn.calrorix.hh.base.manager.RoomRouter
import cn.calrorix.hh.base.net.model.BannerEntity
import cn.calrorix.hh.base.utils.SpUtils
import cn.calrorix.hh.mt.activity.MainActivity
import cn.calrorix.hh.mt.activity.ShowLoveActivity
import cn.calrorix.hh.mt.activity.WebViewActivity
import cn.calrorix.hh.mt.helper.PagerHelper
import cn.calrorix.hh.mt.widget.AppBarStateChangeListener
import cn.calrorix.hh.mt.widget.banner.ImageHolderView
import cn.calrorix.hh.mt.widget.dialog.MatchReminderDialog
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog

import com.privobex.chat.vm.IndexViewModel

import config.AppConfig

import x.lib.eventbus.XEvent
import x.lib.toast.XToast
import x.lib.utils.XStringUtils

/**
 * 首页 - Hot
 */
class HotFragment : BaseFragment<FrHomeHotBinding>(R.layout.fr_home_hot) {

    /**
     * Kept in a field so that goLookers, inside the dialog's own subclass, can dismiss it.
     */
    private var mMatchReminderDialog: MatchReminderDialog? = null

    /**
     * Built directly from requireContext on first use, so it must first be touched after the
     * fragment is attached.
     */
    private val viewModel: IndexViewModel by lazy {
        IndexViewModel(requireContext())
    }
    private val pagerHelper: PagerHelper by lazy {
        PagerHelper(context)
    }

    override fun initClicks() {
        super.initClicks()
        // Both bars get identical handlers, so the floating copy behaves exactly like the one in
        // the header.
        mBinding.rootRoom1.hotRoom.setOnClickListener { joinRoom() }
        mBinding.rootRoom1.cpRoom.setOnClickListener { joinRoomCp() }
        mBinding.rootRoom1.rank.setOnClickListener {
            // The ranking dialog opens only when HTML_RTC_RANK is configured, always with roomId=0
            // appended as its query.
            if (AppConfig.Url.HTML_RTC_RANK.isNotEmpty()) {
                PigWebDialog.getInstance(AppConfig.Url.HTML_RTC_RANK + "?roomId=0").show(childFragmentManager, "rank")
            }
        }
        mBinding.rootRoom1.showLove.setOnClickListener { startActivity(Intent(context, ShowLoveActivity::class.java)) }
        mBinding.rootRoom2.rank.setOnClickListener {
            if (AppConfig.Url.HTML_RTC_RANK.isNotEmpty()) {
                PigWebDialog.getInstance(AppConfig.Url.HTML_RTC_RANK + "?roomId=0").show(childFragmentManager, "rank")
            }
        }
        mBinding.rootRoom2.showLove.setOnClickListener { startActivity(Intent(context, ShowLoveActivity::class.java)) }
        mBinding.rootRoom2.cpRoom.setOnClickListener { joinRoomCp() }
        mBinding.rootRoom2.hotRoom.setOnClickListener { joinRoom() }
    }

    override fun initData() {
        super.initData()
        // None of the room lists is observed here. joinRoom, joinRoomCp and showMatchRemainTask
        // read their values on demand and do nothing while a value is still null.
        viewModel.getBanners()
        viewModel.getFivePositionList()
        viewModel.getJobsPositionList()
        viewModel.getRtcRecommendRoomList()
    }

    override fun initListener() {
        super.initListener()
        //轮播图数据
        viewModel.bannerData.observe(this) {
            // A null or empty list hides the banner; any other list shows it and rebuilds its
            // pages.
            if (it.isNullOrEmpty()) mBinding.banner.gone()
            else {
                mBinding.banner.show()
                setBanner(it)
            }
        }
    }

    override fun initView() {
        super.initView()
        //toolbar 折叠时显示悬浮栏，否则隐藏
        mBinding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
                // Only COLLAPSED shows the floating copy; every other state hides it.
                if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    mBinding.rootRoom2.root.show()
                } else {
                    mBinding.rootRoom2.root.gone()
                }
            }

            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                super.onOffsetChanged(appBarLayout, verticalOffset)
            }
        })

        val transaction = childFragmentManager.beginTransaction()
        // replace, rather than add, keeps the container to a single PartyFragment if initView runs
        // again.
        transaction.replace(mBinding.fragmentContainer.id, PartyFragment())
        transaction.commit()
    }

    override fun onPause() {
        super.onPause()
        //停止轮播
        if (mBinding.banner.isVisible) {
            // Only a visible banner is stopped or restarted, so a hidden one, left hidden by an
            // empty list, is left alone.
            mBinding.banner.stopTurning()
        }
    }

    override fun onResume() {
        super.onResume()
        //开始轮播
        if (mBinding.banner.isVisible) {
            mBinding.banner.startTurning(4000)
        }
        // The counter is read as an Int with default 0. At 2 or more it is reset to 0 before the
        // dialog is tried, so the count restarts even when no room list is loaded and nothing is
        // shown.
        val number = SpUtils.get(context, "OUT_AUDIO_ROOM_NUMBER", 0) as Int
        if (number >= 2) {
            SpUtils.put(context, "OUT_AUDIO_ROOM_NUMBER", 0)
            showMatchRemainTask()
        }
    }

    override fun onXEventMainThread(event: XEvent) {
        super.onXEventMainThread(event)
        // A novice join-room event triggers a reload of the hot room list.
        if ("event_novice_join_room" == event.eventType) viewModel.getHotRoomList()
    }

    /**
     * 随机进入房间
     */
    private fun joinRoom() {
        // A null list, not yet loaded, does nothing, and an empty one shows a toast.
        viewModel.fiveRoomData.value?.let { list ->
            if (list.isNotEmpty()) {
                // Math.random() is in [0,1), so with 5 rooms the product stays below 5 and toInt
                // gives an index from 0 to 4.
                val entity = list[(Math.random() * list.size).toInt()]
                RoomRouter.openRoom(context, entity.roomId, entity.roomType)
            } else {
                XToast.showToast("房间未找到")
            }
        }
    }

    /**
     * 随机进入推荐房间
     */
    private fun joinRoomCp() {
        // Same random pick as joinRoom, but from recommendRoomData.
        viewModel.recommendRoomData.value?.let { list ->
            if (list.isNotEmpty()) {
                val entity = list[(Math.random() * list.size).toInt()]
                RoomRouter.openRoom(context, entity.roomId, entity.roomType)
            } else {
                XToast.showToast("房间未找到")
            }
        }
    }

    /**
     * 初始化轮播条
     */
    private fun setBanner(banners: List<BannerEntity>) {
        // Looping, page dots and auto-turning are set only for more than one banner, so a single
        // banner stays still.
        if (banners.size > 1) {
            mBinding.banner.setCanLoop(true)
            mBinding.banner.setPageIndicator(intArrayOf(R.drawable.dot_white_t25,R.drawable.dot_white))
            mBinding.banner.startTurning(4000)
        } else {
            mBinding.banner.setCanLoop(false)
        }
        mBinding.banner.setPages({
            ImageHolderView()
        }, banners).setOnItemClickListener {
            if (banners.size < it) return@setOnItemClickListener
            val bannerEntity = banners[it]
            // Action 101 opens a non-empty bannerUrl in WebViewActivity. Action 201 starts an RTC
            // room by bannerExtId through the host, which must be a MainActivity, or falls back to
            // PagerHelper.openUrl when the id is empty. Other actions do nothing.
            when (bannerEntity.bannerAction) {
                101 -> if (!XStringUtils.isEmpty(bannerEntity.bannerUrl)) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", bannerEntity.bannerUrl)
                    startActivity(intent)
                }
                201 -> if (!TextUtils.isEmpty(bannerEntity.bannerExtId)) {
                    val activity = context as MainActivity
                    activity.startRtcRoom(bannerEntity.bannerExtId, null)
                } else {
                    pagerHelper.openUrl(bannerEntity.bannerUrl)
                }
            }
        }
    }

    /**
     * 显示匹配提醒弹窗
     */
    private fun showMatchRemainTask() {
        // Only the first room of jobsPositionRoomList is offered, and a null or empty list shows
        // no dialog.
        viewModel.jobsPositionRoomList.value?.takeIf { it.isNotEmpty() }?.let {
            val roomPageEntity = it[0]
            mMatchReminderDialog = object : MatchReminderDialog(context) {
                // The dialog is dismissed before routing, so it does not stay open behind the
                // opened room.
                override fun goLookers() {
                    mMatchReminderDialog?.dismiss()
                    //去直播间进行匹配
                    RoomRouter.openRoom(context, roomPageEntity.roomId, roomPageEntity.roomType)
                }
            }
            mMatchReminderDialog!!.setContent(roomPageEntity.roomCover, roomPageEntity.roomName, getString(R.string.match_top_tips))
            mMatchReminderDialog?.show()
        }
    }
}
