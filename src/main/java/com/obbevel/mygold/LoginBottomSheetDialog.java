/*
 * Shows a bottom sheet that asks the user to accept the login terms. The OK button and the
 * toolbar's back button each set confirmed and dismiss the sheet. The two policy links open
 * PrivacyWebActivity with a page URL passed as the "url" extra. Callers read confirmed after
 * dismissal; any other way of dismissing the sheet leaves it unchanged, false on a new instance.
 */
package com.obbevel.mygold;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.utils.DebouncedClickListener;

/**
 * Bottom Sheet menu
 */
public class LoginBottomSheetDialog extends BottomSheetDialog {
    /**
     * True only after OK was pressed; set before dismiss() so dismiss listeners already see the
     * choice.
     */
    public boolean confirmed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_bottom_sheet);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = false;
                dismiss();
            }
        });

        // Debounced so that a quick double tap does not open the policy page twice.
        findViewById(R.id.user_policy).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Intent intent = new Intent(getContext(), PrivacyWebActivity.class);
                intent.putExtra("url", "https://www.app-site.example/html/user-policy-hb.html");
                getContext().startActivity(intent);
            }
        });

        findViewById(R.id.privacy_policy).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Intent intent = new Intent(getContext(), PrivacyWebActivity.class);
                intent.putExtra("url", "https://www.app-site.example/html/privacy-policy-hb.html");
                getContext().startActivity(intent);
            }
        });

        Button ok = findViewById(R.id.menu_ok);
        ok.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                confirmed = true;
                dismiss();
            }
        });
    }

    /**
     * Passes the given context to BottomSheetDialog, which takes its theme from it.
     */
    protected LoginBottomSheetDialog(Context context) {
        super(context);
    }
}
