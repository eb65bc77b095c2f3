/*
 * Gives typed, final references to a dialog's root ConstraintLayout and ten views inside it. The
 * static bind method looks each ID up in a fixed order and throws a NullPointerException that
 * names the first ID it cannot find. Several field names differ from their IDs.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.my.MyBreathView;
import com.obbevel.mygold.view.BubbleLayout;
import com.obbevel.mygold.view.baseView.ShapeConstraintLayout;

/**
 * Immutable once built: every field is final and set only by the constructor.
 */
public final class DialogNewPerson6Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BubbleLayout bubbleLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ShapeConstraintLayout dialogBg;

  @NonNull
  public final MyBreathView answerView;

  @NonNull
  public final TextView checkboxText;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView dialogDescText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final View checkboxView;

  @NonNull
  public final View checkboxView2;

  /**
   * Stores each argument without checks. bind is the shown caller that guarantees none of them is
   * null.
   */
  public DialogNewPerson6Binding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleLayout bubbleLayout, @NonNull CheckBox checkBox,
      @NonNull ShapeConstraintLayout dialogBg, @NonNull MyBreathView answerView,
      @NonNull TextView checkboxText, @NonNull TextView closeText, @NonNull TextView dialogDescText,
      @NonNull TextView tipsText, @NonNull View checkboxView, @NonNull View checkboxView2) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.checkBox = checkBox;
    this.dialogBg = dialogBg;
    this.answerView = answerView;
    this.checkboxText = checkboxText;
    this.closeText = closeText;
    this.dialogDescText = dialogDescText;
    this.tipsText = tipsText;
    this.checkboxView = checkboxView;
    this.checkboxView2 = checkboxView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same pattern as the other bindings: id is set before each lookup, so a break leaves it naming
   * the missing view. Mind the renames: dialogBg comes from img_dialog_bg, answerView from
   * tv_answer, checkboxText from tv_checkbox, and checkboxView from view_checkbox.
   */
  @NonNull
  public static DialogNewPerson6Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bl_tips_content;
      BubbleLayout bubbleLayout = ViewBindings.findChildViewById(rootView, R.id.bl_tips_content);
      if (bubbleLayout == null) {
        break missingId;
      }

      // This ID comes from the com.kwad.sdk R class, not the app's own R, so the error message for
      // it resolves to that package's resource name.
      id = com.kwad.sdk.R.id.checkbox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, com.kwad.sdk.R.id.checkbox);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.img_dialog_bg;
      ShapeConstraintLayout dialogBg = ViewBindings.findChildViewById(rootView, R.id.img_dialog_bg);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      MyBreathView answerView = ViewBindings.findChildViewById(rootView, R.id.tv_answer);
      if (answerView == null) {
        break missingId;
      }

      id = R.id.tv_checkbox;
      TextView checkboxText = ViewBindings.findChildViewById(rootView, R.id.tv_checkbox);
      if (checkboxText == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView closeText = ViewBindings.findChildViewById(rootView, R.id.tv_close);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_desc;
      TextView dialogDescText = ViewBindings.findChildViewById(rootView, R.id.tv_dialog_desc);
      if (dialogDescText == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, R.id.tv_tips);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.view_checkbox;
      View checkboxView = ViewBindings.findChildViewById(rootView, R.id.view_checkbox);
      if (checkboxView == null) {
        break missingId;
      }

      id = R.id.view_checkbox_2;
      View checkboxView2 = ViewBindings.findChildViewById(rootView, R.id.view_checkbox_2);
      if (checkboxView2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DialogNewPerson6Binding((ConstraintLayout) rootView, bubbleLayout, checkBox,
          dialogBg, answerView, checkboxText, closeText, dialogDescText, tipsText, checkboxView,
          checkboxView2);
    }
    // Builds the error text from the last ID attempted, in the package:type/entry form given by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
