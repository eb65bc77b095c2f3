/*
 * Parses a page response JSON into action flags, page state, content and ad item lists, a content
 * entry and channel ids. Only an unparseable root makes the constructor throw. Any later error is
 * logged and leaves the fields not yet filled at their defaults; both lists are never null.
 */
package com.baidu.mobads.cpu.internal.page;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.cpu.internal.CpuCallback;
import com.baidu.mobads.cpu.internal.entity.Episode;
import com.baidu.mobads.cpu.internal.util.CookieUtils;
import com.baidu.mobads.cpu.internal.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DramaPage implements CpuCallback {
   public Episode contentInfo;
   public List<Episode> items;
   public List<Episode> adItems;
   public ActionParams actionParams;
   public PageState pageState;
   public JSONArray channelIds;

   public DramaPage(Context context, String json) throws JSONException {
      JSONObject root = new JSONObject(json);
      this.items = new ArrayList<>();
      this.adItems = new ArrayList<>();

      // Fields are filled in this order, so an exception stops at that point: for instance, a
      // failure while saving the id leaves items and adItems empty and contentInfo and channelIds
      // null.
      try {
         JSONObject actionJson = root.optJSONObject("actionParams");
         if (actionJson != null) {
            // Without an actionParams object, actionParams stays null rather than holding
            // defaults.
            this.actionParams = new ActionParams(actionJson);
         }

         this.pageState = new PageState(root);
         String userId = root.optString("baiduid");
         if (!TextUtils.isEmpty(userId)) {
            CookieUtils.saveId(context, userId);
         }

         this.items.addAll(this.parseItems(root, "items"));
         this.adItems.addAll(this.parseItems(root, "adItems"));
         this.parseContentInfo(root);
         this.channelIds = root.optJSONArray("channelIds");
      } catch (Exception e) {
         Logger.log(e.getMessage());
      }

   }

   public final void parseContentInfo(JSONObject root) {
      JSONObject contentJson = root.optJSONObject("contentInfo");
      // contentJson is null when the key is missing or not an object, and it is passed to the
      // Episode constructor as is.
      this.contentInfo = new Episode(contentJson);
   }

   public final List<Episode> parseItems(JSONObject root, String key) {
      ArrayList<Episode> result = new ArrayList<>();

      try {
         // getJSONArray throws when the key is missing or not an array; the outer catch then
         // returns an empty list.
         JSONArray array = root.getJSONArray(key);
         if (array != null) {
            for(int i = 0; i < array.length(); ++i) {
               try {
                  JSONObject itemJson = array.getJSONObject(i);
                  if (itemJson != null) {
                     result.add(new Episode(itemJson));
                  }
               } catch (JSONException e) {
                  String message = e.getMessage();
                  Logger.DEFAULT.debug(message);
               }
            }
         }
      } catch (Exception e) {
         String message = e.getMessage();
         Logger.DEFAULT.debug(message);
      }

      return result;
   }

   public static class PageState {
      public String stayOnDc;
      public int isLastPage;

      public PageState(JSONObject json) {
         // With null json, both fields keep their Java defaults: stayOnDc null and isLastPage 0.
         if (json != null) {
            this.stayOnDc = json.optString("stayOnDC", "");
            json.optString("showDC", "");
            this.isLastPage = json.optInt("isLastPage", 0);
         }

      }
   }

   public static class ActionParams {
      public int autoplayNextEpisode = 1;
      public int showPreviousSmallVideo = 0;
      public int showNextSmallVideo = 0;
      public int showRefresh = 0;
      public int showCollect = 1;
      public int showNumberOfPlayers = 1;

      public ActionParams(JSONObject json) {
         if (json != null) {
            // Each default passed to optInt matches the field initializer, so a missing key and a
            // null json give the same values.
            this.autoplayNextEpisode = json.optInt("autoplayNextEpisode", 1);
            this.showPreviousSmallVideo = json.optInt("showPreviousSmallVideo", 0);
            this.showNextSmallVideo = json.optInt("showNextSmallVideo", 0);
            this.showCollect = json.optInt("showCollect", 1);
            this.showRefresh = json.optInt("showRefresh", 0);
            json.optInt("showExitAds", 1);
            this.showNumberOfPlayers = json.optInt("showNumberOfPlayers", 1);
         }

      }
   }
}
