/*
 * Binds a dialog layout that holds one EditText and three TextViews to typed fields, so callers
 * reach each view without repeating lookups. bind is the entry point: it resolves every child by
 * ID and then passes the views to the constructor, whose final fields cannot change afterward.
 * getRoot returns the ConstraintLayout root.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alralin.empay.R;

public final class DialogSearchDramaRemoveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvStartSearch;

  public DialogSearchDramaRemoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etInput, @NonNull TextView tvExport, @NonNull TextView tvResult,
      @NonNull TextView tvStartSearch) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.tvExport = tvExport;
    this.tvResult = tvResult;
    this.tvStartSearch = tvStartSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchDramaRemoveBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores an ID before its lookup, so leaving this block early leaves id set to the
    // first child that was not found. For example, if et_input exists but tv_export does not, id
    // holds tv_export's ID and the later lookups never run.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, R.id.et_input);
      if (etInput == null) {
        break missingId;
      }

      id = com.obbevel.hongbaokd.R.id.tv_export;
      TextView tvExport = ViewBindings.findChildViewById(rootView,
          com.obbevel.hongbaokd.R.id.tv_export);
      if (tvExport == null) {
        break missingId;
      }

      id = com.obbevel.hongbaokd.R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView,
          com.obbevel.hongbaokd.R.id.tv_result);
      if (tvResult == null) {
        break missingId;
      }

      id = com.obbevel.hongbaokd.R.id.tv_start_search;
      TextView tvStartSearch = ViewBindings.findChildViewById(rootView,
          com.obbevel.hongbaokd.R.id.tv_start_search);
      if (tvStartSearch == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // here with ClassCastException instead of the missing-view error.
      return new DialogSearchDramaRemoveBinding((ConstraintLayout) rootView, etInput, tvExport,
          tvResult, tvStartSearch);
    }
    // This is reached only through a break. The failing ID's resource name goes into the message,
    // so a layout without tv_result reports that name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
