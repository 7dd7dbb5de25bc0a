/*
 * Robolectric tests of FlagSecureHelper. One test checks that the pay-type spinner's drop-down
 * opens as a window with FLAG_SECURE. Another checks that an activity's window service is wrapped
 * in SecureWindowManagerWrapper, but the same service fetched through the helper from inside a
 * Dialog is not. A third checks that a LayoutInflater is swapped for one on a SecureContextWrapper
 * only when true is passed, and that other services are returned unchanged even then.
 */
package com.lorvono.kingdoms.security;

import static com.lorvono.kingdoms.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Spinner;

import com.lorvono.kingdoms.R;
import com.lorvono.kingdoms.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlagSecureHelperTest {

    /**
     * Counts the root views known to WindowManagerGlobal whose layout params carry FLAG_SECURE,
     * for example 1 when only the spinner's drop-down has it.
     */
    private static int secureWindows() {
        int count = 0;
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if ((((WindowManager.LayoutParams) view.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void payTypeDropDownWindowIsSecure() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<View> before = WindowManagerGlobal.getInstance().getWindowViews();
        // The activity's own window does not carry the flag, so any secure window counted later
        // must be a new one.
        assertEquals(0, secureWindows());
        ((Spinner) activity.findViewById(R.id.spn_pay_type)).performClick();
        idleUntil(() -> true);
        // The click must add exactly one window, and the next assertion requires it to be the only
        // secure one.
        assertEquals(before.size() + 1, WindowManagerGlobal.getInstance().getWindowViews().size());
        assertEquals(1, secureWindows());
    }

    /** A window manager asked from within a Dialog stays as it is. */
    static class ProbeDialog extends Dialog {
        ProbeDialog(Context context) {
            super(context);
        }

        /**
         * Goes through getContext() of a Dialog, the case the helper must leave unwrapped.
         */
        Object windowManager() {
            return FlagSecureHelper.getWrappedSystemService(getContext().getSystemService(Context.WINDOW_SERVICE), Context.WINDOW_SERVICE);
        }
    }

    @Test
    public void helperWrapsWindowManagersOutsideDialogsOnly() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSystemService(Context.WINDOW_SERVICE) instanceof SecureWindowManagerWrapper);
        Object windowManager = new ProbeDialog(activity).windowManager();
        assertTrue(windowManager instanceof WindowManager);
        // Still a real WindowManager, but not the secure wrapper the activity itself hands out.
        assertTrue(!(windowManager instanceof SecureWindowManagerWrapper));
    }

    @Test
    public void inflaterIsClonedOnlyWhenAsked() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Without the extra flag the helper returns the very inflater it was given.
        assertSame(inflater, FlagSecureHelper.getWrappedSystemService(inflater, Context.LAYOUT_INFLATER_SERVICE));

        LayoutInflater secure = (LayoutInflater) FlagSecureHelper.getWrappedSystemService(inflater, Context.LAYOUT_INFLATER_SERVICE, true);
        assertTrue(secure.getContext() instanceof SecureContextWrapper);
        // The secure inflater's context, in turn, wraps window managers, so windows opened from
        // views it inflates go through the secure wrapper.
        assertTrue(secure.getContext().getSystemService(Context.WINDOW_SERVICE) instanceof SecureWindowManagerWrapper);

        Object connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A service other than the window manager or inflater comes back as the same object even
        // when true is passed.
        assertSame(connectivity, FlagSecureHelper.getWrappedSystemService(connectivity, Context.CONNECTIVITY_SERVICE, true));
    }
}
