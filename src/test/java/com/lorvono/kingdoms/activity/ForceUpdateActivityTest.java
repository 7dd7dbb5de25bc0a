/*
 * Checks that the update button opens the app's store page by a market: link, and that back does
 * not close the screen.
 */
package com.lorvono.kingdoms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvono.kingdoms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateActivityTest {

    @Test
    public void updateOpensTheStoreAndBackStays() {
        ForceUpdateActivity activity = Robolectric.buildActivity(ForceUpdateActivity.class).setup().get();
        activity.findViewById(R.id.button_update).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.lorvono.kingdoms", intent.getDataString());

        // Back leaves the activity running, so the update screen stays in front.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
