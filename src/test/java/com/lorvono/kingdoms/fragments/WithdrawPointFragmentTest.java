/*
 * Robolectric tests of the withdraw-points form in MainActivity. Each test fixes the local clock,
 * builds the activity, stores a user with a balance, then fills the points and mobile fields and
 * clicks the send button. The outcome is read back as a started WhatsApp intent, a dialog message,
 * a snackbar or the time-up popup. The clock is set before the activity is built, and the clock is
 * restored after each test.
 */
package com.lorvono.kingdoms.fragments;

import static com.lorvono.kingdoms.TestSupport.dialogMessage;
import static com.lorvono.kingdoms.TestSupport.idleUntil;
import static com.lorvono.kingdoms.TestSupport.setLocalTime;
import static com.lorvono.kingdoms.TestSupport.snackbarText;
import static com.lorvono.kingdoms.TestSupport.storeUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lorvono.kingdoms.R;
import com.lorvono.kingdoms.TestSupport;
import com.lorvono.kingdoms.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WithdrawPointFragmentTest {
    /**
     * Replaced on every call to start, so theHourWindowEdges gets a new activity on each pass of
     * its loop.
     */
    private MainActivity activity;

    /**
     * Runs after each test, whether it passed or failed, as the counterpart of the setLocalTime
     * call in start.
     */
    @After
    public void restoreTime() {
        TestSupport.restoreTime();
    }

    private void start(String balance, int hour, int minute) {
        setLocalTime(hour, minute);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user is stored after setup. Tests also overwrite it mid-test, at the balance checks,
        // and expect the next request to use the new balance.
        storeUser(activity, "1", "Ravi Kumar", "9876543210", balance);
    }

    private void request(String points, String mobile) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edt_points)).setText(points);
        ((EditText) activity.findViewById(R.id.edt_mobile_number_points)).setText(mobile);
        activity.findViewById(R.id.layout_send_request).performClick();
        // The condition is already true, so this only gives idleUntil one chance to run before the
        // result is checked.
        idleUntil(() -> true);
    }

    @Test
    public void requestOpensWhatsAppWithTheMessage() throws InterruptedException {
        start("5000", 12, 0);
        assertEquals(activity.getString(R.string.withdraw_point), activity.getTitle().toString());
        request("1500", "9876543210");
        // Robolectric's getNextStartedActivity removes the intent it returns, so a later call sees
        // only activities started after this one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Spaces in the message are sent as %20, and the points and mobile number typed into the
        // form both appear in the text.
        assertEquals("http://api.whatsapp.com/send?phone=+919000000001&text=Hello%20I%20want%20to%20withdraw%201500%20Using%20Google%20Pay%20On%20this%209876543210%20Number%20",
                intent.getDataString());
    }

    @Test
    public void balanceAndMinimumRules() throws InterruptedException {
        start("5000", 12, 0);
        request("500", "9876543210");
        assertEquals("Minimum Withdraw Points are 1000", dialogMessage());
        request("6000", "9876543210");
        assertEquals("Insufficient Points", dialogMessage());
        // A request equal to the balance is refused, just as one above it is, so the test expects
        // points strictly below the balance.
        request("5000", "9876543210");
        assertEquals("Insufficient Points", dialogMessage());
        // Empty points give the balance message, not the minimum message.
        request("", "9876543210");
        assertEquals("Insufficient Points", dialogMessage());
        request("12345678901", "9876543210");
        assertEquals("Insufficient Points", dialogMessage());
        storeUser(activity, "1", "Ravi Kumar", "9876543210", "1000");
        request("1000", "9876543210");
        assertEquals("Insufficient Points", dialogMessage());
        storeUser(activity, "1", "Ravi Kumar", "9876543210", "");
        request("1500", "9876543210");
        assertEquals("Insufficient Points", dialogMessage());
        // Nothing earlier in this test has taken a started intent, so null here shows that none of
        // the seven refused requests opened anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A decimal balance is accepted: 2500 against 2500.50 is below the balance, so the intent
        // is started.
        storeUser(activity, "1", "Ravi Kumar", "9876543210", "2500.50");
        request("2500", "9876543210");
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void invalidMobileShowsSnackbar() throws InterruptedException {
        start("5000", 12, 0);
        request("1500", "123");
        // The snackbar may appear after the click returns, so the test waits for its text before
        // comparing.
        idleUntil(() -> snackbarText(activity) != null);
        assertEquals("Please enter valid mobile number", snackbarText(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void outsideTheHoursTheTimeUpPopupOpens() throws InterruptedException {
        start("5000", 18, 0);
        request("1500", "9876543210");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull(popup.findViewById(R.id.cardview_main));
        popup.findViewById(R.id.button_ok).performClick();
        assertFalse(popup.isShowing());
        // Dismissing the popup must not go on to open WhatsApp.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theHourWindowEdges() throws InterruptedException {
        // The expected window is 11:00 up to but not including 16:00: 10:59 and 16:00 are closed,
        // 11:00 and 15:59 are open.
        int[][] times = {{10, 59}, {11, 0}, {15, 59}, {16, 0}};
        boolean[] open = {false, true, true, false};
        for (int i = 0; i < times.length; i++) {
            start("5000", times[i][0], times[i][1]);
            request("1500", "9876543210");
            assertEquals(open[i], shadowOf(activity).getNextStartedActivity() != null);
            assertEquals(!open[i], ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // Clears Robolectric's latest dialog, so a popup from one pass is not counted by the
            // next pass's check.
            ShadowDialog.reset();
        }
    }
}
