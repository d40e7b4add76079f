/*
 * Lists saved searches from the database and lets the user reopen or delete one. fillData runs on
 * every onResume: it opens the shared DBAdapter, queries all searches and installs a new list
 * adapter. A tap reads the chosen row from that adapter's cursor and hands its fields to
 * CropActivity as extras. A long press asks for confirmation, deletes the row by id and refills
 * the list. The header buttons each start another screen and finish this one, and onDestroy closes
 * the database after the managed cursors.
 */
package com.prilalia.harvestloss;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

public class SavedActivity extends ListActivity {
	/**
	 * Created on the first fillData call and reused after that; closed in onDestroy.
	 */
	private DBAdapter db;
	/**
	 * Replaced on each fillData call, so the listeners read the current adapter through this field
	 * rather than one they captured earlier.
	 */
	private SimpleCursorAdapter scAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saved);

		ImageView pic = (ImageView)findViewById(R.id.imageView1);
		// 70 of 255 is about 27% opacity, so the image shows faintly behind the list.
		final int alpha = 70; //between 0-255
		pic.setAlpha(alpha);

		ListView mylist = getListView();
		
		mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent savedSearch = new Intent (getBaseContext(), CropActivity.class);

				String idString = String.valueOf(id);

				// The adapter's item at the tapped position is its cursor already moved to that
				// row, so the reads below come from the tapped search.
				Cursor cursor = (Cursor) scAdapter.getItem(position);

				// getColumnIndex gives -1 for a column the query does not return, and reading that
				// index fails. Every name read here must be in the getAllSearches result.
				String cursoridString = cursor.getString(cursor.getColumnIndex("_id"));
				String cursorcropString = cursor.getString(cursor.getColumnIndex("crop"));
				String cursorperpoundString = cursor.getString(cursor.getColumnIndex("perpound"));
				String cursorperfootString = cursor.getString(cursor.getColumnIndex("perfoot"));
				String cursorcostDollarsString = cursor.getString(cursor.getColumnIndex("pricedollars"));
				String cursorcostCentsString = cursor.getString(cursor.getColumnIndex("pricecents"));

				// A cursor-backed list reports the row's _id column as id, so SAVED_ID and
				// SAVED_ROWID carry the same key, one converted from the long and one read as a
				// string.
				savedSearch.putExtra("SAVED_ID", idString);
				savedSearch.putExtra("SAVED_TYPE",  "Saved");
				savedSearch.putExtra("SAVED_CROP", cursorcropString);
				savedSearch.putExtra("SAVED_PERPOUND", cursorperpoundString);
				savedSearch.putExtra("SAVED_PERFOOT", cursorperfootString);
				savedSearch.putExtra("SAVED_PRICEDOLLARS", cursorcostDollarsString);
				savedSearch.putExtra("SAVED_PRICECENTS", cursorcostCentsString);
				savedSearch.putExtra("SAVED_ROWID", cursoridString);

				startActivity(savedSearch);
			}
		});

		mylist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> av, View v,
					int pos, long id) {

				return onLongListItemClick(v,pos,id);
			}

			protected boolean onLongListItemClick(View v, int pos, long id) {
				// The dialog's onClick has its own parameter named id, so the row id is copied
				// into a final local that the inner class can read.
				final long myid = id;
				AlertDialog.Builder builder = new AlertDialog.Builder(SavedActivity.this);
				builder.setMessage("Are you sure you want to delete this search?")
				.setCancelable(true)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						db.deleteSearch(myid);
						// After the delete the old cursor no longer matches the table, so fillData
						// queries again and installs a new adapter, and the notify call acts on
						// that new adapter.
						fillData();
						scAdapter.notifyDataSetChanged();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();

				alert.show();

				// Returning true consumes the long press, so the ordinary tap handler does not
				// also open the row.
				return true;
			}
		});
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

	public void prilaliaButtonPressed(View view) {
		Intent i = new Intent(this, prilaliaActivitiy.class);
		startActivity(i);
		finish();
	}

	/**
	 * Starting this screen again and finishing the current one reloads the list through onResume.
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

	protected void onResume() {		
		super.onResume();
		// Runs on first display and on each return, so searches saved or deleted on other screens
		// show up here.
		fillData();
	}

	private void fillData() {
		getListView();

		// One connection serves the screen for its whole life, and onDestroy closes it.
		if (db == null) db = new DBAdapter(this);
		db.open();

		Cursor c = db.getAllSearches();
		startManagingCursor(c);


		// Each column name fills the view at the same index in the id array below; for example
		// pricedollars at index 4 goes to R.id.costDollars. Both arrays must keep the same length
		// and order, and SimpleCursorAdapter also needs an _id column in the cursor.
		String[] from = new String[] { "crop", "perpound", "_id", "perfoot" ,"pricedollars",
				"pricecents", "searchtext" };

		scAdapter = new SimpleCursorAdapter(this, R.layout.savedrow, c, from,
				new int[] { R.id.crop, R.id.perpound, R.id.idfield, R.id.perfoot, R.id.costDollars, R.id.costCents, R.id.searchtext});

		setListAdapter(scAdapter);

	}

	@Override
	protected void onDestroy() {
		// The managed cursors are closed by super.onDestroy, before their database.
		super.onDestroy();
		if (db != null) db.close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		// Back finishes the screen and returns true; any other key returns false without calling
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			handled = true;
		}
		return handled;
	}

}
