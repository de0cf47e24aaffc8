package com.quaviro.keyboard.theme.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.quaviro.keyboard.theme.Galaxys7.R;

/**
 * A dialog with a spinning progress bar and a message, without title or buttons.
 */
public class LightProgressDialog {

	public static AlertDialog create(Activity activity, int messageRes) {
		View view = activity.getLayoutInflater().inflate(R.layout.progress_dialog, null);
		((TextView) view.findViewById(R.id.tv_loading)).setText(messageRes);
		return new AlertDialog.Builder(activity).setView(view).create();
	}
}
