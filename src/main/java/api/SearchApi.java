/*
 * Declares two Retrofit form POSTs that search by the same searchKey and page, one answering with
 * users and one with rooms. Only page is sent, with no page size.
 */
package api;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.net.model.SearchEntity;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import x.lib.retrofit.ResultEntity;

/** The server's "search" calls: users and rooms by name or number. */
public interface SearchApi {

    @POST("api-app/v1/search/searchUser")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<SearchEntity>>> searchUser(@Field("searchKey") String searchKey, @Field("page") int page);

    @POST("api-app/v1/search/searchRoom")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<RoomPageEntity>>> searchRoom(@Field("searchKey") String searchKey, @Field("page") int page);
}
