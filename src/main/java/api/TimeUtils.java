/*
 * Declares Retrofit calls for the invite page. The paths start with a slash, so Retrofit resolves
 * them against the root of the base URL's host and drops any path the base URL has.
 */
package api;

import com.obbevel.kdvideo.invite.model.IncomeBreakdownAllModel;
import com.obbevel.kdvideo.invite.model.InviteActivityInfoModel;
import com.obbevel.kdvideo.invite.model.InviteRewardModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** Invite page endpoints: the invite info, the income breakdown of invited friends, the share reward. */
public interface TimeUtils {
    @GET("/invite-v3/info")
    Call<InviteActivityInfoModel> inviteInfo();

    @GET("/invite-v3/income-breakdown")
    Call<IncomeBreakdownAllModel> incomeBreakdown();

    @POST("/invite-v3/reward")
    Call<InviteRewardModel> inviteReward();
}
