/*
 * Binds the fragment_drama_history layout to typed final fields. inflate builds the tree from that
 * layout and passes its root to bind, which finds the close image, the logs list, the title, the
 * back text and the status-bar view by id, in that order. The first missing id ends the search
 * with a NullPointerException naming that resource. Otherwise the constructor stores the root,
 * cast to ConstraintLayout, together with all five children.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;

public final class FragmentDramaHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RecyclerView logs;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewBack;

  @NonNull
  public final View viewStatusBar;

  public FragmentDramaHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgClose, @NonNull RecyclerView logs, @NonNull TextView title,
      @NonNull TextView viewBack, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.logs = logs;
    this.title = title;
    this.viewBack = viewBack;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDramaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done afterwards by addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_drama_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If img_close and logs are found but no title view exists, the search stops at the third check,
   * and view_back and view_status_bar are never looked up.
   */
  @NonNull
  public static FragmentDramaHistoryBinding bind(@NonNull View rootView) {
    // Any lookup that finds nothing breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.logs;
      RecyclerView logs = ViewBindings.findChildViewById(rootView, id);
      if (logs == null) {
        break missingId;
      }

      // The title id comes from com.kwad.sdk.R rather than the app's R class, so the layout's
      // title must use the id that constant holds.
      id = com.kwad.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_back;
      TextView viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      return new FragmentDramaHistoryBinding((ConstraintLayout) rootView, imgClose, logs, title,
          viewBack, viewStatusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
