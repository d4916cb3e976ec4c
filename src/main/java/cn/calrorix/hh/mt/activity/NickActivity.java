/*
 * Lets the user edit their nickname and save it to the server. onCreate binds the views, then runs
 * three steps in order. initViews restyles the toolbar's edit text into a save button. initClicks
 * adds a watcher that shows or hides the clear icon, plus the save handler. init asks the server
 * for the quantity of the rename prop, and a successful reply fills the edit box with the stored
 * nickname, while the quantity itself goes unused. A successful save refreshes the IM user-info
 * cache, sets RESULT_OK and closes the screen.
 */
package cn.calrorix.hh.mt.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.APIHelper;
import cn.calrorix.hh.base.net.model.PropsQuantityEntity;
import cn.calrorix.hh.base.net.model.PropsTypeEnum;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.PropsApi;
import api.RequestHelper;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import me.jessyan.autosize.utils.AutoSizeUtils;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

public class NickActivity extends BaseActivity {
    @BindView(R.id.nick_edit)
    EditText mEditText;
    @BindView(R.id.nick_close)
    ImageView mClose;
    @BindView(R.id.nick_desc)
    TextView mTvDesc;
    private XToolBar mToolBar;

    @Override
    public void initViews() {
        // mToolBar is created here and read by initClicks, so initViews must run first.
        mToolBar = new XToolBar(this, R.id.nick_toolbar);
        mToolBar.setTitle(getString(R.string.title_modify_nick));
        mToolBar.mTvEdit.setText(getString(R.string.preservation));
        // Height, width and margin change only when the layout params are RelativeLayout params.
        // Text size, background and visibility below change in every case.
        ViewGroup.LayoutParams layoutParams = mToolBar.mTvEdit.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            // The height of 26 dp and the right margin of 12 dp are converted to pixels with
            // AutoSizeUtils against the application instance.
            params.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 26);
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.rightMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), 12);
            mToolBar.mTvEdit.setLayoutParams(layoutParams);
        }
        mToolBar.mTvEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mToolBar.mTvEdit.setBackgroundResource(R.drawable.shape_command_btn);
        mToolBar.mTvEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void initClicks() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check uses the trimmed text, so a box holding only spaces also hides the
                // clear icon.
                mClose.setVisibility(TextUtils.isEmpty(getEditText()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mToolBar.mTvEdit.setOnClickListener(view -> {
            // Empty or whitespace-only input is rejected with a toast, and no request is sent.
            if (TextUtils.isEmpty(getEditText())) {
                XToast.showToast(getString(R.string.please_enter_your_nickname));
                return;
            }

            // The trimmed text is sent as the new nickname. build() and then modifyNickName()
            // start the request.
            APIHelper.createBuilder(mContext)
                    .setNickName(getEditText()).setCallback(new APIHelper.ApiCallback2<ResultEntity>() {
                @Override
                public void onNext(ResultEntity resultEntity) {
                    if (resultEntity.isSuccess()) {
                        // The IM SDK's cached entry for this user is replaced with the stored user
                        // id, the trimmed text and the stored avatar parsed as a Uri.
                        RongUserInfoManager.getInstance().refreshUserInfoCache(new UserInfo(GreenDaoManager.getInstance().getUserDao().getUserId(), NickActivity.this.getEditText(),
                                Uri.parse(GreenDaoManager.getInstance().getUserDao().getAvatar())));
                    } else {
                        XToast.showToast(resultEntity.getMsg());
                        return;
                    }
                    // The screen closes with RESULT_OK only after a successful update. A failed
                    // result shows the server message and keeps the screen open.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void error(Throwable e) {

                }
            }).build().modifyNickName();

        });
    }

    /**
     * Trims leading and trailing whitespace, so the empty checks and the saved name all use the
     * trimmed form. For example, "  Ann " becomes "Ann".
     */
    private String getEditText() {
        return this.mEditText.getText().toString().trim();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick);
        ButterKnife.bind(this);
        initViews();
        initClicks();
        // init runs last because its reply writes into mEditText, which by then is bound and
        // watched.
        init();
    }

    @Override
    public void init() {
        // The prop type sent is the value of PropsTypeEnum.RENAME_CARD.
        getPropsQuantity(PropsTypeEnum.RENAME_CARD.getValue());
    }


    private void getPropsQuantity(int type) {
        // RequestHelper.request sends the PropsApi call for this type, and the reply arrives in
        // the listener's onNext.
        RequestHelper.request(mContext, ApiFactory.create(PropsApi.class).getPropsQuantity(type)).subscribe(new ProgressSubscriber<ResultEntity<PropsQuantityEntity>>(mContext, new HttpOnNextListener<ResultEntity<PropsQuantityEntity>>() {
            @Override
            public void onNext(ResultEntity<PropsQuantityEntity> entity) {
                if (entity.isSuccess()) {
                    // Only a success result fills the box. A failure shows the server message and
                    // leaves the box as it was.
                    NickActivity.this.setQuantity(entity.getData().getQuantity());
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {

            }
        }));
    }

    // Prefills the edit box with the current nickname; the quantity itself is not shown.
    private void setQuantity(int quantity) {
        String userName = GreenDaoManager.getInstance().getUserDao().getNickName();
        // An empty stored nickname leaves the edit box unchanged.
        if (!TextUtils.isEmpty(userName)) {
            mEditText.setText(userName);
            // The cursor moves to the end of the filled-in name, for example index 3 for "Ann".
            mEditText.setSelection(userName.length());
        }
    }

    @OnClick(R.id.nick_close)
    public void onViewClicked() {
        // Clearing the text fires the watcher, which then hides this clear icon.
        mEditText.setText("");
    }
}
