/*
 * Implements the drama unlock listener with empty bodies. Every method ignores its arguments,
 * including the unlock and custom ad callbacks, so none of those callbacks is invoked from here.
 */
package com.obbevel.mygold.drama;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;

import java.util.Map;

public class EmptyUnlockListener implements IDJXDramaUnlockListener {
	@Override
	public void unlockFlowStart(@NonNull DJXDrama djxDrama, @NonNull UnlockCallback unlockCallback, @Nullable Map<String, ?> map) {

	}

	@Override
	public void showCustomAd(@NonNull DJXDrama djxDrama, @NonNull CustomAdCallback customAdCallback) {

	}

	@Override
	public void unlockFlowEnd(@NonNull DJXDrama djxDrama, @Nullable UnlockErrorStatus unlockErrorStatus, @Nullable Map<String, ?> map) {

	}
}
