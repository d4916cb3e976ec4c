/*
 * Binds one chat-list row for a ChatEntity, choosing how to render the message from the entity's
 * type string. Because rows are recycled, convert first resets shared views (gift animation,
 * medals, content visibility, typeface, view tags) and then fills badges, avatar and name before
 * building the message in a SpannableStringBuilder that is set on the TextView at the end.
 * Gift-settle rows instead lay out several TextViews in a FlexboxLayout and return early. Glide
 * targets, listeners and SVGA callbacks write their results back into views later, and view tags
 * set during binding let the gift-icon and bubble loaders drop results meant for an earlier
 * binding. Animation handlers share playTime and isPlaying on the entity so
 * ChatCallback.onAnimationEnd is reported at most once per start, while taps reach
 * ChatCallback.onUser only for types listed in supportUserProfileMsgList.
 */
package cn.calrorix.hh.mt.adapter.chat

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import cn.calrorix.hh.base.BaseApp
import cn.calrorix.hh.base.ext.loadTypefaceFromFile
import cn.calrorix.hh.base.manager.GiftManager
import cn.calrorix.hh.base.manager.SvgaParserManager
import cn.calrorix.hh.base.msg.GameLotteryAllMsg
import cn.calrorix.hh.base.net.model.ActivityMedalEntity
import cn.calrorix.hh.base.net.model.ChatEntity
import cn.calrorix.hh.base.net.model.WalletTypeEnum
import cn.calrorix.hh.base.utils.AppDirUtils
import cn.calrorix.hh.base.utils.ImageLoader
import cn.calrorix.hh.base.utils.NinePatchHelper
import cn.calrorix.hh.base.utils.ResourceUtils
import cn.calrorix.hh.base.weight.GrayImageView
import cn.calrorix.hh.mt.widget.PrettyNumber
import cn.calrorix.hh.mt.widget.UserHead
import com.android.huayinyin.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import me.jessyan.autosize.utils.AutoSizeUtils
import x.lib.utils.XJSONUtils
import x.lib.utils.XOnClickListener
import x.lib.viewtext.XClickableSpan

/**
 *  聊天列表Provider
 */
class ChatProvider(private val mProvider: ChatCallback) : BaseItemProvider<ChatEntity?>() {

    /** 标签 */
    val label = "[礼物]"

    // 支持点击跳转用户资料的消息类型
    private val supportUserProfileMsgList = arrayListOf(
        "live:msg:text",
        "rtc:facial:expression",
        "rtc:gift:settle",
        "rtc:gift:notice",
        "live:lottery:notice",
        "lottery:game:lottery:result",
        "rtc:turntable:lottery",
        "live:lottery:comment:integrate",
    )

    /** 白色 */
    private val SPAN_WHITE = ForegroundColorSpan(ResourceUtils.getColor(R.color.white))

    /** 昵称 */
    private val SPAN_NAME = ForegroundColorSpan(ResourceUtils.getColor(R.color.txt_live_name))

    /** @ */
    private val SPAN_AT = ForegroundColorSpan(ResourceUtils.getColor(R.color.txt_live_at))

    /** RTC 房间 @ */
    private val SPAN_AT_RTC = ForegroundColorSpan(ResourceUtils.getColor(R.color.txt_room_nice_name))

    /** 玩家名称 */
    private val SPAN_PLAYER_NAME = ForegroundColorSpan(ResourceUtils.getColor(R.color.live_player_name))

    /** 游戏名称*/
    private val SPAN_GAME_NAME = ForegroundColorSpan(ResourceUtils.getColor(R.color.room_nice_name))

    /**
     * The row layout this provider inflates; convert looks up every view id it touches in this
     * layout.
     */
    override val layoutId: Int
        get() = R.layout.item_chat

    /**
     * The view type this provider answers for in its adapter; rows with any other type are bound
     * elsewhere.
     */
    override val itemViewType: Int
        get() = 0x20000111

