/*
 * Holds typed references to the sixteen views of the item_vip_profile_header layout: the
 * ConstraintLayout root and fifteen children. inflate builds the view tree from that layout and
 * attaches it to parent if asked, then hands the root to bind. bind looks up each required child
 * by ID in a fixed order and either constructs the binding with all of them or throws. Callers
 * then read the public final fields directly and use getRoot to reach the root.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.baseView.ShapeTextView;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class ItemVipProfileHeaderBinding implements ViewBinding {
  /**
   * bind calls the constructor only after every lookup has succeeded, so instances it returns
   * never hold a null field; each reference is set once and cannot be reassigned.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group groupButtons;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LoadImageView noAdImage;

  @NonNull
  public final LoadImageView vipImage;

  @NonNull
  public final LoadImageView vipFastImage;

  @NonNull
  public final LoadImageView vipLookImage;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final ShapeTextView buttonBackground;

  @NonNull
  public final TextView selectedPrice;

  @NonNull
  public final TextView subtitle1;

  @NonNull
  public final TextView subtitle2;

  @NonNull
  public final TextView subtitle3;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleDesc;

  @NonNull
  public final View statusBarView;

  public ItemVipProfileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupButtons, @NonNull ImageView backgroundImage,
      @NonNull LoadImageView noAdImage, @NonNull LoadImageView vipImage,
      @NonNull LoadImageView vipFastImage, @NonNull LoadImageView vipLookImage,
      @NonNull RecyclerView myRecyclerView, @NonNull ShapeTextView buttonBackground,
      @NonNull TextView selectedPrice, @NonNull TextView subtitle1, @NonNull TextView subtitle2,
      @NonNull TextView subtitle3, @NonNull TextView title, @NonNull TextView titleDesc,
      @NonNull View statusBarView) {
    this.rootView = rootView;
    this.groupButtons = groupButtons;
    this.backgroundImage = backgroundImage;
    this.noAdImage = noAdImage;
    this.vipImage = vipImage;
    this.vipFastImage = vipFastImage;
    this.vipLookImage = vipLookImage;
    this.myRecyclerView = myRecyclerView;
    this.buttonBackground = buttonBackground;
    this.selectedPrice = selectedPrice;
    this.subtitle1 = subtitle1;
    this.subtitle2 = subtitle2;
    this.subtitle3 = subtitle3;
    this.title = title;
    this.titleDesc = titleDesc;
    this.statusBarView = statusBarView;
  }

  /**
   * Returns the same object bind cast to ConstraintLayout, so it is the root that was inflated or
   * passed in, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent supplies the layout parameters for the inflated root and may be null only when
   * attachToParent is false, because addView is then called on it.
   */
  @NonNull
  public static ItemVipProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind needs; attaching is done separately just below.
    View root = inflater.inflate(R.layout.item_vip_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view that was inflated earlier from this layout; it throws a
   * NullPointerException naming the first missing ID, or a ClassCastException if the root is not a
   * ConstraintLayout.
   */
  @NonNull
  public static ItemVipProfileHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, landing on the error
    // path. Lookups run in a fixed order, so only the first missing view is reported: with
    // group_bt present and img_bg absent, id ends as R.id.img_bg and the message names that
    // resource.
    missingId: {
      id = R.id.group_bt;
      // The result type is inferred from the assignment, so a view of a different class under this
      // ID fails with a ClassCastException rather than a null.
      Group groupButtons = ViewBindings.findChildViewById(rootView, id);
      if (groupButtons == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.img_no_ad;
      LoadImageView noAdImage = ViewBindings.findChildViewById(rootView, id);
      if (noAdImage == null) {
        break missingId;
      }

      id = R.id.img_vip;
      LoadImageView vipImage = ViewBindings.findChildViewById(rootView, id);
      if (vipImage == null) {
        break missingId;
      }

      id = R.id.img_vip_fast;
      LoadImageView vipFastImage = ViewBindings.findChildViewById(rootView, id);
      if (vipFastImage == null) {
        break missingId;
      }

      id = R.id.img_vip_look;
      LoadImageView vipLookImage = ViewBindings.findChildViewById(rootView, id);
      if (vipLookImage == null) {
        break missingId;
      }

      id = R.id.rcv_my;
      RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_bt_bg;
      ShapeTextView buttonBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackground == null) {
        break missingId;
      }

      id = R.id.tv_selected_price;
      TextView selectedPrice = ViewBindings.findChildViewById(rootView, id);
      if (selectedPrice == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_1;
      TextView subtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle1 == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_2;
      TextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_3;
      TextView subtitle3 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle3 == null) {
        break missingId;
      }

      // This ID is taken from the com.alralin.empay R class rather than the app's own R. The
      // layout must use that same ID for the lookup to succeed.
      id = com.alralin.empay.R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_title_desc;
      TextView titleDesc = ViewBindings.findChildViewById(rootView, id);
      if (titleDesc == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast ties this binding to a layout
      // whose root is a ConstraintLayout.
      return new ItemVipProfileHeaderBinding((ConstraintLayout) rootView, groupButtons,
          backgroundImage, noAdImage, vipImage, vipFastImage, vipLookImage, myRecyclerView,
          buttonBackground, selectedPrice, subtitle1, subtitle2, subtitle3, title, titleDesc,
          statusBarView);
    }
    // getResourceName turns the numeric ID into its full package:type/name text for the message
    // and throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
