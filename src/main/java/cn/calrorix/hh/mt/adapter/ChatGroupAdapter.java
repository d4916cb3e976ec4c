/*
 * Binds group-chat messages into a two-sided row: messages from the current user fill the
 * right-hand views, other messages the left, and the balance-reminder type hides both sides and
 * shows a single clickable line that opens the recharge screen. Gift-settlement messages go
 * through setGiftInfo, which builds a colored spannable sentence whose label text is covered by
 * the gift icon once Glide delivers it. The content TextView's tag holds the spannable last bound
 * to it, so an icon that arrives after the row was rebound is dropped. Subclasses supply onUser,
 * which both avatar listeners call.
 */
package cn.calrorix.hh.mt.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.ChatMessage;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.activity.RechargeActivity;
import cn.calrorix.hh.mt.widget.CenterAlignImageSpan;

import com.android.huayinyin.R;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.bumptech.glide.Glide;

import me.jessyan.autosize.utils.AutoSizeUtils;

import x.lib.utils.XOnClickListener;
import x.lib.viewtext.XClickableSpan;
import x.lib.viewtext.XTextViewSetSpan;

public abstract class ChatGroupAdapter extends BaseQuickAdapter<ChatMessage, BaseViewHolder> {

    private boolean isVoiceChat;
    /**
     * Edge length in pixels of the gift icon drawn inside the text: 30 dp, converted through the
     * application instance rather than the context passed to the constructor.
     */
    private int avatarSizePx;
    /**
     * Placeholder text placed in the gift sentence; the icon ImageSpan is laid over its first
     * occurrence once the drawable loads.
     */
    private String label = "[礼物]";
    /**
     * The three color spans are created once in the constructor and shared by every gift row this
     * adapter binds.
     */
    private ForegroundColorSpan SPAN_NAME;
    private ForegroundColorSpan SPAN_GIVE;
    private ForegroundColorSpan SPAN_COMBO;

    /**
     * Called from either avatar's click listener with the holder's layout position at click time
     * and the message's user id.
     */
    public abstract void onUser(int position, String userId);

    public ChatGroupAdapter(Context context, boolean isVoiceChat, @Nullable List<ChatMessage> data) {
        super(R.layout.item_chat_group, data);
        this.isVoiceChat = isVoiceChat;
        avatarSizePx = AutoSizeUtils.dp2px(BaseApp.getInstance(), 30);

        SPAN_NAME = new ForegroundColorSpan(ResourceUtils.getColor(R.color.txt_live_name));
        SPAN_GIVE = new ForegroundColorSpan(ResourceUtils.getColor(R.color.txt_live_gift));
        SPAN_COMBO = new ForegroundColorSpan(ResourceUtils.getColor(R.color.txt_live_combo));
    }

    /**
     * 设置文字和边界
     */
    private void setGiftInfo(TextView textView, ChatMessage chatMsg) {
        // Builds "name giving label xN". For example, user "Amy" with quantity 3 gives "Amy", a
        // space, the giving text, a space, the label, a space, and "x3".
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(chatMsg.getUserName());
        sp.append(" ");
        sp.append(ResourceUtils.getString(R.string.giving));
        sp.append(" ");

        sp.append(label);
        sp.append(" ");
        sp.append("x");
        sp.append(String.valueOf(chatMsg.getQuantity()));
        // The name span starts at the first occurrence of the user name, which is index 0 because
        // the builder begins with it.
        sp.setSpan(SPAN_NAME, sp.toString().indexOf(chatMsg.getUserName()), sp.toString().indexOf(chatMsg.getUserName()) + chatMsg.getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The gift color runs from the end of the name to the start of the label, so it covers the
        // giving text and the spaces around it.
        sp.setSpan(SPAN_GIVE, sp.toString().indexOf(chatMsg.getUserName()) + chatMsg.getUserName().length(), sp.toString().indexOf(label), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // the quantity marker is the last "x"; the user name may contain one too
        sp.setSpan(SPAN_COMBO, sp.toString().lastIndexOf("x"), sp.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tagging the view with this exact builder marks it as the current content; the Glide
        // callback compares against this tag before touching the view.
        textView.setTag(sp);
        Glide.with(getContext()).asDrawable().apply(ImageLoader.defaultOptions())
                .load(chatMsg.getGiftIcon())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Reference comparison: if convert has since bound another gift builder,
                        // or cleared the tag for a plain message, this icon belongs to stale
                        // content and is discarded.
                        if (textView.getTag() != sp) {
                            return;
                        }
                        //需要调用后才能在在imagespan中显示
                        resource.setBounds(0, 0, avatarSizePx, avatarSizePx);
                        //// 这里使用自定义的CenterAlignImageSpan，使图片相对文字居中对齐
                        sp.setSpan(new CenterAlignImageSpan(resource), sp.toString().indexOf(label), sp.toString().indexOf(label) + label.length(), 1);
                        // setText is needed again because the image span was added after the text
                        // was first shown.
                        textView.setText(sp);
                    }
                });
        // Shows the sentence at once with the plain label; the icon appears only when the
        // asynchronous load above completes.
        textView.setText(sp);
    }

