/*
 * Runs a seed-loss calculator that swaps between a crop-picker layout and a detail layout inside
 * one activity, and currentScreen tracks which one is showing. Picking a crop, or arriving with
 * saved extras, inflates the detail layout. It then fills in default or saved text, sets the
 * bushel weight and attaches watchers so that each edit reruns calculateResult. calculateResult
 * turns seeds per pound and seeds per square foot into pounds and bushels per acre, and optionally
 * a dollar loss. It also caches an email body that EmailButtonPressed sends. saveRecord writes the
 * current fields through DBAdapter, and the back key steps from the detail layout to the picker
 * before it leaves.
 */
package com.prilalia.harvestloss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class CropActivity extends Activity {
	
	/**
	 * Body text for the email intent. calculateResult rebuilds it each time both seed fields
	 * parse, and it stays null until that first happens.
	 */
	String emailString;
	/**
	 * Names the layout on screen: "Crops" for the picker, "CropDetail" after a crop button, and
	 * "Search" when opened with saved extras. onKeyDown reads it to decide what the back key does.
	 */
	String currentScreen;
	/**
	 * Pounds in one bushel of the crop on screen. It is the divisor that turns pounds per acre
	 * into bushels per acre, so it must be set before any calculation runs.
	 */
	float bushelPounds;
	
	@Override
	protected void onStart() {
	     super.onStart();
	     // Starts an analytics session for the visible period of the activity. onStop ends it, so
	     // the two calls must stay paired.
	     FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	 }
	
	@Override
	protected void onStop(){
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		
		//Set background alpha
		ImageView backimage = (ImageView) findViewById(R.id.imageView1);
		// This setAlpha overload takes 0 to 255, so 70 leaves the background image mostly
		// transparent behind the buttons.
		backimage.setAlpha(70);
		
		//Initialize Crop
		currentScreen = "Crops";
		
		// Any extras at all switch the activity into showing a saved search. Without extras it
		// stays on the crop picker with currentScreen set to "Crops".
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			currentScreen = "Search";
			
			//Load our little view.
			setContentView(R.layout.activity_cropinfo);
			
			//Load the saved data
			TextView title = (TextView) findViewById(R.id.titleHeader);
		    // The title must be filled in before setBushelPounds runs, because that method reads
		    // the crop from this text.
		    title.setText(extras.getString("SAVED_CROP"));
		    EditText seedsPerPound = (EditText) findViewById(R.id.seedsPerPound);
            seedsPerPound.setText(extras.getString("SAVED_PERPOUND"));
            EditText seedsPerSqFt = (EditText) findViewById(R.id.seedsPerSqFt);
            seedsPerSqFt.setText(extras.getString("SAVED_PERFOOT"));
            EditText costDollars = (EditText) findViewById(R.id.dollarField);
            costDollars.setText(extras.getString("SAVED_PRICEDOLLARS"));
            EditText costCents = (EditText) findViewById(R.id.centsField);
            costCents.setText(extras.getString("SAVED_PRICECENTS"));
            
            // Order matters here: calculateResult needs the bushel weight, and the fields are
            // filled in before listeners exist, so this explicit call is the only calculation that
            // runs during creation.
            setBushelPounds();
            calculateResult();
            addTextListeners();
			
		}
		
	}
	
	/**
	 * Each navigation handler starts its target and then finishes this instance, so this screen is
	 * not left beneath the new one.
	 */
	public void helpButtonPressed(View view) {
		Intent myIntent = new Intent(CropActivity.this, helpActivity.class);
		CropActivity.this.startActivity(myIntent);
		finish();
	}

	public void prilaliaButtonPressed(View view) {
		Intent myIntent = new Intent(CropActivity.this, prilaliaActivitiy.class);
		CropActivity.this.startActivity(myIntent);
		finish();
	}
	
	public void savedButtonPressed(View view) {
		Intent myIntent = new Intent(CropActivity.this, SavedActivity.class);
		CropActivity.this.startActivity(myIntent);
		finish();
	}
	
	public void caseihButtonPressed(View view) {
		Intent myIntent = new Intent(CropActivity.this, caseihActivity.class);
		CropActivity.this.startActivity(myIntent);
		finish();
	}
	
	/**
	 * Restarts this activity with no extras, so it lands on the crop picker with empty fields and
	 * a new bushelPounds.
	 */
	public void homeButtonPressed(View view) {
		Intent myIntent = new Intent(CropActivity.this, CropActivity.class);
		CropActivity.this.startActivity(myIntent);
		finish();
	}
	
	/**
	 * Looks up the four input fields in the current layout, so it must run after the detail layout
	 * is set. Each setContentView inflates new views, and those need new watchers.
	 */
	public void addTextListeners() {
		EditText seedsPerPound = (EditText) findViewById(R.id.seedsPerPound);
		EditText seedsPerSqFt = (EditText) findViewById(R.id.seedsPerSqFt);
		EditText costDollars = (EditText) findViewById(R.id.dollarField);
		EditText costCents = (EditText) findViewById(R.id.centsField);
		
		seedsPerPound.addTextChangedListener(new TextWatcher() {

			     public void afterTextChanged(Editable s) {
			    	 
			     }

			     public void beforeTextChanged(CharSequence s, int start,
			       int count, int after) {
			    	 
			     }

			     // onTextChanged fires on every keystroke, so the results update live as the user
			     // types.
			     public void onTextChanged(CharSequence s, int start, int before,
			       int count) {
			    	 //do the calculation
			    	 calculateResult();
			     }

			    });
		
		seedsPerSqFt.addTextChangedListener(new TextWatcher() {

		     public void afterTextChanged(Editable s) {
		    	 
		     }

		     public void beforeTextChanged(CharSequence s, int start,
		       int count, int after) {
		    	 
		     }

		     public void onTextChanged(CharSequence s, int start, int before,
		       int count) {
		    	 //do the calculation
		    	 calculateResult();
		     }

		    });
		
		costDollars.addTextChangedListener(new TextWatcher() {

		     public void afterTextChanged(Editable s) {
		    	 
		     }

		     public void beforeTextChanged(CharSequence s, int start,
		       int count, int after) {
		    	 
		     }

		     public void onTextChanged(CharSequence s, int start, int before,
		       int count) {
		    	 //do the calculation
		    	 calculateResult();
		     }

		    });
		
		costCents.addTextChangedListener(new TextWatcher() {

		     public void afterTextChanged(Editable s) {
		    	 
		     }

		     public void beforeTextChanged(CharSequence s, int start,
		       int count, int after) {
		    	 
		     }

		     public void onTextChanged(CharSequence s, int start, int before,
		       int count) {
		    	 //do the calculation
		    	 calculateResult();
		     }

		    });
		
	}
	
	/**
	 * Maps the title text to a bushel weight by exact, case-sensitive match. A title that matches
	 * none of the six crops leaves bushelPounds as it was, which is 0 in a newly created activity.
	 */
	public void setBushelPounds() {
		TextView title = (TextView) findViewById(R.id.titleHeader);
		if(title.getText().toString().equals("Soybeans")) {
			bushelPounds = (float) 60.0;
		}
		if(title.getText().toString().equals("Corn")) {
			bushelPounds = (float) 56.0;
		}
		if(title.getText().toString().equals("Wheat")) {
			bushelPounds = (float) 60.0;
		}
		if(title.getText().toString().equals("Sorghum")) {
			bushelPounds = (float) 56.0;
		}
		if(title.getText().toString().equals("Barley")) {
			bushelPounds = (float) 48.0;
		}
		if(title.getText().toString().equals("Oats")) {
			bushelPounds = (float) 32.0;
		}
	}
	
	/**
	 * Each crop button runs the same sequence: show the detail layout, set the title and the
	 * default seeds per pound, focus the seeds-per-square-foot field and ask for the keyboard,
	 * store the bushel weight, then attach watchers. The default is set before the watchers exist,
	 * so no calculation runs until the user types.
	 */
	public void soybeanButtonPressed(View view) {
		currentScreen = "CropDetail";
		setContentView(R.layout.activity_cropinfo);
		//Set the name
		TextView title = (TextView) findViewById(R.id.titleHeader);
		title.setText("Soybeans");
		//Set the default seedper 
		EditText seedsPerPound = (EditText) findViewById(R.id.seedsPerPound);
		seedsPerPound.setText("2500");
		//Focus on the Seeds Per ft
		EditText seedsPerSqFt = (EditText) findViewById(R.id.seedsPerSqFt);
		seedsPerSqFt.requestFocus();
		//Load the keyboard
		InputMethodManager imm = (InputMethodManager) 
		getSystemService(Context.INPUT_METHOD_SERVICE); 
		// SHOW_IMPLICIT is only a request, and the input method may ignore it, so the keyboard may
		// not appear.
		imm.showSoftInput(seedsPerSqFt, InputMethodManager.SHOW_IMPLICIT); 
		//Bushel Pounds
		bushelPounds = (float) 60.0;
		//Add listeners
		addTextListeners();
	}
	
	public void cornButtonPressed(View view) {
		currentScreen = "CropDetail";
		setContentView(R.layout.activity_cropinfo);
		//Set the name
		TextView title = (TextView) findViewById(R.id.titleHeader);
		title.setText("Corn");
		//Set the default seedper 
		EditText seedsPerPound = (EditText) findViewById(R.id.seedsPerPound);
		seedsPerPound.setText("1450");
		//Focus on the Seeds Per ft
		EditText seedsPerSqFt = (EditText) findViewById(R.id.seedsPerSqFt);
		seedsPerSqFt.requestFocus();
		
		//Load the keyboard
		InputMethodManager imm = (InputMethodManager) 
		getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.showSoftInput(seedsPerSqFt, InputMethodManager.SHOW_IMPLICIT); 
		
		// Each per-crop weight in these button handlers must match the same crop's entry in
		// setBushelPounds, or a reopened saved search would compute different bushels than the
		// original did.
		bushelPounds = (float) 56.0;
		//Add listeners
		addTextListeners();
	}
	
	public void wheatButtonPressed(View view) {
		currentScreen = "CropDetail";
		setContentView(R.layout.activity_cropinfo);
		//Set the name
		TextView title = (TextView) findViewById(R.id.titleHeader);
		title.setText("Wheat");
		//Set the default seedper 
		EditText seedsPerPound = (EditText) findViewById(R.id.seedsPerPound);
		seedsPerPound.setText("12000");
		//Focus on the Seeds Per ft
		EditText seedsPerSqFt = (EditText) findViewById(R.id.seedsPerSqFt);
		seedsPerSqFt.requestFocus();
		
		//Load the keyboard
		InputMethodManager imm = (InputMethodManager) 
		getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.showSoftInput(seedsPerSqFt, InputMethodManager.SHOW_IMPLICIT); 
		
		bushelPounds = (float) 60.0;
		//Add listeners
		addTextListeners();
	}
	
	public void sorghumButtonPressed(View view) {
		currentScreen = "CropDetail";
		setContentView(R.layout.activity_cropinfo);
		//Set the name
		TextView title = (TextView) findViewById(R.id.titleHeader);
		title.setText("Sorghum");
		//Set the default seedper 
		EditText seedsPerPound = (EditText) findViewById(R.id.seedsPerPound);
		seedsPerPound.setText("14000");
		//Focus on the Seeds Per ft
		EditText seedsPerSqFt = (EditText) findViewById(R.id.seedsPerSqFt);
		seedsPerSqFt.requestFocus();
		
		//Load the keyboard
		InputMethodManager imm = (InputMethodManager) 
		getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.showSoftInput(seedsPerSqFt, InputMethodManager.SHOW_IMPLICIT); 
		
		bushelPounds = (float) 56.0;
		//Add listeners
		addTextListeners();
	}
	
	public void barleyButtonPressed(View view) {
		currentScreen = "CropDetail";
		setContentView(R.layout.activity_cropinfo);
		//Set the name
		TextView title = (TextView) findViewById(R.id.titleHeader);
		title.setText("Barley");
		//Set the default seedper 
		EditText seedsPerPound = (EditText) findViewById(R.id.seedsPerPound);
		seedsPerPound.setText("13600");
		//Focus on the Seeds Per ft
		EditText seedsPerSqFt = (EditText) findViewById(R.id.seedsPerSqFt);
		seedsPerSqFt.requestFocus();
		
		//Load the keyboard
		InputMethodManager imm = (InputMethodManager) 
		getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.showSoftInput(seedsPerSqFt, InputMethodManager.SHOW_IMPLICIT); 
		
		bushelPounds = (float) 48.0;
		//Add listeners
		addTextListeners();
	}
	
	public void oatsButtonPressed(View view) {
		currentScreen = "CropDetail";
		setContentView(R.layout.activity_cropinfo);
		
		//Set the name
		TextView title = (TextView) findViewById(R.id.titleHeader);
		title.setText("Oats");
		//Set the default seedper 
		EditText seedsPerPound = (EditText) findViewById(R.id.seedsPerPound);
		seedsPerPound.setText("12700");
		//Focus on the Seeds Per ft
		EditText seedsPerSqFt = (EditText) findViewById(R.id.seedsPerSqFt);
		seedsPerSqFt.requestFocus();
		
		//Load the keyboard
		InputMethodManager imm = (InputMethodManager) 
		getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.showSoftInput(seedsPerSqFt, InputMethodManager.SHOW_IMPLICIT); 
		
		bushelPounds = (float) 32.0;
		//Add listeners
		addTextListeners();
	}
	
	/**
	 * Reads every input from the views on each call rather than from stored state, so it behaves
	 * the same whether a watcher triggers it or onCreate does.
	 */
	public void calculateResult() {
		EditText seedsPerPound = (EditText) findViewById(R.id.seedsPerPound);
		EditText seedsPerSqFt = (EditText) findViewById(R.id.seedsPerSqFt);
		EditText costDollar = (EditText) findViewById(R.id.dollarField);
		EditText costCents = (EditText) findViewById(R.id.centsField);
		TextView lbsPerAcre = (TextView) findViewById(R.id.lbsPerAcre);
		TextView bushelsPerAcre = (TextView) findViewById(R.id.bushelsPerAcre);
		TextView lossPerAcre = (TextView) findViewById(R.id.lossAmount);
		TextView title = (TextView) findViewById(R.id.titleHeader);
		float f_seedsPerPound;
		float f_seedsPerSqFt;
		float f_poundsPerAcre;
		float f_bushelsPerAcre;
		
		//Check to see if it is empty
		if( ((seedsPerPound.getText().toString()).length() == 0) || ((seedsPerSqFt.getText().toString()).length() == 0) ) {
			lbsPerAcre.setText("");
			bushelsPerAcre.setText("");
			lossPerAcre.setText("");
		}
		else {
			try {
				f_seedsPerPound = Float.parseFloat((seedsPerPound.getText().toString()).replace(" ", ""));
				// Spaces are stripped only after the emptiness check, so a field holding only spaces
				// reaches parseFloat as an empty string. That, or a lone decimal point, is not a number
				// yet, and clears the results as an empty field does. A seeds-per-pound of 0 makes the
				// float division below yield Infinity instead of throwing.
				f_seedsPerSqFt = Float.parseFloat((seedsPerSqFt.getText().toString()).replace(" ", ""));
			} catch (NumberFormatException e) {
				lbsPerAcre.setText("");
				bushelsPerAcre.setText("");
				lossPerAcre.setText("");
				return;
			}
			
			// 43560 is the number of square feet in an acre. Worked example for corn: 2 seeds per
			// square foot and 1450 seeds per pound give 43560*2/1450 = 60.08 pounds per acre, and
			// 60.08/56 = 1.07 bushels per acre.
			f_poundsPerAcre = (43560 * f_seedsPerSqFt)/f_seedsPerPound;
			f_bushelsPerAcre = f_poundsPerAcre/bushelPounds;
			
			// The email body later embeds these displayed strings, not the raw floats.
			String lbsPerAcreString = String.format("%.1f lbs per acre", f_poundsPerAcre);
			String bushelPerAcreString = String.format("%.2f bushels per acre", f_bushelsPerAcre);
			
			lbsPerAcre.setText(lbsPerAcreString);
			bushelsPerAcre.setText(bushelPerAcreString);
			
			//Lets do the bottom one
			if( (costDollar.getText().toString()).length() == 0 && (costCents.getText().toString()).length() == 0 ) {
				lossPerAcre.setText("");
			}
			else {
				float f_costDollar = 0;
				float f_costCents = 0;
				float f_cropPrice;
				float f_lossCost;
				
				if( (costDollar.getText().toString()).length() != 0 ) f_costDollar = Float.parseFloat( (costDollar.getText().toString()).replace(" ","") );

				if( (costCents.getText().toString()).length() != 0 ) f_costCents = Float.parseFloat( (costCents.getText().toString()).replace(" ", "") );
				
				// Cents are divided by 100 and added to dollars, so 3 and 50 make 3.50. Continuing
				// the corn example, 1.0729 bushels times 3.50 gives a loss of $3.76 per acre.
				f_cropPrice = (float) (f_costDollar + (f_costCents/100.0));
				
				f_lossCost = f_bushelsPerAcre * f_cropPrice;
				
				// The email built below reads this view, so when both price fields are empty its
				// loss slot receives an empty string.
				String lossString = String.format("or a loss of $%.2f per acre", f_lossCost);
				lossPerAcre.setText(lossString);
				
			}
			
			//Create the string for the email
			emailString = String.format("Thank you for using the Field Pro Harvest Loss Calculator App.\n\n" +
					"You entered %s seeds per pound and %s seeds per square foot." +
					"Based on this data, you are losing %s " +
					 "and %s of your %s crop %s." +
					 "\n\n" +
					 "For more information and to watch full episodes of Field Pro," +
					 "visit:\n" +
					 "www.fieldpro.example\n" +
					 "\n" +
					 "Sponsored by Sample Tractors",
					 seedsPerPound.getText().toString(), 
					 seedsPerSqFt.getText().toString(), 
					 lbsPerAcre.getText().toString(), 
					 bushelsPerAcre.getText().toString(), 
					 title.getText().toString(),
					 lossPerAcre.getText().toString());
			
		}
	}
	
	/**
	 * Hands the cached emailString, through a chooser, to any app that handles the rfc822 MIME
	 * type. If none is installed, startActivity throws and a short toast is shown instead.
	 */
	public void EmailButtonPressed(View view) {
			// Here is where we need to gather our variables and place in an email
			Intent i = new Intent(Intent.ACTION_SEND);  
	        i.setType("message/rfc822");  
	        i.putExtra(Intent.EXTRA_SUBJECT, "Field Pro - Harvest Loss App Results");  
	        i.putExtra(Intent.EXTRA_TEXT   , emailString);  
	        try {  
	            startActivity(Intent.createChooser(i, "Send mail..."));  
	        } catch (ActivityNotFoundException ex) {  
	            Toast msg = Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT);
	            msg.show(); 
	        } 
		
	}
	
	/**
	 * Writes one new row per press, so pressing again adds a duplicate rather than updating the
	 * old row. Each field is stored as the raw text the user typed, and only the summary column
	 * uses the parsed numbers.
	 */
	public void saveRecord(View view) {
		//Here just save our record into the sql database
		EditText seedsPerPound = (EditText) findViewById(R.id.seedsPerPound);
		EditText seedsPerSqFt = (EditText) findViewById(R.id.seedsPerSqFt);
		EditText costDollar = (EditText) findViewById(R.id.dollarField);
		EditText costCents = (EditText) findViewById(R.id.centsField);
		TextView title = (TextView) findViewById(R.id.titleHeader);

		// Float.parseFloat throws on an empty string or a lone decimal point, so no row is written
		// until both seed fields hold numbers.
		float f_seedsPerPound;
		float f_seedsPerSqFt;
		try {
			f_seedsPerPound = Float.parseFloat((seedsPerPound.getText().toString()).replace(" ", ""));
			f_seedsPerSqFt = Float.parseFloat((seedsPerSqFt.getText().toString()).replace(" ", ""));
		} catch (NumberFormatException e) {
			return;
		}
		// Set up our dialog listener
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Which is the button that just got pressed
				dialog.dismiss();
			}
		};
        //Initialize our database
        DBAdapter db = new DBAdapter(this);
        //open it
        db.open();
        // Rounds both seed figures to whole numbers for the summary column. For example, 1450 and
        // 2 give "1450/2".
        String resultString = String.format("%.0f/%.0f", f_seedsPerPound, f_seedsPerSqFt);
        //Insert data into the thing 
        db.insertSearch(title.getText().toString(), 
        		seedsPerPound.getText().toString(), 
        		seedsPerSqFt.getText().toString(), 
        		costDollar.getText().toString(), 
        		costCents.getText().toString(), 
        		resultString);
        //close it
        db.close();
    	// Make this dialog
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	// The dialog's only button just dismisses it, and the activity stays on the detail screen.
    	builder.setMessage("Search Saved").setPositiveButton("OK", dialogClickListener).show();
		
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {

        boolean handled = false;
  
        // On the detail screen the back key inflates the picker layout in place instead of
        // leaving. From the picker or a saved search it finishes the activity. Keys other than
        // back return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentScreen.equals("CropDetail")) {
        	setContentView(R.layout.activity_crop);
        	currentScreen = "Crops";
    		//Set background alpha
    		ImageView backimage = (ImageView) findViewById(R.id.imageView1);
    		// The picker views are newly inflated, so the background alpha must be set again, as
    		// it is in onCreate.
    		backimage.setAlpha(70);
    		handled = true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        	handled = true;
        }
        
        return handled; 
      }
	
}
