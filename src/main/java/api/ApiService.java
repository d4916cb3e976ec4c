/*
 * Declares the server's voice-room HTTP calls as a Retrofit interface. Each method is a POST
 * resolved against the base URL of the Retrofit behind ApiFactory.create. Nearly all paths sit
 * under api-app/v1/room; checkVersion and getGameUrl do not. Methods with parameters are
 * form-encoded, and parameterless ones send no fields. Every method returns an Observable of
 * ResultEntity, so nothing is sent until subscription. Payloads vary between a single entity, a
 * ListEntity page, a plain List or HashMap, and a bare Integer or String. Rooms are named by a
 * roomId string, seats by an int seatNo, and toggles are sent as ints.
 */
package api;

import cn.calrorix.hh.base.net.model.AuthRtcConfigEntity;
import cn.calrorix.hh.base.net.model.BalanceEntity;
import cn.calrorix.hh.base.net.model.BattleRoomIn;
import cn.calrorix.hh.base.net.model.BigadventureConfigEntity;
import cn.calrorix.hh.base.net.model.FameDetailEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.GiftListEntity;
import cn.calrorix.hh.base.net.model.HotLoveUserEntity;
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
import cn.calrorix.hh.base.net.model.RelationEntity;
import cn.calrorix.hh.base.msg.RelationShipMsg;
import cn.calrorix.hh.base.net.model.RoomHisEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.RoombgEntity;
import cn.calrorix.hh.base.net.model.VersionEntity;
import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.net.model.RoomSuggestEntity;
import cn.calrorix.hh.base.net.model.ScoreEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.StartLiveEntity;
import cn.calrorix.hh.base.net.model.TurntableResultEntity;
import cn.calrorix.hh.base.net.model.WishEntity;

import io.reactivex.Observable;
import java.util.HashMap;
import java.util.Map;
import cn.calrorix.hh.base.msg.AudioGameData;
import cn.calrorix.hh.base.msg.RedBagRainMsg;
import cn.calrorix.hh.base.msg.RedPackGetMsg;
import cn.calrorix.hh.base.net.model.ActivityEntity;
import cn.calrorix.hh.base.net.model.AudioRankEntity;
import cn.calrorix.hh.base.net.model.BottomRechargeEntity;
import cn.calrorix.hh.base.net.model.DiamondMvpEntity;
import cn.calrorix.hh.base.net.model.EmojiEntity;
import cn.calrorix.hh.base.net.model.FirstReConfigEntity;
import cn.calrorix.hh.base.net.model.GiftListConfigEntity;
import cn.calrorix.hh.base.net.model.GiftPavilionEntity;
import cn.calrorix.hh.base.net.model.HourRankEntity;
import cn.calrorix.hh.base.net.model.LotteryGameEntity;
import cn.calrorix.hh.base.net.model.LuckyDrawEntity;
import cn.calrorix.hh.base.net.model.RewardResultEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "room" calls: voice rooms: lists, entering, gifts, wishes, turntable, PK battles, live settlement. */
public interface ApiService {

    /**
     * The counterpart of favRoom; both send only roomId and return an untyped result.
     */
    @POST("api-app/v1/room/cancelFavRoom")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> cancelFavRoom(@Field("roomId") String roomId);

    /**
     * Only roomType is numeric. The category, name and cover strings are text fields, each dropped
     * when null.
     */
    @POST("api-app/v1/room/createRoom")
    @FormUrlEncoded
    Observable<ResultEntity<GoAuthEntity>> createRoom(@Field("roomType") int roomType, @Field("categoryId") String categoryId, @Field("roomName") String roomName, @Field("roomCover") String roomCover, @Field("horizontalCover") String horizontalCover);

    /**
     * count is a boxed Integer, so a null count omits the field entirely, whereas int fields are
     * always sent.
     */
    @POST("api-app/v1/room/drawTurntable")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> drawTurntable(@Field("roomId") String roomId, @Field("count") Integer count);

    /**
     * Seven text fields, any of them omitted when null. The reply is a page of MyRoomEntity, the
     * same type getMyRooms returns.
     */
    @POST("api-app/v1/room/editRoom")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<MyRoomEntity>>> editRoom(@Field("roomId") String roomId, @Field("roomName") String roomName, @Field("roomCover") String roomCover, @Field("horizontalCover") String horizontalCover, @Field("welcome") String welcome, @Field("rule") String rule, @Field("categoryId") String categoryId);

