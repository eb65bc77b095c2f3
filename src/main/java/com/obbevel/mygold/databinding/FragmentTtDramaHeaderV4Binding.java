/*
 * Binds the fragment_tt_drama_header_v4 layout, a ConstraintLayout holding two shape containers, a
 * leaderboard RecyclerView and three text views. inflate creates the tree and delegates to bind,
 * which resolves each child by id in a fixed order and hands them with the cast root to the
 * constructor. The title view's id comes from a different package's R class than the others, so
 * the layout and that library must agree on it. Any absent id aborts binding with a
 * NullPointerException naming it.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.baseView.ShapeConstraintLayout;

public final class FragmentTtDramaHeaderV4Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeConstraintLayout cardViewLeaderboard;

  @NonNull
  public final ShapeConstraintLayout clContent;

  @NonNull
  public final RecyclerView rcvLeaderboard;

  @NonNull
  public final TextView tvLeaderboardSubTitle;

  @NonNull
  public final TextView tvLeaderboardTitle;

  @NonNull
  public final TextView tvTitle;

  public FragmentTtDramaHeaderV4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout cardViewLeaderboard,
      @NonNull ShapeConstraintLayout clContent, @NonNull RecyclerView rcvLeaderboard,
      @NonNull TextView tvLeaderboardSubTitle, @NonNull TextView tvLeaderboardTitle,
      @NonNull TextView tvTitle) {
    this.root = rootView;
    this.cardViewLeaderboard = cardViewLeaderboard;
    this.clContent = clContent;
    this.rcvLeaderboard = rcvLeaderboard;
    this.tvLeaderboardSubTitle = tvLeaderboardSubTitle;
    this.tvLeaderboardTitle = tvLeaderboardTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTtDramaHeaderV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent is used only for LayoutParams; addView below attaches
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tt_drama_header_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTtDramaHeaderV4Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_view_leaderboard;
      // findChildViewById searches beneath rootView and its generic result is cast to the declared
      // type on assignment, so a view with this id but another class raises ClassCastException
      // here.
      ShapeConstraintLayout cardViewLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLeaderboard == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ShapeConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.rcv_leaderboard;
      RecyclerView rcvLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (rcvLeaderboard == null) {
        break missingId;
      }

      id = R.id.tv_leaderboard_sub_title;
      TextView tvLeaderboardSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderboardSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_leaderboard_title;
      TextView tvLeaderboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderboardTitle == null) {
        break missingId;
      }

      // tv_title is resolved from the com.alralin.empay R class, not the app's own R, so the
      // layout must use that id.
      id = com.alralin.empay.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; that cast is checked only after all six lookups
      // succeed.
      return new FragmentTtDramaHeaderV4Binding((ConstraintLayout) rootView, cardViewLeaderboard,
          clContent, rcvLeaderboard, tvLeaderboardSubTitle, tvLeaderboardTitle, tvTitle);
    }
    // For example, if tv_leaderboard_title is missing, id still holds that resource, so the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
