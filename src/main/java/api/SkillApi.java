/*
 * Declares the play-skill endpoints as Retrofit POSTs that return cold Observables of
 * ResultEntity. They cover skill audits and settings, listings of skilled users, the order
 * lifecycle, families, and profile and question data carried as UserDataEntity. Most order calls
 * send one orderId and answer with an empty Object payload, so their reply carries no order.
 * getOrderDetail and getOrderList are the calls here that read an order back.
 */
package api;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.PlayTopEntity;
import cn.calrorix.hh.base.net.model.SkillAuthEntity;
import cn.calrorix.hh.base.net.model.SkillFamilyDetailEntity;
import cn.calrorix.hh.base.net.model.SkillFamilyEntity;
import cn.calrorix.hh.base.net.model.SkillOrderEntity;
import cn.calrorix.hh.base.net.model.SkillSettingEntity;
import cn.calrorix.hh.base.net.model.SkillUserEntity;
import cn.calrorix.hh.base.net.model.UserDataEntity;

import io.reactivex.Observable;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "skill" calls: play skills, orders and families. */
public interface SkillApi {

    /**
     * skillVoiceDuration is a boxed Integer and the other six fields are Strings, so any of them
     * left null is dropped from the form.
     */
    @POST("api-app/v1/skill/addSkillAudit")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> addSkillAudit(@Field("skillId") String skillId, @Field("skillTagId") String skillTagId, @Field("skillIntro") String skillIntro, @Field("skillImage") String skillImage, @Field("skillVoice") String skillVoice, @Field("skillVoiceDuration") Integer skillVoiceDuration, @Field("familyCode") String familyCode);

    @POST("api-app/v1/skill/applyFamily")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> applyFamily(@Field("familyId") String familyId, @Field("type") int type, @Field("reason") String reason);

    /**
     * An empty POST that names no application or family.
     */
    @POST("api-app/v1/skill/cancelApply")
    Observable<ResultEntity<Object>> cancelApply();

    @POST("api-app/v1/skill/cancelPay")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> cancelPay(@Field("orderId") String orderId);

    @POST("api-app/v1/skill/confirmService")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> confirmService(@Field("orderId") String orderId);

    /**
     * deleteQuestion, setQuestion and editUserInfo all answer with a UserDataEntity, the same
     * shape that getUserInfo returns.
     */
    @POST("api-app/v1/skill/deleteQuestion")
    @FormUrlEncoded
    Observable<ResultEntity<UserDataEntity>> deleteQuestion(@Field("questionId") String questionId);

    /**
     * Each map entry becomes one form field named by its key, so the request sends exactly what
     * the map holds. Retrofit throws IllegalArgumentException if the map has a null key or null
     * value.
     */
    @POST("api-app/v1/skill/editUserInfo")
    @FormUrlEncoded
    Observable<ResultEntity<UserDataEntity>> editUserInfo(@FieldMap Map<String, String> fields);

    /**
     * Keyed by agentId, while applyFamily takes a familyId; searchFamily answers with the same
     * SkillFamilyDetailEntity type.
     */
    @POST("api-app/v1/skill/getFamilyDetail")
    @FormUrlEncoded
    Observable<ResultEntity<SkillFamilyDetailEntity>> getFamilyDetail(@Field("agentId") String agentId);

    @POST("api-app/v1/skill/getOrderDetail")
    @FormUrlEncoded
    Observable<ResultEntity<SkillOrderEntity>> getOrderDetail(@Field("orderId") String orderId);

    /**
     * Pages by page alone with no page size, like getSkillUsers and searchFamily.
     */
    @POST("api-app/v1/skill/getOrderList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<SkillOrderEntity>>> getOrderList(@Field("type") int type, @Field("page") int page);

    @POST("api-app/v1/skill/getPlayTop")
    Observable<ResultEntity<ListEntity<PlayTopEntity>>> getPlayTop();

    @POST("api-app/v1/skill/getSkillAuthList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<SkillAuthEntity>>> getSkillAuthList(@Field("userId") String userId);

    @POST("api-app/v1/skill/getSkillFamily")
    Observable<ResultEntity<SkillFamilyEntity>> getSkillFamily();

    @POST("api-app/v1/skill/getSkillSetting")
    @FormUrlEncoded
    Observable<ResultEntity<SkillSettingEntity>> getSkillSetting(@Field("skillId") String skillId);

    @POST("api-app/v1/skill/getSkillUser")
    @FormUrlEncoded
    Observable<ResultEntity<SkillUserEntity>> getSkillUser(@Field("userId") String userId, @Field("skillId") String skillId);

    @POST("api-app/v1/skill/getSkillUsers")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<SkillUserEntity>>> getSkillUsers(@Field("skillId") String skillId, @Field("page") int page);

    @POST("api-app/v1/skill/getUserInfo")
    @FormUrlEncoded
    Observable<ResultEntity<UserDataEntity>> getUserInfo(@Field("userId") String userId);

    @POST("api-app/v1/skill/getUserSkills")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<SkillAuthEntity>>> getUserSkills(@Field("userId") String userId);

    @POST("api-app/v1/skill/leaveFamily")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> leaveFamily(@Field("reason") String reason);

    @POST("api-app/v1/skill/payOrder")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> payOrder(@Field("orderId") String orderId);

    /**
     * Unlike the other order calls, this answers with a SkillOrderEntity rather than an empty
     * Object. quantity is a primitive int, so it is always sent.
     */
    @POST("api-app/v1/skill/placeOrder")
    @FormUrlEncoded
    Observable<ResultEntity<SkillOrderEntity>> placeOrder(@Field("userId") String userId, @Field("skillId") String skillId, @Field("quantity") int quantity);

    @POST("api-app/v1/skill/receiveOrder")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> receiveOrder(@Field("orderId") String orderId);

    @POST("api-app/v1/skill/rejectOrder")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> rejectOrder(@Field("orderId") String orderId);

    @POST("api-app/v1/skill/searchFamily")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<SkillFamilyDetailEntity>>> searchFamily(@Field("searchKey") String searchKey, @Field("page") int page);

    @POST("api-app/v1/skill/setQuestion")
    @FormUrlEncoded
    Observable<ResultEntity<UserDataEntity>> setQuestion(@Field("questionId") String questionId, @Field("moduleId") String moduleId, @Field("itemName") String itemName, @Field("itemValue") String itemValue);

    @POST("api-app/v1/skill/startService")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> startService(@Field("orderId") String orderId);

    /**
     * orderPrice and orderTime are Strings and are dropped when null. orderStatus is a primitive
     * int and is always sent, 0 included. getSkillSetting reads the current values for the same
     * skillId.
     */
    @POST("api-app/v1/skill/updateSkillSetting")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> updateSkillSetting(@Field("skillId") String skillId, @Field("orderPrice") String orderPrice, @Field("orderTime") String orderTime, @Field("orderStatus") int orderStatus);
}
