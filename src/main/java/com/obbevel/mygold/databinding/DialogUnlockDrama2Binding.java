/*
 * Holds typed references to the views of one dialog layout: a ConstraintLayout, two Lottie
 * animation views, text views, LoadImageView images, a PictureVerifyView and a ShapeTextView. bind
 * looks up each view by id under a given root, in a fixed order. It either builds the binding with
 * all fourteen references or throws, naming the first id it could not find. getRoot hands back the
 * outer ConstraintLayout that was passed to bind.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ui.verify.PictureVerifyView;
import com.obbevel.mygold.view.baseView.ShapeTextView;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class DialogUnlockDrama2Binding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout, and the value getRoot returns;
     * contentLayout is a separate child found by id, not this view.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animateImage;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LoadImageView dialogCloseImage;

    @NonNull
    public final TextView dialogCloseText;

    @NonNull
    public final TextView dialogTitleText;

    @NonNull
    public final TextView desc1Text;

    @NonNull
    public final TextView desc2Text;

    @NonNull
    public final LoadImageView moveTouchImage;

    @NonNull
    public final PictureVerifyView pictureVerify;

    @NonNull
    public final ShapeTextView seekBackground;

    @NonNull
    public final TextView touchText;

    @NonNull
    public final LottieAnimationView verifyAnimation;

    /**
     * Parameters come in a different order from the field declarations: contentLayout is second,
     * and the image and animation views precede the text views. Positional callers must follow
     * this list, not the field order; no null checks run here beyond the annotations.
     */
    public DialogUnlockDrama2Binding(@NonNull ConstraintLayout rootView,
                                     @NonNull ConstraintLayout contentLayout,
                                     @NonNull LottieAnimationView animateImage,
                                     @NonNull ImageView backgroundImage,
                                     @NonNull LoadImageView dialogCloseImage,
                                     @NonNull LoadImageView moveTouchImage,
                                     @NonNull LottieAnimationView verifyAnimation,
                                     @NonNull PictureVerifyView pictureVerify,
                                     @NonNull TextView desc1Text,
                                     @NonNull TextView desc2Text,
                                     @NonNull TextView dialogCloseText,
                                     @NonNull TextView dialogTitleText,
                                     @NonNull ShapeTextView seekBackground,
                                     @NonNull TextView touchText) {
        this.rootView = rootView;
        this.animateImage = animateImage;
        this.backgroundImage = backgroundImage;
        this.contentLayout = contentLayout;
        this.dialogCloseImage = dialogCloseImage;
        this.dialogCloseText = dialogCloseText;
        this.dialogTitleText = dialogTitleText;
        this.desc1Text = desc1Text;
        this.desc2Text = desc2Text;
        this.moveTouchImage = moveTouchImage;
        this.pictureVerify = pictureVerify;
        this.seekBackground = seekBackground;
        this.touchText = touchText;
        this.verifyAnimation = verifyAnimation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException instead of returning null when a view is missing. If all views
     * are found but rootView is not a ConstraintLayout, the cast in the return throws
     * ClassCastException.
     */
    @NonNull
    public static DialogUnlockDrama2Binding bind(@NonNull View rootView) {
        // id is written before each lookup, so when a lookup fails it still holds the id that
        // failed, which the code after the block turns into the message.
        int id;
        // break missingId skips the remaining lookups and the return and lands after the block.
        // Lookups stop at the first null, so with both tv_desc1 and tv_touch absent only tv_desc1
        // is reported.
        missingId: {
            id = R.id.cl_dialog_content;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.img_animate;
            LottieAnimationView animateImage = ViewBindings.findChildViewById(rootView, id);
            if (animateImage == null) {
                break missingId;
            }

            id = R.id.img_bg;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.img_dialog_close;
            LoadImageView dialogCloseImage = ViewBindings.findChildViewById(rootView, id);
            if (dialogCloseImage == null) {
                break missingId;
            }

            id = R.id.img_move_touch;
            LoadImageView moveTouchImage = ViewBindings.findChildViewById(rootView, id);
            if (moveTouchImage == null) {
                break missingId;
            }

            id = R.id.img_verify_animate;
            LottieAnimationView verifyAnimation = ViewBindings.findChildViewById(rootView, id);
            if (verifyAnimation == null) {
                break missingId;
            }

            id = R.id.picture_verify;
            PictureVerifyView pictureVerify = ViewBindings.findChildViewById(rootView, id);
            if (pictureVerify == null) {
                break missingId;
            }

            id = R.id.tv_desc1;
            TextView desc1Text = ViewBindings.findChildViewById(rootView, id);
            if (desc1Text == null) {
                break missingId;
            }

            id = R.id.tv_desc2;
            TextView desc2Text = ViewBindings.findChildViewById(rootView, id);
            if (desc2Text == null) {
                break missingId;
            }

            id = R.id.tv_dialog_close;
            TextView dialogCloseText = ViewBindings.findChildViewById(rootView, id);
            if (dialogCloseText == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView dialogTitleText = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitleText == null) {
                break missingId;
            }

            id = R.id.tv_seek_bg;
            ShapeTextView seekBackground = ViewBindings.findChildViewById(rootView, id);
            if (seekBackground == null) {
                break missingId;
            }

            id = R.id.tv_touch;
            TextView touchText = ViewBindings.findChildViewById(rootView, id);
            if (touchText == null) {
                break missingId;
            }

            // Reached only when all thirteen child lookups returned non-null views.
            return new DialogUnlockDrama2Binding((ConstraintLayout) rootView, contentLayout,
                    animateImage, backgroundImage, dialogCloseImage, moveTouchImage,
                    verifyAnimation, pictureVerify, desc1Text, desc2Text, dialogCloseText,
                    dialogTitleText, seekBackground, touchText);
        }
        // getResourceName gives the full package:type/entry form, so a missing img_bg yields a
        // message ending in id/img_bg.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
