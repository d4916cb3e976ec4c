package api;

import cn.calrorix.hh.base.net.model.AuthInfoEntity;
import cn.calrorix.hh.base.net.model.BankListEntity;
import cn.calrorix.hh.base.net.model.QueryCardEntity;
import cn.calrorix.hh.base.net.model.VerifyCardEntity;
import cn.calrorix.hh.base.net.model.WalletEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "bank" calls: wallet, bank cards, real-name checks and transfers. */
public interface BankApi {

    @POST("api-app/v1/bank/getAuthInfo")
    Observable<ResultEntity<AuthInfoEntity>> getAuthInfo();

    @POST("api-app/v1/bank/getBankCardList")
    Observable<ResultEntity<BankListEntity>> getBankCardList();

    @POST("api-app/v1/bank/getWallet")
    Observable<ResultEntity<WalletEntity>> getWallet();

    @POST("api-app/v1/bank/queryCard")
    @FormUrlEncoded
    Observable<ResultEntity<QueryCardEntity>> queryCard(@Field("cardNo") String cardNo);

    @POST("api-app/v1/bank/submitIdCard")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> submitIdCard(@Field("frontUrl") String frontUrl, @Field("backUrl") String backUrl);

    @POST("api-app/v1/bank/verifyCard")
    @FormUrlEncoded
    Observable<ResultEntity<VerifyCardEntity>> verifyCard(@Field("cardNo") String cardNo, @Field("phone") String phone);

    @POST("api-app/v1/bank/transfer")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> transfer(@Field("userId") String userId, @Field("amount") long amount);

    @POST("api-app/v1/bank/verifyTransfer")
    Observable<ResultEntity<Integer>> verifyTransfer();
}
