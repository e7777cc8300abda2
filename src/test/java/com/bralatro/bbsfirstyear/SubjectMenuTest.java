/*
 * For each subject selector, taps every card, found by its R.id, and checks through
 * Screens.assertOpens that the listed screen starts, is declared and names that selector as its Up
 * parent. Each table row pairs a view id with the expected activity class. Accounting and
 * statistics have four cards; economics, English and management have nine. Each card gets its own
 * selector, so the row order does not matter.
 */
package com.bralatro.bbsfirstyear;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: each card of a subject menu opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class SubjectMenuTest {

    /**
     * Each row must be {Integer id, activity Class}; if the two are swapped, the casts throw
     * ClassCastException rather than failing an assertion.
     */
    private static void assertCardsOpen(Class<? extends AppCompatActivity> menu, Object[][] cards) {
        for (Object[] card : cards) {
            // A freshly set-up selector for each card means no earlier tap's state carries over.
            AppCompatActivity activity = Robolectric.buildActivity(menu).setup().get();
            @SuppressWarnings("unchecked")
            Class<? extends AppCompatActivity> screen = (Class<? extends AppCompatActivity>) card[1];
            // An id missing from the selector's layout makes findViewById null, so the tap throws
            // NullPointerException instead of failing an assertion.
            Screens.assertOpens(activity, () -> activity.findViewById((Integer) card[0]).performClick(), screen);
        }
    }

    @Test
    public void accountCardsOpenTheirScreens() {
        assertCardsOpen(Account_Selector.class, new Object[][]{
                {R.id.account_notes, Account_Notes.class},
                {R.id.account_old_questions, Account_Old_Questions.class},
                {R.id.account_practice_questions, Account_Practice_Questions.class},
                {R.id.account_references, Account_References.class}});
    }

    @Test
    public void statisticsCardsOpenTheirScreens() {
        assertCardsOpen(Statistics_Selector.class, new Object[][]{
                {R.id.statistics_notes, Statistics_Notes.class},
                {R.id.statistics_old_questions, Statistics_Old_Questions.class},
                {R.id.statistics_practice_questions, Statistics_Practice_Questions.class},
                {R.id.statistics_references, Statistics_References.class}});
    }

    /**
     * The economics table also covers slides, syllabus, announcement, videos and tips cards, none
     * of which appear in the accounting or statistics menus.
     */
    @Test
    public void economicsCardsOpenTheirScreens() {
        assertCardsOpen(Economics_Selector.class, new Object[][]{
                {R.id.economics_notes, Economics_Notes.class},
                {R.id.economics_references, Economics_References.class},
                {R.id.economics_old_questions, Economics_Old_Questions.class},
                {R.id.economics_slides, Economics_Slides.class},
                {R.id.economics_practice_questions, Economics_Practice_Questions.class},
                {R.id.economics_syllabus, Economics_Syllabus.class},
                {R.id.economics_announcement, Economics_Announcement.class},
                {R.id.economics_videos, Economics_Videos.class},
                {R.id.economics_tipsandtricks, Economics_TipsandTricks.class}});
    }

    @Test
    public void englishCardsOpenTheirScreens() {
        assertCardsOpen(English_Selector.class, new Object[][]{
                {R.id.english_notes, English_Notes.class},
                {R.id.english_references, English_References.class},
                {R.id.english_old_questions, English_Old_Questions.class},
                {R.id.english_slides, English_Slides.class},
                {R.id.english_practice_questions, English_Practice_Questions.class},
                {R.id.english_syllabus, English_Syllabus.class},
                {R.id.english_announcement, English_Annoucement.class},
                {R.id.english_videos, English_Videos.class},
                {R.id.english_tipsandtricks, English_TipsandTricks.class}});
    }

    @Test
    public void pomCardsOpenTheirScreens() {
        assertCardsOpen(Pom_Selector.class, new Object[][]{
                {R.id.pom_notes, Pom_Notes.class},
                {R.id.pom_references, Pom_References.class},
                {R.id.pom_old_questions, Pom_Old_Questions.class},
                {R.id.pom_slides, Pom_Slides.class},
                {R.id.pom_practice_questions, Pom_Practice_Questions.class},
                {R.id.pom_syllabus, Pom_Syllabus.class},
                {R.id.pom_announcement, Pom_Announcement.class},
                {R.id.pom_videos, Pom_Videos.class},
                {R.id.pom_tipsandtricks, Pom_TipsandTricks.class}});
    }
}
