/*
 * Binds the fragment_tt_drama_feed layout to typed fields: inflate builds the view tree, bind
 * looks up six required children under the root, and the constructor stores them together with the
 * root cast to BlockAcsView. Callers reach the views through these final fields instead of
 * repeated findViewById calls, and getRoot hands the BlockAcsView to whatever hosts the layout.
 * Binding fails fast with a NullPointerException naming the first absent id, so a layout edit that
 * drops or renames one of these ids surfaces at bind time.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.RewardMainCoverView;
import com.obbevel.mygold.chat.BlockAcsView;

public final class FragmentTtDramaFeedBinding implements ViewBinding {
  @NonNull
  public final BlockAcsView root;

  @NonNull
  public final RewardMainCoverView cover;

  @NonNull
  public final RecyclerView dramas;

  @NonNull
  public final FrameLayout guide;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvGuide;

  public FragmentTtDramaFeedBinding(@NonNull BlockAcsView rootView,
      @NonNull RewardMainCoverView cover, @NonNull RecyclerView dramas,
      @NonNull FrameLayout guide, @NonNull LottieAnimationView loading,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView tvGuide) {
    this.root = rootView;
    this.cover = cover;
    this.dramas = dramas;
    this.guide = guide;
    this.loading = loading;
    this.swipeLayout = swipeLayout;
    this.tvGuide = tvGuide;
  }

  @Override
  @NonNull
  public BlockAcsView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTtDramaFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while still passing parent lets the root get LayoutParams from
    // parent; attaching happens separately below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tt_drama_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTtDramaFeedBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block is left early on a null lookup with id still holding the failing resource;
    // reaching the return inside means all six views were found.
    missingId: {
      id = R.id.cover;
      RewardMainCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.dramas;
      RecyclerView dramas = ViewBindings.findChildViewById(rootView, id);
      if (dramas == null) {
        break missingId;
      }

      id = R.id.guide;
      FrameLayout guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      // rootView must itself be a BlockAcsView or this cast throws ClassCastException, even after
      // every child was found.
      return new FragmentTtDramaFeedBinding((BlockAcsView) rootView, cover, dramas, guide, loading,
          swipeLayout, tvGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
