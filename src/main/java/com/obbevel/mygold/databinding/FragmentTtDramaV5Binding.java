/*
 * Binds the fragment_tt_drama_v5 layout under a BlockAcsView2 root: a cover, a RecyclerView, a
 * guide frame with its text, a Lottie loading view, a MySwipeRefreshLayout and a MagicIndicator.
 * inflate builds the tree and calls bind, which resolves the seven children by id in order and
 * gives them to the constructor along with the cast root. A missing id stops binding with a
 * NullPointerException naming the first absent one.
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

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentTtDramaV5Binding implements ViewBinding {
  @NonNull
  public final BlockAcsView2 root;

  @NonNull
  public final RewardMainCoverView cover;

  @NonNull
  public final RecyclerView dramas;

  @NonNull
  public final FrameLayout guide;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final MySwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final MagicIndicator types;

  /**
   * Public, so a caller can assemble a binding from views it already holds; it checks none of them
   * and stores each reference as given.
   */
  public FragmentTtDramaV5Binding(@NonNull BlockAcsView2 rootView,
      @NonNull RewardMainCoverView cover, @NonNull RecyclerView dramas,
      @NonNull FrameLayout guide, @NonNull LottieAnimationView loading,
      @NonNull MySwipeRefreshLayout swipeLayout, @NonNull TextView tvGuide,
      @NonNull MagicIndicator types) {
    this.root = rootView;
    this.cover = cover;
    this.dramas = dramas;
    this.guide = guide;
    this.loading = loading;
    this.swipeLayout = swipeLayout;
    this.tvGuide = tvGuide;
    this.types = types;
  }

  @Override
  @NonNull
  public BlockAcsView2 getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTtDramaV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps parent-based LayoutParams on the root; addView then
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tt_drama_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTtDramaV5Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A null from any lookup breaks out of this block with id set to that view's resource and
    // skips all later lookups.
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
      MySwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.types;
      // MagicIndicator is looked up last, so it is reported missing only when the other six views
      // exist.
      MagicIndicator types = ViewBindings.findChildViewById(rootView, id);
      if (types == null) {
        break missingId;
      }

      return new FragmentTtDramaV5Binding((BlockAcsView2) rootView, cover, dramas, guide, loading,
          swipeLayout, tvGuide, types);
    }
    // getResourceName gives the package-qualified name used in the message, such as the types
    // entry when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
