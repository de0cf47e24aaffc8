package com.quaviro.keyboard.theme.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.quaviro.keyboard.theme.Galaxys7.R;
import com.quaviro.keyboard.theme.util.ThemeSettings;

/**
 * Lets the user try the keyboard on a text field (layout keyboard_preview_dialog). When the
 * keyboard's input method is not enabled yet, the input method settings are opened first for
 * result, request code 0, and the activity hands the result back to onActivityResult.
 */
public class KeyboardPreviewDialog {
	private Activity activity;

	public KeyboardPreviewDialog(Activity activity) {
		this.activity = activity;
	}

	public void handleFloatingBtnClick() {
		if (isKeyboardEnabled()) {
			showPreview();
		} else {
			activity.startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The settings screen answers RESULT_CANCELED whatever the user did there, so the result
		// code is not read.
		if (requestCode == 0) {
			showPreview();
		}
	}

	/**
	 * True when an enabled input method belongs to the keyboard package of the settings.
	 */
	private boolean isKeyboardEnabled() {
		String packageName = ThemeSettings.loadSettings(activity).packageName;
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
			if (packageName.equals(info.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	private void showPreview() {
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setView(activity.getLayoutInflater().inflate(R.layout.keyboard_preview_dialog, null))
				.create();
		// The text field takes the focus, and the keyboard is shown with the dialog.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		dialog.show();
	}
}
