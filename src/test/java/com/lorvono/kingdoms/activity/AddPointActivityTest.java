package com.lorvono.kingdoms.activity;

import static com.lorvono.kingdoms.TestSupport.dialogMessage;
import static com.lorvono.kingdoms.TestSupport.idleUntil;
import static com.lorvono.kingdoms.TestSupport.storeUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddPointActivityTest {
    private StubServer stub;
    private AddPointActivity activity;

    /**
     * A fresh stub and stored user before each test, both in place before the screen is created.
     */
    @Before
    public void start() throws Exception {
        stub = TestSupport.startStub();
        storeUser(RuntimeEnvironment.getApplication(), "1", "Ravi Kumar", "9876543210", "5000");
        activity = Robolectric.buildActivity(AddPointActivity.class).setup().get();
    }

    @After
    public void stop() {
        // Stopping the stub frees its fixed port for the next test's startStub.
        stub.stop();
    }

    /** Taps 1000 and add, and returns the "Pay with..." chooser that opens. */
    private ShadowActivity.IntentForResult pay() {
        activity.findViewById(R.id.button_1000).performClick();
        assertEquals("1000", ((EditText) activity.findViewById(R.id.edt_enter_points)).getText().toString());
        activity.findViewById(R.id.button_add).performClick();
        // The chooser is the next activity started for result; receiveResult later answers it with
        // this same intent.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent upi = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The amount goes into the link as 1000.0, a decimal form of the typed points.
        assertTrue(upi.getDataString(), upi.getDataString().startsWith("upi://pay?") && upi.getDataString().contains("&am=1000.0&"));
        return chooser;
    }

    @Test
    public void paidAnswerRecordsThePayment() throws InterruptedException {
        ShadowActivity.IntentForResult chooser = pay();
        // The payment app's answer arrives as a query-style string in the "response" extra; here
        // its Status is SUCCESS.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=T1&Status=SUCCESS&ApprovalRefNo=A1"));
        // The screen finishes only after the record has been sent, so waiting on isFinishing
        // covers the round trip.
        idleUntil(activity::isFinishing);
        // The stub keeps the form body: the stored user's id, mobile and name, the amount as
        // typed, and status success.
        assertEquals(Map.of("user_id", "1", "mobile_no", "9876543210", "user_name", "Ravi Kumar",
                "amount", "1000", "status", "success"), stub.payments.get(0));
    }

    @Test
    public void unpaidAnswersSendNothing() throws InterruptedException {
        ShadowActivity.IntentForResult chooser = pay();
        // Three unpaid answers in turn: a cancelled chooser, an OK result with no data, and an OK
        // answer whose Status is FAILURE.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("response", "Status=FAILURE"));
        // The pause gives any request sent by mistake time to reach the stub; idleUntil with an
        // always-true condition idles the looper once.
        Thread.sleep(500);
        idleUntil(() -> true);
        assertTrue(stub.payments.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pointsAreValidated() {
        // 300 is under the 500 minimum and empty text is reported as invalid; neither opens the
        // chooser.
        EditText points = activity.findViewById(R.id.edt_enter_points);
        points.setText("300");
        activity.findViewById(R.id.button_add).performClick();
        assertEquals("Minimum 500 Points Required", dialogMessage());
        points.setText("");
        activity.findViewById(R.id.button_add).performClick();
        assertEquals("Invalid Points", dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void whatsAppRowOpensTheAdminChat() {
        activity.findViewById(R.id.layout_wapp).performClick();
        // The stored WhatsApp number 9000000001 gets a +91 prefix and a fixed greeting in the
        // link.
        assertEquals("http://api.whatsapp.com/send?phone=+919000000001&text=Hi Admmin",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
