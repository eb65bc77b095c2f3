/*
 * Handles the app backend's reply to a drama-list request made by TTDramaFeedFragment.loadDramas.
 * A usable reply copies the draw-ad code, ad interval and reward rate onto the fragment, saves and
 * advances its remote position, and records each item's backend info by numeric id. It then asks
 * the drama SDK for those ids, with DramaListCallback as the receiver. A failed call, an
 * unsuccessful response, a missing body, an empty list, or a list with no parseable id leads to
 * the fragment's requestAllDrama instead.
 */
package com.obbevel.mygold.drama;

import android.app.Activity;

import com.bytedance.sdk.djx.DJXSdk;
import com.google.common.primitives.Longs;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.tencent.mmkv.MMKV;

import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DramaLoadCallback extends ActivityCallback<ReadTimerBackend.GetDramasV2Res> {
    /**
     * The fragment whose fields, adapter and indicators the reply updates; DramaListCallback
     * reaches it through this field.
     */
    public final TTDramaFeedFragment fragment;
    /**
     * Passed on to requestAllDrama and read by DramaListCallback: true replaces the adapter's
     * list, false appends to it.
     */
    public final boolean replace;

    public DramaLoadCallback(TTDramaFeedFragment f, Activity activity, boolean replace) {
        super(activity);
        this.fragment = f;
        this.replace = replace;
    }

    @Override
    public void handleResponse(Call<ReadTimerBackend.GetDramasV2Res> call, Response<ReadTimerBackend.GetDramasV2Res> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                ReadTimerBackend.GetDramasV2Res res = response.body();
                fragment.drawAdCode = res.drawAdCode;
                fragment.adInterval = res.adInterval;
                fragment.rewardPd = res.rewardPd;
                // The position is stored before it is advanced, so the saved value is where this
                // batch started. Starting from remotePos 6 with three items, 6 is saved and
                // remotePos ends at 6 + 3 + 3 = 12.
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putInt("dramaFromRemotePos", fragment.remotePos).commit();
                fragment.remotePos = fragment.remotePos + 3;
                if (res.items != null && !res.items.isEmpty()) {
                    List<Long> ids = new LinkedList<>();
                    for (ReadTimerBackend.DramaInfo info : res.items) {
                        fragment.remotePos = fragment.remotePos + 1;
                        // An id that Longs.tryParse cannot read as a long is skipped and stays out
                        // of dramaInfoMap, although it has already advanced remotePos.
                        Long id = Longs.tryParse(info.id);
                        if (id == null) {
                            continue;
                        }
                        fragment.dramaInfoMap.put(id, info);
                        ids.add(id);
                    }
                    if (!ids.isEmpty()) {
                        // Returning here keeps the fallback calls below from running while the SDK
                        // request is under way.
                        DJXSdk.service().requestDrama(ids, new DramaListCallback(this));
                        return;
                    }
                    fragment.requestAllDrama(replace);
                }
            }
        }
        fragment.requestAllDrama(replace);
    }

    @Override
    public void handleFailure(Call<ReadTimerBackend.GetDramasV2Res> call, Throwable throwable) {
        // A network or conversion failure of the backend call goes straight to the SDK's general
        // drama listing, without replacing the list.
        fragment.requestAllDrama(replace);
    }

}
