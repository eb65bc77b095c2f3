/*
 * Shows a password screen whose "mode" extra picks one of four jobs: set, confirm, cancel or
 * unlock, all against the password kept by DeviceInfoUtils. Setting a password takes two
 * instances. The set screen starts a confirm screen that carries the first entry as
 * lastInputPassword. On a match, the confirm screen saves the password and returns
 * ACTIVITY_RESULT_CODE, and each screen that receives that code passes it on and finishes. The
 * password edit's change listener keeps the password field and the confirm button in step. A
 * static flag stops goToUnlock from opening a second unlock screen while one is alive.
 */
package com.obbevel.mygold.nonage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.databinding.ActivityNonageSetPasswordBinding;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.obbevel.mygold.utils.KeyboardUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.utils.ViewUtils;

public class NonagePassWordActivity extends BaseActivity implements ClickActionListener {

	/**
	 * Shared with callers, which compare them in their own onActivityResult to learn that a
	 * password was confirmed.
	 */
	public static int ACTIVITY_REQUEST_CODE = 10086;
	public static int ACTIVITY_RESULT_CODE = 1008611;
	// 设置密码、确认密码、关闭青少年模式、输入密码解锁界面
	public static final int MODE_SET_PASSWORD = 1;
	public static final int MODE_SURE_PASSWORD = 2;
	public static final int MODE_CANCEL = 3;
	public static final int MODE_UNLOCK = 4;

	/**
	 * Holds one of the MODE_ constants. It falls back to MODE_SET_PASSWORD when the extra is
	 * absent.
	 */
	public int mode;
	// 上次输入的密码
	public String lastInputPassword;
	// 当前界面的密码
	public String password;

	public ActivityNonageSetPasswordBinding binding;
	/**
	 * Incremented on each goToUnlock launch that passes the guard and written to the log.
	 */
	public static int num;
	/**
	 * Set by goToUnlock and cleared only in onDestroy of an unlock-mode instance, so calls made
	 * while one is open return early.
	 */
	public static boolean hasOpenUnlock;

	public static void goToUnlock(Activity context, String title, String desc) {
		if (hasOpenUnlock) {
			return;
		}
		hasOpenUnlock = true;

		num++;

		Logger.logInfo("xxq", "goToUnlock: num = " + num);

		Intent intent = new Intent(context, NonagePassWordActivity.class);
		intent.putExtra("mode", MODE_UNLOCK);
		intent.putExtra("title", title);
		intent.putExtra("desc", desc);
		context.startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
	}

	public static void goToNonagePassWordActivity(Activity context, int mode) {
		Intent intent = new Intent(context, NonagePassWordActivity.class);
		intent.putExtra("mode", mode);
		context.startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
	}

	/**
	 * lastPassword becomes lastInputPassword in the new instance, where confirm mode compares it
	 * with the second entry.
	 */
	public static void goToNonagePassWordActivity(Activity context, int mode, String lastPassword) {
		Intent intent = new Intent(context, NonagePassWordActivity.class);
		intent.putExtra("mode", mode);
		intent.putExtra("lastInputPassword", lastPassword);
		context.startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
	}

	/**
	 * @param isEnabled 确认按钮是否可点击
	 */
	private void setConfirmEnabled(String password, boolean isEnabled) {

        if (binding == null) {
            return;
        }

		// The tag holds the state from the previous call, so the fill color is repainted only when
		// it flips. For example, tag false with isEnabled true repaints once, and later true calls
		// skip the repaint. The cast relies on onCreate setting the tag before the listener is
		// attached.
		if (isEnabled) {
			binding.confirmButton.setEnabled(true);
			if (!(Boolean) binding.confirmButton.getTag()) {
				binding.confirmButton.getHelper().setFillColorResources(R.color.color_E1442E).invalidateView();
			}
		} else {
			binding.confirmButton.setEnabled(false);
			if ((Boolean) binding.confirmButton.getTag()) {
				binding.confirmButton.getHelper().setFillColorResources(R.color.color_EFC9C2).invalidateView();
			}
		}
		binding.confirmButton.setTag(isEnabled);

		// Stored whatever isEnabled is; onClick compares this value.
		this.password = password;
	}

