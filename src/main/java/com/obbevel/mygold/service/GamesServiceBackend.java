/*
 * Retrofit calls for game rewards: report play time, claim a reward by id, bind an external
 * account and list the task progress. The claim reply also carries the updated task state, so a
 * caller can refresh without calling getTasks again.
 */
package com.obbevel.mygold.service;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface GamesServiceBackend {
    /**
     * The server returns the accumulated total after adding the reported time.
     */
    @POST("/games/timer")
    Call<ReportGameTimeRes> reportGameTime(@Body ReportGameTimeReq req);

    @POST("/games/reward")
    Call<GetRewardRes> getReward(@Body GetRewardReq req);

    /**
     * Call<Void>, so the only result is whether the request succeeded.
     */
    @POST("/games/bind-user")
    Call<Void> bindUser(@Body BindAccountReq req);

    @GET("/games/tasks")
    Call<TasksResponse> getTasks();

    public class GetRewardRes {
        public int balance;
        public int amount;
        public boolean doubleReward;
        /**
         * Gson still fills this package-private field by reflection, but only code inside this
         * package can read it.
         */
        TasksResponse tasks;
    }

    public class GetRewardReq {
        public int id;
    }

    public class ReportGameTimeReq {
        public String game;
        public int time;
    }

    public class ReportGameTimeRes {
        public int total;
    }

    public class BindAccountReq {
        public String account;
    }

    /**
     * Each State is one row of task progress, with its own reward text and an int status.
     */
    public class State {
        public String name;
        public String reward;
        public int status;
    }

    public class TasksResponse {
        public String title;
        public String desc;
        public List<State> progress;
    }
}
