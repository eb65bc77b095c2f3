/*
 * Binds a dialog whose LinearLayout root holds amount, flag, name and title texts, a close image,
 * a Lottie progress animation and a BreatheTextView tip. bind takes an inflated root and looks up
 * the seven children in order. It returns a binding only when all of them exist; the first absent
 * id ends binding with an exception that names it.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ui.BreatheTextView;

public final class DialogWxWithdrawBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView flagText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LottieAnimationView progressAnimation;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BreatheTextView noLoginTipText;

  public DialogWxWithdrawBinding(@NonNull LinearLayout rootView, @NonNull TextView amountText,
      @NonNull ImageView closeButton, @NonNull TextView flagText, @NonNull TextView nameText,
      @NonNull LottieAnimationView progressAnimation, @NonNull TextView titleText,
      @NonNull BreatheTextView noLoginTipText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.closeButton = closeButton;
    this.flagText = flagText;
    this.nameText = nameText;
    this.progressAnimation = progressAnimation;
    this.titleText = titleText;
    this.noLoginTipText = noLoginTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWxWithdrawBinding bind(@NonNull View rootView) {
    // Example: if amount, close and flag are found but name is not, id holds R.id.name at the
    // break, and progress, title and tv_no_login_tip are never searched.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.flag;
      TextView flagText = ViewBindings.findChildViewById(rootView, id);
      if (flagText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.progress;
      // The generic result is cast to LottieAnimationView. A view with this id but of another
      // class throws ClassCastException rather than being reported as missing.
      LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      // This id is read from a library's generated R class rather than the app's own. The view in
      // this layout must carry that id for the lookup to succeed.
      id = com.kwad.sdk.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_no_login_tip;
      BreatheTextView noLoginTipText = ViewBindings.findChildViewById(rootView, id);
      if (noLoginTipText == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a wrong root type shows up as
      // ClassCastException here.
      return new DialogWxWithdrawBinding((LinearLayout) rootView, amountText, closeButton, flagText,
          nameText, progressAnimation, titleText, noLoginTipText);
    }
    // The resource name of the first id not found becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
