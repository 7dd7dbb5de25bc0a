/*
 * Runs the forgot-password screen against the stub. A registered number gets an OTP session and
 * opens MpinActivity with the session token, a short number is refused in the field before any
 * request, an unregistered number shows the server's message in a dialog, and an unreachable
 * server shows a snackbar.
 */
package com.lorvono.kingdoms.activity;

import static com.lorvono.kingdoms.TestSupport.dialogMessage;
import static com.lorvono.kingdoms.TestSupport.idleUntil;
import static com.lorvono.kingdoms.TestSupport.snackbarText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lorvono.kingdoms.R;
import com.lorvono.kingdoms.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {
    private StubServer stub;
    private ForgotPasswordActivity activity;

    @Before
    public void start() throws Exception {
        stub = TestSupport.startStub();
        activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
    }

    @After
    public void stop() {
        stub.stop();
    }

    /**
     * Types the number and taps send; any request is answered later on the main looper.
     */
    private void send(String mobile) {
        ((EditText) activity.findViewById(R.id.edt_mobile_number)).setText(mobile);
        activity.findViewById(R.id.button_send_otp).performClick();
    }

    @Test
    public void registeredNumberOpensMpinWithTheToken() throws InterruptedException {
        send("9876543210");
        // peekNextStartedActivity looks without consuming, so getNextStartedActivity below still
        // returns the intent.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MpinActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9876543210", intent.getStringExtra("mobile_number"));
        String token = intent.getStringExtra("details_token");
        // The token is the key of the stub's OTP session, whose first element is the mobile number
        // it was sent for.
        assertEquals("9876543210", stub.otpSessions.get(token)[0]);
        // The screen finishes itself once MpinActivity is started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortNumberIsRejectedBeforeSending() {
        send("12345");
        assertEquals("Please Enter valid Number", ((EditText) activity.findViewById(R.id.edt_mobile_number)).getError().toString());
        // No session on the stub means no request reached it.
        assertTrue(stub.otpSessions.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unregisteredNumberShowsTheServersMessage() throws InterruptedException {
        send("9000000000");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Mobile number is not registered", dialogMessage());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serverDownShowsSnackbar() throws InterruptedException {
        // Stopping the stub first makes the request fail, which takes the error path that shows
        // the snackbar.
        stub.stop();
        send("9876543210");
        idleUntil(() -> snackbarText(activity) != null);
        assertEquals("Server Error, Try again...", snackbarText(activity));
    }
}
