/*
 * Binds a password-entry layout to typed fields: an MNPasswordEditText, a LoadImageView, two
 * TextViews, a ShapeTextView and a plain View. Both inflate overloads lead into bind. bind
 * resolves six ids in constructor order and builds the binding only if none is missing; otherwise
 * it throws with that id's resource name.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.baseView.ShapeTextView;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class ActivityNonageSetPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MNPasswordEditText passwordEdit;

  @NonNull
  public final LoadImageView backImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ShapeTextView confirmButton;

  @NonNull
  public final TextView descText;

  @NonNull
  public final View statusBar;

  /**
   * Fields are renamed from the id-based parameters: editPassword to passwordEdit, imgBack to
   * backImage, title to titleText, tvBt to confirmButton, tvDesc to descText and viewStatusBar to
   * statusBar.
   */
  public ActivityNonageSetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MNPasswordEditText editPassword, @NonNull LoadImageView imgBack,
      @NonNull TextView title, @NonNull ShapeTextView tvBt, @NonNull TextView tvDesc,
      @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.passwordEdit = editPassword;
    this.backImage = imgBack;
    this.titleText = title;
    this.confirmButton = tvBt;
    this.descText = tvDesc;
    this.statusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNonageSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller adds getRoot() to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNonageSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the new view itself; attaching is left to the check
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_nonage_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNonageSetPasswordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups stop at the first null, and id then still holds that view's id. So if tv_bt is
    // missing, the message names tv_bt, and tv_desc and view_status_bar are never searched.
    missingId: {
      id = R.id.edit_password;
      MNPasswordEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.img_back;
      LoadImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = com.kwad.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_bt;
      ShapeTextView tvBt = ViewBindings.findChildViewById(rootView, id);
      if (tvBt == null) {
        break missingId;
      }

      id = com.alralin.empay.R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Only reached after all six views were found; the layout root must be a ConstraintLayout
      // for this cast.
      return new ActivityNonageSetPasswordBinding((ConstraintLayout) rootView, editPassword,
          imgBack, title, tvBt, tvDesc, viewStatusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
