/*
 * Collects a new user's nickname, sex, birthday and optional avatar, saves them, and then moves on
 * to the main screen. initViews sets a default birthday of today minus 18 years and an age of 18,
 * and fills the invitation code from the clipboard. initClicks enables the confirm button only
 * when there is a nickname and a chosen sex. Confirm uploads the picked avatar first if there is
 * one, then sends the profile through APIHelper. On success, setInviteMarket submits any
 * invitation code, and both of its outcomes end in goToMainActivity. ImagePicker needs
 * onActivityResult forwarded to it and reports back through the PickCallback methods.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.manager.APIHelper;
import cn.calrorix.hh.base.manager.ImagePicker;
import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.widget.PasteEditText;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.utils.XDateUtils;
import x.lib.utils.XOnClickListener;
import x.lib.utils.XSystemUtil;
import x.lib.view.toolbar.XToolBar;

public class InformActivity extends BaseActivity implements ImagePicker.PickCallback{
    @BindView(R.id.infrom_iv_avatar)
    ImageView mIvAvatar;    //头像
    @BindView(R.id.infrom_edit)
    EditText mEditText; //昵称
    @BindView(R.id.ivSexN)
    ImageView mSexN;             //性别男
    @BindView(R.id.ivSexV)
    ImageView mSexV;             //性别女
    @BindView(R.id.inform_ok)
    Button mBtnOk;            //确定
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;   //生日

    @BindView(R.id.invitation_view)
    View mInvitationView;       //分享码layout
    @BindView(R.id.invitation_edit)
    PasteEditText mEtInvitation;    //分享码填写

    private XToolBar mToolBar;

    private int mSex;   //选择的性别 男1 女2，0为未选择

    /**
     * Starts at 18 in initViews and is replaced whenever a birthday is picked; it is sent to the
     * server as a decimal string.
     */
    private int mAge;   //选择的年龄
    /**
     * Local path of the picked avatar, set in result(); when it is non-empty, confirm uploads the
     * image before saving the profile.
     */
    private String mPath;   //图片地址

    private TakeOptionDialog mTakePhotoDialog;        //修改相册选择器
    /**
     * Created once in initViews; it receives the forwarded activity results and calls back into
     * this activity through PickCallback.
     */
    private ImagePicker mTakePhotoHelper;

    /**
     * The flag decides whether the invitation-code row is shown; initViews reads it back under the
     * same "enableMarketInvite" key.
     */
    public static void start(Context context,boolean flag) {
        Intent intent = new Intent(context, InformActivity.class);
        intent.putExtra("enableMarketInvite",flag);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).transparentStatusBar().init();
        initViews();
        initClicks();
    }

    /**
     * 初始化view参数
     */
    @Override
    public void initViews() {

        // Keeps the sent age in step with the default birthday below, which is today minus 18
        // years, so confirming without opening the picker still sends 18.
        mAge = 18;
        Date date = new Date(System.currentTimeMillis());
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        selectedDate.add(Calendar.YEAR, -18);

        mToolBar = new XToolBar(this, R.id.infrom_toolbar);
        mToolBar.setBackgroundResource(R.color.transparent);
        // Without a "canBack" extra the toolbar's space view is hidden.
        boolean canBack = getIntent().getBooleanExtra("canBack",false);
        mToolBar.space.setVisibility(canBack? View.VISIBLE : View.GONE);
        mToolBar.setTitle("");

        //标题栏顶部留出状态栏高度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mToolBar.mToolbar.getLayoutParams();
        // onCreate makes the status bar transparent, so the toolbar is pushed down by the status
        // bar's height to stay clear of it.
        linearParams.topMargin = ImmersionBar.getStatusBarHeight(this);
        mToolBar.mToolbar.setLayoutParams(linearParams);

        String birth = XDateUtils.formatMillisToDate(selectedDate.getTimeInMillis(), "yyyy年MM月dd日");
        mTvBirthday.setText(birth);

        mTakePhotoHelper = new ImagePicker(this, this);

        // Caps the nickname at 10 characters and drops any insert that is exactly one space, so
        // single typed spaces never land; a longer pasted run passes unchanged.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 返回null不过滤, 返回""，过滤
                if (source.equals(" "))
                    return "";
                return null;
            }
        }});

        // An empty code leaves the invitation field as the layout set it.
        String code = getInviteCode();
        if (!TextUtils.isEmpty(code)) {
            mEtInvitation.setText(code);
        }

        boolean enableMarketInvite = getIntent().getBooleanExtra("enableMarketInvite",false);
        mInvitationView.setVisibility(enableMarketInvite? View.VISIBLE : View.GONE);

    }

    /**
     * Finds the first "ivCode=" followed by digits in the clipboard and returns those digits; for
     * example, clipboard text "open?ivCode=4821&x=1" yields "4821". With no match or an empty
     * clipboard it returns "". The clipboard is overwritten either way, so a code is picked up
     * only once.
     */
    private String getInviteCode() {
        String clipcode = XSystemUtil.getClipboardContentTest(this);
        String code = "";

        if (!TextUtils.isEmpty(clipcode)) {
            Pattern p = Pattern.compile("ivCode=(\\d+)");
            Matcher m = p.matcher(clipcode);
            if(m.find()){
                code = m.group(1);
            }
        }
        //强制清空剪切板
        XSystemUtil.copy(this,"");
        return code;
    }

    /**
     * 事件监听
     */
    @Override
    public void initClicks() {
        // The toolbar's edit text acts as a skip: it goes through the invitation step without
        // saving the profile.
        mToolBar.mTvEdit.setOnClickListener(v -> setInviteMarket(true));

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming here keeps confirm disabled for a nickname made only of spaces; a sex
                // must also have been chosen.
                if (TextUtils.isEmpty(s.toString().trim()) || mSex == 0) {
                    mBtnOk.setEnabled(false);
                } else {
                    mBtnOk.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results must reach the picker, otherwise result() is never called.
        mTakePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.inform_ok, R.id.infrom_iv_avatar, R.id.ivSexN, R.id.ivSexV, R.id.tv_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inform_ok:
                //保存并确定
                if (XOnClickListener.isFastDoubleClick())
                    return;
                // The loading dialog stays up until one of the callbacks below dismisses it.
                showLoadingDialog();
                if (!TextUtils.isEmpty(mPath)) {
                    //有换头像
                    //修改头像
                    final int finalSex = mSex;
                    ImageUploader.upload(mContext, mPath, new ImageUploader.UploadListener() {
                        @Override
                        public void complete(String id, String imageUrl) {
                            // The avatar is set to the uploaded image's URL, not the local path,
                            // and the nickname is sent untrimmed.
                            APIHelper.createBuilder(mContext).setNickName(getEditText())
                                    .setSex(String.valueOf(finalSex))
                                    .setAvatar(imageUrl)
                                    .setAge(String.valueOf(mAge))
                                    .setShowProgress(false)
                                    .setCallback(new APIHelper.ApiCallback2() {
                                        @Override
                                        public void onNext(Object o) {
                                            dismissLoadingDialog();
                                            // The flow continues to the invitation step only after
                                            // the profile is saved.
                                            setInviteMarket(false);
                                        }

                                        @Override
                                        public void error(Throwable e) {
                                            dismissLoadingDialog();
                                        }
                                    })
                                    .setShowProgress(false)
                                    .build()
                                    .modifyUserInfo();
                        }

                        @Override
                        public void progress(double progress) {
                        }

                        @Override
                        public void failed(String id) {
                            // A failed upload ends the attempt without saving any profile fields;
                            // the user stays on this screen and can tap confirm again.
                            dismissLoadingDialog();
                        }
                    });
                } else {
                    //没更换头像
                    APIHelper.createBuilder(mContext).setNickName(getEditText())
                            .setSex(String.valueOf(mSex))
                            .setAge(String.valueOf(mAge))
                            .setShowProgress(false)
                            .setCallback(new APIHelper.ApiCallback2() {
                                @Override
                                public void onNext(Object o) {
                                    setInviteMarket(false);
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void error(Throwable e) {
                                    dismissLoadingDialog();
                                }
                            })
                            .build()
                            .modifyUserInfo();
                }
                break;
            case R.id.infrom_iv_avatar:
                //点击头像
                if (XOnClickListener.isFastDoubleClick())
                    return;
                showTakePhoto();
                break;
            case R.id.ivSexN:
                // 1 and 2 are the values sent as sex; choosing one also deselects the other icon
                // and re-checks the confirm button.
                mSex = 1;
                setBtnIsEnable();
                mSexN.setSelected(true);
                mSexV.setSelected(false);
                break;
            case R.id.ivSexV:
                mSex = 2;
                setBtnIsEnable();
                mSexN.setSelected(false);
                mSexV.setSelected(true);

                break;
            case R.id.tv_birthday:
                showTimePicker();
                break;
        }
    }

    private String getEditText(){
        return mEditText.getText().toString();
    }

    /**
     * Called after a sex or avatar change, because the text watcher only fires when the nickname
     * text changes.
     */
    private void setBtnIsEnable() {
        if (TextUtils.isEmpty(getEditText()) || mSex == 0) {
            mBtnOk.setEnabled(false);
        } else {
            mBtnOk.setEnabled(true);
        }
    }

    private void showTakePhoto(){
        // Built on first use and reused afterwards; option one opens the camera and option two the
        // gallery.
        if (mTakePhotoDialog == null)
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
        mTakePhotoDialog.show();
    }

    /**
     *选择时间 (年 月 日 限定年龄)
     */
    private void showTimePicker(){
        // The latest selectable date is today minus 18 years and there is no earliest limit, so
        // the picker only offers birthdays at least 18 years back.
        Date date = new Date(System.currentTimeMillis());
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        selectedDate.add(Calendar.YEAR, -18);

        //时间选择器

        TimePickerBuilder pickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A future date shows the toast and leaves the previous birthday and age in place.
                if (date.getTime() > System.currentTimeMillis()){
                    XToast.showToast(getString(R.string.select_age_tips));
                    return;
                }
                //设置生日为选中的日期
                mAge = XDateUtils.getAge(date);
                mTvBirthday.setText(XDateUtils.formatDate(date, "yyyy年MM月dd日"));
            }
        });
        // The six flags show year, month and day and hide hour, minute and second.
        pickerView.setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(null, selectedDate)
                .setSubmitColor(ResourceUtils.getColor(R.color.hint))
                .setCancelColor(ResourceUtils.getColor(R.color.c_353433))
                .setTitleBgColor(ResourceUtils.getColor(R.color.white))
                .setTextColorCenter(ResourceUtils.getColor(R.color.c_353433))
                .setDividerColor(ResourceUtils.getColor(R.color.hint))
                .setBgColor(ResourceUtils.getColor(R.color.white))
                .build()
                .show();
    }

    /**
     * 照片选择完成后的回调
     *
     * @param path        照片地址
     */
    @Override
    public void result(String requestCode, String path) {
        // Stores the path for the upload on confirm and shows the preview at once, with the app
        // logo as placeholder.
        mPath = path;
        ImageLoader.load(path, mIvAvatar, ImageLoader.placeholder(R.mipmap.ic_logo));
        setBtnIsEnable();
        dismissLoadingDialog();
    }

    @Override
    public void startCompress() {
        // Paired with result() and onError(), which both dismiss this dialog.
        showLoadingDialog();
    }

    @Override
    public void onError(Throwable error) {
        dismissLoadingDialog();

    }

    /**
     * Reads the trimmed invitation code: an empty code goes straight to the main screen, and any
     * other code is submitted first. The skip button passes true and the save callbacks pass
     * false, and both follow the same path.
     */
    private void setInviteMarket(boolean isEdit){
        String invite = "";
        if (mEtInvitation.getText() != null ){
            invite = mEtInvitation.getText().toString().trim();
        }

        if (isEdit){
            if (TextUtils.isEmpty(invite)){
                goToMainActivity();
            }else {
                sendInviteMarket(invite);
            }
            return;
        }

        if (TextUtils.isEmpty(invite)){
            goToMainActivity();
        }else {
            sendInviteMarket(invite);
        }
    }

    /**
     * Success and error both continue to the main screen, so a rejected or failed code never keeps
     * the user on this screen.
     */
    private void sendInviteMarket(String invite){
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).submitInviteCode(invite))
                .subscribe(new ProgressSubscriber<>(this, new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> resultEntity) {
                        goToMainActivity();
                    }

                    @Override
                    public void error(Throwable throwable) {
                        goToMainActivity();
                    }
                }).showToast(false));
    }

    private void goToMainActivity(){
        // Tells EventBus subscribers that login has finished before the new screen starts.
        EventBus.getDefault().post(new XEvent("event_login",true));
        Intent intent = new Intent(mContext, MainActivity.class);
        // The "inform" extra lets MainActivity see it was opened from this screen.
        intent.putExtra("inform",true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Closes the login screens that led here so that going back from the main screen does not
        // return to them; this activity finishes last.
        XAppManager.getAppManager().finishActivity(VerifyActivity.class);
        XAppManager.getAppManager().finishActivity(BindPhoneActivity.class);
        XAppManager.getAppManager().finishActivity(LoginActivity.class);
        finish();
    }
}
