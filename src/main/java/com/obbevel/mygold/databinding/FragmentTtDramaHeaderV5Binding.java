/*
 * Binds the fragment_tt_drama_header_v5 layout: two RecyclerViews with their title texts, plus a
 * more text, a more image and a plain View for view_more. bind casts the root once to serve as
 * both root and container, then resolves seven children in order; inflate is a thin wrapper over
 * bind. Callers read the public final fields, and a missing id stops binding with a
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
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class FragmentTtDramaHeaderV5Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LoadImageView imgMore2;

  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final RecyclerView rv2;

  @NonNull
  public final TextView tvMore2;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Typed only as View, so any widget class in the layout satisfies this lookup.
   */
  @NonNull
  public final View viewMore;

  public FragmentTtDramaHeaderV5Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LoadImageView imgMore2,
      @NonNull RecyclerView rv1, @NonNull RecyclerView rv2, @NonNull TextView tvMore2,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull View viewMore) {
    this.root = rootView;
    this.container = container;
    this.imgMore2 = imgMore2;
    this.rv1 = rv1;
    this.rv2 = rv2;
    this.tvMore2 = tvMore2;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTtDramaHeaderV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; when attachToParent is true, parent must be non-null for
    // the addView call.
    View root = inflater.inflate(R.layout.fragment_tt_drama_header_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTtDramaHeaderV5Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Casting before any lookup means a root of the wrong type throws ClassCastException even
      // when children are missing, and never reaches the missing-id message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.img_more_2;
      // Lookups stop at the first null, so one call reports only one missing id: with both rv_1
      // and tv_more_2 absent, only rv_1 is named.
      LoadImageView imgMore2 = ViewBindings.findChildViewById(rootView, id);
      if (imgMore2 == null) {
        break missingId;
      }

      id = R.id.rv_1;
      RecyclerView rv1 = ViewBindings.findChildViewById(rootView, id);
      if (rv1 == null) {
        break missingId;
      }

      id = R.id.rv_2;
      RecyclerView rv2 = ViewBindings.findChildViewById(rootView, id);
      if (rv2 == null) {
        break missingId;
      }

      id = R.id.tv_more_2;
      TextView tvMore2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMore2 == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.view_more;
      View viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      return new FragmentTtDramaHeaderV5Binding((ConstraintLayout) rootView, container, imgMore2,
          rv1, rv2, tvMore2, tvTitle1, tvTitle2, viewMore);
    }
    // getResourceName turns the integer id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
