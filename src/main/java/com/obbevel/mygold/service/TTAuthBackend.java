/*
 * Exchanges a code and appid for a token and openid by posting a LoginRequest to /ttauth/login;
 * the LoginRequest constructor sets both fields.
 */
package com.obbevel.mygold.service;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TTAuthBackend {
    @POST("/ttauth/login")
    Call<LoginResponse> login(@Body LoginRequest req);

    final class LoginResponse {
        public String token;
        public String openid;
    }

    final class LoginRequest {
        public String code;
        public String appid;

        public LoginRequest(String code, String appid) {
            this.code = code;
            this.appid = appid;
        }
    }
}
