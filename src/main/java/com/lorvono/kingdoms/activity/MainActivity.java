/*
 * On first creation adds WithdrawPointFragment to the content view, and passes every system
 * service it is asked for through FlagSecureHelper for wrapping.
 */
package com.lorvono.kingdoms.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvono.kingdoms.fragments.WithdrawPointFragment;
import com.lorvono.kingdoms.security.FlagSecureHelper;

/**
 * The launcher: hosts WithdrawPointFragment. Windows opened from it carry FLAG_SECURE.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the saved state, so adding again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WithdrawPointFragment()).commit();
        }
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        return FlagSecureHelper.getWrappedSystemService(super.getSystemService(name), name);
    }
}
