/*
 * Shows a blocking screen whose single button opens the store listing for this app's own package,
 * read at runtime with getPackageName(). Back presses are ignored, so the user cannot leave the
 * screen by going back.
 */
package com.lorvono.kingdoms.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvono.kingdoms.R;

public class ForceUpdateActivity extends AppCompatActivity {

    private Button mButtonUpdate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        setupUI();
        setupClickEvents();
    }

    private void setupClickEvents() {
        mButtonUpdate.setOnClickListener(view -> {
            openPlayStore();
        });
    }

    /**
     * The market scheme needs an installed store app. If none handles it,
     * ActivityNotFoundException is caught and printed, and the tap does nothing visible.
     */
    private void openPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setupUI() {
        mButtonUpdate = findViewById(R.id.button_update);
    }


    @Override
    public void onBackPressed() {

    }
}
