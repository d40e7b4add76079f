/*
 * Shows a short equipment blurb with three web links, rendered from an HTML string, plus the same
 * header buttons as the other screens; each button starts its target and finishes this one, and
 * back finishes the screen.
 */
package com.prilalia.harvestloss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public class caseihActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caseih);

		TextView caseihText = (TextView)findViewById(R.id.caseihText);
		// Html.fromHtml turns each anchor into a link span and each br into a line break; the
		// parser would ignore raw newlines.
		caseihText.setText(Html.fromHtml("The world of farming is changing.  Be ready with " +
				"Fieldline and our lineup of powerful, productive and reliable equipment.<br><br>" +
				"<br><a href=\"http://www.fieldline.example/mobile/en_us/pages/home.aspx\">Visit Fieldline.example</a>" +
				"<br><br><a href=\"http://www.fieldline.example/mobile/en_us/Pages/dealer.aspx\">Find a Dealer Near You</a>" +
				"<br><br><a href=\"http://beready.fieldline.example\">Fieldline Be Ready Blog</a>"));

		// Without this movement method the link spans still display but do not respond to taps.
		caseihText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void helpButtonPressed(View view) {
		Intent i = new Intent(this, helpActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * Starts a fresh copy of this same screen and finishes the current instance.
	 */
	public void caseihButtonPressed(View view) {
		Intent i = new Intent(this, caseihActivity.class);
		startActivity(i);
		finish();
	}

	public void prilaliaButtonPressed(View view) {
		Intent i = new Intent(this, prilaliaActivitiy.class);
		startActivity(i);
		finish();
	}

	public void savedButtonPressed(View view) {
		Intent i = new Intent(this, SavedActivity.class);
		startActivity(i);
		finish();
	}

	public void homeButtonPressed(View view) {
		Intent i = new Intent(this, CropActivity.class);
		startActivity(i);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		// Only the back key is consumed here; it ends the screen with finish instead of going
		// through the platform's default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			handled = true;
		}
		return handled;
	}
}
