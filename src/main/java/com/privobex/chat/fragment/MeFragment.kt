/*
 * Builds the user's "me" screen: a profile header, a grid of menu tabs, a banner carousel and
 * wallet and membership shortcuts, each opening another activity, web page, chat or dialog.
 * initView sets up the fixed views, fills the menu adapter and wires the click handlers. initData
 * asks MeViewModel and WalletViewModel for fresh data, but only when GreenDaoManager reports a
 * login, and the observers registered in initListener push the results into the views. setUserInfo
 * keeps the latest UserEntity and adds or removes menu tabs based on it, so the adapter's list
 * changes after each profile load. Login and logout events from the event bus re-run checkLogin,
 * which resets the header to placeholders when no one is signed in.
 */
package com.privobex.chat.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import cn.calrorix.databinding.FrMeBinding
import cn.calrorix.hh.base.BaseFragment
import cn.calrorix.hh.base.dao.GreenDaoManager
import cn.calrorix.hh.base.ext.gone
import cn.calrorix.hh.base.ext.setDrawable
import cn.calrorix.hh.base.ext.show
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.BannerEntity
import cn.calrorix.hh.base.net.model.UserEntity
import cn.calrorix.hh.base.utils.AppConfig
import cn.calrorix.hh.base.utils.ResourceUtils
import cn.calrorix.hh.mt.activity.BaseActivity
import cn.calrorix.hh.mt.activity.CertificationActivity
import cn.calrorix.hh.mt.activity.CollectActivity
import cn.calrorix.hh.mt.activity.FansFollowActivity
import cn.calrorix.hh.mt.activity.FeedbackActivity
import cn.calrorix.hh.mt.activity.InvitationCodeActivity
import cn.calrorix.hh.mt.activity.MainActivity
import cn.calrorix.hh.mt.activity.MyAudioActivity
import cn.calrorix.hh.mt.activity.MyEarningsActivity
import cn.calrorix.hh.mt.activity.OrderCenterActivity
import cn.calrorix.hh.mt.activity.PackageActivity
import cn.calrorix.hh.mt.activity.PosterActivity
import cn.calrorix.hh.mt.activity.SettingActivity
import cn.calrorix.hh.mt.activity.TaskCenterActivity
import cn.calrorix.hh.mt.activity.UserActivity
import cn.calrorix.hh.mt.activity.UserSetActivity
import cn.calrorix.hh.mt.activity.VisitorActivity
import cn.calrorix.hh.mt.activity.VowCenterActivity
import cn.calrorix.hh.mt.activity.WebViewActivity
import cn.calrorix.hh.mt.adapter.MeMenuAdapter
import cn.calrorix.hh.mt.adapter.MeMenuAdapter.MenuTab
import cn.calrorix.hh.mt.helper.PagerHelper
import cn.calrorix.hh.mt.widget.banner.ImageHolderView
import cn.calrorix.hh.mt.widget.dialog.SignInDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.android.huayinyin.R
import com.gyf.immersionbar.ImmersionBar
import cn.calrorix.hh.mt.activity.ReportActivity
import com.privobex.chat.activity.WalletActivity
import com.privobex.chat.vm.MeViewModel
import com.privobex.chat.vm.WalletViewModel
import config.AppConfig2
import org.greenrobot.eventbus.EventBus
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import x.lib.eventbus.XEvent
import x.lib.utils.XNumUtils
import x.lib.utils.XStringUtils

/**
 * dispatchToActivity identifies a menu tab by its title text, while setUserInfo and findItem
 * identify it by its icon resource, so changing a tab's string or drawable changes how it is
 * matched.
 */
class MeFragment : BaseFragment<FrMeBinding>(R.layout.fr_me) {

    /**
     * Built lazily with requireContext(), so it must not be touched before the fragment is
     * attached; it is constructed directly rather than through a ViewModel provider.
     */
    private val viewModel: MeViewModel by lazy { MeViewModel(requireContext()) }

    /**
     * Scoped to this fragment by the viewModels() delegate; initData asks it to load setting
     * status and withdrawal auth info.
     */
    private val walletViewModel: WalletViewModel by viewModels()

