package com.lorvono.kingdoms.security;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * A context whose system services come through FlagSecureHelper when secure is set: its window
 * manager adds FLAG_SECURE, and with layoutInflater set its layout inflater is cloned into a
 * secure context too.
 */
public class SecureContextWrapper extends ContextWrapper {

  private final boolean secure;
  private final boolean layoutInflater;

  public SecureContextWrapper(Context base, boolean secure, boolean layoutInflater) {
    super(base);
    this.secure = secure;
    this.layoutInflater = layoutInflater;
  }

  @Override
  public Object getSystemService(String name) {
    Object service = super.getSystemService(name);
    return secure ? FlagSecureHelper.getWrappedSystemService(service, name, layoutInflater) : service;
  }
}
