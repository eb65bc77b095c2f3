/*
 * Declares the task-centre endpoints: listing tasks, claiming rewards and signing in.
 * TasksResponse carries groups and tasks, and each Task may nest SubTask entries, a SignInInfo and
 * a list of PacketInfo. These nested types are the same ones the reward calls post, so a
 * PacketInfo taken from a Task can be passed as is to redPacketReward, and a SignInInfo to
 * signInRewardAd. Sign-in answers with a SignInResponse that embeds a Task. Methods only build
 * Calls.
 */
package com.obbevel.mygold.service;

import com.obbevel.mygold.story.StoryConfigModel;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TasksServiceBackend {
    /**
     * getTasks and getGameCenterTasks differ only in path, and both parse into TasksResponse.
     */
    @GET("/tasks/")
    Call<TasksResponse> getTasks();

    @GET("/tasks/game-center")
    Call<TasksResponse> getGameCenterTasks();

    @GET("/tasks/simple-tasks/")
    Call<SimpleTasksResponse> getSimpleTasks();

    /**
     * This path lies under /mychat/mini-story rather than /tasks, and the result type comes from
     * the story package.
     */
    @GET("/mychat/mini-story/config/public")
    Call<StoryConfigModel> getStoryConfig();

    /**
     * type rides in the query string of a POST with no body, and a null type is dropped from the
     * URL.
     */
    @POST("/tasks/update-calendar")
    Call<Void> updateCalendar(@Query("type") String type);

    /**
     * TaskRewardReq.adOK is an int, so it always holds a number, 0 when unset, rather than being
     * absent.
     */
    @POST("/tasks/task-reward")
    Call<TaskRewardRes> taskReward(@Body TaskRewardReq req);

    @POST("/tasks/redpacket-reward")
    Call<TaskRewardRes> redPacketReward(@Body PacketInfo req);

    /**
     * Takes no input, and the TuiaResponse carries an int reward and a message.
     */
    @POST("/tasks/tuia-reward-ad")
    Call<TuiaResponse> tuiaRewardAd();

    /**
     * signIn takes no input, while signInRewardAd posts the SignInInfo it is given; both answer
     * with SignInResponse.
     */
    @POST("/tasks/sign-in")
    Call<SignInResponse> signIn();

    @POST("/tasks/sign-in-reward-ad")
    Call<SignInResponse> signInRewardAd(@Body SignInInfo info);

    final class SimpleTasksResponse {
        public String title;
        public List<SimpleTask> tasks;
        public String button;
    }

    final class SimpleTask {
        public String title;
        public String desc;
        public String button;
        public String coin;
        public String money;
        public String action;
        public String param0;
        public int progress;
        public String type;
    }

    final class TasksResponse {
        public List<Group> groups;
        public List<Task> tasks;
        public String avatar;
        public String nickname;
        public String uid;
        public String coins;
        public String rmb;
        public String readTime;
        public String todayCoins;
        public String note;
        public boolean showAdScope;
        public String adScopeCode;
        public boolean showBxm;
        public String bxmCode;
    }

    final class Group {
        public String name;
        public String button;
        public String action;
    }

    /**
     * Primitive flags such as done, enable and hot read as false, and progress, ver and atends as
     * 0, when the response omits them.
     */
    final class Task {
        public boolean done;
        public boolean enable;
        public boolean requireAd;
        public boolean hideButton;
        public String action;
        public String back;
        public String group;
        public String title;
        public String desc;
        public String button;
        public String coin;
        public String money;
        public int progress;
        public String param0;
        public String type;
        public int ver;
        public String param1;
        public boolean hot;
        public List<SubTask> tasks;
        public int atends;

        public SignInInfo signInInfo;
        public List<PacketInfo> packets;
    }

    final class TaskRewardReq {
        public String task;
        public String param0;
        public String param1;
        public int adOK;
    }

    final class TaskRewardRes {
        public String action;
        public int balance;
        public int reward;
        public String text;
        public String param0;
        public String param1;
        public String adCode;
        public int adMode;
        public boolean doubleReward;
    }

    final class TuiaResponse {
        public int reward;
        public String message;
    }

    final class SignInResponse {
        public int balance;
        public int reward;
        public Task task;
        public int rewardAd;
        public int adMode;
        public String adCode;
    }

    final class SignInInfo {
        public int days;
        public int begin;
        public List<String> coins;
    }

    final class PacketInfo {
        public String key;
        public String title;
        public String desc;
        public String reward;
        public String button;
        public int state;
    }

    final class SubTask {
        public String icon;
        public String name;
        public String reward;
        public String action;
        public String param0;
        public String param1;
        public boolean hot;
    }
}
