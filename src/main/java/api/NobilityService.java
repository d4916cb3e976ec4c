/*
 * Declares two Retrofit POSTs that both answer with NobilityPrivilegeData. getNobilityPrivilege
 * sends no fields, while getPrivilege names a userId in a form body.
 */
package api;

import cn.calrorix.hh.base.net.model.NobilityPrivilegeData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "nobility" calls: nobility privileges. */
public interface NobilityService {

    @POST("api-app/v1/nobility/getNobilityPrivilege")
    Observable<ResultEntity<NobilityPrivilegeData>> getNobilityPrivilege();

    @POST("api-app/v1/nobility/getPrivilege")
    @FormUrlEncoded
    Observable<ResultEntity<NobilityPrivilegeData>> getPrivilege(@Field("userId") String userId);
}
