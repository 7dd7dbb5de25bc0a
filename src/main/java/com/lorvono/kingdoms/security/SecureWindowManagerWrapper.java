/*
 * Only addView and updateViewLayout alter anything, by setting the flag on the params before
 * forwarding; every other member passes straight to the base manager.
 */
package com.lorvono.kingdoms.security;

import android.graphics.Region;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Passes every call to the wrapped window manager, adding FLAG_SECURE to each window it adds or
 * updates.
 */
public class SecureWindowManagerWrapper implements WindowManager {

  /**
   * The window manager that receives every call after the flag is applied.
   */
  private final WindowManager base;

  public SecureWindowManagerWrapper(WindowManager base) {
    this.base = base;
  }

  /**
   * Changes the caller's params object in place and returns it; params of any class other than
   * WindowManager.LayoutParams, or null, pass through untouched.
   */
  private static ViewGroup.LayoutParams secure(ViewGroup.LayoutParams params) {
    if (params instanceof WindowManager.LayoutParams) {
      ((WindowManager.LayoutParams) params).flags |= WindowManager.LayoutParams.FLAG_SECURE;
    }
    return params;
  }

  @Override
  public void addView(View view, ViewGroup.LayoutParams params) {
    base.addView(view, secure(params));
  }

  /**
   * Flagging updates as well means new params given to a shown window still carry FLAG_SECURE.
   */
  @Override
  public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
    base.updateViewLayout(view, secure(params));
  }

  @Override
  public void removeView(View view) {
    base.removeView(view);
  }

  @Override
  public void removeViewImmediate(View view) {
    base.removeViewImmediate(view);
  }

  @Override
  public Display getDefaultDisplay() {
    return base.getDefaultDisplay();
  }

  @Override
  public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
    base.requestAppKeyboardShortcuts(receiver, deviceId);
  }

  @Override
  public Region getCurrentImeTouchRegion() {
    return base.getCurrentImeTouchRegion();
  }
}
