/*
 * Exercises DBAdapter against a real SQLite file in Robolectric. Each test opens the adapter, then
 * inserts, reads, updates and deletes searches by the row id that insert returns, then closes it.
 * A second test leaves a version 1 database under the same name to check that DBAdapter's upgrade
 * discards it.
 */
package com.prilalia.harvestloss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Joins the six stored values from columns 1 to 6, leaving out column 0; CropActivityTest also
	 * compares rows through this.
	 */
	static String row(Cursor c) {
		return c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4)
				+ "|" + c.getString(5) + "|" + c.getString(6);
	}

	@Test
	public void storesReadsUpdatesAndDeletesSearches() {
		DBAdapter db = new DBAdapter(context).open();
		long corn = db.insertSearch("Corn", "1450", "2", "4", "50", "1450/2");
		long oats = db.insertSearch("Oats", "12700", "3", "", "", "12700/3");

		Cursor all = db.getAllSearches();
		// A count of two means the store was empty when this test began.
		assertEquals(2, all.getCount());
		assertEquals("Corn|1450|2|4|50|1450/2", row(db.getSearch(corn)));

		assertTrue(db.updateSearch(oats, "Oats", "12700", "5", "3", "10", "12700/5"));
		assertEquals("Oats|12700|5|3|10|12700/5", row(db.getSearch(oats)));
		// Update, like delete below, reports false for an id with no row, whether it never existed
		// (99) or was already deleted.
		assertFalse(db.updateSearch(99, "Rye", "1", "1", "1", "1", "1/1"));

		assertTrue(db.deleteSearch(corn));
		assertFalse(db.deleteSearch(corn));
		assertEquals(0, db.getSearch(corn).getCount());
		assertEquals(1, db.getAllSearches().getCount());
		db.close();
	}

	@Test
	public void upgradeFromAnOlderVersionDropsTheOldTable() {
		// Creates the file with a plain helper at version 1 holding one saved row, so DBAdapter
		// finds an older version when it opens.
		SQLiteOpenHelper old = new SQLiteOpenHelper(context, "MyDB", null, 1) {
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table savedsearches (_id integer primary key, crop text)");
				db.execSQL("insert into savedsearches (crop) values (?)", new Object[] { "Corn" });
			}
			// Left empty because a version 1 helper is never upgraded.
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		old.getWritableDatabase();
		old.close();

		DBAdapter db = new DBAdapter(context).open();
		// Zero rows shows that the old table and its row were dropped, and the insert after it
		// shows that a usable table was made in its place.
		assertEquals(0, db.getAllSearches().getCount());
		assertTrue(db.insertSearch("Corn", "1450", "2", "4", "50", "1450/2") > 0);
		db.close();
	}
}
