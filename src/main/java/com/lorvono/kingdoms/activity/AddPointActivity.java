/*
 * Lets a user buy points by paying the entered amount through a UPI app, then records the payment
 * on the server. The amount is typed or filled by a preset button. Tapping add runs validate, and
 * UPI then starts a payment-app chooser for a result. onActivityResult hands the app's reply to
 * upiPaymentDataOperation, which parses its key=value pairs and calls callAddPaymentEntryAPI only
 * when the status is success. The amount sent to the server is read from the field again at that
 * point, so it is whatever the field holds after the payment returns.
 */
package com.lorvono.kingdoms.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdoms.Model.CommonObject;
import com.lorvono.kingdoms.Network.HttpService;
import com.lorvono.kingdoms.Prefrences.UserPreferenceManager;
import com.lorvono.kingdoms.R;
import com.lorvono.kingdoms.Utils.ApiUtils;
import com.lorvono.kingdoms.Utils.AppUtils;
import com.lorvono.kingdoms.Utils.MU;
import com.lorvono.kingdoms.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddPointActivity extends AppCompatActivity {

    /**
     * Initialised with the activity itself at construction, so it is usable before onCreate; it
     * feeds the preference lookups, connectivity checks and network calls.
     */
    private Context context = this;
    /**
     * Each preset button only writes its fixed amount into the points field. Every preset is at
     * least 500, so a preset always passes the minimum check in validate.
     */
    private Button mButtonAdd, mButton500,mButton1000,
            mButton2000,mButton5000,mButton10000,mButton25000;
    private EditText mEditTextPoints;
    private LinearLayout mLayoutWhatsApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_point);
        initializeIds();
        setupClickEvents();
    }

    /**
     * Must run after initializeIds, because the listeners are attached to the views found there
     * and those fields are null before it.
     */
    private void setupClickEvents() {
        mButtonAdd.setOnClickListener(view -> {
            if (validate()) {
                // The raw field text is passed on; validate has already ensured it is digits only
                // and at least 500.
                UPI(mEditTextPoints.getText().toString());
            }

        });

        mLayoutWhatsApp.setOnClickListener(view -> {
            openWhatsApp();
        });

        mButton500.setOnClickListener(view -> {
            mEditTextPoints.setText("500");
        });

        mButton1000.setOnClickListener(view -> {
            mEditTextPoints.setText("1000");
        });

        mButton2000.setOnClickListener(view -> {
            mEditTextPoints.setText("2000");
        });

        mButton5000.setOnClickListener(view -> {
            mEditTextPoints.setText("5000");
        });

        mButton10000.setOnClickListener(view -> {
            mEditTextPoints.setText("10000");
        });

        mButton25000.setOnClickListener(view -> {
            mEditTextPoints.setText("25000");
        });
    }

    /**
     * Builds a chat link to the stored admin number with +91 in front and a fixed greeting. Any
     * failure, such as no app handling the link, is caught and only printed, so the tap then does
     * nothing visible.
     */
    private void openWhatsApp() {

        try {
            String smsNumber = "+91" + UserPreferenceManager.getInstance(this).getWpNumber();
            Intent shareIntent = new Intent(Intent.ACTION_VIEW);
            shareIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + smsNumber + "&text=" + "Hi Admmin"));
            startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The checks run in order: digits only, then a minimum of 500, then connectivity, and the
     * first failure shows an alert. For example, "450" passes the pattern but parses to 450.0,
     * which is below 500 and is rejected. "12.5" and an empty field fail the pattern, because "+"
     * needs at least one digit and '.' is not allowed.
     */
    private boolean validate() {
        if (!mEditTextPoints.getText().toString().matches("[0-9]+") || mEditTextPoints.getText().toString().equalsIgnoreCase("")){
            AppUtils.showAlert(AddPointActivity.this, "Invalid Points");
            return false;
        }else {
            if (!mEditTextPoints.getText().toString().equalsIgnoreCase("")) {
                // parseDouble accepts any digit string the pattern allows, so a long value such as
                // "99999999999" compares correctly here instead of overflowing an int.
                if (Double.parseDouble(mEditTextPoints.getText().toString()) < 500) {
                    AppUtils.showAlert(AddPointActivity.this, "Minimum 500 Points Required");
                    return false;
                }

            }

        }
        // Connectivity is checked before any payment app opens; it is checked again after the
        // payment, before the result is sent.
        if (!Utils.isConnectingToInternet(this)) {
            AppUtils.showAlert(AddPointActivity.this, "No Internet Connection");
            return false;
        }
        return true;
    }


    /**
     * Besides binding views, this styles the action bar. getSupportActionBar() is dereferenced
     * directly, so the activity's theme must provide an action bar.
     */
    private void initializeIds() {
        mButtonAdd = findViewById(R.id.button_add);

        mButton500 = findViewById(R.id.button_500);
        mButton1000 = findViewById(R.id.button_1000);
        mButton2000 = findViewById(R.id.button_2000);
        mButton5000 = findViewById(R.id.button_5000);
        mButton10000 = findViewById(R.id.button_10000);
        mButton25000 = findViewById(R.id.button_25000);

        mLayoutWhatsApp = findViewById(R.id.layout_wapp);
        mEditTextPoints = findViewById(R.id.edt_enter_points);
        AppUtils.setTitle(this, "Add point");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#016d79"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
    }

    /**
     * The reference is the current time in whole seconds followed by "UPI". For example,
     * 1234567890 seconds gives "1234567890UPI", so two payments started within the same second get
     * the same reference.
     */
    public void UPI(String Amount) {

        Long tsLong = System.currentTimeMillis() / 1000;
        String ts = tsLong.toString();
        ts = ts + "UPI";
        // ts and referenceID end up with the same text; only referenceID goes into the payment
        // link.
        String referenceID = tsLong + "UPI";
        Log.e("TR Reference ID==>", "" + ts);


        //  Your UPI ID, Merchant Name, Mdi code
        String upi = "upi://pay?pa=merchant000000.demo@examplebank&pn=Demo%20Traders&tn=MK%20Kingdom&am=" + String.valueOf(Double.parseDouble(Amount)) + "&tr=" + referenceID + "&cu=INR";
        // The amount goes through Double.parseDouble and back into the link, so "500" is sent as
        // "500.0" in the am parameter.
        Uri uri = Uri.parse(upi);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        // The chooser lets the user pick any installed app that handles the pay link. Its result
        // arrives in onActivityResult with request code 1.
        Intent chooser = Intent.createChooser(intent, "Pay with...");
        // Below API 16 nothing is started, so no payment happens and no result comes back.
        if (Build.VERSION.SDK_INT >= 16) {
            startActivityForResult(chooser, 1, null);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.e("UPI RESULT REQUEST CODE-->", "" + requestCode);
            Log.e("UPI RESULT RESULT CODE-->", "" + resultCode);
            Log.e("UPI RESULT DATA-->", "" + data);
            if (RESULT_OK == resultCode) {
                    /*
                       If Return data is null data.getStringExtra() will Throw Exception and Crash
                       If Return data is null So make it as a failure transaction
                     */
                if (data != null) {
                    // The "response" extra can itself be null; upiPaymentDataOperation replaces a
                    // null entry with "discard", which is also read as a cancellation.
                    String trxt = data.getStringExtra("response");
                    Log.d("UPI", "onActivityResult: " + trxt);
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add(trxt);
                    upiPaymentDataOperation(dataList);
                } else {
                    Log.d("UPI", "onActivityResult: " + "Return data is null");
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add("nothing");
                    upiPaymentDataOperation(dataList);
                }
            } else {
                //when user simply back without payment
                Log.d("UPI", "onActivityResult: " + "Return data is null");
                ArrayList<String> dataList = new ArrayList<>();
                dataList.add("nothing");
                upiPaymentDataOperation(dataList);
            }
        } catch (Exception e) {
            // Any exception here is only logged, and the user gets no message.
            Log.e("Error in UPI onActivityResult->", "" + e.getMessage());
        }
    }

    /**
     * Posts the user id, mobile number and user name from preferences together with the field's
     * current amount. The only caller passes "success" as the status.
     */
    private void callAddPaymentEntryAPI(String status) {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("user_id", UserPreferenceManager.getInstance(context).getUserId());
            params.put("mobile_no", UserPreferenceManager.getInstance(context).getMobileNo());
            params.put("user_name", UserPreferenceManager.getInstance(context).getUserName());
            params.put("amount", mEditTextPoints.getText().toString());
            params.put("status", status);


            Log.e("params_login", "" + params);
            Log.e("url_login", "" + ApiUtils.ADD_PAYMENT_RECORD);
            // The callback delivers the body, any Volley error and a status tag; all three are
            // forwarded to the handler.
            HttpService.accessWebServices(context, ApiUtils.ADD_PAYMENT_RECORD, Request.Method.POST, params, headers, (response, error, status2) -> {
                handleAddPaymentAPIResponse(response, error, status2);
            });


        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * A "response" tag means a body arrived. A true CommonObject status closes the screen, and
     * false shows the server's message. Any other tag shows a retry snackbar, and parsing errors
     * are only printed.
     */
    private void handleAddPaymentAPIResponse(String response, VolleyError error, String status) {
        try {
            Log.e("response_Login", ":" + response.trim());
            if (status.equals("response")) {
                CommonObject commonObject = (CommonObject) Utils.parseResponse(response, CommonObject.class);
                if (commonObject.isStatus()) {
                    finish();
                } else {
                    AppUtils.showAlert(AddPointActivity.this, commonObject.getMessage());
                }
            } else {
                Snackbar.make(mEditTextPoints, "Server Error, Try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the reply on '&' and then on '='. For example,
     * "txnId=AB1&Status=SUCCESS&ApprovalRefNo=99" sets status to "success" and approvalRefNo to
     * "99", so the payment is recorded. Keys are matched case-insensitively by lowercasing both
     * sides. A part with no '=' marks the payment as cancelled.
     */
    private void upiPaymentDataOperation(ArrayList<String> data) {
        if (Utils.isConnectingToInternet(this)) {
            // The list built in onActivityResult always holds exactly one element.
            String str = data.get(0);
            Log.d("UPIPAY", "upiPaymentDataOperation: " + str);
            String paymentCancel = "";
            if (str == null) str = "discard";
            String status = "";
            String approvalRefNo = "";
            String response[] = str.split("&");
            for (int i = 0; i < response.length; i++) {
                String equalStr[] = response[i].split("=");
                if (equalStr.length >= 2) {
                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = equalStr[1].toLowerCase();
                    } else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        approvalRefNo = equalStr[1];
                    }
                } else {
                    paymentCancel = "Payment cancelled by user.";
                }
            }

            // Only "success" records the payment. The cancel branch is empty, and other statuses
            // such as "failure" fall through, so in those cases the screen stays open without any
            // message.
            if (status.equals("success")) {
                //Code to handle successful transaction here.
                Log.d("UPI", "responseStr: " + approvalRefNo);
                callAddPaymentEntryAPI(status);
            } else if ("Payment cancelled by user.".equals(paymentCancel)) {
            }
        } else {
            // Without connectivity the payment result is dropped after this toast and is not
            // retried.
            Toast.makeText(this, "Internet connection is not available. Please check and try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCurrentFocus() instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(event);
    }

}
