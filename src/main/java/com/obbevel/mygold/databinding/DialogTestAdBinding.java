/*
 * Binds a ShapeLinearLayout root and its single required TextView child. bind looks the child up
 * by ID and throws a NullPointerException naming that ID's resource when it is absent. Otherwise
 * it casts the root and builds the binding, whose two fields are final.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.baseView.ShapeLinearLayout;

public final class DialogTestAdBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final TextView tvBaiduReward;

  public DialogTestAdBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull TextView tvBaiduReward) {
    this.rootView = rootView;
    this.tvBaiduReward = tvBaiduReward;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTestAdBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break here can only mean that the single TextView child was
    // not found under the root.
    missingId: {
      id = R.id.tv_baidu_reward;
      TextView tvBaiduReward = ViewBindings.findChildViewById(rootView, R.id.tv_baidu_reward);
      if (tvBaiduReward == null) {
        break missingId;
      }

      // A root that is not a ShapeLinearLayout fails on this cast with ClassCastException, not
      // with the missing-view message.
      return new DialogTestAdBinding((ShapeLinearLayout) rootView, tvBaiduReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
