/*
 * Shared by the Robolectric tests, and never instantiated. assertOpens runs a tap, then checks the
 * intent it started, the manifest entry and the Up parent of the screen it builds from that
 * intent. find searches the view tree depth first from the content view. waitUntil pumps the main
 * looper until a condition holds or 20 seconds pass.
 */
package com.bralatro.bbsfirstyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Test helpers: follow a tap to the screen it opens, find views by type, wait for background work. */
final class Screens {
    private Screens() {
    }

    /**
     * Taps, and checks that the tap starts the given screen, that the manifest declares it, and
     * that it opens with the tapped screen as the parent its Up arrow returns to.
     */
    static AppCompatActivity assertOpens(Activity opener, Runnable tap, Class<? extends AppCompatActivity> screen) {
        // Clearing first ensures that an activity started earlier, for example during setup, is
        // not mistaken for the one the tap started.
        shadowOf(opener).clearNextStartedActivities();
        tap.run();
        // Null when the tap started no activity, which the next assertion reports.
        Intent intent = shadowOf(opener).getNextStartedActivity();
        assertNotNull(opener.getClass().getSimpleName() + " started nothing", intent);
        // Compares fully qualified names, so a subclass or a different screen of the same simple
        // name fails.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Null when no manifest entry matches the intent's component.
        assertNotNull(screen.getSimpleName() + " is not declared", opener.getPackageManager().resolveActivity(intent, 0));
        // The screen is built from the very intent the tap produced, so any extras it carries
        // reach the new screen.
        AppCompatActivity opened = Robolectric.buildActivity(screen, intent).setup().get();
        // The parent intent comes from the screen's declared parent; with none declared it is null
        // and this line throws NullPointerException.
        assertEquals(opener.getClass().getName(), opened.getSupportParentActivityIntent().getComponent().getClassName());
        return opened;
    }

    /**
     * Fails the test instead of returning null, so callers can use the result directly.
     */
    static <T extends View> T find(Activity activity, Class<T> type) {
        T view = find(activity.findViewById(android.R.id.content), type);
        if (view == null) {
            fail(activity.getClass().getSimpleName() + " shows no " + type.getSimpleName());
        }
        return view;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The root itself can match. Because the search is pre-order, an outer view wins over its
        // children, and earlier siblings win over later ones.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until done holds, as the app's AsyncTasks finish on other threads. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The 20-second deadline is checked after the condition, so a condition that becomes true
        // on the last pass still succeeds.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The pause gives background threads time to progress between idles of the main
            // looper.
            Thread.sleep(10);
        }
    }
}
