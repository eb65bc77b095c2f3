/*
 * Gathers 42 child views of the reward_main_cover_view layout into final fields, so callers get
 * typed references instead of repeating id lookups. inflate adds that layout's views directly into
 * the given parent and then calls bind on the parent, so the parent becomes the binding root. bind
 * looks up each id in a fixed order and keeps the current id in a local variable. The first lookup
 * that returns null jumps out of the labelled block, and the method throws with that id's resource
 * name. Only when every lookup succeeds does it call the constructor, which copies each view into
 * its field.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ui.LightningImageView;
import com.obbevel.mygold.view.baseView.ShapeConstraintLayout;
import com.obbevel.mygold.view.baseView.ShapeLinearLayout;
import com.obbevel.mygold.view.baseView.ShapeTextView;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class RewardMainCoverViewBinding implements ViewBinding {
  /**
   * This is the view the children were searched under. When built through inflate it is the parent
   * group passed in, not a view created by inflation, which is why its type is plain View rather
   * than a specific layout class.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final CardView cardHead;

  @NonNull
  public final TextView catDesc;

  @NonNull
  public final ShapeConstraintLayout clSearch;

  @NonNull
  public final LinearLayout floatButtonsBox;

  /**
   * Eight fields hold LottieAnimationView instances: imgCatBody, imgCatRightHand, imgInviteHome,
   * imgVipFinger, savingFinger, signFinger, taskFinger and withdrawFinger. They are stored exactly
   * as found, and nothing in this class starts, stops or configures an animation.
   */
  @NonNull
  public final LottieAnimationView imgCatBody;

  @NonNull
  public final LottieAnimationView imgCatRightHand;

  @NonNull
  public final LottieAnimationView imgInviteHome;

  /**
   * imgRed and imgVip are LoadImageView, while imgSearch and imgUserHead are plain ImageView. Code
   * that swaps one for another must change the field, the constructor parameter and the typed
   * local in bind together.
   */
  @NonNull
  public final LoadImageView imgRed;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ImageView imgUserHead;

  @NonNull
  public final LoadImageView imgVip;

  @NonNull
  public final LottieAnimationView imgVipFinger;

  /**
   * The four "hot" views differ in type: imgVipHot and taskHot are CardView, while savingHot and
   * signHot are LightningImageView. Code that treats them alike cannot share one declared type
   * narrower than View.
   */
  @NonNull
  public final CardView imgVipHot;

  @NonNull
  public final ShapeLinearLayout llRedBg;

  @NonNull
  public final ShapeConstraintLayout lvBox;

  @NonNull
  public final TextView lvText;

  /**
   * The saving and sign groups have the same shape: a FrameLayout box, a CardView box image,
   * TextView desc and name, a Lottie finger and a LightningImageView hot view. The task group has
   * no box image, and its hot view is a CardView.
   */
  @NonNull
  public final FrameLayout savingBox;

  @NonNull
  public final CardView savingBoxImage;

  @NonNull
  public final TextView savingDesc;

  @NonNull
  public final LottieAnimationView savingFinger;

  @NonNull
  public final LightningImageView savingHot;

  @NonNull
  public final TextView savingName;

  @NonNull
  public final FrameLayout signBox;

  @NonNull
  public final CardView signBoxImage;

  @NonNull
  public final TextView signDesc;

  @NonNull
  public final LottieAnimationView signFinger;

  @NonNull
  public final LightningImageView signHot;

  @NonNull
  public final TextView signName;

  @NonNull
  public final FrameLayout taskBox;

  @NonNull
  public final TextView taskDesc;

  @NonNull
  public final LottieAnimationView taskFinger;

  @NonNull
  public final CardView taskHot;

  @NonNull
  public final TextView taskName;

  /**
   * tvAnswerNum and tvCashWithdraw are ShapeTextView. The other text fields are plain TextView and
   * only accept views of that type or a subclass.
   */
  @NonNull
  public final ShapeTextView tvAnswerNum;

  @NonNull
  public final ShapeTextView tvCashWithdraw;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvVipDesc;

  /**
   * This is declared as plain View, so any view type carrying the view_line id passes the lookup
   * in bind without a cast failure.
   */
  @NonNull
  public final View viewLine;

  /**
   * The withdraw views use three different container or animation types: a ConstraintLayout box, a
   * FrameLayout button and a Lottie finger.
   */
  @NonNull
  public final ConstraintLayout withdrawBox;

  @NonNull
  public final FrameLayout withdrawBtn;

  @NonNull
  public final LottieAnimationView withdrawFinger;

  /**
   * Parameters are positional and many share a type, such as the TextView and LottieAnimationView
   * ones. Swapping two of the same type still compiles but wires the wrong view into a field, so
   * the order here, the field order and the argument order in bind must stay aligned.
   */
  public RewardMainCoverViewBinding(@NonNull View rootView, @NonNull TextView balance,
      @NonNull CardView cardHead, @NonNull TextView catDesc,
      @NonNull ShapeConstraintLayout clSearch, @NonNull LinearLayout floatButtonsBox,
      @NonNull LottieAnimationView imgCatBody, @NonNull LottieAnimationView imgCatRightHand,
      @NonNull LottieAnimationView imgInviteHome, @NonNull LoadImageView imgRed,
      @NonNull ImageView imgSearch, @NonNull ImageView imgUserHead, @NonNull LoadImageView imgVip,
      @NonNull LottieAnimationView imgVipFinger, @NonNull CardView imgVipHot,
      @NonNull ShapeLinearLayout llRedBg, @NonNull ShapeConstraintLayout lvBox,
      @NonNull TextView lvText, @NonNull FrameLayout savingBox,
      @NonNull CardView savingBoxImage, @NonNull TextView savingDesc,
      @NonNull LottieAnimationView savingFinger, @NonNull LightningImageView savingHot,
      @NonNull TextView savingName, @NonNull FrameLayout signBox,
      @NonNull CardView signBoxImage, @NonNull TextView signDesc,
      @NonNull LottieAnimationView signFinger, @NonNull LightningImageView signHot,
      @NonNull TextView signName, @NonNull FrameLayout taskBox, @NonNull TextView taskDesc,
      @NonNull LottieAnimationView taskFinger, @NonNull CardView taskHot, @NonNull TextView taskName,
      @NonNull ShapeTextView tvAnswerNum, @NonNull ShapeTextView tvCashWithdraw,
      @NonNull TextView tvSearch, @NonNull TextView tvVipDesc, @NonNull View viewLine,
      @NonNull ConstraintLayout withdrawBox, @NonNull FrameLayout withdrawBtn,
      @NonNull LottieAnimationView withdrawFinger) {
    // Each argument is stored as given with no null check. The @NonNull annotations only inform
    // tools, so a direct caller passing null would leave that field null.
    this.rootView = rootView;
    this.balance = balance;
    this.cardHead = cardHead;
    this.catDesc = catDesc;
    this.clSearch = clSearch;
    this.floatButtonsBox = floatButtonsBox;
    this.imgCatBody = imgCatBody;
    this.imgCatRightHand = imgCatRightHand;
    this.imgInviteHome = imgInviteHome;
    this.imgRed = imgRed;
    this.imgSearch = imgSearch;
    this.imgUserHead = imgUserHead;
    this.imgVip = imgVip;
    this.imgVipFinger = imgVipFinger;
    this.imgVipHot = imgVipHot;
    this.llRedBg = llRedBg;
    this.lvBox = lvBox;
    this.lvText = lvText;
    this.savingBox = savingBox;
    this.savingBoxImage = savingBoxImage;
    this.savingDesc = savingDesc;
    this.savingFinger = savingFinger;
    this.savingHot = savingHot;
    this.savingName = savingName;
    this.signBox = signBox;
    this.signBoxImage = signBoxImage;
    this.signDesc = signDesc;
    this.signFinger = signFinger;
    this.signHot = signHot;
    this.signName = signName;
    this.taskBox = taskBox;
    this.taskDesc = taskDesc;
    this.taskFinger = taskFinger;
    this.taskHot = taskHot;
    this.taskName = taskName;
    this.tvAnswerNum = tvAnswerNum;
    this.tvCashWithdraw = tvCashWithdraw;
    this.tvSearch = tvSearch;
    this.tvVipDesc = tvVipDesc;
    this.viewLine = viewLine;
    this.withdrawBox = withdrawBox;
    this.withdrawBtn = withdrawBtn;
    this.withdrawFinger = withdrawFinger;
  }

  /**
   * Returns the view passed as rootView. After inflate this is the caller's parent, not a freshly
   * inflated view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The LayoutInflater must come from a context able to resolve this layout. The return value is a
   * binding whose root is the parent, so the caller already owns that root's place in the
   * hierarchy.
   */
  @NonNull
  public static RewardMainCoverViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is attached into parent and then bound from it, so a parent is required. A null
    // parent fails immediately with "parent" as the message, before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Calling inflate with a non-null root and no attach flag adds the inflated views to parent.
    // The returned view is ignored because the lookups run on parent afterwards.
    inflater.inflate(R.layout.reward_main_cover_view, parent);
    // Binding from parent means lookups cover everything under it, including views that were there
    // before this inflation.
    return bind(parent);
  }

  /**
   * The lookups run in a fixed order and stop at the first miss, so only the earliest missing id
   * is reported and later ids are not searched. Each typed local receives a generic result, so a
   * view with the right id but an incompatible type fails with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public static RewardMainCoverViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Assigning id before each lookup keeps it pointing at the view being searched, which is
      // what the exception at the end reports.
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      // For example, if balance is found but card_head is missing, id still holds R.id.card_head
      // when the break happens, and the message names card_head.
      id = R.id.card_head;
      CardView cardHead = ViewBindings.findChildViewById(rootView, id);
      if (cardHead == null) {
        break missingId;
      }

      id = R.id.cat_desc;
      TextView catDesc = ViewBindings.findChildViewById(rootView, id);
      if (catDesc == null) {
        break missingId;
      }

      id = R.id.cl_search;
      ShapeConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.float_buttons_box;
      LinearLayout floatButtonsBox = ViewBindings.findChildViewById(rootView, id);
      if (floatButtonsBox == null) {
        break missingId;
      }

      id = R.id.img_cat_body;
      LottieAnimationView imgCatBody = ViewBindings.findChildViewById(rootView, id);
      if (imgCatBody == null) {
        break missingId;
      }

      id = R.id.img_cat_right_hand;
      LottieAnimationView imgCatRightHand = ViewBindings.findChildViewById(rootView, id);
      if (imgCatRightHand == null) {
        break missingId;
      }

      id = R.id.img_invite_home;
      LottieAnimationView imgInviteHome = ViewBindings.findChildViewById(rootView, id);
      if (imgInviteHome == null) {
        break missingId;
      }

      id = R.id.img_red;
      LoadImageView imgRed = ViewBindings.findChildViewById(rootView, id);
      if (imgRed == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.img_user_head;
      ImageView imgUserHead = ViewBindings.findChildViewById(rootView, id);
      if (imgUserHead == null) {
        break missingId;
      }

      id = R.id.img_vip;
      LoadImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.img_vip_finger;
      LottieAnimationView imgVipFinger = ViewBindings.findChildViewById(rootView, id);
      if (imgVipFinger == null) {
        break missingId;
      }

      // Unlike saving_hot and sign_hot further down, this hot view must be a CardView.
      id = R.id.img_vip_hot;
      CardView imgVipHot = ViewBindings.findChildViewById(rootView, id);
      if (imgVipHot == null) {
        break missingId;
      }

      id = R.id.ll_red_bg;
      ShapeLinearLayout llRedBg = ViewBindings.findChildViewById(rootView, id);
      if (llRedBg == null) {
        break missingId;
      }

      id = R.id.lv_box;
      ShapeConstraintLayout lvBox = ViewBindings.findChildViewById(rootView, id);
      if (lvBox == null) {
        break missingId;
      }

      id = R.id.lv_text;
      TextView lvText = ViewBindings.findChildViewById(rootView, id);
      if (lvText == null) {
        break missingId;
      }

      id = R.id.saving_box;
      FrameLayout savingBox = ViewBindings.findChildViewById(rootView, id);
      if (savingBox == null) {
        break missingId;
      }

      id = R.id.saving_box_image;
      CardView savingBoxImage = ViewBindings.findChildViewById(rootView, id);
      if (savingBoxImage == null) {
        break missingId;
      }

      id = R.id.saving_desc;
      TextView savingDesc = ViewBindings.findChildViewById(rootView, id);
      if (savingDesc == null) {
        break missingId;
      }

      id = R.id.saving_finger;
      LottieAnimationView savingFinger = ViewBindings.findChildViewById(rootView, id);
      if (savingFinger == null) {
        break missingId;
      }

      // This lookup and sign_hot require a LightningImageView, so replacing either view in the
      // layout with another image type breaks binding here.
      id = R.id.saving_hot;
      LightningImageView savingHot = ViewBindings.findChildViewById(rootView, id);
      if (savingHot == null) {
        break missingId;
      }

      id = R.id.saving_name;
      TextView savingName = ViewBindings.findChildViewById(rootView, id);
      if (savingName == null) {
        break missingId;
      }

      id = R.id.sign_box;
      FrameLayout signBox = ViewBindings.findChildViewById(rootView, id);
      if (signBox == null) {
        break missingId;
      }

      id = R.id.sign_box_image;
      CardView signBoxImage = ViewBindings.findChildViewById(rootView, id);
      if (signBoxImage == null) {
        break missingId;
      }

      id = R.id.sign_desc;
      TextView signDesc = ViewBindings.findChildViewById(rootView, id);
      if (signDesc == null) {
        break missingId;
      }

      id = R.id.sign_finger;
      LottieAnimationView signFinger = ViewBindings.findChildViewById(rootView, id);
      if (signFinger == null) {
        break missingId;
      }

      id = R.id.sign_hot;
      LightningImageView signHot = ViewBindings.findChildViewById(rootView, id);
      if (signHot == null) {
        break missingId;
      }

      id = R.id.sign_name;
      TextView signName = ViewBindings.findChildViewById(rootView, id);
      if (signName == null) {
        break missingId;
      }

      id = R.id.task_box;
      FrameLayout taskBox = ViewBindings.findChildViewById(rootView, id);
      if (taskBox == null) {
        break missingId;
      }

      id = R.id.task_desc;
      TextView taskDesc = ViewBindings.findChildViewById(rootView, id);
      if (taskDesc == null) {
        break missingId;
      }

      id = R.id.task_finger;
      LottieAnimationView taskFinger = ViewBindings.findChildViewById(rootView, id);
      if (taskFinger == null) {
        break missingId;
      }

      id = R.id.task_hot;
      CardView taskHot = ViewBindings.findChildViewById(rootView, id);
      if (taskHot == null) {
        break missingId;
      }

      id = R.id.task_name;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.tv_answer_num;
      ShapeTextView tvAnswerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerNum == null) {
        break missingId;
      }

      id = R.id.tv_cash_withdraw;
      ShapeTextView tvCashWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvCashWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_vip_desc;
      TextView tvVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDesc == null) {
        break missingId;
      }

      // The local is a plain View, so this lookup only checks that the id is present, not what
      // type the view is.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.withdraw_box;
      ConstraintLayout withdrawBox = ViewBindings.findChildViewById(rootView, id);
      if (withdrawBox == null) {
        break missingId;
      }

      id = R.id.withdraw_btn;
      FrameLayout withdrawBtn = ViewBindings.findChildViewById(rootView, id);
      if (withdrawBtn == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means all 42 child views were found and the
      // constructor can run.
      id = R.id.withdraw_finger;
      LottieAnimationView withdrawFinger = ViewBindings.findChildViewById(rootView, id);
      if (withdrawFinger == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Adding a view means adding a
      // lookup above, a parameter, a field and an assignment in matching positions.
      return new RewardMainCoverViewBinding(rootView, balance, cardHead, catDesc, clSearch,
          floatButtonsBox, imgCatBody, imgCatRightHand, imgInviteHome, imgRed, imgSearch,
          imgUserHead, imgVip, imgVipFinger, imgVipHot, llRedBg, lvBox, lvText, savingBox,
          savingBoxImage, savingDesc, savingFinger, savingHot, savingName, signBox, signBoxImage,
          signDesc, signFinger, signHot, signName, taskBox, taskDesc, taskFinger, taskHot, taskName,
          tvAnswerNum, tvCashWithdraw, tvSearch, tvVipDesc, viewLine, withdrawBox, withdrawBtn,
          withdrawFinger);
    }
    // This is reached only through a break, with id holding the lookup that returned null.
    // getResourceName yields a "package:id/entry" string, for example ending in "id/card_head".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, the same type inflate uses for a null
    // parent, so callers cannot tell the two apart by exception class alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
