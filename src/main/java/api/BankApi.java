package api;

import cn.calrorix.hh.base.net.model.AuthInfoEntity;
import cn.calrorix.hh.base.net.model.BankListEntity;
import cn.calrorix.hh.base.net.model.FinanceRecordEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.QueryCardEntity;
import cn.calrorix.hh.base.net.model.RechargeEntity;
import cn.calrorix.hh.base.net.model.VerifyCardEntity;
import cn.calrorix.hh.base.net.model.WalletEntity;

import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "bank" calls: wallet, bank cards, real-name checks, transfers and recharge orders. */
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

    /** The records of one wallet kind: type 0 what went out, 1 what came in. */
    @POST("api-app/v1/bank/getFinanceRecords")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<FinanceRecordEntity>>> getFinanceRecords(@Field("walletType") int walletType, @Field("type") int type);

    /** The total the user has received in gifts: {"total": n}. */
    @POST("api-app/v1/bank/getEarnings")
    Observable<ResultEntity<Map<String, Long>>> getEarnings();

    @POST("api-app/v1/bank/unbindCard")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> unbindCard(@Field("cardId") String cardId);

    /** Pays pink diamonds out to a bound card: {"actualAmount": yuan}. */
    @POST("api-app/v1/bank/withdraw")
    @FormUrlEncoded
    Observable<ResultEntity<Map<String, String>>> withdraw(@Field("cardId") String cardId, @Field("amount") long amount);

    /** Exchanges pink diamonds for star diamonds. */
    @POST("api-app/v1/bank/exchange")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> exchange(@Field("amount") long amount);

    /** The recharge amounts offered. */
    @POST("api-app/v1/bank/getRechargeList")
    Observable<ResultEntity<ListEntity<RechargeEntity>>> getRechargeList();

    /** An order for one of them, answered with its WeChat pay parameters (extData: the order id). */
    @FormUrlEncoded
    @POST("api-app/v1/bank/createRechargeOrder")
    Observable<ResultEntity<PayReq>> createRechargeOrder(@Field("rechargeId") String rechargeId);

    /** Whether the order is paid. */
    @FormUrlEncoded
    @POST("api-app/v1/bank/getRechargeState")
    Observable<ResultEntity<Boolean>> getRechargeState(@Field("orderId") String orderId);
}
