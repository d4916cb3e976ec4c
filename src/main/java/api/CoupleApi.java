/*
 * Declares the couple-home endpoints as Retrofit form POSTs. Each method yields a cold Observable
 * of the server's ResultEntity wrapper, and nothing is sent until something subscribes, for
 * example through RequestHelper.request, which moves the call to the io scheduler.
 */
package api;

import cn.calrorix.hh.base.net.model.BalanceEntity;
import cn.calrorix.hh.base.net.model.CoupleHomeEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.LoverGiftEntity;

import io.reactivex.Observable;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "couple" calls: a couple's home: rings, gifts and break-up. */
public interface CoupleApi {

    /**
     * option goes out as its decimal text; breakUpAgree below carries no field, so its request
     * names no particular break-up.
     */
    @POST("api-app/v1/couple/breakUp")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> breakUp(@Field("option") int option);

    @POST("api-app/v1/couple/breakUpAgree")
    Observable<ResultEntity<Object>> breakUpAgree();

    @POST("api-app/v1/couple/changeRing")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> changeRing(@Field("ringId") String ringId);

    @POST("api-app/v1/couple/coupleHome")
    @FormUrlEncoded
    Observable<ResultEntity<CoupleHomeEntity>> coupleHome(@Field("userId") String userId);

    @POST("api-app/v1/couple/giftList")
    Observable<ResultEntity<ListEntity<GiftEntity>>> giftList();

    /**
     * Answers with a bare List rather than a ListEntity, so paging rests only on the page and
     * pageSize sent here.
     */
    @POST("api-app/v1/couple/marryBlessLogs")
    @FormUrlEncoded
    Observable<ResultEntity<List<LoverGiftEntity>>> marryBlessLogs(@Field("senderUserId") String senderUserId, @Field("receiverUserId") String receiverUserId, @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Both receiverUserIds and receiverUserId are form fields, and Retrofit leaves either out of
     * the body when it is null. The two booleans go as true or false.
     */
    @POST("api-app/v1/couple/sendGift")
    @FormUrlEncoded
    Observable<ResultEntity<BalanceEntity>> sendGift(@Field("receiverUserIds") String receiverUserIds, @Field("giftId") String giftId, @Field("giftNum") int giftNum, @Field("fromBackpack") boolean fromBackpack, @Field("senderUserId") String senderUserId, @Field("receiverUserId") String receiverUserId);
}
