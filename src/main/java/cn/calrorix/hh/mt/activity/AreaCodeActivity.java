/*
 * Lets the user pick a country calling code from a list fetched from the account API, filter it
 * with a search box, and return the chosen entry to the caller. The full fetched list lives in
 * mAreaSumList, while mAreaList mirrors the rows the adapter currently shows, so a clicked
 * position indexes the right entry. The isChina extra decides the flag set on each entry before it
 * is stored. Views are bound first, then the adapter is created, then the request starts, then
 * listeners are attached, because the listeners use the adapter.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.AreaCodeEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.utils.SPLanguageUtil;
import cn.calrorix.hh.mt.adapter.AreaCodeAdapter;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import api.AccountApi;
import api.ApiFactory;
import api.RequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import x.lib.base.include.XBaseInclude;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

public class AreaCodeActivity extends BaseActivity {

    @BindView(R.id.area_code_recycler)
    RecyclerView mRecyclerView;

    private AreaCodeAdapter mAdapter;

    /**
     * Rows currently shown. It is replaced on every search so it stays in step with the adapter's
     * positions.
     */
    private List<AreaCodeEntity> mAreaList = new ArrayList<>();

    /**
     * Every entry from the successful response. Filtering reads from it and never changes it.
     */
    private List<AreaCodeEntity> mAreaSumList = new ArrayList<>();

    @BindView(R.id.search_edit)
    EditText mSearchEdit;

    private String edit;

    /**
     * Mode from the isChina extra: 1 and 2 force the flag, and 0, the default when the extra is
     * absent, follows the saved locale.
     */
    private int isChina;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_code);
        ImmersionBar.with(this).statusBarColor(R.color.background).init();
        ButterKnife.bind(this);
        initViews();
        init();
        initClicks();
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        // Starts with no data, so the empty view is shown until the request succeeds.
        mAdapter = new AreaCodeAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        XBaseInclude includeEmpty = new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyText(getString(R.string.empty))
                .setEmptyImage(R.drawable.ic_empty);
        mAdapter.setEmptyView(includeEmpty.getView());
    }

    @Override
    public void init() {
        isChina = getIntent().getIntExtra("isChina", 0);
        getCountryPhoneCode();
    }

    @Override
    public void initClicks() {
        mAdapter.setOnItemClickListener(((adapter, view, position) -> {
            Intent intent = new Intent();
            // Looks the entry up in mAreaList rather than the full list, because after filtering a
            // position refers to the filtered rows.
            intent.putExtra("country", mAreaList.get(position));
            // -1 is Activity.RESULT_OK, which the caller reads together with the country extra.
            setResult(-1, intent);
            finish();
        }));

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edit = s.toString();
                List<AreaCodeEntity> list = new ArrayList<>();
                for (int i = 0; i < mAreaSumList.size(); i++) {
                    // An entry matches if the query is found in the country name or area code as
                    // typed, or in the English or short name ignoring case. For example, CHI keeps
                    // an entry whose English name is China, and 86 keeps any entry whose area code
                    // contains 86.
                    if (mAreaSumList.get(i).getCountry().contains(edit) || mAreaSumList.get(i).getEnglishName().toLowerCase().contains(edit.toLowerCase()) || mAreaSumList.get(i).getAreaCode().contains(edit) || mAreaSumList.get(i).getShortName().toLowerCase().contains(edit.toLowerCase())) {
                        list.add(mAreaSumList.get(i));
                    }
                }
                // The shown-rows list is refilled before the adapter gets the new data, so a click
                // after a search resolves against the filtered rows.
                mAreaList.clear();
                mAreaList.addAll(list);
                if (TextUtils.isEmpty(edit)) {
                    //搜索框为空时停止搜索
                    mAdapter.setNewData(mAreaSumList);
                }
                mAdapter.setNewData(list);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The cancel control closes the picker without setting a result.
     */
    @OnClick(R.id.search_cancel)
    public void onViewClicked() {
        finish();
    }

    private void getCountryPhoneCode() {
        RequestHelper.request(mContext, ApiFactory.create(AccountApi.class).getCountryPhoneCode())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<AreaCodeEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<AreaCodeEntity>> listResultEntity) {
                        if (listResultEntity.isSuccess()) {
                            // Each entry's flag is set before it is added to either list, so both
                            // lists and the adapter hold the same flagged objects.
                            for (int i=0;i<listResultEntity.getData().getList().size();i++) {
                                if (isChina == 2) {
                                    listResultEntity.getData().getList().get(i).setChina(false);
                                } else if (isChina == 1) {
                                    listResultEntity.getData().getList().get(i).setChina(true);
                                } else if (SPLanguageUtil.getInstance(AreaCodeActivity.this).getLocale().equals(Locale.CHINA)) {
                                    listResultEntity.getData().getList().get(i).setChina(true);
                                } else {
                                    listResultEntity.getData().getList().get(i).setChina(false);
                                }
                            }
                            // Both lists are filled from the same response, so the unfiltered rows
                            // and the click lookup agree before any search.
                            mAreaSumList.addAll(listResultEntity.getData().getList());
                            mAreaList.addAll(listResultEntity.getData().getList());
                            mAdapter.setNewData(listResultEntity.getData().getList());
                        } else {
                            // On a failed response only the message is shown and the list stays
                            // empty.
                            XToast.showToast(listResultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }
}