    @Override
    public void convert(BaseViewHolder holder, ChatMessage item) {
        // The reminder type hides all four message views, shows only the reminder line and returns
        // early, so none of the per-side bindings below run for it.
        if (item.getType().equals("voice:chat:balance:remind")) {
            holder.setVisible(R.id.item_chat_group_l, false);
            holder.setVisible(R.id.item_chat_group_content_view_l, false);
            holder.setVisible(R.id.item_chat_group_r, false);
            holder.setVisible(R.id.item_chat_group_content_view_r, false);
            holder.setVisible(R.id.item_chat_group_remind, true);
            String order = ResourceUtils.getString(R.string.voice_chat_go_pay);
            String content = ResourceUtils.getString(R.string.voice_chat_balance_remind);
            XTextViewSetSpan show = new XTextViewSetSpan((TextView) holder.getView(R.id.item_chat_group_remind),
                    content);
            // The clickable range starts where the go-pay string first appears inside the reminder
            // text and runs to the end of that text.
            show.setTextClickSpan(content.indexOf(order), content.length(),
                    new XClickableSpan(getContext(), R.color.txt_audio_notice, v -> {
                        getContext().startActivity(new Intent(getContext(), RechargeActivity.class));
                    })).show();
            return;
        }
        // Every visibility is set on each bind because a recycled holder may still carry the other
        // side's state or the reminder's state.
        holder.setVisible(R.id.item_chat_group_content_view_l, !item.isSelf());

        holder.setVisible(R.id.item_chat_group_content_view_r, item.isSelf());
        holder.setVisible(R.id.item_chat_group_remind, false);
        holder.setVisible(R.id.item_chat_group_l, !item.isSelf());
        holder.setVisible(R.id.item_chat_group_r, item.isSelf());
        // Both official badges are hidden first; then, for official messages, only the badge on
        // the active side is shown again.
        holder.setGone(R.id.item_chat_group_official_l, true);
        holder.setGone(R.id.item_chat_group_official_r, true);
        if (item.isSelf()) {

            holder.setGone(R.id.item_chat_group_official_r, !item.isOfficial());
            holder.setVisible(R.id.item_chat_group_top_r, item.isTop());
            int resID;
            // Headline-top takes precedence over top; otherwise a top message gets the pinned
            // bubble and any other message the plain one.
            if (item.isHeadlineTop()) {
                resID = R.drawable.chat_headline_top;
            } else {
                resID = item.isTop() ? R.drawable.chat_right_top : R.drawable.chat_right;
            }
            holder.setBackgroundResource(R.id.item_chat_group_content_r, resID);
            holder.setTextColor(R.id.item_chat_group_content_r, ResourceUtils.getColor(R.color.txt_yellow));
            ImageLoader.loadAvatarScaled(item.getUserAvatar(), holder.getView(R.id.item_chat_group_avatar_r), 80);
            holder.setText(R.id.item_chat_group_name_r, item.getUserName());
            if (item.getType().equals("voice:gift:settle")) {
                setGiftInfo((TextView) holder.getView(R.id.item_chat_group_content_r), item);
            } else {
                // Clearing the tag makes a pending gift-icon load for this view fail its tag
                // check, so a late icon cannot overwrite this plain text.
                holder.getView(R.id.item_chat_group_content_r).setTag(null);
                holder.setText(R.id.item_chat_group_content_r, null != item.getContent() ? item.getContent() : "");
            }
        } else {
            holder.setGone(R.id.item_chat_group_official_l, !item.isOfficial());
            // This extra left-side view is shown only for official messages; the right side has no
            // counterpart.
            holder.setGone(R.id.item_chat_group_l2, !item.isOfficial());
            holder.setVisible(R.id.item_chat_group_top_l, item.isTop());
            int resID;
            if (item.isHeadlineTop()) {
                resID = R.drawable.chat_headline_top;
            } else {
                resID = item.isTop() ? R.drawable.chat_left_top : R.drawable.chat_left;
            }
            holder.setBackgroundResource(R.id.item_chat_group_content_l, resID);
            ImageLoader.loadAvatarScaled(item.getUserAvatar(), holder.getView(R.id.item_chat_group_avatar_l), 80);
            holder.setText(R.id.item_chat_group_name_l, item.getUserName());
            if (item.getType().equals("voice:gift:settle")) {
                setGiftInfo((TextView) holder.getView(R.id.item_chat_group_content_l), item);
            } else {
                holder.getView(R.id.item_chat_group_content_l).setTag(null);
                holder.setText(R.id.item_chat_group_content_l, null != item.getContent() ? item.getContent() : "");
            }
        }
        // Both avatar listeners are installed on every bind, including the hidden side. The
        // position is read at click time, so it stays current after items move.
        holder.getView(R.id.item_chat_group_avatar_r).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                onUser(holder.getLayoutPosition(), item.getUserId());
            }
        });
        holder.getView(R.id.item_chat_group_avatar_l).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                onUser(holder.getLayoutPosition(), item.getUserId());
            }
        });
    }
}
