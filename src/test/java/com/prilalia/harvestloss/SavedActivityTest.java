/*
 * Checks SavedActivity, the list of stored searches. Before each test one corn row is written
 * through DBAdapter, then the activity is started and its list is forced to build row views.
 * Tapping a row has to hand the search to CropActivity, which recomputes it, and a long press asks
 * before deleting.
 */
package com.prilalia.harvestloss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SavedActivityTest {

	private ActivityController<SavedActivity> controller;
	private ListView list;

	private static void save(String crop, String perPound, String perFoot) {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		// The list text is built as perPound/perFoot, the form the list shows, and the price is
		// always $4.50.
		db.insertSearch(crop, perPound, perFoot, "4", "50", perPound + "/" + perFoot);
		db.close();
	}

	@Before
	public void openTheListWithOneSearch() {
		save("Corn", "1450", "2");
		controller = Robolectric.buildActivity(SavedActivity.class).setup();
		list = controller.get().getListView();
		// Robolectric lays out no rows by itself; populateItems creates the child views so that
		// getChildAt(0) returns a row.
		shadowOf(list).populateItems();
	}

	@Test
	public void listShowsEachSavedSearchAndReloadsOnResume() {
		assertEquals(1, list.getCount());
		assertEquals("Corn", ((TextView) list.getChildAt(0).findViewById(R.id.crop)).getText().toString());
		assertEquals("1450/2", ((TextView) list.getChildAt(0).findViewById(R.id.searchtext)).getText().toString());

		// The second row is saved while the activity is paused, so a count of 2 after resume shows
		// the list is queried again on resume, not only when the activity is created.
		controller.pause();
		save("Oats", "12700", "3");
		controller.resume();
		assertEquals(2, controller.get().getListView().getCount());
	}

	@Test
	public void tappingARowReopensTheSearchInTheCalculator() {
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		// The started intent is not run automatically; it is read back and fed to a new
		// CropActivity to check what it carries.
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(CropActivity.class.getName(), intent.getComponent().getClassName());

		CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
		assertEquals("Corn", ((TextView) crop.findViewById(R.id.titleHeader)).getText().toString());
		assertEquals("2", ((TextView) crop.findViewById(R.id.seedsPerSqFt)).getText().toString());
		// The saved values, 1450 seeds per pound, 2 per square foot and $4.50, give the same $4.83
		// as the typed corn example.
		assertEquals("or a loss of $4.83 per acre",
				((TextView) crop.findViewById(R.id.lossAmount)).getText().toString());
	}

	private AlertDialog longPressFirstRow() {
		// The listener is called directly with the first row's view, position and id, as a long
		// press would call it.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0,
				list.getItemIdAtPosition(0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to delete this search?", shadowOf(dialog).getMessage());
		return dialog;
	}

	@Test
	public void longPressAsksThenYesDeletesTheRow() {
		longPressFirstRow().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work so the list can refresh after the delete before it is
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, controller.get().getListView().getCount());
	}

	@Test
	public void longPressThenNoKeepsTheRow() {
		longPressFirstRow().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, controller.get().getListView().getCount());
	}
}
