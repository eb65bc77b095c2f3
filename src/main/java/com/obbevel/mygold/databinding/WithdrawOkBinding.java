/*
 * Binds an already inflated layout with a ConstraintLayout root to twenty-one child views held in
 * final fields. bind looks up the ids one after another. It records each id before its lookup, so
 * the first view not found can be named in a NullPointerException. The constructor runs only once
 * every lookup has succeeded. Eighteen ids come from the app's R class and three come from the
 * imported library's R class.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ui.BreatheTextView;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class WithdrawOkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from the id close rather than closeButton, so search the layout for close when tracing
   * this view.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * Bound from the imported library's desc id, not from the app's R class.
   */
  @NonNull
  public final TextView descText;

  @NonNull
  public final LinearLayout descBox;

  @NonNull
  public final ImageView descIcon;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LoadImageView imgCat;

  @NonNull
  public final ImageView imgHelp;

  @NonNull
  public final LoadImageView imgTitle;

  /**
   * Bound from the imported library's list id; the view found must be a RecyclerView, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView note;

  /**
   * Bound from the id ok; the view with that id in the layout must be a BreatheTextView.
   */
  @NonNull
  public final BreatheTextView okButton;

  /**
   * title0 through title4 are five separate required TextViews with ids of the same names; bind
   * fails if any one of them is absent.
   */
  @NonNull
  public final TextView title0;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  /**
   * Bound from the id titleImg, while titleText is bound from the imported library's tv_title id.
   */
  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final TextView titleText;

  /**
   * viewOne and viewTwo are bound from view_1 and view_2 and are typed only as View.
   */
  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewTwo;

  /**
   * Assigns each argument to its field with no lookup or null check; it is bind that confirms all
   * twenty-one views exist.
   */
  public WithdrawOkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView descText, @NonNull LinearLayout descBox, @NonNull ImageView descIcon,
      @NonNull LinearLayout header, @NonNull LoadImageView imgCat, @NonNull ImageView imgHelp,
      @NonNull LoadImageView imgTitle, @NonNull RecyclerView list, @NonNull LinearLayout llContent,
      @NonNull TextView note, @NonNull BreatheTextView okButton, @NonNull TextView title0,
      @NonNull TextView title1, @NonNull TextView title2, @NonNull TextView title3,
      @NonNull TextView title4, @NonNull ImageView titleImage, @NonNull TextView titleText,
      @NonNull View viewOne, @NonNull View viewTwo) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.descText = descText;
    this.descBox = descBox;
    this.descIcon = descIcon;
    this.header = header;
    this.imgCat = imgCat;
    this.imgHelp = imgHelp;
    this.imgTitle = imgTitle;
    this.list = list;
    this.llContent = llContent;
    this.note = note;
    this.okButton = okButton;
    this.title0 = title0;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.titleImage = titleImage;
    this.titleText = titleText;
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups use ViewBindings.findChildViewById under rootView and stop at the first null, so ids
   * after it are never checked. If several views are absent, only the earliest one in this order
   * is reported.
   */
  @NonNull
  public static WithdrawOkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every success path returns from inside this block; leaving it through break means one lookup
    // failed.
    missingId: {
      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // This id comes from com.alralin.empay.R rather than the app R, so this lookup, and the
      // list and tv_title lookups below, depend on that library's resource ids matching the ids
      // used in the layout.
      id = com.alralin.empay.R.id.desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.desc_box;
      LinearLayout descBox = ViewBindings.findChildViewById(rootView, id);
      if (descBox == null) {
        break missingId;
      }

      id = R.id.desc_icon;
      ImageView descIcon = ViewBindings.findChildViewById(rootView, id);
      if (descIcon == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.img_cat;
      LoadImageView imgCat = ViewBindings.findChildViewById(rootView, id);
      if (imgCat == null) {
        break missingId;
      }

      id = R.id.img_help;
      ImageView imgHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgHelp == null) {
        break missingId;
      }

      id = R.id.img_title;
      LoadImageView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      // Another id taken from the com.alralin.empay R class; removing that library breaks
      // compilation of this line.
      id = com.alralin.empay.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.ok;
      BreatheTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title0;
      TextView title0 = ViewBindings.findChildViewById(rootView, id);
      if (title0 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.titleImg;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      // The tv_title id also comes from com.alralin.empay.R; it must match the id used in the
      // layout or the lookup returns null and bind throws.
      id = com.alralin.empay.R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_1;
      View viewOne = ViewBindings.findChildViewById(rootView, id);
      if (viewOne == null) {
        break missingId;
      }

      id = R.id.view_2;
      View viewTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed; rootView itself must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new WithdrawOkBinding((ConstraintLayout) rootView, closeButton, descText, descBox,
          descIcon, header, imgCat, imgHelp, imgTitle, list, llContent, note, okButton, title0,
          title1, title2, title3, title4, titleImage, titleText, viewOne, viewTwo);
    }
    // id still holds the value set just before the failed lookup. For example, if every view
    // through note is found but ok is not, id is R.id.ok and the message names that resource. A
    // failed library id is also resolved to its name through rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