    /**
     * Binding runs in three stages: reset shared views, then fill the sender header, then build
     * the message text by item.type. Types without a branch keep the empty builder, so their
     * message text is blank.
     */
    override fun convert(helper: BaseViewHolder, item: ChatEntity?) {
        // A null entity leaves the row exactly as the previous binding left it.
        if (item == null) return

        // These three are hidden first so a recycled row never shows another entry's animation or
        // medals; only the branches that need them show them again.
        helper.setGone(R.id.item_chat_svga, true)// 隐藏礼物动画
        helper.setGone(R.id.item_chat_medal, true)// 隐藏勋章
        helper.setGone(R.id.ll_activity_medal, true)// 隐藏活动勋章

        // The intercept icon is shown only when the entity is flagged as intercepted.
        helper.setGone(R.id.chat_intercept_iv, !item.isIntercept)// 聊天拦截

        // 官方身份标识
        helper.setGone(R.id.item_chat_official, item.userProfile.userRole != 99)

        // 新人
        helper.setImageResource(R.id.item_chat_new, ResourceUtils.getNoviceIcon(item.userProfile.isNovice))
        // The novice badge is shown only for isNovice greater than zero; its image is picked from
        // the same value.
        helper.setGone(R.id.item_chat_new, item.userProfile.isNovice <= 0)

        // 房间身份
        helper.setGone(R.id.item_chat_master, item.userProfile.userRole != 2 && item.userProfile.userRole != 4)
        // Role 3 is hidden by the line above (3 is neither 2 nor 4) and made visible again here
        // with its own icon. Roles 2 and 4 stay visible and get their icons; every other role
        // stays hidden.
        if (item.userProfile.userRole == 2 || item.userProfile.userRole == 3 || item.userProfile.userRole == 4) {
            helper.setVisible(R.id.item_chat_master, true)
            helper.setImageResource(R.id.item_chat_master, when (item.userProfile.userRole) {
                2 -> R.drawable.icon_seat_host_tag
                3 -> R.drawable.icon_chat_master
                4 -> R.drawable.icon_chat_super
                else -> R.drawable.icon_seat_host_tag
            })
        }

        // 财富等级
        val mLevelIv = helper.getView<GrayImageView>(R.id.item_chat_level)
        // The wealth level is written on every bind, so recycled rows never keep a previous level.
        mLevelIv.setWealthLevel(item.userProfile.wealthLevel)

        // NICE号
        if (item.userProfile.niceNo > 0) {
            // The number is passed as a string together with its level.
            val mPrettyNumber = helper.getView<PrettyNumber>(R.id.pId)
            mPrettyNumber.setUserNiceNo(item.userProfile.niceNo.toString(), item.userProfile.niceNoLevel, false)
        } else {
            // Rows without a nice number hide the view.
            helper.setGone(R.id.pId, true)
        }

        // The nobility view is hidden for every message type.
        helper.setGone(R.id.item_chat_nobility, true)

        // 设置头像
        val mUserHeadView = helper.getView<UserHead>(R.id.userHead)
        // The avatar URL and headwear id are set on every bind, so a recycled row replaces the
        // previous sender's head.
        mUserHeadView.setAvatarSize(item.userProfile.userAvatar, true)
        mUserHeadView.setHeadwearId(item.userProfile.headWearAnimationId, "list")

        // 设置昵称
        helper.setText(R.id.item_chat_name, item.userProfile.userName)

        // Tapping the name opens the sender's profile, but only for message types that
        // openUserInfo accepts; other types ignore the tap.
        helper.getView<View>(R.id.item_chat_name).setOnClickListener(object : XOnClickListener() {
            override fun onXClick(v: View) {
                if (openUserInfo(item.type)){
                    mProvider.onUser(
                        item.userId,
                        item.userProfile.userRole,
                        item.userProfile.isNovice,
                        false
                    )
                }
            }
        })

        // The avatar area behaves like the name: same sender id, same type filter.
        helper.getView<View>(R.id.item_chat_avatar_view).setOnClickListener(object : XOnClickListener() {
            override fun onXClick(v: View) {
                if (openUserInfo(item.type)){
                    mProvider.onUser(
                        item.userId,
                        item.userProfile.userRole,
                        item.userProfile.isNovice,
                        false
                    )
                }
            }
        })

        // @用户 点击事件
        val atSpan = XClickableSpan(context, if (item.isRtc) R.color.txt_room_nice_name else R.color.txt_live_at, object : XOnClickListener() {
            // This span opens the mentioned user, not the sender, using mentionUserId and
            // mentionProfile.
            override fun onXClick(v: View) {
                if (openUserInfo(item.type)){
                    mProvider.onUser(
                        item.mentionUserId,
                        item.mentionProfile.userRole,
                        item.mentionProfile.isNovice,
                        false
                    )
                }
            }
        })

        // The content is shown either in the single TextView or, for gift settlements, in the flex
        // container. Exactly one of them is visible after the two lines below.
        val tvContent = helper.getView<TextView>(R.id.item_chat_tv_message)
        val rtcContent = helper.getView<FlexboxLayout>(R.id.flexContent)

        tvContent.visibility = View.VISIBLE
        rtcContent.visibility = View.GONE
        // Resetting the typeface undoes a custom font left by a previous text message on this
        // recycled row.
        tvContent.typeface = null
        // Clearing the tag invalidates any GiftIconTarget still loading for an earlier item,
        // because that target only writes when the tag is still itself.
        tvContent.setTag(R.id.item_chat_tv_message, null)
        val spanBuilder = SpannableStringBuilder()
        // When extra ends up non-empty, the final step renders it as HTML instead of spanBuilder.
        var extra = ""

        // Plain text and facial-expression rows get the plain chat background, and every other
        // type gets the layered one. A text message may later replace it with a bubble image.
        if ("live:msg:text" == item.type || "rtc:facial:expression" == item.type) {
            helper.getView<View>(R.id.item_chat_content).setBackgroundResource(R.drawable.live_chat_bg)
        } else {
            helper.getView<View>(R.id.item_chat_content).setBackgroundResource(R.drawable.layer_chat_bg)
        }
        // Clearing this tag makes a bubble image still loading for a previous item fail its tag
        // check, so it is not applied here.
        helper.getView<View>(R.id.item_chat_content).setTag(R.id.item_chat_content, null)

        when (item.type) {
            // 礼物评论
            "live:gift:comment" -> {
                // Example: quantity 3 and combo 5 give the giving text, "3 [礼物] ", then "5" plus
                // the double-hit string. The span then colours everything from the combo text to
                // the end.
                spanBuilder.append(ResourceUtils.getString(R.string.giving))
                spanBuilder.append(item.quantity.toString())
                spanBuilder.append(" ")
                spanBuilder.append(label)
                spanBuilder.append(" ")
                var comboText = item.combo.toString() + ResourceUtils.getString(R.string.double_hit)
                // A combo of 1 drops the combo text, so no name-colour span is added.
                if (item.combo == 1L) {
                    comboText = ""
                }
                spanBuilder.append(comboText)
                val words = spanBuilder.toString()
                if (!TextUtils.isEmpty(comboText)) {
                    spanBuilder.setSpan(SPAN_NAME, words.indexOf(comboText), words.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // The icon is requested only while the context is still usable for Glide. Until it
                // arrives, the row shows the text label, and the target then swaps the label for
                // the icon.
                if (ImageLoader.isValid(context)) {
                    val giftIconTarget = GiftIconTarget(spanBuilder, this, tvContent)
                    // The tag ties this row to this target; a later rebind clears or replaces it,
                    // so the late result is discarded.
                    tvContent.setTag(R.id.item_chat_tv_message, giftIconTarget)
                    Glide.with(context).asDrawable().apply(ImageLoader.defaultOptions()).load(item.giftIcon).into(giftIconTarget)
                }
            }

            // 文本消息
            "live:msg:text" -> {

                // 聊天气泡
                if (item.userProfile.bubbleId!=null){
                    // The bubble replaces the background set above once its bitmap is loaded.
                    setBubbleBackground(item.userProfile.bubbleId, helper.getView(R.id.item_chat_content))
                }

                // 贵族勋章
                setMedal(item.userProfile.medalId, helper.getView(R.id.item_chat_medal))

                // 活动勋章
                setActivityMedal(item.userProfile.activitiesMedalIdArr, helper.getView(R.id.ll_activity_medal))

                // 内容
                spanBuilder.append(item.message ?: "")
                // words is a snapshot of the message, and the span offsets below are computed
                // against it.
                val words = spanBuilder.toString()

                // @用户
                if (!(TextUtils.isEmpty(item.mentionUserId)) && words.contains("@") && item.mentionProfile != null && item.mentionProfile.userName != null) {
                    val name = "@" + item.mentionProfile.userName
                    if (words.contains(name)) {
                        // Only the first occurrence of "@name" is styled and made clickable.
                        // Example: "hi @Tom" with name "Tom" covers offsets 3 to 7.
                        spanBuilder.setSpan(if (item.isRtc == true) SPAN_AT_RTC else SPAN_AT, words.indexOf(name), words.indexOf(name) + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spanBuilder.setSpan(atSpan, words.indexOf(name), words.indexOf(name) + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)// 点击事件
                    }
                }

                // Color.parseColor throws IllegalArgumentException on a colour string it cannot
                // read. The catch keeps the row bound with default styling, but it also skips the
                // font step that follows in the same block.
                try {
                    // 字体颜色
                    if (item.userProfile.fontColor != null && item.userProfile.fontColor!!.isNotEmpty()) {
                        // The custom colour covers the whole message, from 0 to the snapshot
                        // length.
                        spanBuilder.setSpan(ForegroundColorSpan(Color.parseColor(item.userProfile.fontColor)), 0, words.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // 字体名称
                    if (item.userProfile.fontName != null && item.userProfile.fontName!!.isNotEmpty()) {
                        // The font is looked up as "<fontName>.ttf" in the app's font directory.
                        val fontFile: File = File(AppDirUtils.fontDir(context), "${item.userProfile.fontName}.ttf")
                        // A missing font file leaves the null typeface set during the reset.
                        if (fontFile.exists()) {
                            tvContent.typeface = loadTypefaceFromFile(fontFile)
                        }
                    } else {
                        tvContent.typeface = null
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "rtc:facial:expression" -> { // 表情动画
                // 贵族勋章
                setMedal(item.userProfile.medalId, helper.getView(R.id.item_chat_medal))

                // 活动勋章
                setActivityMedal(item.userProfile.activitiesMedalIdArr, helper.getView(R.id.ll_activity_medal))

                // 动画渲染
                val chatSVGA = helper.getView<SVGAImageView>(R.id.item_chat_svga)
                // Both flags are false, so the SVGA view is not cleared automatically on stop or
                // detach. The callbacks below clear it when playback is reported finished.
                chatSVGA.clearsAfterStop = false
                chatSVGA.clearsAfterDetached = false

                // The loader is chosen by the URL's extension. An URL with any other ending starts
                // no load, but the view is still made visible below.
                when {

                    // GIFs go through Glide; the listener sets the loop count and reports the end.
                    item.animUrl.endsWith(".gif") -> {
                        Glide.with(chatSVGA).asGif().load(item.animUrl).addListener(GifListener(item)).into(chatSVGA)
                    }

                    // Static images are shown for playTimes seconds by the PngListener timer.
                    item.animUrl.endsWith(".png") || item.animUrl.endsWith(".webp") -> {
                        Glide.with(chatSVGA).load(item.animUrl).addListener(PngListener(item)).into(chatSVGA)
                    }

                    item.animUrl.endsWith(".svga") -> {
                        // A playTimes of zero or less still plays one loop.
                        chatSVGA.loops = if (item.playTimes <= 0) 1 else item.playTimes
                        // The parsed SVGA is attached and started in SvgaLoadCallback;
                        // SvgaCallback then ends playback by time or on finish.
                        SvgaParserManager.getInstance().loadFromUrl(item.animUrl, SvgaLoadCallback(chatSVGA, item))
                        chatSVGA.callback = SvgaCallback(item, chatSVGA)
                    }
                }
                chatSVGA.visibility = View.VISIBLE
            }

            "rtc:gift:settle" -> { // 礼物消息
                // Settlement rows build one TextView per piece. Old pieces are removed first
                // because the container is recycled.
                tvContent.visibility = View.GONE
                rtcContent.visibility = View.VISIBLE
                rtcContent.removeAllViews()

                // 贵族勋章
                setMedal(item.userProfile.medalId, helper.getView(R.id.item_chat_medal))

                // 活动勋章
                setActivityMedal(item.userProfile.activitiesMedalIdArr, helper.getView(R.id.ll_activity_medal))

                // Gift type 8 uses the give string, and every other type uses rtc_giving.
                val giveText = when (item.giftType) {
                    8 -> {
                        ResourceUtils.getString(R.string.give)
                    }

                    else -> {
                        ResourceUtils.getString(R.string.rtc_giving)
                    }
                }

                // Sending to all seats adds one "everyone" phrase (unless sent to the whole
                // server) and creates no per-target views.
                if (item.allSeat == 1) { // 全麦发送
                    if (!item.isAllRoom) spanBuilder.append(ResourceUtils.getString(R.string.gaving_everyone))
                } else {

                    if (!item.isAllRoom) {
                        spanBuilder.append(giveText)
                        spanBuilder.append(" ")
                    }

                    var isFirstTarget = true
                    // extra collects the first target's name for type 8; the all-room text below
                    // reads it.
                    extra = ""

                    // 目标
                    for (uid in item.target.keys) {
                        val tv = LayoutInflater.from(context).inflate(R.layout.item_chat_content, null) as TextView
                        // The first view carries the leading verb plus a name. For type 8 that
                        // name is the sender's, and the target's name is kept in extra.
                        if (isFirstTarget) {
                            if (item.giftType == 8) {
                                spanBuilder.append(item.userProfile.userName)

                                if (extra.isEmpty()) {
                                    extra = item.target[uid] ?: ""
                                }
                            } else {
                                // 接收人名字
                                spanBuilder.append(item.target[uid])
                            }
                            // 全局房间
                            if (!item.isAllRoom) {// 全服直接跳过名字
                                // The white span covers offsets 0 to giveText.length, which is
                                // where the verb sits when it was appended.
                                spanBuilder.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.white)), 0, giveText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)// 设置颜色
                            }
                            tv.text = spanBuilder
                            isFirstTarget = false
                        } else {
                            // 名字之间用逗号连接
                            if (item.giftType == 8){
                                // Later targets of a type-8 gift show the sender's name again,
                                // without a comma.
                                tv.text = item.userProfile.userName

                                if (extra.isEmpty()) {
                                    extra = item.target[uid] ?: ""
                                }
                            }else{
                                tv.text = "," + item.target[uid]
                            }
                        }

                        tv.setOnClickListener(object : XOnClickListener() {
                            override fun onXClick(v: View) {
                                if (openUserInfo(item.type)){
                                    mProvider.onUser(uid, item.userProfile.userRole, item.userProfile.isNovice, false)
                                }
                            }
                        })
                        rtcContent.addView(tv)
                    }

                    // The builder is emptied so it can be reused for the trailing gift-and-price
                    // view.
                    spanBuilder.clear()

                }

                // Whole-server messages add an HTML piece. Names are HTML-escaped so markup in a
                // name is shown as text rather than parsed.
                if (item.isAllRoom) {
                    val tv = LayoutInflater.from(context).inflate(R.layout.item_chat_content, null) as TextView
                    var extras = String.format("<font color=\"#FFFFFF\">获得</font>%s<font color=\"#FFFFFF\">赠送的</font>", item.userProfile.userName?.let { TextUtils.htmlEncode(it) })
                    if (item.giftType == 8) {
                        extras = String.format("<font color=\"#FFFFFF\">赠送</font>%s", TextUtils.htmlEncode(extra))
                    }

                    // The flags overload of fromHtml exists from API 24; older versions use the
                    // one-argument form.
                    if (Build.VERSION.SDK_INT >= 24) {
                        tv.text = Html.fromHtml(extras, 0)
                    } else {
                        tv.text = Html.fromHtml(extras)
                    }
                    rtcContent.addView(tv)
                }

                // 其他
                val tv = LayoutInflater.from(context).inflate(R.layout.item_chat_content, null) as TextView

                // 礼物信息
                spanBuilder.append(" ")
                // Normal gifts show the label placeholder, later replaced by the icon, and then
                // the gift name. Type 8 shows the gift name in its place.
                spanBuilder.append(if (item.giftType != 8) label else item.giftName)

                if (item.giftType != 8) {
                    spanBuilder.append(" ")
                    spanBuilder.append(item.giftName)
                }
                spanBuilder.append(" ")

                if (item.giftType == 8) {
                    // The white colour is applied to the first occurrence of the gift name in the
                    // builder.
                    val startIndex = spanBuilder.indexOf(item.giftName)
                    spanBuilder.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.white)), startIndex, startIndex + item.giftName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)// 设置产品信息颜色
                }

                // Example: a normal gift "Rose", quantity 2, combo 3, price 10 and no lucky amount
                // builds " [礼物] Rose x2 3" plus the double-hit string, followed by " 20" and the
                // wallet name.
                if (item.giftType != 8) spanBuilder.append("x").append(item.quantity.toString())
                // Combo text is shown only for combos above 1 and only when there is no lucky
                // amount.
                if (item.combo > 1 && item.luckyGiftAmount == 0) {
                    spanBuilder.append(" ")
                    spanBuilder.append(item.combo.toString())
                    spanBuilder.append(ResourceUtils.getString(R.string.double_hit))
                }

                // A lucky amount replaces the computed price. Otherwise the price is the unit
                // price times the quantity, for example 10 × 2 = 20.
                val price = if (item.luckyGiftAmount > 0) item.luckyGiftAmount else item.giftPrice * item.quantity
                val finalPriceSpan = SpannableStringBuilder()
                val giftValue = WalletTypeEnum.toEnum(item.priceType).getName()
                if (item.luckyGiftAmount > 0) {
                    finalPriceSpan.append(" 暴击获得$price$giftValue")
                } else if (item.giftType != 8) {
                    finalPriceSpan.append(" $price$giftValue")
                }

                if (finalPriceSpan.isNotEmpty()) {
                    // The colour starts at offset 1, so it skips the leading space.
                    finalPriceSpan.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.room_nice_gift)), 1, finalPriceSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spanBuilder.append(finalPriceSpan)
                }

                // Normal gifts leave tv empty until the icon target writes the text. The target
                // writes into this freshly inflated tv, which the next bind of the row removes
                // with removeAllViews.
                if (ImageLoader.isValid(context) && item.giftType != 8) {
                    Glide.with(context).asDrawable().apply(ImageLoader.defaultOptions()).load(item.giftIcon).into(GiftPriceIconTarget(spanBuilder, this, tv))
                } else {
                    tv.text = spanBuilder
                }

                rtcContent.addView(tv)

                // Returning skips the final TextView assignment and movement method, because the
                // TextView is hidden for this type.
                return
            }

            "live:lottery:comment:integrate" -> {
                // The message is parsed as JSON into a list of lottery entries.
                val lotteryList: List<GameLotteryAllMsg> =
                        (XJSONUtils.fromJson(item.message, LotteryMsgListType().getType()) as List<GameLotteryAllMsg>?)!!
                var total = 0L
                val temp = StringBuilder()
                for ((giftName, count, price) in lotteryList) {
                    // Example: entries (A, 2, 10) and (B, 1, 5) give a total of 25 and the text
                    // "2个A,1个B,".
                    total += price * count
                    temp.append(String.format("%s个%s,", count, giftName))
                }
                // A big-win result names bigWinName in place of the itemised list.
                val txt = if (item.triggerBigWinGame) "恭喜%s在%s游戏中触发%s,将获得全部礼物以及所有礼物总价值%s" else "%s在%s游戏中获得%s总价值%s。"
                val lotteryPrice = total.toString() + WalletTypeEnum.toEnum(item.priceType).getName()
                val content = String.format(
                        txt,
                        item.userName,
                        item.activityName,
                        if (item.triggerBigWinGame) item.bigWinName else temp.toString(),
                        lotteryPrice
                )
                spanBuilder.append(content)
                // The clickable span covers the first occurrence of the user name and opens
                // userProfile.userId rather than item.userId.
                var index = spanBuilder.toString().indexOf(item.userName)
                spanBuilder.setSpan(buildOpenUserProfileSpan(R.color.live_player_name, item),
                        index,
                        index + item.userName!!.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The game name and the total price are coloured at their first occurrences in the
                // built text.
                index = spanBuilder.toString().indexOf(item.activityName)
                spanBuilder.setSpan(SPAN_GAME_NAME,
                        index,
                        index + item.activityName!!.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                index = spanBuilder.toString().indexOf(lotteryPrice)
                spanBuilder.setSpan(SPAN_NAME,
                        index,
                        index + lotteryPrice.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // 解析
        if (extra.isEmpty()) {
            // With no extra, the spanned builder is shown as is.
            tvContent.text = spanBuilder
        } else {
            val htmlStr = extra
            if (Build.VERSION.SDK_INT >= 24) {
                tvContent.text = Html.fromHtml(htmlStr, 0)
            } else {
                tvContent.text = Html.fromHtml(htmlStr)
            }
        }
        // LinkMovementMethod is required for the XClickableSpan mentions and names to receive
        // taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    /** 礼物图标加载完成后替换标签文字 */
    class GiftIconTarget(
        private val builder: SpannableStringBuilder,
        private val provider: ChatProvider,
        private val textView: TextView
    ) : CustomTarget<Drawable>() {

        /**
         * The tag check drops icons for a row that has been rebound since the request. Bounds are
         * set to the intrinsic size, which ImageSpan needs in order to draw.
         */
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            if (textView.getTag(R.id.item_chat_tv_message) !== this) return
            resource.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
            // The label's first occurrence is replaced in place, and the same builder is set again
            // so the view shows the image.
            val start = builder.indexOf(provider.label)
            if (start >= 0) {
                builder.setSpan(ImageSpan(resource), start, start + provider.label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView.text = builder
        }

        /**
         * On failure, the text label remains, but only if this row still belongs to this target.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            if (textView.getTag(R.id.item_chat_tv_message) !== this) return
            textView.text = builder
        }

        /**
         * Clearing needs no action, since the builder already holds what the view shows.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /** 礼物图标加载完成后替换标签文字 */
    class GiftPriceIconTarget(
        private val builder: SpannableStringBuilder,
        private val provider: ChatProvider,
        private val textView: TextView
    ) : CustomTarget<Drawable>() {

        /**
         * Works like GiftIconTarget but without a tag check. It fills the standalone price
         * TextView created during binding.
         */
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            resource.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
            val start = builder.indexOf(provider.label)
            if (start >= 0) {
                builder.setSpan(ImageSpan(resource), start, start + provider.label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView.text = builder
        }

        /**
         * On failure, the text with the label is shown, so the view does not stay empty.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            textView.text = builder
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /**
     * Tracks a GIF reaction's start and end on its entity and reports the end once through the
     * callback.
     */
    inner class GifListener(private val model: ChatEntity) : RequestListener<GifDrawable> {

        /**
         * Replacing the item at its own position rebinds it with an empty animUrl, so no reload is
         * attempted. Returning false lets Glide still notify the target.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
            this.model.animUrl = ""
            val index = getAdapter()!!.getItemPosition(this.model)
            // A negative index means the entity is no longer in the adapter, so nothing is
            // rebound.
            if (index >= 0) getAdapter()!!.setData(index, this.model)
            return false
        }

        override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            if (resource == null) return false
            // playTime records when the load finished, using the monotonic clock.
            this.model.playTime = SystemClock.elapsedRealtime()
            // A playTimes of zero or less plays once; otherwise it sets the GIF's loop count.
            resource.setLoopCount(if (this.model.playTimes <= 0) 1 else this.model.playTimes)
            resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {

                override fun onAnimationStart(drawable: Drawable?) {
                    this@GifListener.model.isPlaying = true
                }
                override fun onAnimationEnd(drawable: Drawable?) {
                    // The isPlaying guard makes repeated end callbacks report only once.
                    if (!this@GifListener.model.isPlaying) return
                    this@GifListener.model.isPlaying = false
                    mProvider.onAnimationEnd(this@GifListener.model)
                }
            })
            // Returning false lets Glide put the drawable into the view.
            return false
        }
    }

    /**
     * Shows a static PNG or WebP reaction for playTimes seconds, then reports the end.
     */
    inner class PngListener(private val model: ChatEntity) : RequestListener<Drawable> {

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            this.model.animUrl = ""
            // The row is rebound with an empty animUrl, so no further load is attempted.
            val index = getAdapter()!!.getItemPosition(this.model)
            if (index >= 0) getAdapter()!!.setData(index, this.model)
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            this.model.playTime = SystemClock.elapsedRealtime()
            this.model.isPlaying = true
            // Example: playTimes 3 gives a 3000 ms timer. A playTimes of zero or less makes a
            // non-positive duration, for which CountDownTimer calls onFinish as soon as it starts.
            object : CountDownTimer(this.model.playTimes * 1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    this@PngListener.model.isPlaying = false
                    mProvider.onAnimationEnd(this@PngListener.model)
                }
            }.start()
            return false
        }
    }

    /**
     * Receives the parsed SVGA for one row's view and entity.
     */
    inner class SvgaLoadCallback(private val view: SVGAImageView, private val model: ChatEntity) : SvgaParserManager.LoadCallback {

        override fun onLoadFailed(error: Throwable?) {
            // On failure the entity is moved to the end of the list and its URL is emptied, so
            // later binds load nothing.
            getAdapter()!!.remove(model)
            getAdapter()!!.addData(model)
            model.animUrl = ""
        }

        override fun onLoadSuccess(svgaVideoEntity: SVGAVideoEntity?) {
            // isPlaying and playTime are set before starting, so onStep can measure elapsed time
            // from this moment.
            model.playTime = SystemClock.elapsedRealtime()
            model.isPlaying = true
            this.view.videoItem = svgaVideoEntity
            this.view.startAnimation()
        }
    }

    /**
     * Ends an SVGA reaction either on natural finish or by time, clears the view, and reports
     * once.
     */
    inner class SvgaCallback(private val model: ChatEntity, private val view: SVGAImageView) : SVGACallback {
        override fun onPause() {}

        /**
         * The guard stops a second report if onStep already ended playback. Both the SVGA state
         * and any Glide image are cleared from the view.
         */
        override fun onFinished() {
            if (!model.isPlaying) return
            model.isPlaying = false
            view.clearAnimation()
            SvgaParserManager.getInstance().clear(view)
            Glide.with(view).clear(view)
            mProvider.onAnimationEnd(model)
        }

        override fun onRepeat() {}

        /**
         * Ends playback once playTimes seconds have passed since load, even if loops remain. With
         * playTimes 5, it stops on the first frame after 5 s. Zero or less leaves the end to
         * onFinished.
         */
        override fun onStep(frame: Int, percentage: Double) {
            if (!model.isPlaying) return
            if (model.playTimes <= 0) return
            // Integer division truncates: 4999 ms counts as 4 seconds, so playTimes 5 keeps
            // playing.
            val elapsedSeconds = (SystemClock.elapsedRealtime() - model.playTime) / 1000
            if (elapsedSeconds < model.playTimes) return
            model.isPlaying = false
            view.clearAnimation()
            SvgaParserManager.getInstance().clear(view)
            Glide.with(view).clear(view)
            // Steps to the following frame without playing, so the view pauses there.
            view.stepToFrame(frame + 1, false)
            mProvider.onAnimationEnd(model)
        }
    }

    /**
     * Builds a clickable span in the given colour that opens the sender's profile, subject to the
     * same type filter as the name and avatar.
     */
    private fun buildOpenUserProfileSpan(colorResId: Int, chatEntity: ChatEntity): XClickableSpan {
        return XClickableSpan(context, colorResId, object : XOnClickListener() {
            override fun onXClick(v: View) {
                if (openUserInfo(chatEntity.type)){
                    mProvider.onUser(
                        chatEntity.userProfile.userId,
                        chatEntity.userProfile.userRole,
                        chatEntity.userProfile.isNovice,
                        false
                    )
                }
            }
        })
    }

    /** 活动勋章 */
    private fun setActivityMedal(activitiesMedalIdArr: List<String>?, linearLayout: FlexboxLayout) {
        // A null or empty list hides the container.
        if (activitiesMedalIdArr == null || activitiesMedalIdArr.count() == 0) {
            linearLayout.visibility = View.GONE
            return
        }else {
            linearLayout.visibility = View.VISIBLE
            // Old medals are removed because the container is recycled.
            linearLayout.removeAllViews()
            // Ids that are empty, unknown to GiftManager, or without a level image are skipped.
            repeat(activitiesMedalIdArr.size) { i ->
                if (!TextUtils.isEmpty(activitiesMedalIdArr[i])) {
                    val activityMedal: ActivityMedalEntity? = GiftManager.getInstance().getActivityMedal(activitiesMedalIdArr[i])
                    if (activityMedal != null && !TextUtils.isEmpty(activityMedal.levelImg)) {
                        val iv = ImageView(context)
                        iv.scaleType = ImageView.ScaleType.CENTER
                        // Each medal is 20 dp high with its width wrapped to the image.
                        val lp = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AutoSizeUtils.dp2px(BaseApp.getInstance(), 20f))
                        // The 4 dp left margin depends on the list index, so if the first id is
                        // skipped, the first medal shown still gets the margin.
                        if (i != 0)
                            lp.leftMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), 4f)
                        iv.setLayoutParams(lp)
                        ImageLoader.load(activityMedal.levelImg, iv)
                        linearLayout.addView(iv)
                    }
                }
            }
        }
    }


    /** 设置聊天气泡背景 */
    private fun setBubbleBackground(bubbleId: String?, view: View) {
        // An empty id leaves whatever background convert already set.
        if (TextUtils.isEmpty(bubbleId)) return
        val bubble = GiftManager.getInstance().getBubble(bubbleId)
        if (bubble != null && !TextUtils.isEmpty(bubble.bubbleImage)) {
            // The image URL is stored as a tag so the result can be matched to the current
            // binding.
            view.setTag(R.id.item_chat_content, bubble.bubbleImage)
            Glide.with(context).asBitmap().load(bubble.bubbleImage).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The result is ignored if the row has since been rebound to another bubble or
                    // cleared.
                    if (view.getTag(R.id.item_chat_content) != bubble.bubbleImage) return
                    // The bitmap is turned into a drawable by NinePatchHelper with stretch
                    // settings of 1 and used as the background.
                    val patchHelper = NinePatchHelper(context.resources, resource)
                    patchHelper.setStretchX(1)
                    patchHelper.setStretchY(1)
                    val drawable = patchHelper.build()
                    view.background = drawable
                }
            })
        }
    }

    /** 贵族勋章 */
    private fun setMedal(medalId: String?, view: ImageView) {
        // An empty id hides the medal view.
        if (TextUtils.isEmpty(medalId)) {
            view.visibility = View.GONE
            return
        }
        val medal = GiftManager.getInstance().getMedal(medalId)
        // The medal is shown only when GiftManager knows it and it has an image; otherwise the
        // view is hidden.
        if (medal != null && !TextUtils.isEmpty(medal.medalImage)) {
            view.visibility = View.VISIBLE
            ImageLoader.load(medal.medalImage, view)
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * 是否打开用户信息
     * @param chatType 消息类型
     */
    private fun openUserInfo(chatType: String) : Boolean{
        // The match is by exact type string against the list of types that support opening user
        // profiles.
        return supportUserProfileMsgList.contains(chatType)
    }


}