	@Override
	public void finish() {
		super.finish();
		// binding is null once onDestroy has run, so the keyboard is hidden only while views
		// exist.
		if (binding != null) {
			KeyboardUtils.hideSoftInput(binding.passwordEdit);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Passes the success code up the chain. A set screen receiving it from its confirm screen
		// finishes and returns the same code to its own caller.
		if (requestCode == ACTIVITY_REQUEST_CODE && resultCode == ACTIVITY_RESULT_CODE) {
			setResult(ACTIVITY_RESULT_CODE);
			finish();
		}
	}

	@Override
	public void onClick(View v) {

		if (binding == null) {
			return;
		}

		if (v == binding.backImage) {
			finish();
		} else if (v == binding.confirmButton) {
			// Set mode does not finish here; it waits for the confirm screen's result in
			// onActivityResult.
			if (mode == MODE_SET_PASSWORD) {
				// 设置密码时，进入下一步，确认密码输入

				goToNonagePassWordActivity(this, MODE_SURE_PASSWORD, password);

			} else if (mode == MODE_SURE_PASSWORD) {
				// 确认密码
				if (TextUtils.equals(lastInputPassword, password)) {
					// Saves the password and signals success, which unwinds the set screen behind
					// this one.
					DeviceInfoUtils.setNonagePassword(password);
					setResult(ACTIVITY_RESULT_CODE);
					ToastUtils.showActivityToast(this, "你已开启青少年模式");
					finish();
				} else {
					ToastUtils.showActivityToast(this, "两次输入的密码不一致");
				}
			} else if (mode == MODE_CANCEL) {
				// 关闭青少年模式
				String s = DeviceInfoUtils.getNonagePassword();
				if (TextUtils.equals(s, password)) {
					// Clears the stored password by writing an empty string, then finishes without
					// calling setResult.
					DeviceInfoUtils.setNonagePassword("");
					ToastUtils.showActivityToast(this, "你已关闭青少年模式");
					finish();
				} else {
					ToastUtils.showActivityToast(this, "密码错误");
				}
			} else if (mode == MODE_UNLOCK) {
				// 通过密码验证解锁
				String s = DeviceInfoUtils.getNonagePassword();
				if (TextUtils.equals(s, password)) {
					// Sets the unlocked flag and closes; onDestroy then clears hasOpenUnlock.
					DeviceInfoUtils.setNonageUnlocked(true);
					finish();
				} else {
					ToastUtils.showActivityToast(this, "密码错误");
				}
			}
		}

	}

	public void viewClick(View... views) {
		ViewClickBinder.bindClickListener(this, views);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityNonageSetPasswordBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// lastInputPassword is null unless the screen was started through the three-argument
		// launcher.
		mode = getIntent().getIntExtra("mode", MODE_SET_PASSWORD);
		lastInputPassword = getIntent().getStringExtra("lastInputPassword");

		binding.confirmButton.setTag(false);// 初始不可点击
		ViewUtils.applyStatusBarPadding(binding.statusBar);

		String title = "";
		String desc = "";
		String buttonText = "";

		// Unlock mode takes its title and desc from the caller, and its button text comes from the
		// final else branch.
		if (mode == MODE_UNLOCK) {
			title = getIntent().getStringExtra("title");
			desc = getIntent().getStringExtra("desc");
		}
		if (mode == MODE_SET_PASSWORD) {
			title = "设置密码";
			desc = "启动青少年模式，需先设置密码\n该密码用于关闭青少年模式";

			buttonText = "下一步";
		} else if (mode == MODE_SURE_PASSWORD) {
			title = "确认密码";
			desc = "请再次输入密码\n";

			buttonText = "确定";
		} else if (mode == MODE_CANCEL) {
			title = "关闭青少年模式";
			desc = "请输入开启青少年模式时，设置的密码\n";

			buttonText = "确定";
		} else {
			buttonText = "确定";
		}

		binding.titleText.setText(title);
		binding.descText.setText(desc);
		binding.confirmButton.setText(buttonText);

		viewClick(binding.backImage, binding.confirmButton);

		// The edit decides when the button is enabled; setConfirmEnabled records the text it
		// reports.
		binding.passwordEdit.setOnTextChangeListener((password, isEnabled) -> setConfirmEnabled(password, isEnabled));

		// Focus and the keyboard are requested after 500 ms. showKeyboard checks binding because
		// the screen may be destroyed by then.
		binding.passwordEdit.postDelayed(this::showKeyboard, 500);
	}

	private void showKeyboard() {
		if (binding != null) {
			binding.passwordEdit.setFocusable(true);
			binding.passwordEdit.setFocusableInTouchMode(true);
			binding.passwordEdit.requestFocus();

			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(binding.passwordEdit, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Nulled so that delayed callbacks and click handlers, which test binding first, return
		// early.
		binding = null;

		// Only an unlock instance clears the guard, so set, confirm or cancel screens closing
		// leave it untouched.
		if (mode == MODE_UNLOCK) {
			hasOpenUnlock = false;
		}
	}
}
