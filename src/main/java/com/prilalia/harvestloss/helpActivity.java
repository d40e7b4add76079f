/*
 * Shows fixed usage instructions for the harvest loss calculator as plain text, along with the
 * shared header buttons; each button starts its screen and finishes this one, and back simply
 * finishes.
 */
package com.prilalia.harvestloss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public class helpActivity extends Activity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        
        // This screen sets plain text with \n escapes for spacing, not an HTML string like the
        // other info screens.
        TextView helpText = (TextView)findViewById(R.id.helpText);
        
        // Doubled newlines put a blank line between steps. Sub-steps a to c say where in the field
        // to count seeds for each kind of loss, and step 5 names the results in pounds and bushels
        // per acre.
        helpText.setText("The Farm Sense Harvest Loss Calculator can help you determine your harvest loss in bushels per acre.\n"
        		+"\nTo use this app:\n"
        		+"\n1.  Select your crop.\n"
        		+"\n2.  Enter the number of seeds your crop has per pound.  A general average number has been inserted for you by default.\n"
        		+"\n3.  Count the number of seeds you find in a square foot on the ground in your field.  We recommend having a square made of PVC pipe or wood measuring 1 foot by 1 foot.  This process will help you determine the source of your harvest loss:\n"
        		+"\na.  To check PRE-HARVEST LOSS:  Count the number of seeds in a square foot on the ground in front of the combine and header.  This tells you what has already fallen off prior to harvest.\n"
        		+"\nb.  To check HEADER LOSS:  Combine into an area, then back up.  Count the number of seeds in a square foot only where the header has passed - not the rest of the combine.\n"
        		+"\nc.  To check TOTAL HARVEST LOSS:  Count the number of seeds in a square foot after the combine has completely gone through an area.\n"
        		+"\n4.  Enter the numbers you find into the \"Seeds Per Square Foot\" section.\n"
        		+"\n5.  App returns the amount of harvest loss you have in pounds and bushels per acre.\n"
        		+"\n6.  You can save this information within the app or E-mail your data to yourself or your agronomist for later reference.");
	}

	/**
	 * Starts a fresh copy of this screen and finishes the current one, so the back stack holds
	 * only one help screen.
	 */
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

	public void savedButtonPressed(View view) {
		Intent i = new Intent(this, SavedActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * Home is CropActivity, started here with no extras, unlike the saved list, which passes the
	 * fields of a stored search.
	 */
	public void homeButtonPressed(View view) {
		Intent i = new Intent(this, CropActivity.class);
		startActivity(i);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
	    boolean handled = false;
	    // Back ends the screen and returns true; other keys return false and are left unhandled.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	finish();
	    	
	        handled = true;
	    }
	    return handled;			    
	}
}
