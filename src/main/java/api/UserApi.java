/*
 * Declares the Retrofit calls under api-app/v1/user/, each a POST whose Observable yields the
 * reply wrapped in ResultEntity, with paged lists inside ListEntity. Nothing is sent until the
 * Observable is subscribed, and each new subscription sends the request again. Calls with
 * arguments send them as url-encoded form fields named by @Field, with numbers and booleans as
 * text. Calls without arguments send no body and carry no @FormUrlEncoded, because Retrofit
 * refuses a form-encoded method that has no @Field.
 */
package api;

import cn.calrorix.hh.base.net.model.VisitorEntity;
import cn.calrorix.hh.base.net.model.AlipayAuthEntity;
import cn.calrorix.hh.base.net.model.AlipayEntity;
import cn.calrorix.hh.base.net.model.BingAccountInfo;
import cn.calrorix.hh.base.net.model.CancellationVerifyEntity;
import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.IntimacyEntity;
import cn.calrorix.hh.base.net.model.InviteRecordEntity;
import cn.calrorix.hh.base.net.model.SignDayEntity;
import cn.calrorix.hh.base.net.model.SignInfoEntity;
import cn.calrorix.hh.base.net.model.TaskEntity;
import cn.calrorix.hh.base.net.model.LastWatchWallEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.ScoreLevelInfo;
import cn.calrorix.hh.base.net.model.UserCoupleEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.UserInRoomStatus;
import cn.calrorix.hh.base.net.model.UserIntimacyEntity;
import cn.calrorix.hh.base.net.model.UserMarryRelation;
import cn.calrorix.hh.base.net.model.UserSwitchEntity;
import cn.calrorix.hh.base.net.model.WatchConfigEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "user" calls: users: profiles, switches, relations, invites, Alipay, cancellation. */
public interface UserApi {

    /**
     * All three values go as form fields, and Retrofit leaves a null one out of the body rather
     * than sending it empty.
     */
    @POST("api-app/v1/user/bindPhone")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> bindPhone(@Field("phone") String phone, @Field("code") String code, @Field("countryId") String countryId);

    /**
     * Sends only the account, and the reply's payload is untyped (Object), unlike unbindAlipay,
     * which answers a String.
     */
    @POST("api-app/v1/user/bindAlipay")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> bindAlipay(@Field("account") String account);

    /**
     * Sends three identifiers, all as text, and answers an AlipayAuthEntity, the same type
     * submitAlipayAuth answers.
     */
    @POST("api-app/v1/user/checkAlipayAuthResult")
    @FormUrlEncoded
    Observable<ResultEntity<AlipayAuthEntity>> checkAlipayAuthResult(@Field("userCertVerifyId") String userCertVerifyId, @Field("bizId") String bizId, @Field("verifyId") String verifyId);

    /**
     * Takes another user's id as the only form field, and the reply carries no typed payload.
     */
    @POST("api-app/v1/user/checkUserMarriage")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> checkUserMarriage(@Field("userId") String userId);

    /**
     * Takes no arguments and so sends an empty POST, whereas verifyCancellation sends the type,
     * phone, code and countryId fields.
     */
    @POST("api-app/v1/user/confirmCancelAccount")
    Observable<ResultEntity<Object>> confirmCancelAccount();

    @POST("api-app/v1/user/getAlipayInfo")
    Observable<ResultEntity<AlipayEntity>> getAlipayInfo();

    @POST("api-app/v1/user/getBindAccount")
    Observable<ResultEntity<BingAccountInfo>> getBindAccount();

    /** How many visits of the caller's profile the caller has not seen yet. */
    @POST("api-app/v1/user/getIntervieweeUnReadCount")
    Observable<ResultEntity<String>> getIntervieweeUnReadCount();

