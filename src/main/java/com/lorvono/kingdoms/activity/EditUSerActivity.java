/*
 * Loads one user's account details by the id passed in the launching intent, shows them in
 * editable fields, and posts the edited values back. onCreate must call setupUI first, because it
 * sets context and the views that the network calls and handlers use. The user id is then read
 * from the intent before callUserDetailsAPI sends it. Tapping the update layout posts every field
 * through updateUserDetails, and a successful reply closes the screen.
 */
package com.lorvono.kingdoms.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lorvono.kingdoms.Model.CommonObject;
import com.lorvono.kingdoms.Model.UserDetailResponse;
import com.lorvono.kingdoms.Network.HttpService;
import com.lorvono.kingdoms.R;
import com.lorvono.kingdoms.Utils.ApiUtils;
import com.lorvono.kingdoms.Utils.Constants;
import com.lorvono.kingdoms.Utils.MU;
import com.lorvono.kingdoms.Utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class EditUSerActivity extends AppCompatActivity {
    /**
     * Holds the last parsed details reply; it stays null until a reply has been parsed.
     */
    private UserDetailResponse userDetailResponse;
    /**
     * Assigned in setupUI rather than at construction, so it is null until setupUI runs.
     */
    private Context context;
    /**
     * Read from the Constants.USER_ID extra; if the extra is absent it stays null and is put into
     * the request as null.
     */
    private String userId;
    private EditText mEditTextRole, mEditTextMpin, mEditTextStatus,
            mEditTextPoints, mEditTextPassword, mEditTextUserName, mEditTextMobileNumber;
    private RelativeLayout mLayoutUpdateUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        setupUI();
        setupActionBar();
        setOnClickEvents();
        getIntentvalue(getIntent());
        callUserDetailsAPI();
    }


    private void callUserDetailsAPI() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("user_id", userId);
            Log.e("input_parameters", "" + params);
            Log.e("url_user_details", "" + ApiUtils.USER_DETAILS);
            HttpService.accessWebServices(context, ApiUtils.USER_DETAILS, Request.Method.POST, params, headers, (response, error, status) -> {
                handleUserDetailsResponse(response, error, status);
            });


        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * On a "response" tag the body is parsed. A true status fills the fields and toasts the
     * message, while false only toasts the message. Any other tag shows a generic error toast.
     * Parse failures and a null body are only printed.
     */
    private void handleUserDetailsResponse(String response, VolleyError error, String status) {
        try {
            // The response carries the user's password and MPIN, so only its length is logged
            Log.e("res_block_user", ":" + response.trim().length());
            if (status.equals("response")) {
                userDetailResponse = (UserDetailResponse) Utils.parseResponse(response, UserDetailResponse.class);
                if (userDetailResponse.isStatus()) {
                    setUserDetails();
                    Toast.makeText(context, userDetailResponse.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, userDetailResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "Server error, try again...", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server's data object is dereferenced without a check, and the balance string is shown in
     * the points field.
     */
    private void setUserDetails() {
        if (userDetailResponse != null) {
            mEditTextMpin.setText(userDetailResponse.getData().getMpin());
            mEditTextPoints.setText(userDetailResponse.getData().getBalance());
            mEditTextPassword.setText(userDetailResponse.getData().getPassword());
            mEditTextUserName.setText(userDetailResponse.getData().getUserName());
            mEditTextMobileNumber.setText(userDetailResponse.getData().getMobileNo());
        }
    }

    private void getIntentvalue(Intent intent) {
        if (intent != null) {
            userId = getIntent().getStringExtra(Constants.USER_ID);
        }

    }

    private void setupActionBar() {
        getSupportActionBar().setTitle("Edit User");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setOnClickEvents() {
        // Each tap sends a new update request; nothing blocks repeated taps while one is in
        // flight.
        mLayoutUpdateUser.setOnClickListener(view -> {
            updateUserDetails();
        });


    }

    /**
     * Sends every field, changed or not, plus a fixed role of "user" and a DB_MODIFIED_BY value of
     * "1". Values the user never loaded, because the details call failed, are sent as whatever the
     * fields hold, possibly empty.
     */
    private void updateUserDetails() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("user_id", userId);
            params.put("role", "user");
            params.put("DB_MODIFIED_BY", "1");
            params.put("mpin", mEditTextMpin.getText().toString());
            params.put("Balance", mEditTextPoints.getText().toString());
            params.put("username", mEditTextUserName.getText().toString());
            params.put("mobile_no", mEditTextMobileNumber.getText().toString());
            params.put("password", mEditTextPassword.getText().toString());


            // Only the keys are logged, the values include the password and MPIN
            Log.e("input_parameters", "" + params.keySet());
            Log.e("url_user_details", "" + ApiUtils.USER_BLOCK);
            HttpService.accessWebServices(context, ApiUtils.USER_BLOCK, Request.Method.POST, params, headers, (response, error, status) -> {
                handleEditUserResponse(response, error, status);
            });


        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * A true status toasts the server message and closes the screen; false toasts it and keeps the
     * screen open. A non-response tag shows a generic error toast.
     */
    private void handleEditUserResponse(String response, VolleyError error, String status) {
        try {
            Log.e("res_edit_user", ":" + response.trim());
            if (status.equals("response")) {
                CommonObject commonObject = (CommonObject) Utils.parseResponse(response, CommonObject.class);
                if (commonObject.isStatus()) {
                    Toast.makeText(context, commonObject.getMessage(), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(context, commonObject.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "Server error, try again...", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets context along with the views, so it has to be the first setup step in onCreate.
     */
    private void setupUI() {
        context = this;
        mEditTextRole = findViewById(R.id.editext_role);
        mEditTextMpin = findViewById(R.id.editext_mpin);
        mEditTextStatus = findViewById(R.id.editext_status);
        mEditTextPoints = findViewById(R.id.editext_points);
        mEditTextPassword = findViewById(R.id.editext_password);
        mEditTextUserName = findViewById(R.id.editext_username);
        mLayoutUpdateUser = findViewById(R.id.layout_update_user);
        mEditTextMobileNumber = findViewById(R.id.editext_mobile);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
