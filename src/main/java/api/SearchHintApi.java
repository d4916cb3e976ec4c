package api;

import io.reactivex.Observable;

import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "searchHint" calls: the hint in the search box. */
public interface SearchHintApi {

    @POST("api-app/v1/searchHint/getSearchHint")
    Observable<ResultEntity<String>> getSearchHint();
}