    /**
     * Paged: page and pageSize go as decimal text, together with the userId whose list is asked
     * for.
     */
    @POST("api-app/v1/user/getCompanionList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<UserIntimacyEntity>>> getCompanionList(@Field("userId") String userId, @Field("page") int page, @Field("pageSize") int pageSize);

    @POST("api-app/v1/user/getCoupleHomeUserMarry")
    @FormUrlEncoded
    Observable<ResultEntity<UserCoupleEntity>> getCoupleHomeUserMarry(@Field("userId") String userId);

    @POST("api-app/v1/user/getDataScore")
    @FormUrlEncoded
    Observable<ResultEntity<Integer>> getDataScore(@Field("userId") String userId);

    /**
     * expire is a boolean and goes out as the text true or false. page and pageSize page through
     * GuardEntity items, the same element type that getUserGuards and getUserWatchRelation answer.
     */
    @POST("api-app/v1/user/getGuardList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<GuardEntity>>> getGuardList(@Field("expire") boolean expire, @Field("page") int page, @Field("pageSize") int pageSize);

    @POST("api-app/v1/user/getInRoomStatus")
    Observable<ResultEntity<UserInRoomStatus>> getInRoomStatus();

    @POST("api-app/v1/user/getIntimacyList")
    @FormUrlEncoded
    Observable<ResultEntity<IntimacyEntity>> getIntimacyList(@Field("userId") String userId);

    /**
     * pageSize is a boxed Integer, so passing null leaves that field out of the form, while page,
     * an int, is always sent.
     */
    @POST("api-app/v1/user/getInviteRecords")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<InviteRecordEntity>>> getInviteRecords(@Field("page") int page, @Field("pageSize") Integer pageSize);

    @POST("api-app/v1/user/getLastWatchWall")
    Observable<ResultEntity<LastWatchWallEntity>> getLastWatchWall();

    /**
     * Pages UserMarryRelation entries, and type, page and pageSize all go as decimal text.
     */
    @POST("api-app/v1/user/getLoveBook")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<UserMarryRelation>>> getLoveBook(@Field("type") int type, @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Same paged shape and element type (UserIntimacyEntity) as getCompanionList, but without a
     * userId field.
     */
    @POST("api-app/v1/user/getPurposeList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<UserIntimacyEntity>>> getPurposeList(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * scoreType goes as an int, and the reply is a single ScoreLevelInfo, not a list.
     */
    @POST("api-app/v1/user/getScoreLevelInfo")
    @FormUrlEncoded
    Observable<ResultEntity<ScoreLevelInfo>> getScoreLevelInfo(@Field("scoreType") int scoreType);

    /** Visits: type 0 who opened my profile, 1 whose profiles I opened, 2 the rooms I visited. */
    @POST("api-app/v1/user/getVisitorList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<VisitorEntity>>> getVisitorList(@Field("type") int type, @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * The userId field chooses whose profile comes back. BaseApp.startSession calls this with the
     * stored user's id and hands the result to GreenDaoManager.updateUser.
     */
    @POST("api-app/v1/user/getUserInfo")
    @FormUrlEncoded
    Observable<ResultEntity<UserEntity>> getUserInfo(@Field("userId") String userId);

    /**
     * Not paged, unlike getGuardList and getUserWatchRelation, though it answers the same
     * ListEntity of GuardEntity.
     */
    @POST("api-app/v1/user/getUserGuards")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<GuardEntity>>> getUserGuards(@Field("userId") String userId);

    /**
     * Same path as the overload below, but with no body at all, since a form needs at least one
     * field.
     */
    @POST("api-app/v1/user/getUserSwitchList")
    Observable<ResultEntity<ListEntity<UserSwitchEntity>>> getUserSwitchList();

    /**
     * Same path, with a userId field. Retrofit tells the two overloads apart only by their Java
     * signature, and the server sees a body with or without userId.
     */
    @POST("api-app/v1/user/getUserSwitchList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<UserSwitchEntity>>> getUserSwitchList(@Field("userId") String userId);

    /** The guard plans (watch configs) the server offers. */
    @POST("api-app/v1/user/getWatchConfigs")
    Observable<ResultEntity<ListEntity<WatchConfigEntity>>> getWatchConfigs();

    @POST("api-app/v1/user/getUserWatchRelation")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<GuardEntity>>> getUserWatchRelation(@Field("userId") String userId, @Field("page") int page, @Field("pageSize") int pageSize);

    @POST("api-app/v1/user/modifyNickName")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> modifyNickName(@Field("nickName") String nickName);

    /**
     * Sixteen String fields, all positional and all of the same type, so swapping two arguments
     * still compiles and sends the wrong values; keep the signature's order. A null argument is
     * left out of the form, so a caller can pass null for every field it does not mean to send.
     */
    @POST("api-app/v1/user/modifyUserInfo")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> modifyUserInfo(@Field("sex") String sex, @Field("avatar") String avatar, @Field("age") String age, @Field("countryId") String countryId, @Field("areaId") String areaId, @Field("intro") String intro, @Field("userCover") String userCover, @Field("nickName") String nickName, @Field("userTags") String userTags, @Field("userHobby") String userHobby, @Field("userMarriage") String userMarriage, @Field("userMarkingFriends") String userMarkingFriends, @Field("userHeight") String userHeight, @Field("userWeight") String userWeight, @Field("userIncome") String userIncome, @Field("constellation") String constellation);

    /** Opens or renews the caller's guard of a user with a plan, paid from the wallet. */
    @POST("api-app/v1/user/openGuard")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> openGuard(@Field("userId") String userId, @Field("watchConfigId") String watchConfigId);

    /**
     * Sends userMarryRelationId and an int operation code, and the reply has no typed payload.
     */
    @POST("api-app/v1/user/operateLoveBook")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> operateLoveBook(@Field("userMarryRelationId") String userMarryRelationId, @Field("operation") int operation);

    /** Proposes marriage to a user with a ring from the caller's bag; it lands in their love book. */
    @POST("api-app/v1/user/proposeMarriage")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> proposeMarriage(@Field("userId") String userId, @Field("propsId") long propsId);

    /**
     * All five fields are Strings, images included, and a null one is left out of the form.
     */
    @POST("api-app/v1/user/report")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> report(@Field("userId") String userId, @Field("reason") String reason, @Field("content") String content, @Field("images") String images, @Field("roomId") String roomId);

    @POST("api-app/v1/user/submitAlipayAuth")
    @FormUrlEncoded
    Observable<ResultEntity<AlipayAuthEntity>> submitAlipayAuth(@Field("realName") String realName, @Field("idCardNo") String idCardNo);

    /**
     * A single form field: an empty string is still sent as an empty value, and only null is left
     * out.
     */
    @POST("api-app/v1/user/submitInviteCode")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> submitInviteCode(@Field("inviteCode") String inviteCode);

    /**
     * typeCode is an int, while content, images and operator are Strings, and a null one is
     * dropped from the form.
     */
    @POST("api-app/v1/user/submitSuggest")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> submitSuggest(@Field("content") String content, @Field("images") String images, @Field("typeCode") int typeCode, @Field("operator") String operator);

    @POST("api-app/v1/user/unbindAlipay")
    @FormUrlEncoded
    Observable<ResultEntity<String>> unbindAlipay(@Field("account") String account);

    /**
     * switchType and switchStatus are ints and itemId is a String; a null itemId leaves that field
     * out of the form.
     */
    @POST("api-app/v1/user/updateUserSwitch")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> updateUserSwitch(@Field("switchType") int switchType, @Field("switchStatus") int switchStatus, @Field("itemId") String itemId);

    /**
     * Four fields: the int type plus phone, code and countryId, the same three that bindPhone
     * sends. It answers a CancellationVerifyEntity.
     */
    @POST("api-app/v1/user/verifyCancellation")
    @FormUrlEncoded
    Observable<ResultEntity<CancellationVerifyEntity>> verifyCancellation(@Field("type") int type, @Field("phone") String phone, @Field("code") String code, @Field("countryId") String countryId);

    /** Withdraws the account cancellation during its cooling period. */
    @POST("api-app/v1/user/cancelLogout")
    Observable<ResultEntity<Object>> cancelLogout();

    /** A sign-in link to the official website for the logged-in user. */
    @POST("api-app/v1/user/getWebToken")
    Observable<ResultEntity<String>> getWebToken();

    /** The caller's sign-in week (SignInDialog). */
    @POST("api-app/v1/user/getSignInfo")
    Observable<ResultEntity<SignInfoEntity>> getSignInfo();

    /** Signs today in; answers the day's reward, which goes to the backpack or the wallet. */
    @POST("api-app/v1/user/signIn")
    Observable<ResultEntity<SignDayEntity>> signIn();

    /** The caller's tasks with their rewards and state (TaskCenterActivity, TaskCenterDialog). */
    @POST("api-app/v1/user/getTaskList")
    Observable<ResultEntity<ListEntity<TaskEntity>>> getTaskList();

    @POST("api-app/v1/user/receiveTaskReward")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> receiveTaskReward(@Field("taskId") String taskId);

    /** Binds the caller to an agent by the agent's code (InvitationCodeActivity). */
    @POST("api-app/v1/user/bindAgentCode")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> bindAgentCode(@Field("agentCode") String agentCode);
}
