/*
 * Shows and edits the logged-in user's profile: avatar, nickname, sex, birthday and signature.
 * onCreate reads the stored User from GreenDaoManager and builds the row widgets in initViews. It
 * then fills the rows through init and updateUser, and finally fetches the bound account, saves
 * its phone number and redraws. Each row click opens a dialog, a date picker or a child screen.
 * Choices go to the server through APIHelper or editUserNew, and returns from child screens redraw
 * the rows from the user field. Avatar picks come back through the ImagePicker callbacks
 * startCompress and result, which upload the file and then send its URL as the new avatar.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.APIHelper;
import cn.calrorix.hh.base.manager.ImagePicker;
import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.net.model.BingAccountInfo;
import cn.calrorix.hh.base.net.model.OtherSettingEntity;
import cn.calrorix.hh.base.net.model.UserDataEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.widget.dialog.OptionsDialog;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;
import cn.calrorix.hh.mt.widget.include.IncludeTxt;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import api.ApiFactory;
import api.RequestHelper;
import api.SkillApi;
import api.UserApi;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XDateUtils;
import x.lib.utils.XOnClickListener;
import x.lib.view.toolbar.XToolBar;

/**
 * Registers itself as the ImagePicker callback, so camera and gallery picks come back through
 * startCompress, result and onError.
 */
public class UserSetActivity extends BaseActivity implements ImagePicker.PickCallback {

    /**
     * Filled by the view-binding class when ButterKnife.bind runs in onCreate, and set back to
     * null by its unbind.
     */
    @BindView(R.id.set_iv_avatar)
    ImageView mIvAvatar;

    /**
     * Read from GreenDaoManager in onCreate before init runs, because updateUser takes every row's
     * content from it.
     */
    private User user;
    private ImagePicker mTakePhotoHelper;
    private XToolBar mToolBar;
    private IncludeTxt mTvBirthday;
    private IncludeTxt mNick;
    private TakeOptionDialog mTakePhotoDialog;
    /**
     * Twelve zodiac entries built by initList in order from Aries to Pisces, each created
     * unselected.
     */
    private List<OtherSettingEntity> mList;
    private IncludeTxt mIntro;
    private IncludeTxt mSex;

    @Override
    public void init() {
        // initList runs first; updateUser needs both the user field and the row widgets, which
        // onCreate sets before calling init.
        initList();
        updateUser();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.set_toolbar);
        mToolBar.setTitle(getString(R.string.title_modity_info));
        mNick = new IncludeTxt(this, R.id.set_nick)
                .setTitle(getString(R.string.nick));
        mSex = new IncludeTxt(this, R.id.set_sex)
                .setTitle(getString(R.string.sex));
        mTvBirthday = new IncludeTxt(this, R.id.set_birthday)
                .setTitle(getString(R.string.birthday));
        mIntro = new IncludeTxt(this, R.id.set_intro)
                .setTitle("个性签名");

