/*
 * Retrofit calls for badges: getBadges returns every badge plus the groups used to sort them, and
 * giveBadge claims one badge by id.
 */
package com.obbevel.mygold.service;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BadgeServiceBackend {
    @GET("/badges/")
    Call<GetBadgesRes> getBadges();

    /**
     * Both arguments travel as query parameters on a POST with no body. adOK is sent as an int,
     * not a boolean.
     */
    @POST("/badges/")
    Call<GiveBadgeRes> giveBadge(@Query("id") String id, @Query("adOK") int adOK);

    /**
     * Badge.group holds a string, and Group has only a name, so matching a badge to its group by
     * name is left to the caller.
     */
    public class Badge {
        public String id;
        public String name;
        public String image;
        public String button;
        public int status;
        public int progress;
        public String group;
        public String reward;
    }

    public class Group {
        public String name;
    }

    public class GetBadgesRes {
        public List<Badge> badges;
        public List<Group> groups;
    }

    /**
     * The reply carries the new balance, the amount granted and an optional ad to show through
     * adCode and adMode.
     */
    public class GiveBadgeRes {
        public int balance;
        public int reward;
        public String adCode;
        public int adMode;
    }
}
