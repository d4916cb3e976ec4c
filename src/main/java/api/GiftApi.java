/*
 * Declares gift endpoints as Retrofit POSTs that return cold Observables of ResultEntity. Three of
 * them read data: one gift, a filtered catalogue and the animation list. The other two send gifts,
 * to a private chat or to a room, and both answer with a BalanceEntity.
 */
package api;

import cn.calrorix.hh.base.net.model.BalanceEntity;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.ListEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "gift" calls: gifts: the catalogue and sending outside rooms. */
public interface GiftApi {

    @POST("api-app/v1/gift/getGiftInfo")
    @FormUrlEncoded
    Observable<ResultEntity<GiftEntity>> getGiftInfo(@Field("giftId") String giftId);

    /**
     * Every filter here can be null: category and giftType are boxed Integers and the rest are
     * Strings. Retrofit drops a null field from the form, so a call with all nulls sends none of
     * them.
     */
    @POST("api-app/v1/gift/getGifts")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<GiftEntity>>> getGifts(@Field("category") Integer category, @Field("roomId") String roomId, @Field("userId") String userId, @Field("giftType") Integer giftType, @Field("giftIds") String giftIds);

    @POST("api-app/v1/gift/getAnimations")
    Observable<ResultEntity<ListEntity<GiftAnimationEntity>>> getAnimations();

    @POST("api-app/v1/gift/sendPrivateChatGift")
    @FormUrlEncoded
    Observable<ResultEntity<BalanceEntity>> sendPrivateChatGift(@Field("userId") String userId, @Field("giftId") String giftId, @Field("giftNum") int giftNum, @Field("fromBackpack") boolean fromBackpack, @Field("all") boolean all);

    /**
     * Adds hisId ahead of the fields that sendPrivateChatGift sends. fromBackpack and all go as
     * true or false, and giftNum is always sent.
     */
    @POST("api-app/v1/gift/sendRoomGift")
    @FormUrlEncoded
    Observable<ResultEntity<BalanceEntity>> sendRoomGift(@Field("hisId") String hisId, @Field("userId") String userId, @Field("giftId") String giftId, @Field("giftNum") int giftNum, @Field("fromBackpack") boolean fromBackpack, @Field("all") boolean all);
}
