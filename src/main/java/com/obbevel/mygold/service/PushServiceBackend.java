/*
 * Retrofit calls that register push identifiers and claim a push-related reward.
 */
package com.obbevel.mygold.service;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PushServiceBackend {
    /**
     * The client id is sent in a JSON body under the key cid, and no response body is returned.
     */
    @POST("/push/update-cid/public")
    Call<Void> updateCid(@Body UpdateCidReq req);

    /**
     * This POST has no body and parses the reply into info.
     */
    @POST("/pushmessages/info")
    Call<info> init();

    @POST("/pushmessages/openpush")
    Call<Void> openpush();

    /**
     * The double query value is sent as an int and selects the doubled reward.
     */
    @POST("/pushmessages/reward")
    Call<info> reward(@Query("double") int is_double);

    public class UpdateCidReq {
        public String cid;
    }

    public class info {
        public int code;
        public int balance;
        public int gold;

    }

    /**
     * Serialised with a single getuiToken key and posted to /push/tokens by updatePushToken.
     */
    public final static class UpdatePushTokenRequest {
        public String getuiToken;

        public UpdatePushTokenRequest(String token) {
            getuiToken = token;
        }
    }

    @POST("/push/tokens")
    Call<Void> updatePushToken(@Body UpdatePushTokenRequest request);
}
