/*
 * Drives CropActivity through Robolectric the way a user would. Choosing a crop on the list screen
 * swaps in the calculator, typing into its fields recalculates the result lines at once, and the
 * back key, email and save buttons act on what was typed. The tests read results only from the
 * shown text and from the activity's bushelPounds and emailString fields, so the expected strings
 * pin down the rounding. Several tests share the corn example, 2 seeds per square foot at 1450
 * seeds per pound, and its numbers are traced once below.
 */
package com.prilalia.harvestloss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

	/**
	 * JUnit makes a new instance for each test, so every test starts from a freshly set-up
	 * activity showing the crop list.
	 */
	private final CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void type(int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	/** Corn, 2 seeds per square foot, $4.50 a bushel: the example the code works through. */
	private void enterCornExample() {
		// The crop button has to be clicked first, because the calculator fields exist only once
		// it is shown; for corn the click also fills seeds per pound with 1450.
		activity.findViewById(R.id.cornButton).performClick();
		type(R.id.seedsPerSqFt, "2");
		// Dollars and cents go in separate fields and the price is dollars plus cents as
		// hundredths, so these two give 4.50.
		type(R.id.dollarField, "4");
		type(R.id.centsField, "50");
	}

	@Test
	public void startShowsTheCropListOverTheFadedBackground() {
		assertEquals("Corn", text(R.id.cornButton));
		// An image alpha of 70 out of 255 marks the list screen's faded background; the back test
		// checks the same value.
		assertEquals(70, ((ImageView) activity.findViewById(R.id.imageView1)).getImageAlpha());
	}

	@Test
	public void eachCropButtonOpensTheCalculatorWithItsDefaults() {
		// The arrays line up by index: each button's title, its default seeds per pound and its
		// bushel weight in pounds.
		int[] buttons = { R.id.soybeanButton, R.id.cornButton, R.id.wheatButton, R.id.sorghumButton,
				R.id.barleyButton, R.id.oatsButton };
		String[] names = { "Soybeans", "Corn", "Wheat", "Sorghum", "Barley", "Oats" };
		String[] perPound = { "2500", "1450", "12000", "14000", "13600", "12700" };
		float[] bushel = { 60, 56, 60, 56, 48, 32 };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(names[i], text(R.id.titleHeader));
			assertEquals(perPound[i], text(R.id.seedsPerPound));
			assertTrue(activity.findViewById(R.id.seedsPerSqFt).isFocused());
			assertEquals(bushel[i], activity.bushelPounds, 0);
			// Back from the calculator restores the crop list, which the next pass of the loop
			// needs because the crop buttons are found only on that screen; the key event itself
			// is passed as null.
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	@Test
	public void typingCalculatesTheLossAndTheEmailText() {
		enterCornExample();
		// Traced: 2 seeds × 43,560 square feet per acre / 1450 seeds per pound = 60.08 lbs, shown
		// to one decimal.
		assertEquals("60.1 lbs per acre", text(R.id.lbsPerAcre));
		// 60.08 / 56 lbs per corn bushel = 1.0729, shown as 1.07.
		assertEquals("1.07 bushels per acre", text(R.id.bushelsPerAcre));
		// 1.0729 × $4.50 = 4.828, shown as $4.83; the rounded 1.07 × 4.50 would give 4.815, so the
		// price is applied to the unrounded bushels.
		assertEquals("or a loss of $4.83 per acre", text(R.id.lossAmount));
		// The two sentences run together with no space after the period, so this match has to keep
		// that exact joining.
		assertTrue(activity.emailString.contains("You entered 1450 seeds per pound and 2 seeds per square foot."
				+ "Based on this data, you are losing 60.1 lbs per acre and 1.07 bushels per acre of your Corn crop"));
	}

	@Test
	public void emptyFieldsClearTheirResults() {
		enterCornExample();
		type(R.id.centsField, "");
		// With cents cleared the price is $4 alone: 1.0729 × 4 = 4.29.
		assertEquals("or a loss of $4.29 per acre", text(R.id.lossAmount)); // dollars alone
		type(R.id.dollarField, "");
		type(R.id.centsField, "5");
		assertEquals("or a loss of $0.05 per acre", text(R.id.lossAmount)); // cents are hundredths
		type(R.id.centsField, "");
		// With both price fields empty the loss line is blanked, while bushels per acre, which
		// needs no price, stays.
		assertEquals("", text(R.id.lossAmount));
		assertEquals("1.07 bushels per acre", text(R.id.bushelsPerAcre));
		type(R.id.seedsPerSqFt, "."); // a decimal point typed before its digits
		// A lone "." is not a number, so the pounds line is cleared.
		assertEquals("", text(R.id.lbsPerAcre));
		type(R.id.seedsPerSqFt, "2");
		// Seeds per pound is the divisor, so clearing it blanks both pounds and bushels even
		// though seeds per square foot is filled.
		type(R.id.seedsPerPound, "");
		assertEquals("", text(R.id.lbsPerAcre));
		assertEquals("", text(R.id.bushelsPerAcre));
	}

	@Test
	public void emailSendsTheResultsThroughAChooser() {
		enterCornExample();
		activity.findViewById(R.id.Button01).performClick();
		// The activity starts a chooser that wraps the mail intent, so the mail intent is read
		// back out of the chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals("Field Pro - Harvest Loss App Results", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body is exactly emailString, the text the typing test checks.
		assertEquals(activity.emailString, mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void emailWithNoMailAppShowsAToast() {
		// With activity checking on, Robolectric makes startActivity throw
		// ActivityNotFoundException for an intent nothing resolves, so this toast shows the
		// activity catching that case.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		enterCornExample();
		activity.findViewById(R.id.Button01).performClick();
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveStoresTheSearchAndSaysSo() {
		activity.findViewById(R.id.cornButton).performClick();
		// With seeds per square foot empty, this click on button1 shows no dialog.
		activity.findViewById(R.id.button1).performClick(); // seeds per square foot still empty
		// The null check holds only because no dialog has been shown earlier in this test's fresh
		// run.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		type(R.id.seedsPerSqFt, "2.4");
		type(R.id.dollarField, "4");
		type(R.id.centsField, "50");
		activity.findViewById(R.id.button1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Search Saved", shadowOf(dialog).getMessage());

		DBAdapter db = new DBAdapter(activity).open();
		Cursor c = db.getAllSearches();
		assertTrue(c.moveToFirst());
		// DBAdapterTest.row joins the columns in insert order: crop, seeds per pound, seeds per
		// foot, dollars, cents and the text the saved list shows.
		assertEquals("Corn|1450|2.4|4|50|1450/2", DBAdapterTest.row(c));
		db.close();
	}

	@Test
	public void backReturnsFromTheCalculatorToTheListThenFinishes() {
		activity.findViewById(R.id.wheatButton).performClick();
		// dispatchKeyEvent goes through the activity's normal key handling, unlike the direct
		// onKeyDown call in the loop above.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Runs whatever the back press left queued on the main thread before the screen is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		// titleHeader exists only in the calculator layout, so null means the list layout is back.
		assertNull(activity.findViewById(R.id.titleHeader));
		assertEquals(70, ((ImageView) activity.findViewById(R.id.imageView1)).getImageAlpha());
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A second back, now on the list screen, finishes the activity.
		assertTrue(activity.isFinishing());
	}

	/** Opens a saved search at 2 seeds per square foot, as SavedActivity hands it on. */
	private static CropActivity reopen(String crop, String perPound, String dollars, String cents) {
		// The extras use the keys SavedActivity puts on its intent, with seeds per square foot
		// fixed at 2, so only the crop, seeds per pound and price vary.
		Intent saved = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
				.putExtra("SAVED_CROP", crop).putExtra("SAVED_PERPOUND", perPound)
				.putExtra("SAVED_PERFOOT", "2").putExtra("SAVED_PRICEDOLLARS", dollars)
				.putExtra("SAVED_PRICECENTS", cents);
		// The intent has to be given when the activity is built, because the activity reads the
		// saved values as it is created.
		return Robolectric.buildActivity(CropActivity.class, saved).setup().get();
	}

	@Test
	public void editingAReopenedSearchRecalculates() {
		CropActivity reopened = reopen("Corn", "1450", "4", "50");
		((EditText) reopened.findViewById(R.id.seedsPerSqFt)).setText("4");
		// Editing a reopened search still recalculates: 4 × 43,560 / 1450 = 120.17, shown as
		// 120.2.
		assertEquals("120.2 lbs per acre", ((TextView) reopened.findViewById(R.id.lbsPerAcre)).getText().toString());
		assertTrue(reopened.emailString.contains("and 4 seeds per square foot."));
	}

	@Test
	public void aReopenedSearchTakesItsBushelWeightFromTheTitle() {
		String[] names = { "Soybeans", "Corn", "Wheat", "Sorghum", "Barley", "Oats", "Rye" };
		// 1452 seeds per pound makes the weight exactly 60 lbs (2 × 43,560 / 1452), so each result
		// is 60 over the crop's bushel weight, for example 60/48 = 1.25 for barley and 60/32 =
		// 1.875, shown as 1.88, for oats. Rye has no crop button and gives Infinity, a float
		// division by a zero bushel weight.
		String[] bushels = { "1.00", "1.07", "1.00", "1.07", "1.25", "1.88", "Infinity" };
		for (int i = 0; i < names.length; i++) {
			CropActivity reopened = reopen(names[i], "1452", "", "");
			assertEquals(names[i], bushels[i] + " bushels per acre",
					((TextView) reopened.findViewById(R.id.bushelsPerAcre)).getText().toString());
		}
	}
}
