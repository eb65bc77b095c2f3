/*
 * Retrofit interface; getGongmaoInfo builds one GET call the caller must execute or enqueue.
 */
package gongmao;

import com.obbevel.mygold.withdraw.GongmaoInfoModel;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The contract template of the flexible-employment signing that the real-name dialog shows.
 */
public interface GongmaoService {
    @GET("/gongmao/template")
    Call<GongmaoInfoModel> getGongmaoInfo();
}
