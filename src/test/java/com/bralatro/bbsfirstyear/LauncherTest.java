/*
 * Checks that the manifest gives the app's package exactly one MAIN/LAUNCHER activity, then builds
 * that activity once per subject, finds the subject's card by its label and taps it.
 * Screens.assertOpens then checks that the tap starts the expected selector, which must be
 * declared and name the launcher as its Up parent. The card helper walks the view tree depth first
 * from the content view. Each opened menu's action bar title is printed and never asserted.
 */
package com.bralatro.bbsfirstyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 1, and the app's start here: resolves the manifest's MAIN/LAUNCHER activity as Android does,
 * starts it, and taps each subject's card.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Returns the parent of the first TextView, in depth-first child order, whose whole text
     * equals label exactly, or null when none matches. So the clickable card is taken to be the
     * label's direct parent; label must not be null.
     */
    private static View card(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = card(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theLauncherOpensEachSubjectMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
        // Zero matches means no launcher is declared, and two means the launch is ambiguous; both
        // fail here.
        assertEquals(1, launchers.size());
        ActivityInfo info = launchers.get(0).activityInfo;
        // Naming the resolved component in the intent means buildActivity receives the same intent
        // Android would send when the app is launched.
        main.setClassName(info.packageName, info.name);
        // asSubclass throws ClassCastException if the launcher is a plain Activity rather than an
        // AppCompatActivity.
        Class<? extends AppCompatActivity> launcher = Class.forName(info.name).asSubclass(AppCompatActivity.class);

        Object[][] subjects = {
                {"Accounting For Financial Analysis", Account_Selector.class},
                {"Microeconomics", Economics_Selector.class},
                {"Business English", English_Selector.class},
                {"Principles of Management", Pom_Selector.class},
                {"Business Statistics", Statistics_Selector.class}};
        for (Object[] subject : subjects) {
            // A new launcher is built and set up for every subject, so each tap starts from a
            // fresh screen.
            AppCompatActivity activity = Robolectric.buildActivity(launcher, main).setup().get();
            View card = card(activity.findViewById(android.R.id.content), (String) subject[0]);
            if (card == null) {
                fail("no card " + subject[0]);
            }
            @SuppressWarnings("unchecked")
            Class<? extends AppCompatActivity> menu = (Class<? extends AppCompatActivity>) subject[1];
            AppCompatActivity opened = Screens.assertOpens(activity, card::performClick, menu);
            // A screen without an action bar makes getSupportActionBar null, and this line then
            // throws a NullPointerException.
            System.out.println(info.name + ": " + subject[0] + " -> " + opened.getSupportActionBar().getTitle());
        }
    }
}