        // This activity is the pick callback; onActivityResult forwards every result here so
        // camera and gallery returns can reach result.
        mTakePhotoHelper = new ImagePicker(mContext, this);
    }

    /**
     * Sends a new signature through APIHelper.modifyUserInfo behind a loading dialog. On success
     * it redraws the rows from the user field and shows a success toast; on error it only hides
     * the dialog.
     */
    private void editSign(String sign) {
        showLoadingDialog();
        APIHelper.createBuilder(mContext)
                .setIntro(sign)
                .setCallback(new APIHelper.ApiCallback2() {
                    @Override
                    public void onNext(Object data) {
                        refreshUser(UserSetActivity.this);
                        dismissLoadingDialog();
                        XToast.showToastImage(getString(R.string.hint_modify_success),R.drawable.icon_toast_success);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        dismissLoadingDialog();
                    }
                })
                .build()
                .modifyUserInfo();
    }

    /**
     * Posts the given field map to SkillApi.editUserInfo through a ProgressSubscriber. A response
     * with isSuccess false, or a thrown error, shows its message, while success shows nothing.
     * Callers update the screen and the local user themselves before calling.
     */
    private void editUserNew(Map<String, String> map) {

        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).editUserInfo(map))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserDataEntity>>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (!result.isSuccess()) {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable msg) {
                        XToast.showToast(msg.getMessage());
                    }
                }));
    }

    private void initList() {
        mList = new ArrayList<>();
        mList.add(new OtherSettingEntity(getString(R.string.aries), false));
        mList.add(new OtherSettingEntity(getString(R.string.taurus), false));
        mList.add(new OtherSettingEntity(getString(R.string.gemini), false));
        mList.add(new OtherSettingEntity(getString(R.string.cancer), false));
        mList.add(new OtherSettingEntity(getString(R.string.leo), false));
        mList.add(new OtherSettingEntity(getString(R.string.virgo), false));
        mList.add(new OtherSettingEntity(getString(R.string.libra), false));
        mList.add(new OtherSettingEntity(getString(R.string.scorpio), false));
        mList.add(new OtherSettingEntity(getString(R.string.sagittarius), false));
        mList.add(new OtherSettingEntity(getString(R.string.capricornus), false));
        mList.add(new OtherSettingEntity(getString(R.string.aquarius), false));
        mList.add(new OtherSettingEntity(getString(R.string.pisces), false));
    }

    /**
     * Builds the camera or gallery choice dialog on the first avatar tap and reuses it afterwards.
     * Option one opens the camera and option two the gallery, both through ImagePicker with true
     * passed.
     */
    private void showTakePhoto() {
        if (mTakePhotoDialog == null) {
            mTakePhotoDialog = new TakeOptionDialog(mContext) {
                @Override
                public void optionOne() {
                    mTakePhotoHelper.openCamera2(true);
                }

                @Override
                public void optionTwo() {
                    mTakePhotoHelper.openGallery2(true);
                }
            };
        }
        mTakePhotoDialog.show();
    }

    /**
     * Opens a date picker showing only year, month and day columns, since setType enables just the
     * first three. The range has no lower bound, and its upper bound is today's date moved back 18
     * years.
     */
    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date(System.currentTimeMillis()));
        // Moving back 18 years keeps later, younger birthdays out of the picker. For example, a
        // picker opened on a given day stops at that same day and month, eighteen years earlier.
        selectedDate.add(Calendar.YEAR, -18);
        TimePickerBuilder builder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The age is computed before the future-date check but is only used after it
                // passes. A date later than now shows a hint and changes nothing.
                int age = XDateUtils.getAge(date);
                if (date.getTime() > System.currentTimeMillis()) {
                    XToast.showToast(getString(R.string.please_input_sure_ques));
                    return;
                }
                // For a valid date, the row shows it as yyyy-MM-dd. The born time is sent in epoch
                // milliseconds and the age as a string.
                mTvBirthday.setContent(XDateUtils.formatMillisToDate(date.getTime(), "yyyy-MM-dd"));
                Map<String, String> map = new ArrayMap<>();
                map.put("userBornTime", String.valueOf(date.getTime()));
                map.put("userAge", String.valueOf(age));
                // The local user record gets the new age and born time and is saved before the
                // network request. The save does not wait on the request's outcome.
                User loginedUser = GreenDaoManager.getInstance().getUserDao();
                loginedUser.setAge(age);
                loginedUser.setBornTime(date.getTime());
                GreenDaoManager.getInstance().updateUser(loginedUser);
                saveUserData(UserSetActivity.this, map);
                // MODIFY_INFO is posted right after the request is started, so listeners hear of
                // the change without waiting for the server.
                EventBus.getDefault().post(new XEvent("MODIFY_INFO", null));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(null, selectedDate);
        builder.setBgColor(ResourceUtils.getColor(R.color.c_f3f3f3))
                .setSubmitColor(ResourceUtils.getColor(R.color.c_212121))
                .setTextColorCenter(ResourceUtils.getColor(R.color.c_8e8e8e))
                .setTitleBgColor(ResourceUtils.getColor(R.color.c_f3f3f3))
                .setCancelColor(ResourceUtils.getColor(R.color.c_8e8e8e))
                .setDividerColor(ResourceUtils.getColor(R.color.c_212121))
                .build()
                .show();
    }

    /**
     * Fills every row from the user field and shows the logo as the avatar placeholder. Sex 1 maps
     * to man, 2 to woman, and any other value to secrecy. An empty signature leaves the row's
     * previous text in place.
     */
    private void updateUser() {
        ImageLoader.load(user.getAvatar(), mIvAvatar, ImageLoader.placeholder(R.mipmap.ic_logo));
        mTvBirthday.setContent(XDateUtils.formatMillisToDate(user.getBornTime(), "yyyy-MM-dd"));
        mNick.setContent(user.getNickName());
        String sex = user.getSex() == 1 ? getString(R.string.man) :
                user.getSex() == 2 ? getString(R.string.woman) : getString(R.string.secrecy);
        mSex.setContent(sex);
        if (!TextUtils.isEmpty(user.getIntro())) {
            // Signatures longer than 30 characters are cut, so a 45-character signature shows
            // characters 0 to 29.
            if(user.getIntro().length() > 30) {
                mIntro.setContent(user.getIntro().substring(0, 30));
            }else {
                mIntro.setContent(user.getIntro());
            }
        }
        initListener();
    }

    /**
     * 刷新
     */
    public static void refreshUser(UserSetActivity activity) {
        activity.updateUser();
    }

    public static void saveUserData(UserSetActivity activity, Map<String, String> map) {
        activity.editUserNew(map);
    }

    /**
     * Fetches SkillApi.getUserInfo for the given id, passing false to ProgressSubscriber. A failed
     * response shows the server message; a thrown error is ignored.
     */
    public void getUserData(String userId) {
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).getUserInfo(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserDataEntity>>() {
                    @Override
                    public void onNext(ResultEntity<UserDataEntity> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            UserDataEntity userDataEntity = resultEntity.getData();
                        } else {
                            XToast.showToast(resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable msg) {

                    }
                }, false));
    }

    public static User getUser(UserSetActivity activity) {
        return activity.user;
    }

    public static ImagePicker getTakePhotoHelper(UserSetActivity activity) {
        return activity.mTakePhotoHelper;
    }

    public static IncludeTxt getBirthdayField(UserSetActivity activity) {
        return activity.mTvBirthday;
    }

    public static IncludeTxt getSexField(UserSetActivity activity) {
        return activity.mSex;
    }

    /**
     * Order matters here: the layout is set before ButterKnife.bind looks views up, the user is
     * loaded before init reads it, and initViews runs before init because updateUser writes into
     * the rows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .transparentStatusBar()  //透明状态栏
                .init();
        user = GreenDaoManager.getInstance().getUserDao();
        initViews();
        init();
        getBingAccount();
    }

    /**
     * 获取绑定账户信息
     */
    private void getBingAccount() {
        // On success, copies the bound phone number into the user field, saves it through
        // GreenDaoManager and redraws. A failed response shows the server message. Both the
        // response path and the error path hide the loading dialog.
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getBindAccount())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BingAccountInfo>>() {
                    @Override
                    public void onNext(ResultEntity<BingAccountInfo> result) {
                        dismissLoadingDialog();
                        if (result.isSuccess()) {

                            BingAccountInfo dto = result.getData();
                            getUser(UserSetActivity.this).setPhone(dto.getUserPhone());
                            GreenDaoManager.getInstance().updateUser(getUser(UserSetActivity.this));
                            refreshUser(UserSetActivity.this);
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable msg) {
                        dismissLoadingDialog();
                    }
                }));
    }

    @OnClick({R.id.set_avatar, R.id.set_nick, R.id.set_sex, R.id.set_birthday, R.id.set_intro})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped here before the switch runs, on top of the binding's own
        // debouncing.
        if (XOnClickListener.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.set_avatar:
                showTakePhoto();
                break;
            case R.id.set_nick:
                // Nickname uses request code 2 and signature uses 8; onActivityResult redraws for
                // both when the result is RESULT_OK.
                startActivityForResult(new Intent(mContext, NickActivity.class), 2);
                break;
            case R.id.set_sex:
                // The chosen position is the value sent as sex: 0 is secrecy, 1 is man and 2 is
                // woman, which matches the 1 and 2 mapping in updateUser. The row text is set
                // locally before the request, and the request has no callback.
                new OptionsDialog<String>(mContext) {
                    @Override
                    public void option(int position) {
                        getSexField(UserSetActivity.this).setContent(getString(position == 0 ? R.string.secrecy :
                                position == 1 ? R.string.man : R.string.woman));
                        APIHelper.createBuilder(mContext)
                                .setSex(String.valueOf(position))
                                .build()
                                .modifyUserInfo();
                    }
                }.setData(new String[]{getString(R.string.secrecy),
                        getString(R.string.man),
                        getString(R.string.woman)}).show();
                break;
            case R.id.set_birthday:
                showTimePicker();
                break;
            case R.id.set_intro:
                startActivityForResult(new Intent(mContext, IntroActivity.class), 8);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws only on RESULT_OK for request codes 1 to 4 and 8. Every result, whatever its
        // code, is then handed to ImagePicker so it can handle its own camera and gallery
        // requests.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1 || requestCode == 2 || requestCode == 3 || requestCode == 4) {
                updateUser();
            }
            if (requestCode == 8) {
                updateUser();
            }
        }
        mTakePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void result(String imageUrl, String path) {
        ImageLoader.load(path, mIvAvatar, ImageLoader.placeholder(R.mipmap.ic_logo));
        ImageUploader.upload(mContext, path, new ImageUploader.UploadListener() {
            @Override
            public void progress(double progress) {
            }

            @Override
            public void complete(String imageKey, String imageUrl) {
                APIHelper.createBuilder(mContext)
                        .setAvatar(imageUrl)
                        .setShowProgress(false)
                        .setCallback(new APIHelper.ApiCallback2() {
                            @Override
                            public void onNext(Object data) {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void error(Throwable throwable) {
                                dismissLoadingDialog();
                            }
                        })
                        .build()
                        .modifyUserInfo();
            }

            @Override
            public void failed(String errorMsg) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void startCompress() {
        showLoadingDialog();
    }

    @Override
    public void onError(Throwable msg) {
    }

    private void initListener() {
    }
}
