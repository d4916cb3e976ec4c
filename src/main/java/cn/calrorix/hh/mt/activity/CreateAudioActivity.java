/*
 * Collects a name, a category (tag) and a room type for a new voice chat room and submits them to
 * the server. On start it fetches the available categories and room types and preselects the first
 * of each. Pickers let the user change them, writing the chosen name into the label and the id or
 * type into a field. The OK button is enabled only while the name field has text. A failure with
 * code OPERATION_FAILED and goAuth 1 opens a dialog leading to the auth screen; other failures
 * show the server message.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.net.model.AuthRtcConfigEntity;
import cn.calrorix.hh.base.net.model.GoAuthEntity;
import cn.calrorix.hh.base.net.model.RtcRoomCategoriesBean;
import cn.calrorix.hh.base.net.model.RtcRoomTypesBean;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.huayinyin.R;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XKeyboardUtil;
import x.lib.utils.XLog;
import x.lib.view.toolbar.XToolBar;

/**
 * 创建语聊房
 */
public class CreateAudioActivity extends BaseActivity {

    private XToolBar mToolBar;
    @BindView(R.id.audio_tag_edit)
    TextView mTag;
    @BindView(R.id.audio_type_edit)
    TextView mRoomTv;
    @BindView(R.id.audio_name_edit)
    EditText audioNameEdit;
    @BindView(R.id.audio_btn_ok)
    Button mBtnOk;
    /**
     * Both lists stay null until the config request succeeds, and the pickers do nothing while
     * they are null.
     */
    private List<RtcRoomCategoriesBean> mCategoryList;
    /**
     * Selected category id sent by createRoom; it stays null if no categories were loaded.
     */
    private String mCategoryId;
    private List<RtcRoomTypesBean> mRoomTypeList;
    /**
     * Selected room type sent by createRoom; it stays 0 if no room types were loaded.
     */
    private int mRoomType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_audio);
        ButterKnife.bind(this);
        initViews();
        init();
        initClicks();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.audio_toolbar);
        mToolBar.setTitle(R.string.create_voice_room);
        // Caps input at 20 characters, the same limit createRoom checks again before sending.
        audioNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    @Override
    public void init() {
        getAuthRtcConfig();
    }

    private void getAuthRtcConfig() {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class)
                .fetchAuthRtcConfig()).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<AuthRtcConfigEntity>>() {
            @Override
            public void onNext(ResultEntity<AuthRtcConfigEntity> entity) {
                if (entity.isSuccess()) {
                    mCategoryList = entity.getData().getRtcRoomCategories();
                    mRoomTypeList = entity.getData().getRtcRoomTypes();
                    // The isEmpty check guards get(0); with an empty list the label and id keep
                    // their defaults.
                    if (!mCategoryList.isEmpty()) {
                        mCategoryId = mCategoryList.get(0).getCategoryId();
                        mTag.setText(mCategoryList.get(0).getCategoryName());
                    }
                    if (!mRoomTypeList.isEmpty()) {
                        mRoomType = mRoomTypeList.get(0).getRoomType();
                        mRoomTv.setText(mRoomTypeList.get(0).getRoomTypeName());
                    }
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {

            }
        }));
    }

    @Override
    public void initClicks() {
        // 监听房间名称内容变化
        audioNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even a single space, enables OK; clearing the field disables
                // it again.
                mBtnOk.setEnabled(!TextUtils.isEmpty(audioNameEdit.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.rl_tag, R.id.rl_type, R.id.audio_btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.audio_btn_ok:
                createRoom();
                break;
            case R.id.rl_tag:
                setRoomTag();
                // Hides the soft keyboard left open by the name field once a picker is requested.
                XKeyboardUtil.hideKeyboard(mActivity);
                break;
            case R.id.rl_type:
                setRoomType();

                XKeyboardUtil.hideKeyboard(mActivity);
                break;
            default:
                break;
        }
    }

    private void createRoom() {
        String roomName = audioNameEdit.getText().toString();
        // Rejects an empty name with a prompt before any request is made.
        if (TextUtils.isEmpty(roomName)) {
            XToast.showToast(getString(R.string.enter_room_name));
            return;
        }
        // The length filter already stops input past 20 characters, so this is a second check on
        // the same limit.
        if (roomName.length() > 20) {
            XToast.showToast(getString(R.string.room_name_limit_tip));
            return;
        }
        // Sends the selected type and category id with the name. Both image arguments take the
        // current user's avatar from the local user record.
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class)
                .createRoom(mRoomType, mCategoryId, roomName, GreenDaoManager.getInstance().getUserDao().getAvatar(),
                        GreenDaoManager.getInstance().getUserDao().getAvatar())).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<GoAuthEntity>>() {
            @Override
            public void onNext(ResultEntity<GoAuthEntity> entity) {
                if (entity.isSuccess()) {
                    XToast.showToast(getString(R.string.create_success));
                    // Closes the screen after success without passing a result back.
                    finish();
                } else {
                    // Both the code and non-null data are required. For example, OPERATION_FAILED
                    // with goAuth 1 opens the auth prompt, OPERATION_FAILED with goAuth 0 shows
                    // the message, and any other code also shows the message.
                    if ("OPERATION_FAILED".equals(entity.getCode()) && entity.getData() != null) {
                        if (entity.getData().getGoAuth() == 1) {
                            showVerifiedDialog();
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    } else {
                        XToast.showToast(entity.getMsg());
                    }
                }
            }

            @Override
            public void error(Throwable e) {
            }
        }));
    }

    private void showVerifiedDialog() {
        MainDialog cancelDialog = DialogManager.createConfirmDialog(mContext, getString(R.string.hint), getString(R.string.gotoauth_tips), getString(R.string.gotoauth), new MainDialog.ButtonClickListener() {
            @Override
            public void onClick(MainDialog dialog) {
                // Opens the auth screen by its route path through ARouter.
                ARouter.getInstance()
                        .build("/auth/AuthActivity")
                        .navigation();
            }
        }, getString(R.string.cancel), new MainDialog.ButtonClickListener() {
            @Override
            public void onClick(MainDialog dialog) {
                dialog.dismiss();
            }
        });
        // Button backgrounds are set after the dialog is created and before it is shown.
        cancelDialog.setConfirmBtnBg(getDrawable(R.drawable.shape_command_btn));
        cancelDialog.setCancelBtnBg(getDrawable(R.drawable.shape_cancel_btn_bg3));
        cancelDialog.show();
    }


    /**
     * 设置房间标签
     */
    private void setRoomTag() {
        // Without loaded categories there is nothing to pick, so no picker opens.
        if (mCategoryList == null) return;
        OptionsPickerView optionPickerDialog =
                new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        XLog.d(this, "options1: " + options1 + ", options2: " + options2 + ", options3: " + options3);
                        // options1 is the index into the list given to setPicker, so the label and
                        // the id come from the same entry.
                        mTag.setText(mCategoryList.get(options1).getCategoryName());
                        mCategoryId = mCategoryList.get(options1).getCategoryId();
                    }
                })
                        .setSubmitColor(ResourceUtils.getColor(R.color.c_8e8e8e))
                        .setCancelColor(ResourceUtils.getColor(R.color.c_212121))
                        .setBgColor(ResourceUtils.getColor(R.color.c_f3f3f3))
                        .setTitleColor(ResourceUtils.getColor(R.color.c_212121))
                        .setTextColorCenter(ResourceUtils.getColor(R.color.c_8e8e8e))
                        .setTitleBgColor(ResourceUtils.getColor(R.color.c_f3f3f3))
                        .setTitleText(ResourceUtils.getString(R.string.room_tag))
                        .setContentTextSize(16)
                        .setDividerColor(ResourceUtils.getColor(R.color.c_212121))
                        .build();
        // Only one column is used; the second and third levels are passed as null.
        optionPickerDialog.setPicker(mCategoryList, null, null);
        optionPickerDialog.show();
    }

    /**
     * 设置房间类型
     */
    private void setRoomType() {
        // Without loaded room types there is nothing to pick, so no picker opens.
        if (mRoomTypeList == null) return;
        OptionsPickerView optionPickerDialog =
                new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        XLog.d(this, "options1: " + options1 + ", options2: " + options2 + ", options3: " + options3);
                        // options1 indexes mRoomTypeList, so the displayed name and the stored
                        // type come from the same entry.
                        mRoomTv.setText(mRoomTypeList.get(options1).getRoomTypeName());
                        mRoomType = mRoomTypeList.get(options1).getRoomType();
                    }
                })
                        .setSubmitColor(ResourceUtils.getColor(R.color.c_8e8e8e))
                        .setCancelColor(ResourceUtils.getColor(R.color.c_212121))
                        .setTitleText(ResourceUtils.getString(R.string.room_tag))
                        .setBgColor(ResourceUtils.getColor(R.color.c_f3f3f3))
                        .setTitleColor(ResourceUtils.getColor(R.color.c_212121))
                        .setTextColorCenter(ResourceUtils.getColor(R.color.c_8e8e8e))
                        .setTitleBgColor(ResourceUtils.getColor(R.color.c_f3f3f3))
                        .setContentTextSize(16)
                        .setDividerColor(ResourceUtils.getColor(R.color.c_212121))
                        .build();
        // A single-level picker over the room types, with the other two levels left null.
        optionPickerDialog.setPicker(mRoomTypeList, null, null);
        optionPickerDialog.show();
    }
}
