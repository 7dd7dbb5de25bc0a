package com.lorvono.kingdoms.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The MPIN screen that ForgotPasswordActivity opens with the extras details_token and
 * mobile_number. The rest of this screen is not part of this project.
 */
public class MpinActivity extends AppCompatActivity {
}
