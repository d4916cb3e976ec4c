/*
 * Edits one question-and-answer entry passed in through Intent extras, and saves it to or deletes
 * it from the server. init builds a QaEntity from the itemOptions JSON, or a new one, overwrites
 * its name and value with the extras, and shows it as the only item in EdtQAAdapter. The toolbar's
 * complete button checks every entry and sends each through setQuestion, while the adapter's
 * delete callback calls deleteQuestion. On success, both requests set RESULT_OK and finish.
 * initViews must run before initClicks and init, because both use mToolBar and mEdtQAAdapter.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.QaEntity;
import cn.calrorix.hh.base.net.model.UserDataEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.EdtQAAdapter;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.RequestHelper;
import api.SkillApi;

import java.util.ArrayList;
import java.util.List;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XKeyboardUtil;
import x.lib.view.toolbar.XToolBar;

/**
 * Q & A
 * 编辑修改问答内容
 */
public class QuestionAndActivity extends BaseActivity {


    private XToolBar mToolBar;
    private EdtQAAdapter mEdtQAAdapter;
    @BindView(x.lib.R.id.recycler_view)
    RecyclerView mRecyclerView;

    private String mItemName;
    private String mItemValue;
    private String mItemoptions;

    /**
     * Read from the "questionId" extra and sent with both the save and delete requests; it is null
     * when the extra is absent.
     */
    private String mQuestionId;
    private QaEntity mQaEntity;
    /**
     * init builds this list with its single entry and hands it to the adapter, and the save button
     * iterates it.
     */
    private List<QaEntity> mQaEntityList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_and);
        ButterKnife.bind(this);
        initViews();
        initClicks();
        init();
    }


    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        mItemName = intent.getStringExtra("itemName");
        mItemValue = intent.getStringExtra("itemValue");
        mQuestionId = intent.getStringExtra("questionId");
        mItemoptions = intent.getStringExtra("itemOptions");

        // A missing or empty itemOptions skips parsing, and a null parse result also falls back to
        // a new entity, so mQaEntity is non-null afterwards.
        if (!TextUtils.isEmpty(mItemoptions)) {
            mQaEntity = XJSONUtils.fromJson(mItemoptions, QaEntity.class);
        }
        if (mQaEntity == null) {
            mQaEntity = new QaEntity();
        }
        // The itemName and itemValue extras override whatever the JSON held.
        mQaEntity.setItemValue(mItemValue);
        mQaEntity.setItemName(mItemName);
        mQaEntityList = new ArrayList<>();
        mQaEntityList.add(mQaEntity);
        mEdtQAAdapter.setNewInstance(mQaEntityList);
    }

    @Override
    public void initClicks() {
        super.initClicks();
        mToolBar.mTvEdit.setOnClickListener((View v) -> {
            //保存 问答结果
            if (mQaEntityList == null || mQaEntityList.size() == 0) {
                return;
            }
            // Any entry with an empty name or value stops the whole save with one toast before any
            // request is sent.
            for (QaEntity entity : mQaEntityList) {
                if (TextUtils.isEmpty(entity.getItemName())
                        || TextUtils.isEmpty(entity.getItemValue())) {
                    XToast.showToast(getString(R.string.please_perfect_qa));
                    return;
                }
            }
            for (int i = 0; i < mQaEntityList.size(); i++) {
                QaEntity entity = mQaEntityList.get(i);
                // Each entry is sent as its own request, and the first success response finishes
                // the activity.
                setQuestion(mQuestionId, entity.getModuleId(), entity.getItemName(), entity.getItemValue());
            }

        });
        mEdtQAAdapter.setOnDeleteClickListener(new EdtQAAdapter.OnDeleteClickListener() {
            @Override
            public void onClicklistener(View v, int position) {
                deleteQuestion(position);
            }
        });
    }

    /**
     * 删除问答
     */
    private void deleteQuestion(final int position) {
        XKeyboardUtil.hideKeyboard(QuestionAndActivity.this);
        // The loading dialog shown here is dismissed in both callbacks.
        showLoadingDialog();
        // The delete is keyed by mQuestionId alone.
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).deleteQuestion(mQuestionId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserDataEntity>>() {
                    @Override
                    public void onNext(ResultEntity response) {
                        dismissLoadingDialog();
                        if (response.isSuccess()) {
                            // The id is cleared after a successful delete, and the caller receives
                            // RESULT_OK.
                            mQuestionId = null;
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            XToast.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                        XToast.showToast(throwable.getMessage());
                        dismissLoadingDialog();
                    }
                }));

    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.play_headline_toolbar).setTitle(R.string.title_question_and_answer);
        mEdtQAAdapter = new EdtQAAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mEdtQAAdapter);
        mToolBar.mTvEdit.setText(getString(R.string.complete));
        mToolBar.mTvEdit.setTextColor(ResourceUtils.getColor(R.color.txt_303));
        mToolBar.mTvEdit.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_add_question})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_question:
                break;
        }
    }

    /**
     * 设置问答
     */
    private void setQuestion(String questionId, String moduleId, String itemName, String itemValue) {
        // Hides the keyboard and sends one entry with the question id. A success response sets
        // RESULT_OK and finishes; a failure shows the server message, and an error shows the
        // exception message.
        XKeyboardUtil.hideKeyboard(QuestionAndActivity.this);
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).setQuestion(questionId, moduleId, itemName, itemValue))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserDataEntity>>() {
                    @Override
                    public void onNext(ResultEntity response) {
                        dismissLoadingDialog();
                        if (response.isSuccess()) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            XToast.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                        XToast.showToast(throwable.getMessage());

                    }
                }));
    }


}
