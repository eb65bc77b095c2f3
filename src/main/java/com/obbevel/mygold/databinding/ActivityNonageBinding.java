/*
 * Binds a layout of eight required views, including a CheckBox, a LoadImageView, a ShapeTextView
 * and two plain Views, to typed final fields. inflate creates the root without attaching it,
 * optionally adds it to the parent and passes it to bind. bind checks each id in constructor order
 * and throws on the first view it cannot find.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.baseView.ShapeTextView;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class ActivityNonageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Held as a plain View, so it exposes no CheckBox methods; bind fills it from id checkbox_2.
   */
  @NonNull
  public final View checkboxArea;

  @NonNull
  public final LoadImageView backImage;

  @NonNull
  public final ImageView imgProtect;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView checkboxText;

  @NonNull
  public final ShapeTextView openNonageButton;

  @NonNull
  public final View statusBar;

  /**
   * Parameter names follow the layout ids but the fields do not: checkbox2 goes to checkboxArea,
   * imgBack to backImage, tvCheckbox to checkboxText, tvOpenNonage to openNonageButton and
   * viewStatusBar to statusBar.
   */
  public ActivityNonageBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull View checkbox2, @NonNull LoadImageView imgBack, @NonNull ImageView imgProtect,
      @NonNull TextView title, @NonNull TextView tvCheckbox, @NonNull ShapeTextView tvOpenNonage,
      @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.checkboxArea = checkbox2;
    this.backImage = imgBack;
    this.imgProtect = imgProtect;
    this.title = title;
    this.checkboxText = tvCheckbox;
    this.openNonageButton = tvOpenNonage;
    this.statusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNonageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNonageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the inflated view comes back rather than the parent;
    // the parent only shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_nonage, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNonageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each null lookup exits this block with id holding the id just tried. For example, if
    // img_back is absent, checkbox_1 and checkbox_2 pass, id stays img_back, and the views after
    // it are never searched.
    missingId: {
      id = R.id.checkbox_1;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkbox_2;
      View checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.img_back;
      LoadImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_protect;
      ImageView imgProtect = ViewBindings.findChildViewById(rootView, id);
      if (imgProtect == null) {
        break missingId;
      }

      id = com.kwad.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_checkbox;
      TextView tvCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_open_nonage;
      ShapeTextView tvOpenNonage = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenNonage == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityNonageBinding((ConstraintLayout) rootView, checkbox, checkbox2, imgBack,
          imgProtect, title, tvCheckbox, tvOpenNonage, viewStatusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
