/*
 * Starts each of the five screens on its own and checks the shared tab bar, the back key and the
 * text pages. SCREENS lists the screens in the same order as the tab ids, so tab i has to open
 * SCREENS[i] from any screen. Each call to start sets up a fresh activity.
 */
package com.prilalia.harvestloss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The order matters: it matches the tabs array below, index by index.
	 */
	private static final Class<?>[] SCREENS = { CropActivity.class, SavedActivity.class,
			prilaliaActivitiy.class, caseihActivity.class, helpActivity.class };

	@SuppressWarnings("unchecked")
	private static Activity start(Class<?> screen) {
		return Robolectric.buildActivity((Class<Activity>) screen).setup().get();
	}

	private static TextView linkText(Class<?> screen, int id) {
		TextView text = (TextView) start(screen).findViewById(id);
		// Without LinkMovementMethod the URL spans would still show but would not respond to taps.
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
		return text;
	}

	@Test
	public void helpShowsTheInstructions() {
		TextView help = (TextView) start(helpActivity.class).findViewById(R.id.helpText);
		assertTrue(help.getText().toString().contains("To use this app:\n\n1.  Select your crop."));
	}

	@Test
	public void sponsorPageShowsTappableLinks() {
		Spanned text = (Spanned) linkText(caseihActivity.class, R.id.caseihText).getText();
		URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
		assertEquals(3, links.length);
		assertEquals("http://beready.fieldline.example", links[2].getURL());
	}

	@Test
	public void aboutPageShowsTappableLinks() {
		Spanned text = (Spanned) linkText(prilaliaActivitiy.class, R.id.prilaliaText).getText();
		assertEquals("http://www.farmsense.example",
				text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
	}

	@Test
	public void everyTabOnEveryScreenOpensItsScreenAndFinishesThisOne() {
		int[] tabs = { R.id.homeButton, R.id.saveButton, R.id.prilaliaButton, R.id.caseihButton, R.id.helpButton };
		for (Class<?> screen : SCREENS) {
			for (int i = 0; i < tabs.length; i++) {
				// A fresh activity is needed for each tap, because each tap finishes the activity
				// it is made on.
				Activity activity = start(screen);
				activity.findViewById(tabs[i]).performClick();
				// This holds for a screen's own tab too: home on CropActivity starts a new
				// CropActivity and finishes the current one.
				assertEquals(screen + " tab " + i, SCREENS[i].getName(),
						shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
				assertTrue(activity.isFinishing());
			}
		}
	}

	@Test
	public void backFinishesTheOtherScreens() {
		// The loop starts at 1 because CropActivity's first back returns to its crop list instead
		// of finishing, as CropActivityTest checks.
		for (int i = 1; i < SCREENS.length; i++) {
			Activity activity = start(SCREENS[i]);
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(SCREENS[i].getName(), activity.isFinishing());
		}
	}
}
