/*
 * Walks the started activity's view tree from the window's decor view, printing the title and the
 * text of every visible text view, buttons included.
 */
package com.prilalia.harvestloss;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: launches CropActivity, the manifest's launcher, in Robolectric and prints what
 * the screen shows. Run with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void start() {
		Activity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
		System.out.println(activity.getTitle());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// An invisible or gone view returns here before its children are visited, so a hidden
		// container hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) System.out.println("[" + ((TextView) view).getText() + "]");
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
		}
	}
}
