/*
 * Builds English_Old_Questions through Robolectric's full setup and checks that its action bar
 * title is exactly "English Old Questions". toString is needed because getTitle returns a
 * CharSequence.
 */
package com.bralatro.bbsfirstyear;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A screen's action bar names the screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTitleTest {

    @Test
    public void englishOldQuestionsIsTitledAfterItself() {
        English_Old_Questions activity = Robolectric.buildActivity(English_Old_Questions.class).setup().get();
        assertEquals("English Old Questions", activity.getSupportActionBar().getTitle().toString());
    }
}
