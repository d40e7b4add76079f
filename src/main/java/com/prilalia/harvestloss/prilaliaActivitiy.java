/*
 * Shows an about text with a website link, a social page link and contact details, built from an
 * HTML string. It also offers the shared header buttons, each of which starts a screen and
 * finishes this one; back finishes it.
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

public class prilaliaActivitiy extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prilalia);

		TextView prilaliaText = (TextView)findViewById(R.id.prilaliaText);
		// Html.fromHtml converts the anchors into link spans and the br tags into line breaks; the
		// contact lines are joined with br because plain newlines would collapse.
		prilaliaText.setText(Html.fromHtml("Farm Sense TV began in April of 1998, and each week since," +
				" has had a new, half-hour show, packed with money-making ideas.<br><br>Agriculture is the most important industry in the world." +
				"  At Farm Sense, we're doing everything we can to help farmers produce more food safely and economically for a growing world, while" +
				" at the same time improving the soil and the overall environment.<br><br>For more information and to watch full episodes of" +
				" our show, visit our website:<br><br><a href=\"http://www.farmsense.example\">http://www.farmsense.example</a><br><br><a href=\"http://www.facebook.com/pages/" +
				"example-page/100000000000000\">Or visit us on facebook</a><br><br>If you have questions or comments, feel free to reach us at:<br><br>Farm Sense TV/Example Productions"+
				"<br>100 Example Street<br>Sampletown, ST 00000-0000<br>555.555.0100<br>info@farmsense.example<br><br>"));

		// Without LinkMovementMethod the link spans still display but do not respond to taps.
		prilaliaText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void helpButtonPressed(View view) {
		Intent i = new Intent(this, helpActivity.class);
		startActivity(i);
		finish();
	}
	public void caseihButtonPressed(View view) {
		Intent i = new Intent(this, caseihActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * Starts a fresh copy of this same screen and finishes the current instance.
	 */
	public void prilaliaButtonPressed(View view) {
		Intent i = new Intent(this, prilaliaActivitiy.class);
		startActivity(i);
		finish();
	}

	/**
	 * When started from here, the saved list reloads from the database in its onResume.
	 */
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
		// Back finishes the screen and reports it handled; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			handled = true;
		}
		return handled;
	}

}
