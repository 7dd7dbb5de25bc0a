/*
 * Starts the stub server, stores a signed-in user under UserPreferenceManager's keys, pins the
 * local clock by swapping the default time zone, and runs the main looper until a condition holds.
 * setLocalTime must be paired with restoreTime, because the default zone is shared by the whole
 * process.
 */
package com.lorvono.kingdoms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.lorvono.kingdoms.Prefrences.UserPreferenceManager;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Path;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/** What the tests share: the stub server, the stored user, the clock and what the screens show. */
public class TestSupport {
    /**
     * Captured at class load, before any setLocalTime call, so restoreTime can put back the real
     * zone.
     */
    private static final TimeZone ORIGINAL_ZONE = TimeZone.getDefault();

    public static StubServer startStub() throws IOException {
        // Uses the stub's fixed port and a users file resolved against the working directory.
        return StubServer.start(StubServer.PORT, Path.of("stubs", "users.csv"));
    }

    /** Runs the main looper until done holds; Volley answers on it. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The pause lets Volley's network thread receive the answer before the looper is idled
            // again.
            Thread.sleep(20);
        }
    }

    /** Stores the user as the login screen would. */
    public static void storeUser(Context context, String userId, String userName, String mobileNo, String balance) {
        // commit writes synchronously, so the values are stored before the test builds the
        // activity that reads them.
        context.getSharedPreferences(UserPreferenceManager.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(UserPreferenceManager.USER_ID, userId)
                .putString(UserPreferenceManager.USER_NAME, userName)
                .putString(UserPreferenceManager.MOBILE_NO, mobileNo)
                .putString(UserPreferenceManager.USER_BALANCE, balance)
                .putString(UserPreferenceManager.WP_NUMBER, "9000000001")
                .commit();
    }

    /** Pins the local time of day to hour:minute and 30 seconds, by the default time zone. */
    public static void setLocalTime(int hour, int minute) {
        long day = 24 * 3600_000L;
        // Worked example: at UTC time of day 10:00:00 with target 12:00, the difference 12:00:30
        // minus 10:00:00 is 7,230,000 ms; the double modulo keeps the result in 0 up to a day even
        // when the raw difference is negative.
        long offset = ((hour * 3600_000L + minute * 60_000L + 30_000L - System.currentTimeMillis()) % day + day) % day;
        // Offsets of half a day or more are folded to negative, e.g. target 12:00 at UTC 20:00:00
        // gives 57,630,000 ms, which becomes -28,770,000 ms, so the zone offset stays within
        // twelve hours either way; the 30 seconds leave room before the minute turns while the
        // clock runs on.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset >= day / 2 ? offset - day : offset), "test"));
    }

    public static void restoreTime() {
        TimeZone.setDefault(ORIGINAL_ZONE);
    }

    public static String dialogMessage() {
        // Expects a dialog to have been shown; it reads the platform message view of the most
        // recent one.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    public static String snackbarText(Activity activity) {
        // Null until a snackbar has been shown, which lets idleUntil poll for it.
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
