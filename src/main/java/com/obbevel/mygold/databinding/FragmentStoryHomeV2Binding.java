/*
 * Binds fragment_story_home_v2, whose root is a BlockAcsView2. The root holds a cover view, a
 * RecyclerView, a guide FrameLayout with its text, a Lottie loading animation and a
 * MySwipeRefreshLayout. inflate reads the layout and passes the root to bind, which finds the six
 * children in order and returns a fully set binding or throws naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.RewardMainCoverView;
import com.obbevel.mygold.chat.BlockAcsView2;
import com.obbevel.mygold.view.MySwipeRefreshLayout;

public final class FragmentStoryHomeV2Binding implements ViewBinding {
  @NonNull
  public final BlockAcsView2 rootView;

  @NonNull
  public final RewardMainCoverView coverView;

  @NonNull
  public final RecyclerView dramasRecyclerView;

  @NonNull
  public final FrameLayout guideLayout;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final MySwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView guideText;

  public FragmentStoryHomeV2Binding(@NonNull BlockAcsView2 rootView,
      @NonNull RewardMainCoverView coverView, @NonNull RecyclerView dramasRecyclerView,
      @NonNull FrameLayout guideLayout, @NonNull LottieAnimationView loadingAnimation,
      @NonNull MySwipeRefreshLayout swipeLayout, @NonNull TextView guideText) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.dramasRecyclerView = dramasRecyclerView;
    this.guideLayout = guideLayout;
    this.loadingAnimation = loadingAnimation;
    this.swipeLayout = swipeLayout;
    this.guideText = guideText;
  }

  @Override
  @NonNull
  public BlockAcsView2 getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching is done by hand, so a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_story_home_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryHomeV2Binding bind(@NonNull View rootView) {
    // id follows each lookup. For example, if the layout lacks only tv_guide, the first five
    // lookups succeed and id is R.id.tv_guide when the block is left. If cover is missing, nothing
    // after it is searched.
    int id;
    missingId: {
      id = R.id.cover;
      // The result is cast to RewardMainCoverView through the generic return type, so a view of
      // another class with this id throws ClassCastException here.
      RewardMainCoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.dramas;
      RecyclerView dramasRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dramasRecyclerView == null) {
        break missingId;
      }

      id = R.id.guide;
      FrameLayout guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      MySwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      // The root must be a BlockAcsView2. The cast runs only after all six children were found,
      // and otherwise throws ClassCastException.
      return new FragmentStoryHomeV2Binding((BlockAcsView2) rootView, coverView, dramasRecyclerView,
          guideLayout, loadingAnimation, swipeLayout, guideText);
    }
    // getResourceName gives the readable name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
