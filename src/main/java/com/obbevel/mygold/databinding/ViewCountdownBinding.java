/*
 * Binds a countdown layout's hour, minute and second boxes and its two tag texts, all added as
 * children of a caller-supplied parent. inflate attaches the layout to that parent and hands the
 * parent to bind, so getRoot returns the caller's container, not a view created by the layout.
 * bind finds each view by ID in a fixed order and throws a NullPointerException naming the first
 * ID that is absent.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.baseView.ShapeTextView;

public final class ViewCountdownBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ShapeTextView tvTimeHour;

  @NonNull
  public final ShapeTextView tvTimeMinute;

  @NonNull
  public final ShapeTextView tvTimeSecond;

  @NonNull
  public final TextView tvTimeTag1;

  @NonNull
  public final TextView tvTimeTag2;

  public ViewCountdownBinding(@NonNull View rootView, @NonNull ShapeTextView tvTimeHour,
      @NonNull ShapeTextView tvTimeMinute, @NonNull ShapeTextView tvTimeSecond,
      @NonNull TextView tvTimeTag1, @NonNull TextView tvTimeTag2) {
    this.rootView = rootView;
    this.tvTimeHour = tvTimeHour;
    this.tvTimeMinute = tvTimeMinute;
    this.tvTimeSecond = tvTimeSecond;
    this.tvTimeTag1 = tvTimeTag1;
    this.tvTimeTag2 = tvTimeTag2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout is a <merge> root, so it is inflated straight into the given parent.
  @NonNull
  public static ViewCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation alone does not stop a null at run time; this check fails with the
    // message parent before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's children to parent; the returned view is not needed because bind is
    // called on parent itself.
    inflater.inflate(R.layout.view_countdown, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCountdownBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the error path after the labeled block can report which one
    // was missing.
    int id;
    missingId: {
      // Checked in field order: with tv_time_minute and tv_time_tag_2 both absent, the message
      // names tv_time_minute.
      id = R.id.tv_time_hour;
      ShapeTextView tvTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeHour == null) {
        break missingId;
      }

      id = R.id.tv_time_minute;
      ShapeTextView tvTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMinute == null) {
        break missingId;
      }

      id = R.id.tv_time_second;
      ShapeTextView tvTimeSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSecond == null) {
        break missingId;
      }

      id = R.id.tv_time_tag_1;
      TextView tvTimeTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTag1 == null) {
        break missingId;
      }

      id = R.id.tv_time_tag_2;
      TextView tvTimeTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTag2 == null) {
        break missingId;
      }

      // Reached only if all five lookups succeeded, so every field is non-null.
      return new ViewCountdownBinding(rootView, tvTimeHour, tvTimeMinute, tvTimeSecond, tvTimeTag1,
          tvTimeTag2);
    }
    // Runs only after a break; the int ID is turned into its resource name so the exception text
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
