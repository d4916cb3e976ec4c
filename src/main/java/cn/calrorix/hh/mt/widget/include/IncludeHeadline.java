package cn.calrorix.hh.mt.widget.include;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.HeadlineEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import x.lib.base.include.XBaseInclude;
import x.lib.utils.XDateUtils;

/**
 * The home hall's headline bar (layout include_headline): the current headline's sender avatar and
 * "name  text"; in lottery mode a countdown to the lottery's end instead.
 */
public class IncludeHeadline extends XBaseInclude {
    private final ImageView mAvatar;
    private final TextView mText;
    private final TextView mTimer;
    private HeadlineEntity mHeadline;
    private CountDownTimer mCountDownTimer;

    public IncludeHeadline(View parent, int id) {
        super(parent, id);
        mAvatar = mView.findViewById(R.id.include_headline_avatar);
        mText = mView.findViewById(R.id.include_headline_text);
        mTimer = mView.findViewById(R.id.include_headline_timer);
    }

    public void setHeadlineInfo(String avatar, String text) {
        ImageLoader.load(avatar, mAvatar, ImageLoader.placeholder(R.mipmap.ic_logo));
        mText.setText(text);
    }

    /** The headline from the server; null leaves the bar's texts as they are. */
    public void setHeadlineInfo(HeadlineEntity headline) {
        mHeadline = headline;
        if (headline != null) setHeadlineInfo(headline.getSenderAvatar(), headline.getSenderName() + "  " + headline.getContent());
    }

    public HeadlineEntity getHeadlineInfo() {
        return mHeadline;
    }

    /** Lottery mode shows the countdown in place of the headline text. */
    public void setHeadlineMode(boolean lottery) {
        mTimer.setVisibility(lottery ? View.VISIBLE : View.GONE);
        mText.setVisibility(lottery ? View.GONE : View.VISIBLE);
    }

    /** Counts down to overTime (ms since the epoch), then leaves lottery mode. */
    public void startTimer(long overTime) {
        stopTimer();
        mCountDownTimer = new CountDownTimer(overTime - System.currentTimeMillis(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimer.setText(XDateUtils.formatSecond(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                setHeadlineMode(false);
            }
        }.start();
    }

    public void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
