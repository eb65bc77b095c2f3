/*
 * Wraps an inflated dialog layout whose root is a ConstraintLayout and exposes ten of its
 * descendant views as final fields. The static bind method looks each one up by resource id, in
 * the same order as the fields. It stops at the first id that is absent and throws with that id's
 * resource name. Only when all ten are found does it call the constructor, so every field of an
 * instance built through bind is non-null. getRoot returns the same root view that bind received.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.kdvideo.my.MyBreathView;
import com.obbevel.mygold.view.BubbleLayout;
import com.obbevel.mygold.view.imageview.view.LoadImageView;
import com.obbevel.hongbaokd.R;

public final class DialogNewPersonRed2MoneyBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; it is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BubbleLayout blTipsContent;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LoadImageView imgClose;

  @NonNull
  public final LoadImageView imgDialogBg;

  @NonNull
  public final MyBreathView tvAnswer;

  @NonNull
  public final TextView tvCheckbox;

  @NonNull
  public final TextView tvDialogDesc;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View viewCheckbox;

  @NonNull
  public final View viewCheckbox2;

  public DialogNewPersonRed2MoneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleLayout blTipsContent, @NonNull CheckBox checkbox,
      @NonNull LoadImageView imgClose, @NonNull LoadImageView imgDialogBg,
      @NonNull MyBreathView tvAnswer, @NonNull TextView tvCheckbox, @NonNull TextView tvDialogDesc,
      @NonNull TextView tvTips, @NonNull View viewCheckbox, @NonNull View viewCheckbox2) {
    this.rootView = rootView;
    this.blTipsContent = blTipsContent;
    this.checkbox = checkbox;
    this.imgClose = imgClose;
    this.imgDialogBg = imgDialogBg;
    this.tvAnswer = tvAnswer;
    this.tvCheckbox = tvCheckbox;
    this.tvDialogDesc = tvDialogDesc;
    this.tvTips = tvTips;
    this.viewCheckbox = viewCheckbox;
    this.viewCheckbox2 = viewCheckbox2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Fails fast: a layout lacking any of the ten ids raises NullPointerException rather than
   * returning a partly filled binding.
   */
  @NonNull
  public static DialogNewPersonRed2MoneyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw below, with id
    // still holding the lookup that failed; if tv_answer is absent, for example, the four earlier
    // lookups succeed and the message names tv_answer.
    missingId: {
      id = R.id.bl_tips_content;
      BubbleLayout blTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (blTipsContent == null) {
        break missingId;
      }

      // This id comes from the com.kwad.sdk R class rather than the app's R, so the layout's
      // checkbox must be declared with that library's id.
      id = com.kwad.sdk.R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.img_close;
      LoadImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_dialog_bg;
      LoadImageView imgDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogBg == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      MyBreathView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_checkbox;
      TextView tvCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_dialog_desc;
      TextView tvDialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDesc == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_checkbox;
      View viewCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckbox == null) {
        break missingId;
      }

      id = R.id.view_checkbox_2;
      View viewCheckbox2 = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckbox2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout, even
      // when every child was found.
      return new DialogNewPersonRed2MoneyBinding((ConstraintLayout) rootView, blTipsContent,
          checkbox, imgClose, imgDialogBg, tvAnswer, tvCheckbox, tvDialogDesc, tvTips, viewCheckbox,
          viewCheckbox2);
    }
    // getResourceName turns the numeric id into its full package:type/name form so the message can
    // name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
