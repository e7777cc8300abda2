/*
 * Robolectric checks of the four subject chapter lists. The shared helper builds a list activity
 * and finds its ListView. For each row it checks the adapter's icon, title and non-empty
 * description, then clicks the row and expects the chapter activity whose class name is built from
 * the subject and the row's spelled-out number.
 */
package com.bralatro.bbsfirstyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: a chapter list shows the pdf icon, title and description of each row; row n opens chapter n+1. */
@RunWith(RobolectricTestRunner.class)
public class ChapterListTest {
    /**
     * Index n holds the word for chapter n+1, so the helper can check at most thirteen rows; more
     * would throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] NUMBERS = {"One", "Two", "Three", "Four", "Five", "Six", "Seven",
            "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen"};

    @SuppressWarnings("unchecked")
    private static void assertRowsOpenTheirChapters(Class<? extends AppCompatActivity> list, String subject, int rows)
            throws ClassNotFoundException {
        AppCompatActivity activity = Robolectric.buildActivity(list).setup().get();
        ListView listView = Screens.find(activity, ListView.class);
        ListAdapter adapter = listView.getAdapter();
        assertEquals(rows, adapter.getCount());
        for (int n = 0; n < rows; n++) {
            // Passing null as convertView makes the adapter build a fresh row for each position.
            View row = adapter.getView(n, null, listView);
            ImageView logo = row.findViewById(R.id.logo);
            assertEquals(R.drawable.pdf, shadowOf(logo.getDrawable()).getCreatedFromResId());
            String title = ((TextView) row.findViewById(R.id.text1)).getText().toString().trim();
            // The title is trimmed and compared case-insensitively, so "Chapter One" and "chapter
            // one " both pass for row 0.
            assertEquals("chapter " + NUMBERS[n].toLowerCase(), title.toLowerCase());
            assertFalse(((TextView) row.findViewById(R.id.text2)).getText().toString().trim().isEmpty());

            // Copied to an effectively final local so that the lambda can capture it.
            int position = n;
            Class<? extends AppCompatActivity> chapter = (Class<? extends AppCompatActivity>)
                    Class.forName("com.bralatro.bbsfirstyear." + subject + "_Chapter_" + NUMBERS[n]);
            Screens.assertOpens(activity, () -> shadowOf(listView).performItemClick(position), chapter);
        }
    }

    @Test
    public void accountRowsOpenTheirChapters() throws Exception {
        assertRowsOpenTheirChapters(Account_Notes.class, "Account", 7);
    }

    @Test
    public void englishRowsOpenTheirChapters() throws Exception {
        assertRowsOpenTheirChapters(English_Notes.class, "English", 4);
    }

    @Test
    public void pomRowsOpenTheirChapters() throws Exception {
        assertRowsOpenTheirChapters(Pom_Notes.class, "Pom", 12);
    }

    @Test
    public void statisticsRowsOpenTheirChapters() throws Exception {
        assertRowsOpenTheirChapters(Statistics_Notes.class, "Statistics", 13);
    }
}
