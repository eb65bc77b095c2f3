/*
 * Gives typed access to the views of the item_rl_recommend_video layout. inflate adds the layout
 * under a parent and passes that parent to bind. bind then looks up twelve required child views by
 * id and hands them, together with the root, to the constructor. getRoot returns the view that
 * bind searched. If any child cannot be found, binding stops with an exception naming that id.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.obbevel.hongbaokd.R;

public final class ItemRlRecommendVideoBinding implements ViewBinding {
  /**
   * This is the view that bind searched; after inflate it is the parent that was passed in, not a
   * newly created layout view.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout addFollow;

  @NonNull
  public final Group bottomItems;

  @NonNull
  public final LinearLayout button;

  @NonNull
  public final TextView count;

  @NonNull
  public final LinearLayout countBox;

  @NonNull
  public final TextView countDesc;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView desc2;

  @NonNull
  public final TextView dramaPos;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final StyledPlayerView video;

  /**
   * Only stores the given views; bind is the path that checks each one is non-null before calling
   * this.
   */
  public ItemRlRecommendVideoBinding(@NonNull View rootView, @NonNull LinearLayout addFollow,
      @NonNull Group bottomItems, @NonNull LinearLayout button, @NonNull TextView count,
      @NonNull LinearLayout countBox, @NonNull TextView countDesc, @NonNull TextView desc,
      @NonNull TextView desc2, @NonNull TextView dramaPos,
      @NonNull TextView title, @NonNull TextView tvNext, @NonNull StyledPlayerView video) {
    this.rootView = rootView;
    this.addFollow = addFollow;
    this.bottomItems = bottomItems;
    this.button = button;
    this.count = count;
    this.countBox = countBox;
    this.countDesc = countDesc;
    this.desc = desc;
    this.desc2 = desc2;
    this.dramaPos = dramaPos;
    this.title = title;
    this.tvNext = tvNext;
    this.video = video;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout into parent and binds it, so the returned binding's root is parent itself.
   */
  @NonNull
  public static ItemRlRecommendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the new views to parent, so
    // bind's lookups run over parent's children.
    inflater.inflate(R.layout.item_rl_recommend_video, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemRlRecommendVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out of this
    // block, id still holds the id that failed.
    missingId: {
      id = R.id.addFollow;
      LinearLayout addFollow = ViewBindings.findChildViewById(rootView, id);
      if (addFollow == null) {
        break missingId;
      }

      id = R.id.bottom_items;
      Group bottomItems = ViewBindings.findChildViewById(rootView, id);
      if (bottomItems == null) {
        break missingId;
      }

      id = R.id.button;
      LinearLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Unlike most lookups here, count, desc and title take their ids from other packages' R
      // classes, so the layout's views must carry those exact integer values.
      id = com.alralin.empay.R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.count_box;
      LinearLayout countBox = ViewBindings.findChildViewById(rootView, id);
      if (countBox == null) {
        break missingId;
      }

      id = R.id.count_desc;
      TextView countDesc = ViewBindings.findChildViewById(rootView, id);
      if (countDesc == null) {
        break missingId;
      }

      id = com.alralin.empay.R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.desc2;
      TextView desc2 = ViewBindings.findChildViewById(rootView, id);
      if (desc2 == null) {
        break missingId;
      }

      id = R.id.drama_pos;
      TextView dramaPos = ViewBindings.findChildViewById(rootView, id);
      if (dramaPos == null) {
        break missingId;
      }

      id = com.kwad.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.video;
      StyledPlayerView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new ItemRlRecommendVideoBinding(rootView, addFollow, bottomItems, button, count,
          countBox, countDesc, desc, desc2, dramaPos, title, tvNext, video);
    }
    // getResourceName turns the failed id into its full resource name. For example, if no view
    // with R.id.tv_next exists, the message is the fixed prefix followed by that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
