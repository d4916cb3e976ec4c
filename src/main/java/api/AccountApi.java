/*
 * Declares the server's account HTTP calls as a Retrofit interface, typically turned into a proxy
 * through ApiFactory.create. Each method is a POST under api-app/v1/account, resolved against the
 * Retrofit base URL. It returns an Observable of ResultEntity, so the request is sent only when
 * the Observable is subscribed, and again on each further subscription. Methods with parameters
 * send them as form fields named by their @Field annotations. Phone-based calls also carry a
 * countryId string next to the number.
 */
package api;

import cn.calrorix.hh.base.net.model.AreaCodeEntity;
import cn.calrorix.hh.base.net.model.CodeEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.LoginEntity;
import cn.calrorix.hh.base.net.model.SuggestTypeEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "account" calls: sign-up, login, SMS codes and phone numbers. */
public interface AccountApi {

    /**
     * Sends the new phone together with the code and its countryId; the reply carries no typed
     * payload.
     */
    @POST("api-app/v1/account/changePhone")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> changePhone(@Field("phone") String phone, @Field("code") String code, @Field("countryId") String countryId);

    /**
     * Takes no form fields; the country codes arrive as a ListEntity of AreaCodeEntity.
     */
    @POST("api-app/v1/account/getCountryPhoneCode")
    Observable<ResultEntity<ListEntity<AreaCodeEntity>>> getCountryPhoneCode();

    @POST("api-app/v1/account/getSuggestTypeList")
    Observable<ResultEntity<ListEntity<SuggestTypeEntity>>> getSuggestTypeList();

    /**
     * A null inviteCode, channel or password is left out of the form, because Retrofit skips null
     * field values.
     */
    @POST("api-app/v1/account/login")
    @FormUrlEncoded
    Observable<ResultEntity<LoginEntity>> login(@Field("phone") String phone, @Field("code") String code, @Field("inviteCode") String inviteCode, @Field("channel") String channel, @Field("countryId") String countryId, @Field("password") String password);

    @POST("api-app/v1/account/loginByPassword")
    @FormUrlEncoded
    Observable<ResultEntity<LoginEntity>> loginByPassword(@Field("phone") String phone, @Field("password") String password, @Field("countryId") String countryId);

    /**
     * Here type is sent as a decimal number and voice as the text "true" or "false". The
     * sessionId, sig, token and scene strings are each dropped from the form when null.
     */
    @POST("api-app/v1/account/sendSmsCode")
    @FormUrlEncoded
    Observable<ResultEntity<CodeEntity>> sendSmsCode(@Field("phone") String phone, @Field("type") int type, @Field("voice") boolean voice, @Field("countryId") String countryId, @Field("sessionId") String sessionId, @Field("sig") String sig, @Field("token") String token, @Field("scene") String scene);

    /**
     * Sends only the new password; the current user is not named in the form.
     */
    @POST("api-app/v1/account/setPassword")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<AreaCodeEntity>>> setPassword(@Field("password") String password);

    /**
     * Unlike setPassword, this call needs a code alongside the password.
     */
    @POST("api-app/v1/account/setSecondPassword")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setSecondPassword(@Field("code") String code, @Field("password") String password);

    /**
     * Sends the code and countryId but no phone field.
     */
    @POST("api-app/v1/account/verifyPhoneCode")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> verifyPhoneCode(@Field("code") String code, @Field("countryId") String countryId);
}
