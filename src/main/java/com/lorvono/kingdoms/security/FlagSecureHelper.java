/*
 * Decides whether a system service object is returned as is or wrapped. Window managers are
 * wrapped in SecureWindowManagerWrapper unless a Dialog subclass appears on the current call
 * stack. Layout inflaters are cloned onto a SecureContextWrapper only when the three-argument form
 * is asked to do so. Any other service passes through unchanged.
 */
package com.lorvono.kingdoms.security;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;

public class FlagSecureHelper {

  /**
   * Passes false, so layout inflaters requested through this form are returned unchanged.
   */
  @SuppressWarnings("unused")
  public static Object getWrappedSystemService(Object proxy, String name) {
    return getWrappedSystemService(proxy, name, false);
  }

  @SuppressLint("WrongConstant")
  public static Object getWrappedSystemService(Object proxy, String name, boolean layoutinflater) {
    if (Context.WINDOW_SERVICE.equals(name)) {
      // Window managers requested from within a Dialog are left unwrapped
      boolean               isDialog = false;
      final StackTraceElement[] traces   = Thread.currentThread().getStackTrace();

      // Each frame's class is loaded by name, and frames whose class cannot be found are skipped.
      // The first Dialog subclass found stops the scan.
      for (StackTraceElement stack : traces) {
        try {
          if (Dialog.class.isAssignableFrom(Class.forName(stack.getClassName()))) {
            isDialog = true;
            break;
          }
        } catch (ClassNotFoundException ignored) {
        }
      }

      return isDialog? proxy: new SecureWindowManagerWrapper((WindowManager) proxy);
    } else if (Context.LAYOUT_INFLATER_SERVICE.equals(name) && layoutinflater) {
      LayoutInflater layoutInflater = (LayoutInflater) proxy;

      return layoutInflater.cloneInContext(new SecureContextWrapper(layoutInflater.getContext(), true, true));
    }

    return proxy;
  }
}
