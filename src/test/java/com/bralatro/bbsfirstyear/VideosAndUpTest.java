/*
 * Two Robolectric checks. Each of three videos screens sets up with exactly one child under the
 * content view. Selecting the home item on Pom_Chapter_Five is reported as handled, and that
 * screen's Up parent is Pom_Notes.
 */
package com.bralatro.bbsfirstyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

/** Job 5: a videos screen opens on its layout. Job 6: the Up arrow leads to the opener. */
@RunWith(RobolectricTestRunner.class)
public class VideosAndUpTest {

    @Test
    public void videosScreensOpen() {
        for (Class<? extends AppCompatActivity> screen : List.of(
                Economics_Videos.class, English_Videos.class, Pom_Videos.class)) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            // One child means a layout was set; a screen that never sets a content view has zero
            // children.
            assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        }
    }

    @Test
    public void upArrowOnAChapterLeadsToItsList() {
        AppCompatActivity activity = Robolectric.buildActivity(Pom_Chapter_Five.class).setup().get();
        // onMenuItemSelected returns true only when the screen handles the home item.
        assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
        // Only the parent intent is checked; the test does not follow the navigation to Pom_Notes.
        assertEquals(Pom_Notes.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
