/*
 * Declares backpack endpoints as Retrofit POSTs that return cold Observables of ResultEntity.
 * Props and gifts come back as BagItem entries inside a ListEntity, and the getPropsQuantity path
 * serves two request shapes.
 */
package api;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.msg.GiftPropsDebrisMsg;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.PackageHistoryEntity;
import cn.calrorix.hh.base.net.model.PropsEntity;
import cn.calrorix.hh.base.net.model.PropsQuantityEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "props" calls: the user's backpack: props and gifts. */
public interface PropsApi {

    /**
     * getBagProps and getPropsList share their field and result types and differ only in path.
     */
    @POST("api-app/v1/props/getBagProps")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<BagItem<PropsEntity>>>> getBagProps(@Field("propsType") String propsType);

    @POST("api-app/v1/props/getPackageGifts")
    Observable<ResultEntity<ListEntity<BagItem<GiftEntity>>>> getPackageGifts();

    @POST("api-app/v1/props/getPropsList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<BagItem<PropsEntity>>>> getPropsList(@Field("propsType") String propsType);

    /**
     * The two getPropsQuantity overloads hit the same path, and Java picks one by argument type.
     * An int sends a type field and gets one PropsQuantityEntity; a String sends propIds and gets
     * a list of GiftPropsDebrisMsg.
     */
    @POST("api-app/v1/props/getPropsQuantity")
    @FormUrlEncoded
    Observable<ResultEntity<PropsQuantityEntity>> getPropsQuantity(@Field("type") int type);

    @POST("api-app/v1/props/getPropsQuantity")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<GiftPropsDebrisMsg>>> getPropsQuantity(@Field("propIds") String propIds);

    /** What came into and went out of the backpack tab (0 gifts, else the props type). */
    @POST("api-app/v1/props/getBagHistory")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<PackageHistoryEntity>>> getBagHistory(@Field("category") int category);
}
