/*
 * Binds the fragment_story_home_header layout: a ConstraintLayout root with two RecyclerViews for
 * the leaderboard and the types, a CardView search box, and three texts. inflate reads the layout
 * and hands the root to bind. bind finds the six children in a fixed order and either returns a
 * binding with every field set or throws naming the first id it could not find.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;

public final class FragmentStoryHomeHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView leaderboardRecyclerView;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final TextView leaderboardTitleText;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView typesRecyclerView;

  public FragmentStoryHomeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView leaderboardRecyclerView, @NonNull CardView searchCard,
      @NonNull TextView leaderboardTitleText, @NonNull TextView searchText,
      @NonNull TextView titleText, @NonNull RecyclerView typesRecyclerView) {
    this.rootView = rootView;
    this.leaderboardRecyclerView = leaderboardRecyclerView;
    this.searchCard = searchCard;
    this.leaderboardTitleText = leaderboardTitleText;
    this.searchText = searchText;
    this.titleText = titleText;
    this.typesRecyclerView = typesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment is done separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_story_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryHomeHeaderBinding bind(@NonNull View rootView) {
    // The lookups run in the order rcv_leaderboard, search, tv_leaderboard_title, tv_search,
    // tv_title, types. If only types is missing, the first five succeed and the message names
    // types; if search is missing as well, search is named and later ids are never tried.
    int id;
    missingId: {
      id = R.id.rcv_leaderboard;
      RecyclerView leaderboardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardRecyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      // The generic lookup casts to CardView, so a view with this id but of another class fails
      // with ClassCastException instead of being reported as missing.
      CardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.tv_leaderboard_title;
      TextView leaderboardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardTitleText == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.types;
      RecyclerView typesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (typesRecyclerView == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all six lookups succeed.
      return new FragmentStoryHomeHeaderBinding((ConstraintLayout) rootView, leaderboardRecyclerView,
          searchCard, leaderboardTitleText, searchText, titleText, typesRecyclerView);
    }
    // The message carries the full resource name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
