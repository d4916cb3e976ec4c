/*
 * A top-of-screen invite banner showing an avatar, a nickname and scrolling content. Tapping the
 * banner calls agree and tapping the neglect view calls reject, and subclasses supply both. The
 * constructor sets the layout before binding so ButterKnife can find the views, then styles the
 * window.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.weight.MarqueeTextView;

import com.android.huayinyin.R;

import org.jetbrains.annotations.NotNull;

public abstract class SkillInviteDialog extends Dialog {

  @BindView(R.id.iv_skill_icon)
  ImageView mIvIcon;

  @BindView(R.id.tv_skill_name)
  TextView mTvSkillName;

  @BindView(R.id.tv_skill_content)
  MarqueeTextView mTvContent;



  public SkillInviteDialog(@NonNull @NotNull Context context) {
    super(context, x.lib.R.style.alert_dialog);
    setContentView(R.layout.dialog_skill_invite);
    ButterKnife.bind(this);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    getWindow().setGravity(Gravity.TOP);
    // The attributes are edited in place and take effect only when passed back through
    // setAttributes below. Full width spans the screen, and a dimAmount of 0 leaves the screen
    // behind undimmed.
    WindowManager.LayoutParams lp=getWindow().getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.dimAmount=0f;//设置隐藏背景
    getWindow().setWindowAnimations(R.style.AnswerDialog_Animation);
    getWindow().setAttributes(lp);
  }

  public void setContent(String url, String nickname, String content) {
    mTvSkillName.setText(nickname);
    ImageLoader.load(url,mIvIcon);
    // LinkMovementMethod lets link spans in the text respond to taps.
    mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
    mTvContent.setText(content);
  }
  public abstract void agree();


  public abstract void reject();

  @OnClick({R.id.cl_parent, R.id.tv_neglect})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.cl_parent:
        agree();
        break;
      case R.id.tv_neglect:
        reject();
        break;
    }
  }

}
