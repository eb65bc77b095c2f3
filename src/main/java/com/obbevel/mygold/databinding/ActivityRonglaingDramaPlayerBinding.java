/*
 * Binds a player layout of a root and eleven child views to typed final fields; the children
 * include a DramaDetailVideoMainView, a RewardMainCoverView, a ShapeLinearLayout and a
 * LottieAnimationView. inflate creates the root unattached, optionally adds it to the given parent
 * and hands it to bind. bind searches the eleven child ids in the same order as the constructor
 * parameters. It throws a NullPointerException naming the first id it cannot find, so a binding
 * returned by bind has every field non-null.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.alralin.empay.R;
import com.obbevel.mygold.RewardMainCoverView;
import com.obbevel.mygold.drama.rongliang.DramaDetailVideoMainView;
import com.obbevel.mygold.view.baseView.ShapeLinearLayout;

public final class ActivityRonglaingDramaPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RewardMainCoverView cover;

  @NonNull
  public final TextView hearts;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final DramaDetailVideoMainView revVideo;

  @NonNull
  public final ShapeLinearLayout selectDrama;

  @NonNull
  public final TextView selectDramaTitle;

  @NonNull
  public final LinearLayout starBox;

  @NonNull
  public final ImageView starImage1;

  @NonNull
  public final ImageView starImage2;

  @NonNull
  public final LottieAnimationView starLottie;

  /**
   * Stores each view unchanged under a field of the same name; bind passes only views it has
   * found.
   */
  public ActivityRonglaingDramaPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull RewardMainCoverView cover, @NonNull TextView hearts,
      @NonNull LinearLayout llBack, @NonNull DramaDetailVideoMainView revVideo,
      @NonNull ShapeLinearLayout selectDrama, @NonNull TextView selectDramaTitle,
      @NonNull LinearLayout starBox, @NonNull ImageView starImage1, @NonNull ImageView starImage2,
      @NonNull LottieAnimationView starLottie) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.cover = cover;
    this.hearts = hearts;
    this.llBack = llBack;
    this.revVideo = revVideo;
    this.selectDrama = selectDrama;
    this.selectDramaTitle = selectDramaTitle;
    this.starBox = starBox;
    this.starImage1 = starImage1;
    this.starImage2 = starImage2;
    this.starLottie = starLottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRonglaingDramaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRonglaingDramaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so the inflated view itself is returned; a parent, when given,
    // only supplies its layout parameters.
    View root = inflater.inflate(com.obbevel.hongbaokd.R.layout.activity_ronglaing_drama_player,
        parent, false);
    // Attaching happens only on request, and then parent must be non-null or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRonglaingDramaPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out with id holding the id just tried. For example, if back_btn,
    // cover and hearts are found but ll_back is not, the block exits with id set to ll_back.
    // rev_video through starLottie are never searched, and the message below names ll_back.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = com.obbevel.hongbaokd.R.id.cover;
      RewardMainCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = com.obbevel.hongbaokd.R.id.hearts;
      TextView hearts = ViewBindings.findChildViewById(rootView, id);
      if (hearts == null) {
        break missingId;
      }

      id = com.obbevel.hongbaokd.R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = com.obbevel.hongbaokd.R.id.rev_video;
      DramaDetailVideoMainView revVideo = ViewBindings.findChildViewById(rootView, id);
      if (revVideo == null) {
        break missingId;
      }

      id = com.obbevel.hongbaokd.R.id.select_drama;
      ShapeLinearLayout selectDrama = ViewBindings.findChildViewById(rootView, id);
      if (selectDrama == null) {
        break missingId;
      }

      id = com.obbevel.hongbaokd.R.id.select_drama_title;
      TextView selectDramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectDramaTitle == null) {
        break missingId;
      }

      id = com.obbevel.hongbaokd.R.id.star_box;
      LinearLayout starBox = ViewBindings.findChildViewById(rootView, id);
      if (starBox == null) {
        break missingId;
      }

      id = com.obbevel.hongbaokd.R.id.starImage1;
      ImageView starImage1 = ViewBindings.findChildViewById(rootView, id);
      if (starImage1 == null) {
        break missingId;
      }

      id = com.obbevel.hongbaokd.R.id.starImage2;
      ImageView starImage2 = ViewBindings.findChildViewById(rootView, id);
      if (starImage2 == null) {
        break missingId;
      }

      id = com.obbevel.hongbaokd.R.id.starLottie;
      LottieAnimationView starLottie = ViewBindings.findChildViewById(rootView, id);
      if (starLottie == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast requires the layout's root view
      // to be a ConstraintLayout.
      return new ActivityRonglaingDramaPlayerBinding((ConstraintLayout) rootView, backBtn, cover,
          hearts, llBack, revVideo, selectDrama, selectDramaTitle, starBox, starImage1, starImage2,
          starLottie);
    }
    // getResourceName turns the numeric id back into its package:type/entry name so the error is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
