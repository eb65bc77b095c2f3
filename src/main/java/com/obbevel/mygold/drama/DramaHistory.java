/*
 * Keeps two drama history caches in static maps. Each map is loaded once from an MMKV JSON string
 * and is fully rewritten on every save: Baidu drama responses keyed by content ID, and episode
 * positions keyed by source plus ID. openDramaFrom picks a player activity by source and starts it
 * at the larger of the requested and saved positions, or hands Baidu items to the listener.
 * handleNext either opens the parsed next item or posts a navigation event.
 */
package com.obbevel.mygold.drama;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.mobads.cpu.api.CPUDramaResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obbevel.mygold.drama.rongliang.RongLiangDramaPlayerActivity;
import com.tencent.mmkv.MMKV;

import events.NavigateEvent;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class DramaHistory {
	/**
	 * Null until loadBaiduCache first runs, and never null after that, even when the stored JSON
	 * was empty or malformed.
	 */
	public static HashMap<String, CPUDramaResponse> baiduCache;

	/**
	 * Keys have the form src_id, for example "tt_42".
	 */
	public static HashMap<String, Integer> positionCache;

	public static CPUDramaResponse getBaiduDrama(String id) {
		noop();

		loadBaiduCache();
		if (baiduCache != null && baiduCache.containsKey(id)) {
			return baiduCache.get(id);
		}
		return null;
	}

	public static void noop() {
	}

	/**
	 * Returns 1 when nothing is saved, so positions are treated as starting at 1.
	 */
	public static int getPosition(String src, String id) {
		loadPositionCache();
		String key = src + "_" + id;
		if (positionCache != null && positionCache.containsKey(key)) {
			return positionCache.get(key);
		}
		return 1;
	}

	/**
	 * Reads and parses only on the first call. A parse error is swallowed and leaves an empty map,
	 * which the next save writes over the stored string.
	 */
	public static void loadBaiduCache() {
		if (baiduCache == null) {
			final String FLAG = "local_baidu_dram_history";
			String history = MMKV.defaultMMKV(2, null).decodeString(FLAG, "");
			try {
				if (!TextUtils.isEmpty(history)) {
					Type typeList = new TypeToken<HashMap<String, CPUDramaResponse>>() {
					}.getType();
					baiduCache = new Gson().fromJson(history, typeList);
				}
			} catch (JsonSyntaxException ignored) {
			}
			if (baiduCache == null) {
				baiduCache = new HashMap<>();
			}
		}
	}

	public static void loadPositionCache() {
		if (positionCache == null) {
			final String FLAG = "local_dram_history";
			String history = MMKV.defaultMMKV(2, null).decodeString(FLAG, "");
			try {
				if (!TextUtils.isEmpty(history)) {
					Type typeList = new TypeToken<HashMap<String, Integer>>() {
					}.getType();
					positionCache = new Gson().fromJson(history, typeList);
				}
			} catch (JsonSyntaxException ignored) {
			}
			if (positionCache == null) {
				positionCache = new HashMap<>();
			}
		}
	}

	public static void openDrama(Context context, DramaItem item, int position, DramaActionListener listener) {
		openDramaFrom(context, item, position, "", listener);
	}

	public static void openDramaFrom(Context context, DramaItem item, int position, String from, DramaActionListener listener) {
		if (item == null || context == null) {
			return;
		}
		Intent intent = null;
		// Only "tt" and "api" get an intent. Every other source leaves it null.
		if (TextUtils.equals("tt", item.src)) {
			intent = new Intent(context, TTDramaPlayerActivity.class);
		} else if (TextUtils.equals("ks", item.src)) {
			// no player activity for this source
		} else if (TextUtils.equals("baidu", item.src)) {
			// no player activity for this source
		} else if (TextUtils.equals("api", item.src)) {
			intent = new Intent(context, RongLiangDramaPlayerActivity.class);
		}

		// Asking for 1 with 5 saved gives 5, and asking for 7 with 5 saved gives 7.
		int pos = Math.max(position, getPosition(item.src, item.id));
		// Baidu items are played only through the listener, and with a null listener nothing
		// happens.
		if (listener != null && TextUtils.equals("baidu", item.src)) {
			listener.playDrama(context, item, from);
		} else if (intent != null) {
			intent.putExtra("drama", item);
			intent.putExtra("pos", pos);
			intent.putExtra("from", from);
			context.startActivity(intent);
		}
	}

	public static void handleNext(Context context, DramaItem drama, DramaActionListener listener) {
		// Drama, next, action and param must all be present, otherwise the call does nothing.
		if (drama != null && drama.next != null && !TextUtils.isEmpty(drama.next.action) && !TextUtils.isEmpty(drama.next.param)) {
			if (TextUtils.equals(drama.next.action, "playDrama")) {
				// Here param holds a DramaItem as JSON, and a pos of zero or below becomes 1.
				DramaItem nextItem = new Gson().fromJson(drama.next.param, DramaItem.class);
				if (nextItem != null) {
					int pos = nextItem.pos;
					if (pos <= 0) {
						pos = 1;
						nextItem.pos = pos;
					}
					openDrama(context, nextItem, pos, listener);
				}
			} else {
				EventBus.getDefault().post(new NavigateEvent(drama.next.action, drama.next.param));
			}
		}
	}

	public static void saveBaiduDrama(CPUDramaResponse response) {
		if (response == null) {
			return;
		}
		loadBaiduCache();
		if (baiduCache != null) {
			baiduCache.put(response.getDramaContentId(), response);
			String history = new Gson().toJson(baiduCache);
			MMKV.defaultMMKV(2, null).encode("local_baidu_dram_history", history);
		}

		noop();
	}

	public static void savePosition(String src, String id, int pos) {
		final String FLAG = "local_dram_history";
		loadPositionCache();
		String key = src + "_" + id;
		// Skips the full JSON rewrite when the stored value already equals pos.
		if (positionCache != null && (!positionCache.containsKey(key) || positionCache.get(key) != pos)) {
			positionCache.put(key, pos);
			String history = new Gson().toJson(positionCache);
			MMKV.defaultMMKV(2, null).encode(FLAG, history);
		}
	}
}
