/*
 * Shows the details of one dispatch order, chosen by the orderId intent extra. onCreate binds the
 * views and sets the toolbar title, then init requests the order. On success each field of the
 * response is formatted into its label. The service, boss and operator users each appear as a name
 * plus a number through one shared format string, and the finish time is shown as a full date and
 * time.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.DispatchOrderEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.DispatchService;
import api.RequestHelper;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XDateUtils;
import x.lib.view.toolbar.XToolBar;

public class DispatchOrderDetailActivity extends BaseActivity {

    @BindView(R.id.tv_skill_name)
    TextView mTvSkillName;
    @BindView(R.id.tv_skill_num)
    TextView mTvSkillAmount;
    @BindView(R.id.tv_skill_fee)
    TextView mTvFee;
    @BindView(R.id.tv_room)
    TextView mTvRoom;
    @BindView(R.id.tv_service_name)
    TextView mTvServiceName;
    @BindView(R.id.tv_place_name)
    TextView mTvPlaceName;
    @BindView(R.id.tv_dispatch_name)
    TextView mTvDispatchName;
    @BindView(R.id.tv_dispatch_time)
    TextView mTvDisTime;

    private XToolBar mToolBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_order_detail);
        ButterKnife.bind(this);

        initViews();
        init();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.manager_toolbar);
        mToolBar.setTitle(getString(R.string.dis_order_detail));
    }

    @Override
    public void init() {
        super.init();
        // If the extra is missing, orderId is null and is passed to the request as it is.
        getOrderDetail(getIntent().getStringExtra("orderId"));
    }

    private void getOrderDetail(String orderId) {
        RequestHelper.request(mContext, ApiFactory.create(DispatchService.class)
                .getDispatchOrderDetail(orderId))
                .subscribe(new ProgressSubscriber<ResultEntity<DispatchOrderEntity>>(mContext, new HttpOnNextListener<ResultEntity<DispatchOrderEntity>>() {
                    @Override
                    public void onNext(ResultEntity<DispatchOrderEntity> entity) {
                        if (entity.isSuccess()) {

                            // A successful response without data leaves every label as the layout
                            // defines it.
                            if (entity.getData() == null) return;

                            mTvSkillName.setText(entity.getData().getSkillName());
                            mTvSkillAmount.setText(entity.getData().getOrderNum());
                            // The price and room number are placed into their format strings
                            // through ResourceUtils, not shown raw.
                            mTvFee.setText(ResourceUtils.getString(R.string.dispa_coin_name_format, entity.getData().getOrderPrice()));
                            mTvRoom.setText(ResourceUtils.getString(R.string.room_id_format, entity.getData().getRoomNo()));
                            // These three lines read the service, boss and operator users without
                            // checking them, so the response has to include all three.
                            mTvServiceName.setText(ResourceUtils.getString(R.string.place_name_format, entity.getData().getServiceUser().getUserName(), entity.getData().getServiceUser().getUserNo()));
                            mTvPlaceName.setText(ResourceUtils.getString(R.string.place_name_format, entity.getData().getBossUser().getUserName(), entity.getData().getBossUser().getUserNo()));
                            mTvDispatchName.setText(ResourceUtils.getString(R.string.place_name_format, entity.getData().getOperatorUser().getUserName(), entity.getData().getOperatorUser().getUserNo()));
                            // The finish time is read as epoch milliseconds and shown with a
                            // 24-hour clock down to seconds.
                            mTvDisTime.setText(XDateUtils.formatMillisToDate(entity.getData().getFinishOrderTime(), "yyyy-MM-dd HH:mm:ss"));

                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }
}
