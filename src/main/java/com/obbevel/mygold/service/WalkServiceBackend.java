/*
 * Declares three POST endpoints that each send a step count as a query parameter and parse the
 * reply into Walk. Walk carries the amounts, today's steps, a per-step list with a used flag, and
 * a config list of step-to-gold pairs, so one response shape serves all three calls.
 */
package com.obbevel.mygold.service;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WalkServiceBackend {

    class Walk {
        public int code;
        public int showamount;
        public int amount;
        public int walkdaysamount;
        public List<WalkList> steplist;
        public int todaystep;
        public int numbers;
        public int needstep;
        public int nextamount;

        public List<WalkGold> config;
    }

    class WalkGold {
        public int step;
        public int gold;
    }

    class WalkList {
        public int step;
        public int gold;
        public int used;
    }

    @POST("/walk/begin")
    Call<Walk> begin(@Query("step") int step);

    @POST("/walk/reward")
    Call<Walk> reward(@Query("step") int step);

    @POST("/walk/rewardv2")
    Call<Walk> rewardv2(@Query("step") int step);
}
