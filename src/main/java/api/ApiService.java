package api;

import cn.calrorix.hh.base.net.model.AuthRtcConfigEntity;
import cn.calrorix.hh.base.net.model.BalanceEntity;
import cn.calrorix.hh.base.net.model.BattleRoomIn;
import cn.calrorix.hh.base.net.model.BigadventureConfigEntity;
import cn.calrorix.hh.base.net.model.FameDetailEntity;
import cn.calrorix.hh.base.net.model.GiftListEntity;
import cn.calrorix.hh.base.net.model.GoAuthEntity;
import cn.calrorix.hh.base.net.model.HeadlineEntity;
import cn.calrorix.hh.base.net.model.HomeSuggestEntity;
import cn.calrorix.hh.base.net.model.HomeWidgetEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.LiveSettingEntity;
import cn.calrorix.hh.base.net.model.LiveSettleEntity;
import cn.calrorix.hh.base.net.model.MainRoomEntity;
import cn.calrorix.hh.base.net.model.MasterNumsEntity;
import cn.calrorix.hh.base.net.model.MyRoomEntity;
import cn.calrorix.hh.base.net.model.PkTimeEntity;
import cn.calrorix.hh.base.net.model.RelatinoEntity;
import cn.calrorix.hh.base.msg.RelationShipMsg;
import cn.calrorix.hh.base.net.model.RoomHisEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.VersionEntity;
import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.net.model.RoomSuggestEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.StartLiveEntity;
import cn.calrorix.hh.base.net.model.TurntableResultEntity;
import cn.calrorix.hh.base.net.model.WishEntity;

import io.reactivex.Observable;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "room" calls: voice rooms: lists, entering, gifts, wishes, turntable, PK battles, live settlement. */
public interface ApiService {

    @POST("api-app/v1/room/cancelFavRoom")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> cancelFavRoom(@Field("roomId") String roomId);

    @POST("api-app/v1/room/createRoom")
    @FormUrlEncoded
    Observable<ResultEntity<GoAuthEntity>> createRoom(@Field("roomType") int roomType, @Field("categoryId") String categoryId, @Field("roomName") String roomName, @Field("roomCover") String roomCover, @Field("horizontalCover") String horizontalCover);

    @POST("api-app/v1/room/drawTurntable")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> drawTurntable(@Field("roomId") String roomId, @Field("count") Integer count);

    @POST("api-app/v1/room/editRoom")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<MyRoomEntity>>> editRoom(@Field("roomId") String roomId, @Field("roomName") String roomName, @Field("roomCover") String roomCover, @Field("horizontalCover") String horizontalCover, @Field("welcome") String welcome, @Field("rule") String rule, @Field("categoryId") String categoryId);

    @POST("api-app/v1/room/enterRoom")
    @FormUrlEncoded
    Observable<ResultEntity<RoomInfoEntity>> enterRoom(@Field("roomId") String roomId, @Field("password") String password);

    @POST("api-app/v1/room/fetchAuthRtcConfig")
    Observable<ResultEntity<AuthRtcConfigEntity>> fetchAuthRtcConfig();

    @POST("api-app/v1/room/getAudienceGiftList")
    @FormUrlEncoded
    Observable<ResultEntity<List<GiftListEntity>>> getAudienceGiftList(@Field("roomId") String roomId, @Field("userId") String userId);

    @POST("api-app/v1/room/getBattleRecords")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<BattleRoomIn>>> getBattleRecords(@Field("roomId") String roomId, @Field("page") int page);

