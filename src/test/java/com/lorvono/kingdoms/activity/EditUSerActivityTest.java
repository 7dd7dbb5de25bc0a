/*
 * Opens the edit-user screen for a user id passed in the intent, waits for the stub's user-details
 * answer to fill the form, then edits, saves and checks what the stub stored. An unknown id leaves
 * the form empty, shows the server's message as a toast and keeps the screen open.
 */
package com.lorvono.kingdoms.activity;

import static com.lorvono.kingdoms.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.lorvono.kingdoms.R;
import com.lorvono.kingdoms.TestSupport;
import com.lorvono.kingdoms.Utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EditUSerActivityTest {
    private StubServer stub;

    @Before
    public void start() throws Exception {
        stub = TestSupport.startStub();
    }

    @After
    public void stop() {
        stub.stop();
    }

    private EditUSerActivity open(String userId) {
        // The screen gets the id only through the Constants.USER_ID extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUSerActivity.class).putExtra(Constants.USER_ID, userId);
        return Robolectric.buildActivity(EditUSerActivity.class, intent).setup().get();
    }

    private static String text(EditUSerActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsAndUpdatesTheUser() throws InterruptedException {
        EditUSerActivity activity = open("1");
        // The mpin field stays empty until the details answer is applied, so it serves as the
        // signal that loading is done.
        idleUntil(() -> !text(activity, R.id.editext_mpin).isEmpty());
        assertEquals("1234", text(activity, R.id.editext_mpin));
        assertEquals("5000", text(activity, R.id.editext_points));
        assertEquals("ravi@123", text(activity, R.id.editext_password));
        assertEquals("Ravi Kumar", text(activity, R.id.editext_username));
        assertEquals("9876543210", text(activity, R.id.editext_mobile));

        ((EditText) activity.findViewById(R.id.editext_username)).setText("Ravi K");
        ((EditText) activity.findViewById(R.id.editext_points)).setText("6500");
        activity.findViewById(R.id.layout_update_user).performClick();
        // The screen finishes after the update is answered, so waiting on isFinishing covers the
        // whole round trip.
        idleUntil(activity::isFinishing);
        assertEquals("User updated successfully", ShadowToast.getTextOfLatestToast());
        // Only the edited name and balance differ from the loaded record; mpin, password and
        // mobile are sent back as loaded.
        assertEquals(Map.of("user_id", "1", "user_name", "Ravi K", "mobile_no", "9876543210",
                "password", "ravi@123", "mpin", "1234", "balance", "6500"), stub.users.get("1"));
    }

    @Test
    public void unknownUserShowsTheServersMessage() throws InterruptedException {
        EditUSerActivity activity = open("99");
        // For id 99 the toast shows the server's message text, which is what the condition waits
        // for.
        idleUntil(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(activity, R.id.editext_mpin));
        assertFalse(activity.isFinishing());
    }
}
