/*
 * Binds the activity_drama_search layout. inflate builds the view tree, and bind looks up six
 * required children and stores them in final fields of a binding rooted at a LinearLayout. The
 * layout and four of the ids are qualified with one R class. The back id uses the imported R, and
 * the go-button id uses a third R class. The first child that cannot be found stops the lookup and
 * raises a NullPointerException carrying that child's resource name.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alralin.empay.R;

public final class ActivityDramaSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView dramaList;

  @NonNull
  public final TextView searchGoButton;

  @NonNull
  public final FrameLayout searchHeaderLayout;

  @NonNull
  public final ImageView searchHeaderImage;

  @NonNull
  public final EditText searchInput;

  public ActivityDramaSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull RecyclerView dramaList,
      @NonNull TextView searchGoButton, @NonNull FrameLayout searchHeaderLayout,
      @NonNull ImageView searchHeaderImage, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dramaList = dramaList;
    this.searchGoButton = searchGoButton;
    this.searchHeaderLayout = searchHeaderLayout;
    this.searchHeaderImage = searchHeaderImage;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDramaSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDramaSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is fully qualified because the imported R is a different class. Inflating
    // without attaching lets the parent give layout params only, and attaching later needs a
    // non-null parent.
    View root = inflater.inflate(com.obbevel.hongbaokd.R.layout.activity_drama_search, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDramaSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // first view that could not be found.
    missingId: {
      id = R.id.back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.back);
      if (backButton == null) {
        break missingId;
      }

      id = com.obbevel.hongbaokd.R.id.darams;
      RecyclerView dramaList = ViewBindings.findChildViewById(rootView,
          com.obbevel.hongbaokd.R.id.darams);
      if (dramaList == null) {
        break missingId;
      }

      // This id is taken from a third R class, unlike the lookups around it.
      id = com.kwad.sdk.R.id.search_go_btn;
      TextView searchGoButton = ViewBindings.findChildViewById(rootView,
          com.kwad.sdk.R.id.search_go_btn);
      if (searchGoButton == null) {
        break missingId;
      }

      id = com.obbevel.hongbaokd.R.id.search_header_fl;
      FrameLayout searchHeaderLayout = ViewBindings.findChildViewById(rootView,
          com.obbevel.hongbaokd.R.id.search_header_fl);
      if (searchHeaderLayout == null) {
        break missingId;
      }

      id = com.obbevel.hongbaokd.R.id.search_header_image;
      ImageView searchHeaderImage = ViewBindings.findChildViewById(rootView,
          com.obbevel.hongbaokd.R.id.search_header_image);
      if (searchHeaderImage == null) {
        break missingId;
      }

      id = com.obbevel.hongbaokd.R.id.searchTextView;
      EditText searchInput = ViewBindings.findChildViewById(rootView,
          com.obbevel.hongbaokd.R.id.searchTextView);
      if (searchInput == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast needs the layout's top element to be a
      // LinearLayout, otherwise it throws ClassCastException.
      return new ActivityDramaSearchBinding((LinearLayout) rootView, backButton, dramaList,
          searchGoButton, searchHeaderLayout, searchHeaderImage, searchInput);
    }
    // Example: if the first four views are found but search_header_image is absent, id holds that
    // image's id. getResourceName then turns it into a package:type/entry name, which is placed
    // after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
