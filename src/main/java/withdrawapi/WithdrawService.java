/*
 * Retrofit declaration that POSTs to /golds/withdraw/orders-v3 with the amount and privilege sent
 * as query parameters, not a body, and parses the reply into WithdrawMoneyResultModel.
 */
package withdrawapi;

import com.obbevel.kdvideo.withdraw.WithdrawMoneyResultModel;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Withdraw order of an amount, as GoldsServiceBackend.withdraw sends it. */
public interface WithdrawService {
    @POST("/golds/withdraw/orders-v3")
    Call<WithdrawMoneyResultModel> withdraw(@Query("rmb") int rmb, @Query("privilege") String privilege);
}