    @POST("api-app/v1/room/getBroadcastWallList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<RelatinoEntity>>> getBroadcastWallList(@Field("page") int page, @Field("pageSize") int pageSize);

    @POST("api-app/v1/room/getFavRoomList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getFavRoomList(@Field("page") int page, @Field("pageSize") int pageSize);

    @POST("api-app/v1/room/getGiftListRecord")
    @FormUrlEncoded
    Observable<ResultEntity<List<GiftListEntity>>> getGiftListRecord(@Field("roomId") String roomId, @Field("page") int page, @Field("pageSize") int pageSize);

    @POST("api-app/v1/room/getHeadline")
    Observable<ResultEntity<HeadlineEntity>> getHeadline();

    @POST("api-app/v1/room/getHomeSuggest")
    Observable<ResultEntity<ListEntity<HomeSuggestEntity>>> getHomeSuggest();

    @POST("api-app/v1/room/getHomeWidget")
    Observable<ResultEntity<HomeWidgetEntity>> getHomeWidget();

    @POST("api-app/v1/room/getHonorItemDetail")
    @FormUrlEncoded
    Observable<ResultEntity<FameDetailEntity>> getHonorItemDetail(@Field("itemId") String itemId, @Field("userId") String userId);

    @POST("api-app/v1/room/getHotRoomList")
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getHotRoomList();

    @POST("api-app/v1/room/getLiveRecords")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<LiveSettleEntity>>> getLiveRecords(@Field("page") int page, @Field("pageSize") int pageSize);

    @POST("api-app/v1/room/getLiveRoomList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getLiveRoomList(@Field("page") int page);

    @POST("api-app/v1/room/getLiveSetting")
    Observable<ResultEntity<LiveSettingEntity>> getLiveSetting();

    @POST("api-app/v1/room/getLiveSettle")
    @FormUrlEncoded
    Observable<ResultEntity<LiveSettleEntity>> getLiveSettle(@Field("roomId") String roomId);

    @POST("api-app/v1/room/getMainRoomList")
    Observable<ResultEntity<ListEntity<MainRoomEntity>>> getMainRoomList();

    @POST("api-app/v1/room/getMasterNums")
    @FormUrlEncoded
    Observable<ResultEntity<MasterNumsEntity>> getMasterNums(@Field("roomId") String roomId);

    @POST("api-app/v1/room/getMyRooms")
    Observable<ResultEntity<ListEntity<MyRoomEntity>>> getMyRooms();

    @POST("api-app/v1/room/getPkTimeList")
    Observable<ResultEntity<ListEntity<PkTimeEntity>>> getPkTimeList();

    @POST("api-app/v1/room/getRelationShipList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<RelationShipMsg>>> getRelationShipList(@Field("page") int page, @Field("pageSize") int pageSize);

    @POST("api-app/v1/room/getRoomDetail")
    @FormUrlEncoded
    Observable<ResultEntity<RoomInfoEntity>> getRoomDetail(@Field("roomId") String roomId, @Field("password") String password);

    @POST("api-app/v1/room/getRoomHistory")
    Observable<ResultEntity<ListEntity<RoomHisEntity>>> getRoomHistory();

    @POST("api-app/v1/room/getRoomInfo")
    @FormUrlEncoded
    Observable<ResultEntity<RoomInfoEntity>> getRoomInfo(@Field("roomId") String roomId, @Field("password") String password);

    @POST("api-app/v1/room/getRoomSuggest")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<RoomSuggestEntity>>> getRoomSuggest(@Field("type") int type);

    @POST("api-app/v1/room/getSeatsForGift")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<SeatInfo>>> getSeatsForGift(@Field("roomId") String roomId);

    @POST("api-app/v1/room/getTurntableConfig")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<BigadventureConfigEntity>>> getTurntableConfig(@Field("roomId") String roomId);

    @POST("api-app/v1/room/getTurntableResult")
    @FormUrlEncoded
    Observable<ResultEntity<TurntableResultEntity>> getTurntableResult(@Field("roomId") String roomId);

    @POST("api-app/v1/room/getWishCompleteList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<WishEntity>>> getWishCompleteList(@Field("page") int page, @Field("pageSize") int pageSize);

    @POST("api-app/v1/room/getWishList")
    Observable<ResultEntity<ListEntity<WishEntity>>> getWishList();

    @POST("api-app/v1/room/joinGiftList")
    @FormUrlEncoded
    Observable<ResultEntity<BalanceEntity>> joinGiftList(@Field("roomId") String roomId, @Field("userId") String userId, @Field("presentListId") String presentListId);

    @POST("api-app/v1/room/getOnlineUsers")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<UserEntity>>> getOnlineUsers(@Field("roomId") String roomId, @Field("page") int page, @Field("pageSize") int pageSize);

    @POST("api-app/v1/room/setRoomPassword")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setRoomPassword(@Field("roomId") String roomId, @Field("password") String password);

    @POST("api-app/v1/room/sendRedPacket")
    @FormUrlEncoded
    Observable<ResultEntity<BalanceEntity>> sendRedPacket(@Field("roomId") String roomId, @Field("coin") long coin, @Field("num") int num, @Field("type") int type);

    @POST("api-app/v1/room/setGiftListConfig")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setGiftListConfig(@Field("roomId") String roomId, @Field("giftId") String giftId, @Field("quantity") int quantity);

    @POST("api-app/v1/room/saveTurntableConfig")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> saveTurntableConfig(@Field("roomId") String roomId, @Field("content") String content);

    @POST("api-app/v1/room/sendGift")
    @FormUrlEncoded
    Observable<ResultEntity<BalanceEntity>> sendGift(@Field("roomId") String roomId, @Field("userIds") String userIds, @Field("giftId") String giftId, @Field("giftNum") int giftNum, @Field("fromBackpack") boolean fromBackpack, @Field("allSeats") boolean allSeats);

    @POST("api-app/v1/room/sendGiftToUser")
    @FormUrlEncoded
    Observable<ResultEntity<BalanceEntity>> sendGiftToUser(@Field("roomId") String roomId, @Field("userId") String userId, @Field("giftId") String giftId, @Field("giftNum") int giftNum, @Field("fromBackpack") boolean fromBackpack, @Field("allSeats") boolean allSeats);

    @POST("api-app/v1/room/sendRelationGift")
    @FormUrlEncoded
    Observable<ResultEntity<BalanceEntity>> sendRelationGift(@Field("roomId") String roomId, @Field("userIds") String userIds, @Field("giftId") String giftId);

    @POST("api-app/v1/room/setBattleCrossMatchEnabled")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setBattleCrossMatchEnabled(@Field("roomId") String roomId, @Field("enabled") int enabled);

    @POST("api-app/v1/room/setWishTaskSwitch")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setWishTaskSwitch(@Field("wishId") String wishId, @Field("status") int status);

    @POST("api-app/v1/room/startLive")
    @FormUrlEncoded
    Observable<ResultEntity<StartLiveEntity>> startLive(@Field("roomName") String roomName, @Field("categoryId") String categoryId, @Field("roomCover") String roomCover, @Field("notice") String notice, @Field("videoCompetenceFlag") Integer videoCompetenceFlag);

    @POST("api-app/v1/room/stopBattle")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> stopBattle(@Field("roomId") String roomId);

    @POST("api-app/v1/app/checkVersion")
    @FormUrlEncoded
    Observable<ResultEntity<VersionEntity>> checkVersion(@Field("versionCode") int versionCode);
}
