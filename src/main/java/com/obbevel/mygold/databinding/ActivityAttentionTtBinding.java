/*
 * Binds the activity_attention_tt layout. inflate builds the view tree, and bind looks up five
 * required children by id and stores them in final fields of a binding rooted at a
 * ConstraintLayout. The lookups run in a fixed order and stop at the first child that is missing.
 * That child is reported by its resource name in a NullPointerException.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class ActivityAttentionTtBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LoadImageView imgBack;

  @NonNull
  public final View titleBg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView viewStatusBar;

  public ActivityAttentionTtBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull LoadImageView imgBack, @NonNull View titleBg,
      @NonNull TextView tvTitle, @NonNull TextView viewStatusBar) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.imgBack = imgBack;
    this.titleBg = titleBg;
    this.tvTitle = tvTitle;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttentionTtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttentionTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent set to false, so the parent only supplies layout params. The
    // root is attached by hand below when asked, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_attention_tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttentionTtBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block where each failed lookup breaks out while id still holds the id just tried, so
    // the code after the block knows which view was absent.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, R.id.fl_content);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.img_back;
      LoadImageView imgBack = ViewBindings.findChildViewById(rootView, R.id.img_back);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.title_bg;
      View titleBg = ViewBindings.findChildViewById(rootView, R.id.title_bg);
      if (titleBg == null) {
        break missingId;
      }

      // This id comes from a different R class than the other lookups in this method.
      id = com.alralin.empay.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView,
          com.alralin.empay.R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      TextView viewStatusBar = ViewBindings.findChildViewById(rootView, R.id.view_status_bar);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires the layout's top element to
      // be a ConstraintLayout, otherwise it throws ClassCastException.
      return new ActivityAttentionTtBinding((ConstraintLayout) rootView, flContent, imgBack,
          titleBg, tvTitle, viewStatusBar);
    }
    // Example: if img_back is absent, id equals R.id.img_back, and getResourceName yields a
    // package:type/entry string ending in id/img_back. That string is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
