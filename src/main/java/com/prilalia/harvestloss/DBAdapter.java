/*
 * Stores saved calculator searches in one SQLite table whose columns besides the id all hold text.
 * A caller constructs the adapter, calls open to get a writable database, runs inserts, queries,
 * updates or deletes, and then calls close. The data methods use the db field that open sets, so
 * calling them before open throws a NullPointerException. The nested helper creates the table on
 * first use and rebuilds it when the version number rises.
 */
package com.prilalia.harvestloss;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
	   // Define the database name and version number.         
	   static final String DATABASE_NAME = "MyDB"; 
	   /**
	    * Raising this number makes onUpgrade run on existing installs, and onUpgrade drops the
	    * table along with every saved search in it.
	    */
	   static final int DATABASE_VERSION = 2;         

	   // Define the table name for our saved searches.         
	   static final String DATABASE_TABLE = "savedsearches";         
	   
	   // Define all of the columns in the table.           
	    static final String KEY_ROWID = "_id";           
	    static final String KEY_CROP = "crop";         
	    static final String KEY_PERPOUND= "perpound";         
	    static final String KEY_PERFOOT = "perfoot";   
	    static final String KEY_PRICEDOLLARS = "pricedollars";
	    static final String KEY_PRICECENTS = "pricecents";
	    /**
	     * Every column except the id is declared text not null, so each value passed to
	     * insertSearch or updateSearch must be non-null for the row to be written.
	     */
	    static final String KEY_SEARCHTEXT = "searchtext";
	    
	   // Create the SQL statement used to create the table.             
	   static final String DATABASE_CREATE = "create table " + DATABASE_TABLE + " " +                                     
			   "("+ KEY_ROWID +" integer primary key autoincrement," + 
			   KEY_CROP + " text not null, " +                                         
			   KEY_PERPOUND + " text not null, "+
			   KEY_PERFOOT + " text not null, "+
			   KEY_PRICEDOLLARS + " text not null, "+
			   KEY_PRICECENTS + " text not null, "+
			   KEY_SEARCHTEXT + " text not null)";  
	    // Define the Context     
	   final Context context;

	   // Allocate an instance of the class that opens and manages the database.          
	   DatabaseHelper DBHelper;         
	   /**
	    * This field is null until open is called, and close shuts the database through the helper.
	    */
	   SQLiteDatabase db;
	   static final String TAG = "DBAdapter";


	    public DBAdapter(Context ctx)     {
	    	this.context = ctx; 
	    	DBHelper = new DatabaseHelper(context);     
	    	}          


	/**
	 * Lets SQLiteOpenHelper decide when the table must be created or rebuilt, based on
	 * DATABASE_VERSION and the file named by DATABASE_NAME.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
			DatabaseHelper(Context context){    
	        	super(context, DATABASE_NAME, null, DATABASE_VERSION);         
	            }                    

	        @Override         
	        public void onCreate(SQLiteDatabase db)     {              
	        	//try to create the table
	        	try {
	        		// A failure here is printed and swallowed, so opening the database still
	        		// returns normally.
	        		db.execSQL(DATABASE_CREATE);          
	        	} catch (android.database.SQLException e) {
	        		e.printStackTrace();
	        	}
	        }                    

	        @Override         
	        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {                   
	        	Log.w(TAG, "upgrading database from version " + oldVersion +                 
	            " to " + newVersion +                 
	            ", which will destroy all old data");                   
	            // No data is carried over: the table is dropped and recreated empty, whatever the
	            // old version was.
	            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);                   
	            onCreate(db);         
	            }     
	            }    
	    //---opens the database---     
	public DBAdapter open() throws SQLException     
		{         
			// getWritableDatabase creates or upgrades the file on its first call, so onCreate or
			// onUpgrade runs here. Returning this lets a caller chain open with a data call.
			db = DBHelper.getWritableDatabase();         
			return this;     
			}     
	//---closes the database---     
	public void close()     
	{         
		// Closes the database that the helper opened, so another open is needed before any further
		// data call.
		DBHelper.close();     
		}          

	//---insert a search into the database---     
	public long insertSearch(String crop, String perpound, 
			String perfoot, String pricedollars, String pricecents, String searchtext)     {          
		
		ContentValues initialValues = new ContentValues();         
		initialValues.put(KEY_CROP, crop);         
		initialValues.put(KEY_PERPOUND, perpound);   
		initialValues.put(KEY_PERFOOT, perfoot);
		initialValues.put(KEY_PRICEDOLLARS, pricedollars);
		initialValues.put(KEY_PRICECENTS, pricecents);
		initialValues.put(KEY_SEARCHTEXT, searchtext);
		// SQLiteDatabase.insert returns the new row id, or -1 when the row could not be written,
		// for example when a not-null column receives null.
		return db.insert(DATABASE_TABLE, null, initialValues);     
		}     

	//---delete a particular search---     
	public boolean deleteSearch(long rowId)     
	{         
		// The id is a long, so it goes into the where clause as plain digits. The method returns
		// true only when at least one row was removed.
		return db.delete(DATABASE_TABLE, KEY_ROWID +                 
		"=" + rowId, null) > 0;     
		}          

	//---retrieves all the searches---     
	public Cursor getAllSearches()     
	{         
		// No ordering is given, so rows come back in whatever order SQLite yields them. The caller
		// owns the returned cursor.
		return db.query(DATABASE_TABLE, new String[] {KEY_ROWID,                  
				KEY_CROP,
				KEY_PERPOUND,
				KEY_PERFOOT,
				KEY_PRICEDOLLARS,
				KEY_PRICECENTS,
				KEY_SEARCHTEXT},                 
		null,                          
		null,                          
		null,                          
		null,                          
		null);    
		
		}          

	//---retrieves a particular search---     
	public Cursor getSearch(long rowId) throws SQLException     
	{         
		// distinct is true, but the id is the primary key, so at most one row can match.
		Cursor mCursor =                 
				db.query(true, DATABASE_TABLE, new String[] {KEY_ROWID,                            
						KEY_CROP,  
						KEY_PERPOUND,
						KEY_PERFOOT,
						KEY_PRICEDOLLARS,
						KEY_PRICECENTS,
						KEY_SEARCHTEXT}, 
						KEY_ROWID + "=" + rowId,                            
			null,                            
			null,                            
			null,                            
			null,                            
			null);         
		if (mCursor != null) {             
			// Moves to the matching row so callers can read columns at once. If the id is absent
			// the cursor is empty and moveToFirst returns false, so callers must check before
			// reading.
			mCursor.moveToFirst();         
			}         
		return mCursor;     
		} 

	//---updates a search---     
		public boolean updateSearch(long rowId, String crop, 
				String perpound, String perfoot, 
				String pricedollars, String pricecents, String searchtext)     {         
			ContentValues args = new ContentValues();         
			args.put(KEY_CROP, crop);         
			args.put(KEY_PERPOUND, perpound);         
			args.put(KEY_PERFOOT, perfoot);
			args.put(KEY_PRICEDOLLARS, pricedollars);
			args.put(KEY_PRICECENTS, pricecents);
			args.put(KEY_SEARCHTEXT, searchtext);
			// All six data columns are overwritten, so a caller that changes one field must pass
			// the others unchanged. Returns true when the id matched a row.
			return db.update(DATABASE_TABLE, args, 
					KEY_ROWID + "=" + rowId, null) > 0;     
			} 
		}
