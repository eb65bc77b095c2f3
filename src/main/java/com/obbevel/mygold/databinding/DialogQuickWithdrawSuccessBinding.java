/*
 * Wraps an inflated dialog layout with a ConstraintLayout root and exposes ten descendants as
 * final fields, among them a ShapeConstraintLayout, six LoadImageView instances and a
 * ShapeTextView. bind resolves them one id at a time, in the same order as the fields. It either
 * builds a fully populated binding or throws NullPointerException naming the first id that was not
 * found, so no instance from bind carries a null field. getRoot returns the root view given to
 * bind.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.baseView.ShapeConstraintLayout;
import com.obbevel.mygold.view.baseView.ShapeTextView;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class DialogQuickWithdrawSuccessBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; unlike the other fields it is not found by
   * id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeConstraintLayout clContent;

  @NonNull
  public final LoadImageView imgDialogClose;

  @NonNull
  public final LoadImageView imgLight;

  @NonNull
  public final LoadImageView imgLight2;

  @NonNull
  public final LoadImageView imgLight3;

  @NonNull
  public final LoadImageView imgLight4;

  @NonNull
  public final LoadImageView imgVideoIcon;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final ShapeTextView tvSure;

  public DialogQuickWithdrawSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clContent, @NonNull LoadImageView imgDialogClose,
      @NonNull LoadImageView imgLight, @NonNull LoadImageView imgLight2,
      @NonNull LoadImageView imgLight3, @NonNull LoadImageView imgLight4,
      @NonNull LoadImageView imgVideoIcon, @NonNull TextView tvDesc,
      @NonNull TextView tvDialogTitle, @NonNull ShapeTextView tvSure) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.imgDialogClose = imgDialogClose;
    this.imgLight = imgLight;
    this.imgLight2 = imgLight2;
    this.imgLight3 = imgLight3;
    this.imgLight4 = imgLight4;
    this.imgVideoIcon = imgVideoIcon;
    this.tvDesc = tvDesc;
    this.tvDialogTitle = tvDialogTitle;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Every id is required: ViewBindings.findChildViewById returns null when no descendant of
   * rootView carries the id, and any such null ends the lookups.
   */
  @NonNull
  public static DialogQuickWithdrawSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break from this label jumps to the throw with id left at the failed lookup; if img_light3
    // is missing, for instance, the first four lookups succeed and the message names img_light3.
    missingId: {
      id = R.id.cl_content;
      ShapeConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.img_dialog_close;
      LoadImageView imgDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogClose == null) {
        break missingId;
      }

      // The four light images use separate ids, img_light through img_light4, and each one must be
      // present for bind to succeed.
      id = R.id.img_light;
      LoadImageView imgLight = ViewBindings.findChildViewById(rootView, id);
      if (imgLight == null) {
        break missingId;
      }

      id = R.id.img_light2;
      LoadImageView imgLight2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLight2 == null) {
        break missingId;
      }

      id = R.id.img_light3;
      LoadImageView imgLight3 = ViewBindings.findChildViewById(rootView, id);
      if (imgLight3 == null) {
        break missingId;
      }

      id = R.id.img_light4;
      LoadImageView imgLight4 = ViewBindings.findChildViewById(rootView, id);
      if (imgLight4 == null) {
        break missingId;
      }

      id = R.id.img_video_icon;
      LoadImageView imgVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoIcon == null) {
        break missingId;
      }

      // This id comes from the com.alralin.empay R class, not the app's R, so the layout's
      // description view must carry that library's id.
      id = com.alralin.empay.R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      ShapeTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException when bind is handed a view that is not a
      // ConstraintLayout.
      return new DialogQuickWithdrawSuccessBinding((ConstraintLayout) rootView, clContent,
          imgDialogClose, imgLight, imgLight2, imgLight3, imgLight4, imgVideoIcon, tvDesc,
          tvDialogTitle, tvSure);
    }
    // Resolves the failed numeric id to its full resource name so the exception message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
