/*
 * Supplies banner pages that each show a game's name centred in white on a fixed background.
 * createView builds the TextView once per holder, and UpdateUI fills it for the page's position.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.huayinyin.R;
import com.bigkoo.convenientbanner.holder.Holder;

import cn.calrorix.hh.base.msg.AudioGameData;

/** One page of the room's game banner: the game's name on the game placeholder. */
public class GameHolderView implements Holder<AudioGameData> {
    /**
     * Set by createView, so UpdateUI must come after it on the same holder.
     */
    private TextView mName;

    @Override
    public View createView(Context context) {
        mName = new TextView(context);
        mName.setGravity(Gravity.CENTER);
        mName.setTextColor(Color.WHITE);
        mName.setBackgroundResource(R.drawable.bg_room_banner);
        return mName;
    }

    @Override
    public void UpdateUI(Context context, int position, AudioGameData data) {
        mName.setText(data.getGameName());
    }
}