    /**
     * enterRoom, getRoomDetail and getRoomInfo send the same roomId and password fields and all
     * return RoomInfoEntity; only the path differs. A null password leaves the field out.
     */
    @POST("api-app/v1/room/enterRoom")
    @FormUrlEncoded
    Observable<ResultEntity<RoomInfoEntity>> enterRoom(@Field("roomId") String roomId, @Field("password") String password);

    /**
     * Takes no form fields; the reply is one AuthRtcConfigEntity.
     */
    @POST("api-app/v1/room/fetchAuthRtcConfig")
    Observable<ResultEntity<AuthRtcConfigEntity>> fetchAuthRtcConfig();

    /**
     * Returns a plain List rather than a ListEntity page, as getGiftListRecord does too.
     */
    @POST("api-app/v1/room/getAudienceGiftList")
    @FormUrlEncoded
    Observable<ResultEntity<List<GiftListEntity>>> getAudienceGiftList(@Field("roomId") String roomId, @Field("userId") String userId);

    /**
     * Sends only page, with no pageSize field.
     */
    @POST("api-app/v1/room/getBattleRecords")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<BattleRoomIn>>> getBattleRecords(@Field("roomId") String roomId, @Field("page") int page);

    /**
     * Pages of RelationEntity, sized by the caller's pageSize.
     */
    @POST("api-app/v1/room/getBroadcastWallList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<RelationEntity>>> getBroadcastWallList(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Returns RoomPageEntity items, the same type as the hot, live, position and recommended room
     * lists.
     */
    @POST("api-app/v1/room/getFavRoomList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getFavRoomList(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Paged like getFavRoomList but scoped to one room, and it returns a plain List.
     */
    @POST("api-app/v1/room/getGiftListRecord")
    @FormUrlEncoded
    Observable<ResultEntity<List<GiftListEntity>>> getGiftListRecord(@Field("roomId") String roomId, @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Takes no form fields and returns one HeadlineEntity rather than a list.
     */
    @POST("api-app/v1/room/getHeadline")
    Observable<ResultEntity<HeadlineEntity>> getHeadline();

    /**
     * Takes no form fields and returns a ListEntity of HomeSuggestEntity.
     */
    @POST("api-app/v1/room/getHomeSuggest")
    Observable<ResultEntity<ListEntity<HomeSuggestEntity>>> getHomeSuggest();

    /** The users who gave the most to another user in a period (type 0 day, 1 week, 2 month, 3 all time). */
    @POST("api-app/v1/room/getFansRank")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<HotLoveUserEntity>>> getFansRank(@Field("userId") String userId, @Field("type") int type);

    /** The users who received the most gifts from the users they follow (the cardiac rank). */
    @POST("api-app/v1/room/getCardiacRank")
    Observable<ResultEntity<ListEntity<HotLoveUserEntity>>> getCardiacRank();

    /** The honours of one kind a user has lit (type 1 gifts, 6 head frames, 4 medals, 3 mounts). */
    @POST("api-app/v1/room/getHonorWall")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<GiftEntity>>> getHonorWall(@Field("userId") String userId, @Field("type") int type);

    /**
     * Takes no form fields and returns a single HomeWidgetEntity.
     */
    @POST("api-app/v1/room/getHomeWidget")
    Observable<ResultEntity<HomeWidgetEntity>> getHomeWidget();

    /**
     * Takes an itemId together with the userId who owns it, and returns one FameDetailEntity.
     */
    @POST("api-app/v1/room/getHonorItemDetail")
    @FormUrlEncoded
    Observable<ResultEntity<FameDetailEntity>> getHonorItemDetail(@Field("itemId") String itemId, @Field("userId") String userId);

    /**
     * Sends neither page nor pageSize, so the whole list comes back in one reply.
     */
    @POST("api-app/v1/room/getHotRoomList")
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getHotRoomList();

    /**
     * Items are LiveSettleEntity, the type getLiveSettle returns for a single room.
     */
    @POST("api-app/v1/room/getLiveRecords")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<LiveSettleEntity>>> getLiveRecords(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Sends only page, with no pageSize field.
     */
    @POST("api-app/v1/room/getLiveRoomList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getLiveRoomList(@Field("page") int page);

    /**
     * Takes no form fields and returns one LiveSettingEntity.
     */
    @POST("api-app/v1/room/getLiveSetting")
    Observable<ResultEntity<LiveSettingEntity>> getLiveSetting();

    /** The caller's personal live room: roomId (none if they have none) and live (1 while it is on air). */
    @POST("api-app/v1/room/getLiveInfo")
    Observable<ResultEntity<Map<String, String>>> getLiveInfo();

    /** The address of a game's page. */
    @FormUrlEncoded
    @POST("api-app/v1/game/getGameUrl")
    Observable<ResultEntity<String>> getGameUrl(@Field("gameType") String gameType);

    /**
     * Returns a single LiveSettleEntity for the given roomId.
     */
    @POST("api-app/v1/room/getLiveSettle")
    @FormUrlEncoded
    Observable<ResultEntity<LiveSettleEntity>> getLiveSettle(@Field("roomId") String roomId);

    /**
     * Takes no form fields; items are MainRoomEntity.
     */
    @POST("api-app/v1/room/getMainRoomList")
    Observable<ResultEntity<ListEntity<MainRoomEntity>>> getMainRoomList();

    /**
     * Returns one MasterNumsEntity for the given room.
     */
    @POST("api-app/v1/room/getMasterNums")
    @FormUrlEncoded
    Observable<ResultEntity<MasterNumsEntity>> getMasterNums(@Field("roomId") String roomId);

    /** The room manager's list of the type (HOST hosts, MASTER admins, FORBIDDEN silenced, BLACK kicked). */
    @POST("api-app/v1/room/getManagerList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<UserEntity>>> getManagerList(@Field("roomId") String roomId, @Field("type") String type);

    /** Takes the user off the room manager's list of the type. */
    @POST("api-app/v1/room/removeManager")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> removeManager(@Field("roomId") String roomId, @Field("userId") String userId, @Field("type") String type);

    /**
     * Takes no form fields, so the server picks the rooms.
     */
    @POST("api-app/v1/room/getMyRooms")
    Observable<ResultEntity<ListEntity<MyRoomEntity>>> getMyRooms();

    /**
     * Takes no form fields; items are PkTimeEntity.
     */
    @POST("api-app/v1/room/getPkTimeList")
    Observable<ResultEntity<ListEntity<PkTimeEntity>>> getPkTimeList();

    /**
     * Items are RelationShipMsg from the msg package, not a net.model type.
     */
    @POST("api-app/v1/room/getRelationShipList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<RelationShipMsg>>> getRelationShipList(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Sends the same fields as enterRoom; a null password is omitted.
     */
    @POST("api-app/v1/room/getRoomDetail")
    @FormUrlEncoded
    Observable<ResultEntity<RoomInfoEntity>> getRoomDetail(@Field("roomId") String roomId, @Field("password") String password);

    /**
     * Takes no form fields; items are RoomHisEntity.
     */
    @POST("api-app/v1/room/getRoomHistory")
    Observable<ResultEntity<ListEntity<RoomHisEntity>>> getRoomHistory();

    /**
     * Sends the same fields and returns the same type as getRoomDetail.
     */
    @POST("api-app/v1/room/getRoomInfo")
    @FormUrlEncoded
    Observable<ResultEntity<RoomInfoEntity>> getRoomInfo(@Field("roomId") String roomId, @Field("password") String password);

    /**
     * The only field is the int type.
     */
    @POST("api-app/v1/room/getRoomSuggest")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<RoomSuggestEntity>>> getRoomSuggest(@Field("type") int type);

    /**
     * Returns SeatInfo items, the same type as getSeatList.
     */
    @POST("api-app/v1/room/getSeatsForGift")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<SeatInfo>>> getSeatsForGift(@Field("roomId") String roomId);

    /**
     * The config comes back as a list of BigadventureConfigEntity, while saveTurntableConfig sends
     * it up as a single content string.
     */
    @POST("api-app/v1/room/getTurntableConfig")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<BigadventureConfigEntity>>> getTurntableConfig(@Field("roomId") String roomId);

    /**
     * Returns one TurntableResultEntity for the room.
     */
    @POST("api-app/v1/room/getTurntableResult")
    @FormUrlEncoded
    Observable<ResultEntity<TurntableResultEntity>> getTurntableResult(@Field("roomId") String roomId);

    /**
     * Paged with both page and pageSize.
     */
    @POST("api-app/v1/room/getWishCompleteList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<WishEntity>>> getWishCompleteList(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Names neither a user nor a room, unlike getUserWishList and getRoomWishList.
     */
    @POST("api-app/v1/room/getWishList")
    Observable<ResultEntity<ListEntity<WishEntity>>> getWishList();

    /** A user's wish of today and the wishes the user completed today (TodayWishDialog). */
    @POST("api-app/v1/room/getTodayWishList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<WishEntity>>> getTodayWishList(@Field("userId") String userId);

    /**
     * Returns a BalanceEntity, as the gift and red-packet calls do.
     */
    @POST("api-app/v1/room/joinGiftList")
    @FormUrlEncoded
    Observable<ResultEntity<BalanceEntity>> joinGiftList(@Field("roomId") String roomId, @Field("userId") String userId, @Field("presentListId") String presentListId);

    /**
     * Paged list of UserEntity for one room.
     */
    @POST("api-app/v1/room/getOnlineUsers")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<UserEntity>>> getOnlineUsers(@Field("roomId") String roomId, @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * A null password leaves the field out of the form.
     */
    @POST("api-app/v1/room/setRoomPassword")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setRoomPassword(@Field("roomId") String roomId, @Field("password") String password);

    /**
     * coin is a long, so amounts beyond the int range can be sent; num and type are ints.
     */
    @POST("api-app/v1/room/sendRedPacket")
    @FormUrlEncoded
    Observable<ResultEntity<BalanceEntity>> sendRedPacket(@Field("roomId") String roomId, @Field("coin") long coin, @Field("num") int num, @Field("type") int type);

    /**
     * One gift and its int quantity per call.
     */
    @POST("api-app/v1/room/setGiftListConfig")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setGiftListConfig(@Field("roomId") String roomId, @Field("giftId") String giftId, @Field("quantity") int quantity);

    /**
     * The whole turntable config travels as one content string.
     */
    @POST("api-app/v1/room/saveTurntableConfig")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> saveTurntableConfig(@Field("roomId") String roomId, @Field("content") String content);

    /**
     * All recipients share the single userIds text field. Both booleans are sent as "true" or
     * "false".
     */
    @POST("api-app/v1/room/sendGift")
    @FormUrlEncoded
    Observable<ResultEntity<BalanceEntity>> sendGift(@Field("roomId") String roomId, @Field("userIds") String userIds, @Field("giftId") String giftId, @Field("giftNum") int giftNum, @Field("fromBackpack") boolean fromBackpack, @Field("allSeats") boolean allSeats);

    /**
     * Same fields as sendGift, except for the singular userId.
     */
    @POST("api-app/v1/room/sendGiftToUser")
    @FormUrlEncoded
    Observable<ResultEntity<BalanceEntity>> sendGiftToUser(@Field("roomId") String roomId, @Field("userId") String userId, @Field("giftId") String giftId, @Field("giftNum") int giftNum, @Field("fromBackpack") boolean fromBackpack, @Field("allSeats") boolean allSeats);

    /**
     * Sends no count and no backpack flag, only the recipients and the gift.
     */
    @POST("api-app/v1/room/sendRelationGift")
    @FormUrlEncoded
    Observable<ResultEntity<BalanceEntity>> sendRelationGift(@Field("roomId") String roomId, @Field("userIds") String userIds, @Field("giftId") String giftId);

    /**
     * The switch is sent as the int enabled, not as a boolean.
     */
    @POST("api-app/v1/room/setBattleCrossMatchEnabled")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setBattleCrossMatchEnabled(@Field("roomId") String roomId, @Field("enabled") int enabled);

    /**
     * The wish is named by wishId, with its status as an int.
     */
    @POST("api-app/v1/room/setWishTaskSwitch")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setWishTaskSwitch(@Field("wishId") String wishId, @Field("status") int status);

    /**
     * videoCompetenceFlag is a boxed Integer, so passing null drops it from the form. The other
     * four fields are text.
     */
    @POST("api-app/v1/room/startLive")
    @FormUrlEncoded
    Observable<ResultEntity<StartLiveEntity>> startLive(@Field("roomName") String roomName, @Field("categoryId") String categoryId, @Field("roomCover") String roomCover, @Field("notice") String notice, @Field("videoCompetenceFlag") Integer videoCompetenceFlag);

    /**
     * duration is a long; the topic is text.
     */
    @POST("api-app/v1/room/startBattle")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> startBattle(@Field("roomId") String roomId, @Field("topic") String topic, @Field("duration") long duration);

    /**
     * Sends only roomId.
     */
    @POST("api-app/v1/room/stopBattle")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> stopBattle(@Field("roomId") String roomId);

    /**
     * Lives under api-app/v1/app instead of room, and sends the int versionCode.
     */
    @POST("api-app/v1/app/checkVersion")
    @FormUrlEncoded
    Observable<ResultEntity<VersionEntity>> checkVersion(@Field("versionCode") int versionCode);

    /**
     * Sends only roomId and returns an untyped result.
     */
    @POST("api-app/v1/room/closeRoom")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> closeRoom(@Field("roomId") String roomId);

    /**
     * The counterpart of cancelFavRoom.
     */
    @POST("api-app/v1/room/favRoom")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> favRoom(@Field("roomId") String roomId);

    /**
     * Sends only roomId.
     */
    @POST("api-app/v1/room/leaveRoom")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> leaveRoom(@Field("roomId") String roomId);

    /**
     * micFree is an int flag.
     */
    @POST("api-app/v1/room/setRoomMicFree")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setRoomMicFree(@Field("roomId") String roomId, @Field("micFree") int micFree);

    /**
     * enabled is sent as an int.
     */
    @POST("api-app/v1/room/setRoomChatEnabled")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setRoomChatEnabled(@Field("roomId") String roomId, @Field("enabled") int enabled);

    /**
     * Same int enabled field, for the score feature.
     */
    @POST("api-app/v1/room/setRoomScoreEnabled")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setRoomScoreEnabled(@Field("roomId") String roomId, @Field("enabled") int enabled);

    /**
     * mode is an int.
     */
    @POST("api-app/v1/room/setRoomMode")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setRoomMode(@Field("roomId") String roomId, @Field("mode") int mode);

    /**
     * live is an int flag.
     */
    @POST("api-app/v1/room/setLive")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setLive(@Field("roomId") String roomId, @Field("live") int live);

    /**
     * The payload is a bare Integer rather than an entity.
     */
    @POST("api-app/v1/room/getRoomTheme")
    @FormUrlEncoded
    Observable<ResultEntity<Integer>> getRoomTheme(@Field("roomId") String roomId);

    /**
     * Sends roomId and returns a list of SeatInfo.
     */
    @POST("api-app/v1/room/getSeatList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<SeatInfo>>> getSeatList(@Field("roomId") String roomId);

    /**
     * Sends the int seatNo and returns an untyped result.
     */
    @POST("api-app/v1/room/takeSeat")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> takeSeat(@Field("roomId") String roomId, @Field("seatNo") int seatNo);

    /**
     * Takes the same fields as takeSeat, but the reply carries an Integer.
     */
    @POST("api-app/v1/room/requestSeat")
    @FormUrlEncoded
    Observable<ResultEntity<Integer>> requestSeat(@Field("roomId") String roomId, @Field("seatNo") int seatNo);

    /**
     * Not paged; the whole queue arrives in one reply.
     */
    @POST("api-app/v1/room/getQueueList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<UserEntity>>> getQueueList(@Field("roomId") String roomId);

    /**
     * Sends only roomId.
     */
    @POST("api-app/v1/room/leaveQueue")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> leaveQueue(@Field("roomId") String roomId);

    /**
     * Scoped to one seat by its seatNo.
     */
    @POST("api-app/v1/room/getSeatScore")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<ScoreEntity>>> getSeatScore(@Field("roomId") String roomId, @Field("seatNo") int seatNo);

    /**
     * stage is an int.
     */
    @POST("api-app/v1/room/setLoveStage")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setLoveStage(@Field("roomId") String roomId, @Field("stage") int stage);

    /**
     * seatNo is a boxed Integer, so null omits it from the form, unlike the int seatNo in
     * leaveSeat.
     */
    @POST("api-app/v1/room/userToSeat")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> userToSeat(@Field("roomId") String roomId, @Field("userId") String userId, @Field("seatNo") Integer seatNo);

    /**
     * Names both the seat and the user.
     */
    @POST("api-app/v1/room/leaveSeat")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> leaveSeat(@Field("roomId") String roomId, @Field("seatNo") int seatNo, @Field("userId") String userId);

    /**
     * locked is an int flag.
     */
    @POST("api-app/v1/room/lockSeat")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> lockSeat(@Field("roomId") String roomId, @Field("seatNo") int seatNo, @Field("locked") int locked);

    /**
     * disabled is an int flag.
     */
    @POST("api-app/v1/room/setSeatMic")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setSeatMic(@Field("roomId") String roomId, @Field("seatNo") int seatNo, @Field("disabled") int disabled);

    /**
     * boss is an int flag.
     */
    @POST("api-app/v1/room/setBossSeat")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setBossSeat(@Field("roomId") String roomId, @Field("seatNo") int seatNo, @Field("boss") int boss);

    /**
     * seconds is an int.
     */
    @POST("api-app/v1/room/setSeatCountdown")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setSeatCountdown(@Field("roomId") String roomId, @Field("seatNo") int seatNo, @Field("seconds") int seconds);

    /**
     * Room-wide, with no seatNo field.
     */
    @POST("api-app/v1/room/setMicStatus")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setMicStatus(@Field("roomId") String roomId, @Field("status") int status);

    /**
     * Returns one GiftPavilionEntity for the user.
     */
    @POST("api-app/v1/room/getUserGiftPavilion")
    @FormUrlEncoded
    Observable<ResultEntity<GiftPavilionEntity>> getUserGiftPavilion(@Field("userId") String userId);

    /**
     * Paged, yet the payload is a plain List of String.
     */
    @POST("api-app/v1/room/getUserFame")
    @FormUrlEncoded
    Observable<ResultEntity<List<String>>> getUserFame(@Field("userId") String userId, @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * duration is sent as a String here, not as a number.
     */
    @POST("api-app/v1/room/kickUser")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> kickUser(@Field("roomId") String roomId, @Field("userId") String userId, @Field("duration") String duration);

    /**
     * Like kickUser, the duration is text.
     */
    @POST("api-app/v1/room/silenceUser")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> silenceUser(@Field("roomId") String roomId, @Field("userId") String userId, @Field("duration") String duration);

    /**
     * role is an int.
     */
    @POST("api-app/v1/room/setRoomRole")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setRoomRole(@Field("roomId") String roomId, @Field("userId") String userId, @Field("role") int role);

    /**
     * The reply carries a bare Integer.
     */
    @POST("api-app/v1/room/conveneFans")
    @FormUrlEncoded
    Observable<ResultEntity<Integer>> conveneFans(@Field("roomId") String roomId);

    /**
     * Emojis arrive grouped in a HashMap from a String key to a List.
     */
    @POST("api-app/v1/room/getEmojiList")
    @FormUrlEncoded
    Observable<ResultEntity<HashMap<String, List<EmojiEntity>>>> getEmojiList(@Field("roomId") String roomId);

    /**
     * The emoji is named by expId.
     */
    @POST("api-app/v1/room/sendEmoji")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> sendEmoji(@Field("roomId") String roomId, @Field("expId") String expId);

    /**
     * Returns a RedPackGetMsg, the same type as grabRedPacket.
     */
    @POST("api-app/v1/room/receiveRedBag")
    @FormUrlEncoded
    Observable<ResultEntity<RedPackGetMsg>> receiveRedBag(@Field("roomId") String roomId);

    /**
     * Needs the redId in addition to the roomId.
     */
    @POST("api-app/v1/room/grabRedPacket")
    @FormUrlEncoded
    Observable<ResultEntity<RedPackGetMsg>> grabRedPacket(@Field("roomId") String roomId, @Field("redId") String redId);

    /**
     * Returns a RedBagRainMsg from the msg package.
     */
    @POST("api-app/v1/room/getRedBagInfo")
    @FormUrlEncoded
    Observable<ResultEntity<RedBagRainMsg>> getRedBagInfo(@Field("roomId") String roomId);

    /**
     * snapId selects the result to fetch.
     */
    @POST("api-app/v1/room/getRedBagResult")
    @FormUrlEncoded
    Observable<ResultEntity<RewardResultEntity>> getRedBagResult(@Field("roomId") String roomId, @Field("snapId") String snapId);

    /**
     * Returns a ListEntity of ActivityEntity.
     */
    @POST("api-app/v1/room/getRoomActivities")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<ActivityEntity>>> getRoomActivities(@Field("roomId") String roomId);

    /**
     * type is an int.
     */
    @POST("api-app/v1/room/getRoomRank")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<AudioRankEntity>>> getRoomRank(@Field("roomId") String roomId, @Field("type") int type);

    /**
     * Returns one DiamondMvpEntity.
     */
    @POST("api-app/v1/room/getRoomMvp")
    @FormUrlEncoded
    Observable<ResultEntity<DiamondMvpEntity>> getRoomMvp(@Field("roomId") String roomId);

    /**
     * Returns a list of HourRankEntity for the room.
     */
    @POST("api-app/v1/room/getHourRank")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<HourRankEntity>>> getHourRank(@Field("roomId") String roomId);

    /**
     * Scoped by roomId, whereas getUserWishList is scoped by userId.
     */
    @POST("api-app/v1/room/getRoomWishList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<WishEntity>>> getRoomWishList(@Field("roomId") String roomId);

    /**
     * Scoped to one user.
     */
    @POST("api-app/v1/room/getUserWishList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<WishEntity>>> getUserWishList(@Field("userId") String userId);

    /**
     * The payload is a bare Integer count.
     */
    @POST("api-app/v1/room/getDispatchOrderCount")
    @FormUrlEncoded
    Observable<ResultEntity<Integer>> getDispatchOrderCount(@Field("roomId") String roomId);

    /**
     * Takes no form fields.
     */
    @POST("api-app/v1/room/getFirstRechargeConfig")
    Observable<ResultEntity<ListEntity<FirstReConfigEntity>>> getFirstRechargeConfig();

    /**
     * Takes no form fields; items are BottomRechargeEntity.
     */
    @POST("api-app/v1/room/getBottomRecharge")
    Observable<ResultEntity<ListEntity<BottomRechargeEntity>>> getBottomRecharge();

    /**
     * Returns one GiftListConfigEntity, while setGiftListConfig sets one gift at a time.
     */
    @POST("api-app/v1/room/getGiftListConfig")
    @FormUrlEncoded
    Observable<ResultEntity<GiftListConfigEntity>> getGiftListConfig(@Field("roomId") String roomId);

    /**
     * Returns one LuckyDrawEntity.
     */
    @POST("api-app/v1/room/getLuckyDraw")
    @FormUrlEncoded
    Observable<ResultEntity<LuckyDrawEntity>> getLuckyDraw(@Field("roomId") String roomId);

    /**
     * Returns one LotteryGameEntity.
     */
    @POST("api-app/v1/room/getLotteryGame")
    @FormUrlEncoded
    Observable<ResultEntity<LotteryGameEntity>> getLotteryGame(@Field("roomId") String roomId);

    /**
     * Names two rooms, the caller's roomId and a targetRoomId.
     */
    @POST("api-app/v1/room/startBattleCross")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> startBattleCross(@Field("roomId") String roomId, @Field("targetRoomId") String targetRoomId);
    /**
     * Items are AudioGameData from the msg package.
     */
    @POST("api-app/v1/room/getRoomGameList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<AudioGameData>>> getRoomGameList(@Field("roomId") String roomId);

    /**
     * outerId names the game to clear, and status is an int.
     */
    @POST("api-app/v1/room/clearGameRoom")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> clearGameRoom(@Field("roomId") String roomId, @Field("outerId") String outerId, @Field("status") int status);

    /**
     * Returns RoombgEntity items.
     */
    @POST("api-app/v1/room/getRoomBackgrounds")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<RoombgEntity>>> getRoomBackgrounds(@Field("roomId") String roomId);

    /**
     * Takes the backgroundId of the background to set.
     */
    @POST("api-app/v1/room/setRoomBackground")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setRoomBackground(@Field("roomId") String roomId, @Field("backgroundId") String backgroundId);

    /** The party tab's five rooms that its 热门房间 button picks one of at random. */
    @POST("api-app/v1/room/getFivePositionList")
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getFivePositionList();

    /** The rooms where users are matched (blind-date rooms), offered by the party tab's match reminder. */
    @POST("api-app/v1/room/getJobsPositionList")
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getJobsPositionList();

    /** The recommended rooms (someone on a seat) that the party tab's CP button picks one of at random. */
    @POST("api-app/v1/room/getRtcRecommendRoomList")
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> getRtcRecommendRoomList();
}
