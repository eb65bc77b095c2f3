/*
 * Binds the fragment_tt_drama_v4 layout, whose BlockAcsView2 root contains an AppBarLayout, a
 * CoordinatorLayout, a search CardView, a MagicIndicator, a RecyclerView, a MySwipeRefreshLayout,
 * a Lottie loading view, a cover, a guide frame and two text views. inflate builds the tree and
 * defers to bind, which looks up eleven required children by id in declaration order and passes
 * them with the cast root to the constructor. After that, views are reached only through the
 * public final fields. A layout missing any of these ids fails at bind time with a
 * NullPointerException naming the first one absent.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.RewardMainCoverView;
import com.obbevel.mygold.chat.BlockAcsView2;
import com.obbevel.mygold.view.MySwipeRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentTtDramaV4Binding implements ViewBinding {
  /**
   * Kept as BlockAcsView2 rather than View, so getRoot returns that type with no cast at call
   * sites.
   */
  @NonNull
  public final BlockAcsView2 root;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RewardMainCoverView cover;

  @NonNull
  public final RecyclerView dramas;

  @NonNull
  public final FrameLayout guide;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final CoordinatorLayout scrollerLayout;

  @NonNull
  public final CardView search;

  /**
   * Declared as MySwipeRefreshLayout, so the layout's swipeLayout view must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final MySwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final MagicIndicator types;

  public FragmentTtDramaV4Binding(@NonNull BlockAcsView2 rootView, @NonNull AppBarLayout appbar,
      @NonNull RewardMainCoverView cover, @NonNull RecyclerView dramas,
      @NonNull FrameLayout guide, @NonNull LottieAnimationView loading,
      @NonNull CoordinatorLayout scrollerLayout, @NonNull CardView search,
      @NonNull MySwipeRefreshLayout swipeLayout, @NonNull TextView tvGuide,
      @NonNull TextView tvSearch, @NonNull MagicIndicator types) {
    this.root = rootView;
    this.appbar = appbar;
    this.cover = cover;
    this.dramas = dramas;
    this.guide = guide;
    this.loading = loading;
    this.scrollerLayout = scrollerLayout;
    this.search = search;
    this.swipeLayout = swipeLayout;
    this.tvGuide = tvGuide;
    this.tvSearch = tvSearch;
    this.types = types;
  }

  @Override
  @NonNull
  public BlockAcsView2 getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTtDramaV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView yields the same tree as attaching during
    // inflation; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tt_drama_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTtDramaV4Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each step overwrites id before its lookup, so after a break id names exactly the view that
    // was null.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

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

      id = R.id.scrollerLayout;
      CoordinatorLayout scrollerLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollerLayout == null) {
        break missingId;
      }

      id = R.id.search;
      CardView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      MySwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.types;
      MagicIndicator types = ViewBindings.findChildViewById(rootView, id);
      if (types == null) {
        break missingId;
      }

      // rootView is cast last, after all eleven children are found; a root of another class throws
      // ClassCastException instead of the missing-id exception.
      return new FragmentTtDramaV4Binding((BlockAcsView2) rootView, appbar, cover, dramas, guide,
          loading, scrollerLayout, search, swipeLayout, tvGuide, tvSearch, types);
    }
    // If tv_search is absent while the earlier views exist, the break leaves id at R.id.tv_search
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