    /**
     * Used by banner action 201 when a banner has no room id, to open the banner URL instead.
     */
    private val pagerHelper: PagerHelper by lazy { PagerHelper(context) }

    /**
     * Last profile passed to setUserInfo, null until the first successful load; the earnings tab
     * reads it to fill its intent extras.
     */
    private var userInfo: UserEntity? = null

    override fun initView() {
        // Pushes the title bar down by the status-bar height so it is not drawn under the status
        // bar; the cast assumes the title bar's parent is a LinearLayout.
        val topBarLayout = mBinding.titleBar.layoutParams as LinearLayout.LayoutParams
        topBarLayout.topMargin = ImmersionBar.getStatusBarHeight(this)
        mBinding.titleBar.layoutParams = topBarLayout
        checkLogin()
        // The shop and pretty-number entries appear only when their configured URL is non-empty,
        // because their click handlers open that URL in a web view.
        if (TextUtils.isEmpty(AppConfig2.Urls.shopUrl)) {
            mBinding.tvShop.visibility = View.GONE
        } else {
            mBinding.tvShop.visibility = View.VISIBLE
        }
        if (TextUtils.isEmpty(AppConfig2.Html.NICE_NO_URL)) {
            mBinding.tvNiceNo.visibility = View.GONE
        } else {
            mBinding.tvNiceNo.visibility = View.VISIBLE
        }

        // These tabs are always present, in this order; the optional tabs follow, and setUserInfo
        // may append the family2 and tab_dl entries at the end later.
        val list = ArrayList<MenuTab>()
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.room_in),
                R.drawable.icon_anchor_audio
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.tab_family),
                R.drawable.tab_family
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.certification),
                R.drawable.tab_realauth
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.tab_start_live),
                R.drawable.tab_start_live
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.tab_set),
                R.drawable.tab_setting
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.tab_vow_center),
                R.drawable.tab_vow
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.tab_auth),
                R.drawable.tab_auth
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.tab_order_center),
                R.drawable.tab_order_center
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.my_collect),
                R.drawable.icon_collect_tag
            )
        )
        list.add(
            MenuTab.create(
                ResourceUtils.getString(R.string.tab_sign),
                R.drawable.icon_sign_mine
            )
        )
        // The customer-service tab exists only when a customer user id is configured, since
        // dispatchToActivity opens a private chat with that id.
        if (!TextUtils.isEmpty(AppConfig.getCustomerUserId())) {
            list.add(
                MenuTab.create(
                    ResourceUtils.getString(R.string.tab_customer),
                    R.drawable.tab_customer
                )
            )
        }
        // The clean tab needs CLEAN_URL, which dispatchToActivity loads in a web view.
        if (!TextUtils.isEmpty(AppConfig2.Html.CLEAN_URL)) {
            list.add(
                MenuTab.create(
                    ResourceUtils.getString(R.string.tab_clean),
                    R.drawable.tab_clean
                )
            )
        }

        val adapter = MeMenuAdapter(R.layout.item_me_menu, list)
        mBinding.menuList.adapter = adapter
        // The clicked item is read back from the adapter by position, so tabs that setUserInfo
        // adds or removes later are dispatched correctly without rebuilding the listener.
        adapter.setOnItemClickListener { adapter, view, position ->
            val menuTab = adapter.getItem(position) as MenuTab
            dispatchToActivity(menuTab)
        }
        mBinding.refreshLayout.setEnableLoadMore(false)
        // Pull-to-refresh reloads this screen's data and posts events so that wallet and family
        // listeners on the event bus refresh too.
        mBinding.refreshLayout.setOnRefreshListener {
            initData()
            // When logged out, initData requests nothing, so no profile state arrives to end the
            // spinner; it is ended here instead.
            if (!GreenDaoManager.getInstance().isLogin) {
                mBinding.refreshLayout.finishRefresh()
            }
            EventBus.getDefault().post(XEvent("REFRESH_WALLET", null))
            EventBus.getDefault().post(XEvent("REFRESH_FAMILY", null))
        }
        mBinding.ivEdit.setOnClickListener { onClick(it) }
        mBinding.userHead.setOnClickListener { onClick(it) }
        mBinding.tvNickname.setOnClickListener { onClick(it) }
        mBinding.llFocus.setOnClickListener { onClick(it) }
        mBinding.llFans.setOnClickListener { onClick(it) }
        mBinding.llFoot.setOnClickListener { onClick(it) }
        mBinding.llVisitor.setOnClickListener { onClick(it) }
        mBinding.tvBag.setOnClickListener { onClick(it) }
        mBinding.tvShop.setOnClickListener { onClick(it) }
        mBinding.tvNiceNo.setOnClickListener { onClick(it) }
        mBinding.walletLayout.root.setOnClickListener {
            // The hosting context is cast to BaseActivity to use its checkLogin, so this fragment
            // must be hosted by a BaseActivity or the cast throws ClassCastException.
            if ((context as BaseActivity).checkLogin()) {
                startActivity(Intent(context, WalletActivity::class.java))
            }
        }
        mBinding.nobleLayout.root.setOnClickListener {
            if ((context as BaseActivity).checkLogin()) {
                // After the login check passes, the membership entry does nothing while
                // nobilityUrl is empty; the page title is a fixed literal, not a string resource.
                if (AppConfig2.Urls.nobilityUrl.isNotEmpty()) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", AppConfig2.Urls.nobilityUrl)
                    intent.putExtra("title", "会员中心")
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Chooses the action by comparing the tab title with string resources branch by branch, so the
     * first match wins and a title matching no branch does nothing. Some branches require a login
     * through BaseActivity.checkLogin and others open directly.
     */
    private fun dispatchToActivity(menuTab: MenuTab) {
        if (menuTab.title == getString(R.string.tab_clean)) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", AppConfig2.Html.CLEAN_URL)
            intent.putExtra("title", getString(R.string.tab_clean))
            startActivity(intent)
        } else if (menuTab.title == getString(R.string.tab_report)) {
            startActivity(Intent(context, ReportActivity::class.java))
        } else if (menuTab.title == getString(R.string.tab_customer)) {
            // Opens a RongIM private conversation whose target id is the configured customer user
            // id, the same value that decided whether this tab was added.
            RongIM.getInstance().startConversation(
                context,
                Conversation.ConversationType.PRIVATE,
                AppConfig.getCustomerUserId(),
                null,
                0
            )
        } else if (menuTab.title == getString(R.string.room_in)) {
            val intent = Intent(context, MyAudioActivity::class.java)
            startActivity(intent)
        } else if (menuTab.title == getString(R.string.tab_family)) {
            // Starts a request in MeViewModel instead of opening a screen directly.
            viewModel.getFamily()
        } else if (menuTab.title == ResourceUtils.getString(R.string.tab_set)) {
            val intent = Intent(context, SettingActivity::class.java)
            startActivity(intent)
        } else if (menuTab.title == getString(R.string.certification)) {
            ARouter.getInstance().build("/auth/AuthActivity").navigation()
        } else if (menuTab.title == getString(R.string.tab_start_live)) {
            if ((context as BaseActivity).checkLogin()) {
                viewModel.getLiveInfo()
            }
        } else if (menuTab.title == getString(R.string.tab_vow_center)) {
            if ((context as BaseActivity).checkLogin()) {
                startActivity(Intent(context, VowCenterActivity::class.java))
            }
        } else if (menuTab.title == getString(R.string.tab_auth)) {
            startActivity(Intent(context, CertificationActivity::class.java))
        } else if (menuTab.title == getString(R.string.tab_order_center)) {
            if ((context as BaseActivity).checkLogin()) {
                startActivity(Intent(context, OrderCenterActivity::class.java))
            }
        } else if (menuTab.title == getString(R.string.my_collect)) {
            if ((context as BaseActivity).checkLogin()) {
                startActivity(Intent(context, CollectActivity::class.java))
            }
        } else if (menuTab.title == getString(R.string.tab_invite)) {
            startActivity(Intent(context, PosterActivity::class.java))
        } else if (menuTab.title == getString(R.string.tab_sign)) {
            SignInDialog(context).show()
        } else if (menuTab.title == getString(R.string.task_center)) {
            if ((context as BaseActivity).checkLogin()) {
                startActivity(Intent(context, TaskCenterActivity::class.java))
            }
        } else if (menuTab.title == getString(R.string.tab_help)) {
            startActivity(Intent(context, FeedbackActivity::class.java))
        } else if (menuTab.title == getString(R.string.tab_game)) {
            // The game tab only requests a URL; the gameData observer in initListener opens it in
            // a web view once it arrives.
            viewModel.getGameUrl("0")
        } else if (menuTab.title == getString(R.string.tab_family2)) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", AppConfig2.Html.FAMILY_URL)
            intent.putExtra("title", getString(R.string.tab_family2))
            startActivity(intent)
        } else if (menuTab.title == getString(R.string.tab_dl)) {
            startActivity(Intent(context, InvitationCodeActivity::class.java))
        } else if (menuTab.title == getString(R.string.tab_earnings)) {
            // Does nothing until a profile has loaded; a missing gameAgentId or headwear animation
            // id is sent as an empty string, so the extras are never null.
            userInfo?.let { info ->
                val intent = Intent(context, MyEarningsActivity::class.java)
                intent.putExtra("name", info.userName)
                intent.putExtra("gameAgentId", info.gameAgentId ?: "")
                intent.putExtra("head", info.userAvatar)
                intent.putExtra("animationId", info.headwear?.animationId ?: "")
                startActivity(intent)
            }
        }
    }

    /**
     * Every request is skipped when logged out; the results come back through the observers
     * registered in initListener.
     */
    override fun initData() {
        if (GreenDaoManager.getInstance().isLogin) {
            viewModel.getProfile()
            viewModel.getIntervieweeUnReadCount()
            walletViewModel.settingStatus()
            walletViewModel.getWithdrawalAuthInfo()
            viewModel.getBanners()
        }
    }

    override fun initListener() {
        // Any profile state ends the refresh spinner.
        viewModel.profileData.observe(this) {
            // Non-success states leave the header unchanged.
            if (it is State.Success) {
                setUserInfo(it.data)
            }
            mBinding.refreshLayout.finishRefresh()
        }

        viewModel.nobleData.observe(this) {
        }

        viewModel.intervieweeUnReadCountData.observe(this) {
            // Example: a count of "5" shows "+5", while null, an empty string or "0" hides the
            // badge.
            if (it != null && it.isNotEmpty() && "0" != it) {
                mBinding.tvUnreadVisitor.text = "+$it"
                mBinding.tvUnreadVisitor.show()
            } else {
                mBinding.tvUnreadVisitor.gone()
            }
        }
        // A null URL is ignored; any other value opens in WebViewActivity, titled with the game
        // tab name.
        viewModel.gameData.observe(this) {
            if (it != null) {
                val intent1 = Intent(context, WebViewActivity::class.java)
                intent1.putExtra("url", it)
                intent1.putExtra("title", getString(R.string.tab_game))
                startActivity(intent1)
            }
        }
        // A null or empty list hides the carousel, so setBanner is only reached with at least one
        // item.
        viewModel.bannerData.observe(this) {
            if (it == null || it.isEmpty()) {
                mBinding.banner.gone()
                return@observe
            }
            mBinding.banner.show()
            setBanner(it)
        }
    }

    /**
     * Login resets the header and then reloads everything. Logout only resets the header through
     * checkLogin, so the menu tabs and banner keep what they last showed. USER_INFO and
     * MODIFY_INFO refetch just the profile.
     */
    override fun onXEventMainThread(event: XEvent) {
        when (event.eventType) {
            "event_login" -> {
                checkLogin()
                initData()
            }
            "event_logout" -> {
                checkLogin()
            }
            "USER_INFO",
            "MODIFY_INFO" -> {
                viewModel.getProfile()
            }
            else -> {
            }
        }
    }

    /**
     * When logged in, this only reveals the sex icon; the avatar, name and counts arrive later
     * from setUserInfo. When logged out, the header falls back to a login avatar, a prompt and
     * zero counts.
     */
    private fun checkLogin() {
        if (GreenDaoManager.getInstance().isLogin) {
            mBinding.tvSex.show()
        } else {
            mBinding.userHead.showAvatar(R.drawable.ic_me_avatar_login)
            mBinding.userHead.clear()
            // The login prompt is a hard-coded literal rather than a string resource.
            mBinding.tvNickname.text = "请登录"
            mBinding.tvSex.gone()
            mBinding.tvFollowCount.text = "0"
            mBinding.tvFansCount.text = "0"
            mBinding.tvIntervieweeCount.text = "0"
            mBinding.tvVisitCount.text = "0"
            mBinding.tvUnreadVisitor.text = ""
        }
    }

    /**
     * Shared handler for the header views registered in initView, matched by view id; ivEdit is
     * the one entry that opens without a login check.
     */
    private fun onClick(view: View) {
        when (view.id) {
            R.id.llFans -> {
                if ((context as BaseActivity).checkLogin()) {
                    val intent = Intent(context, FansFollowActivity::class.java)
                    intent.putExtra("type", 1)
                    // The fans row passes type 1 and the following row passes type 0, both with
                    // the stored user id.
                    intent.putExtra("USER_ID", GreenDaoManager.getInstance().userDao.userId)
                    startActivity(intent)
                }
            }
            R.id.llFocus -> {
                if ((context as BaseActivity).checkLogin()) {
                    val intent = Intent(context, FansFollowActivity::class.java)
                    intent.putExtra("type", 0)
                    intent.putExtra("USER_ID", GreenDaoManager.getInstance().userDao.userId)
                    startActivity(intent)
                }
            }
            R.id.llFoot -> {
                if ((context as BaseActivity).checkLogin()) {
                    val intent = Intent(context, VisitorActivity::class.java)
                    // The footprint row opens the visitor screen with position 1, while the
                    // visitor row opens it with no extra.
                    intent.putExtra("position", 1)
                    startActivity(intent)
                }
            }
            R.id.llVisitor -> {
                if ((context as BaseActivity).checkLogin()) {
                    startActivity(Intent(context, VisitorActivity::class.java))
                }
            }
            R.id.tvBag -> {
                if ((context as BaseActivity).checkLogin()) {
                    startActivity(Intent(context, PackageActivity::class.java))
                }
            }
            R.id.tvNiceNo -> {
                if ((context as BaseActivity).checkLogin()) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", AppConfig2.Html.NICE_NO_URL)
                    intent.putExtra("title", "靓号中心")
                    startActivity(intent)
                }
            }
            R.id.ivEdit -> {
                startActivity(Intent(context, UserSetActivity::class.java))
            }
            R.id.tvNickname,
            R.id.userHead -> {
                if ((context as BaseActivity).checkLogin()) {
                    startActivity(Intent(context, UserActivity::class.java))
                }
            }
            R.id.tvShop -> {
                if ((context as BaseActivity).checkLogin()) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", AppConfig2.Urls.shopUrl)
                    intent.putExtra("title", getString(R.string.tab_shop))
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The profile is stored even when null, which makes the earnings tab do nothing but leaves the
     * header as it was.
     */
    private fun setUserInfo(userInfo: UserEntity?) {
        this.userInfo = userInfo
        if (userInfo == null) {
            return
        }
        mBinding.userHead.loadHead(userInfo.userAvatar, userInfo.headwear?.animationId)
        mBinding.tvNickname.text = userInfo.userName
        mBinding.tvSex.setDrawable(
                if (userInfo.userSex == 1)
                    R.drawable.ic_me_male else R.drawable.ic_me_female
        )
        // An expiry time of -1 marks a pretty number that never expires
        val nobleEndTime: Long? = userInfo.userNiceNo?.bindExpireTime
        // Worked cases: no userNiceNo is invalid; a bindExpireTime of -1 is valid; an expiry
        // earlier than the current time is invalid, so the plain userNo is shown instead.
        val valid = userInfo.userNiceNo != null && (-1L == nobleEndTime || nobleEndTime!! > System.currentTimeMillis())
        if (valid) {
            mBinding.prettyNumber.setUserNiceNo(userInfo.userNiceNo!!.niceNo.toString(), userInfo.userNiceNo.niceLevel, true)
        } else {
            mBinding.prettyNumber.setTextID(userInfo.userNo, true)
        }

        mBinding.tvFollowCount.text = userInfo.followCount.toString()
        mBinding.tvFansCount.text = userInfo.fansCount.toString()
        mBinding.tvIntervieweeCount.text = XNumUtils.getThousandUnitsFormat(userInfo.intervieweeCount)
        mBinding.tvVisitCount.text = XNumUtils.getThousandUnitsFormat(userInfo.visitCount)
        // This is the MeMenuAdapter set in initView; the lookups below check for a tab's icon
        // before adding it, so repeated profile loads never add the same tab twice.
        val adapter = mBinding.menuList.adapter as MeMenuAdapter
        var hzTab: MenuTab? = null
        for (item in adapter.data) {
            if (item.icon == R.drawable.tab_hz) {
                hzTab = item
            }
        }
        // A president gets one family2 tab appended; anyone else has it removed if it is present.
        if (userInfo.president) {
            if (hzTab == null) {
                adapter.addData(
                        MenuTab.create(
                                ResourceUtils.getString(R.string.tab_family2),
                                R.drawable.tab_hz
                        )
                )
            }
        } else {
            if (hzTab != null) {
                adapter.remove(hzTab)
            }
        }
        val tabDl: MenuTab? = findItem(adapter, R.drawable.tab_code)
        // Example: a gameAgentId of "123" removes the tab_dl entry, while null or "0" adds it
        // once.
        if (userInfo.gameAgentId != null && userInfo.gameAgentId != "0") {
            //是代理
            if (tabDl != null) {
                adapter.remove(tabDl)
            }
        } else {
            //不是代理
            if (tabDl == null) {
                adapter.addData(
                        MenuTab.create(
                                ResourceUtils.getString(R.string.tab_dl),
                                R.drawable.tab_code
                        )
                )
            }
        }
    }

    /**
     * Scans the tabs linearly by icon; if several share the icon, the last one is returned, and
     * null when none match.
     */
    private fun findItem(adapter: MeMenuAdapter, drawable: Int): MenuTab? {
        var tab: MenuTab? = null
        for (item in adapter.data) {
            if (item.icon == drawable) {
                tab = item
            }
        }
        return tab
    }

    /**
     * Showing the fragment again refreshes only the unread visitor count, not the full profile.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (GreenDaoManager.getInstance().isLogin) {
                viewModel.getIntervieweeUnReadCount()
            }
        }
    }

    private fun setBanner(it: List<BannerEntity>) {
        // Example: three banners loop, turn automatically with 4000 passed to startTurning and
        // show a two-drawable dot indicator; a single banner neither loops nor turns.
        if (it.size > 1) {
            mBinding.banner.setCanLoop(true)
            mBinding.banner.setPageIndicator(intArrayOf(R.drawable.dot_white_t25, R.drawable.dot_white))
            mBinding.banner.startTurning(4000)
        } else {
            mBinding.banner.setCanLoop(false)
        }
        // The click handler closes over the same list given to setPages, so the position indexes
        // that list.
        mBinding.banner.setPages({ ImageHolderView() }, it).setOnItemClickListener { position: Int ->
            if (it.size < position) {
                return@setOnItemClickListener
            }
            val result = it[position]
            // Action 101 opens bannerUrl in a web view when it is non-empty; 201 enters a room by
            // bannerExtId, falling back to PagerHelper with bannerUrl; other action codes do
            // nothing.
            when (result.bannerAction) {
                101 -> {
                    if (XStringUtils.isEmpty(result.bannerUrl)) {
                        return@setOnItemClickListener
                    }
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", result.bannerUrl)
                    startActivity(intent)
                }
                //进入固定房间
                201 -> {
                    // Entering the room this way casts the context to MainActivity, so it requires
                    // MainActivity as the host.
                    if (!TextUtils.isEmpty(result.bannerExtId)) {
                        (context as MainActivity).startRtcRoom(result.bannerExtId, null)
                    }else{
                        pagerHelper.openUrl(result.bannerUrl)
                    }
                }
            }
        }
    }
}
