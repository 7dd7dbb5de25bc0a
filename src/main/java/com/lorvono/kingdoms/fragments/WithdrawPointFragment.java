/*
 * Lets the user ask to withdraw points by opening a WhatsApp chat with a prefilled message. After
 * the view is inflated, onViewCreated binds the four view fields and then attaches the click
 * handler, so the fields are only usable after that point. A tap on the send layout checks the
 * hour of day, then the stored balance and the entered points. Only then does it call
 * openWhatsApp, which runs validate before building the intent. Each failure ends in an alert, a
 * time-up dialog or a snackbar instead of a request.
 */
package com.lorvono.kingdoms.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdoms.Prefrences.UserPreferenceManager;
import com.lorvono.kingdoms.R;
import com.lorvono.kingdoms.Utils.AppUtils;

import java.util.Calendar;

public class WithdrawPointFragment extends Fragment {

  private Spinner mSpinnerType;
  private RelativeLayout mSendRequest;
  private EditText mEditTextPoint;
  private EditText mEditTextMobileNumber;

  public WithdrawPointFragment() {
    // Required empty public constructor
  }

  public static WithdrawPointFragment newInstance(String param1, String param2) {
    WithdrawPointFragment fragment = new WithdrawPointFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_withdraw_point, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Ids must be bound before setOnclickEvents, because the click listener and validate read
    // these fields.
    initializeIds(view);

    setOnclickEvents();

    AppUtils.setTitle(getActivity(), getString(R.string.withdraw_point));

  }

  private void setOnclickEvents() {
    mSendRequest.setOnClickListener(view -> {
      // Accepts hours 11 through 15 of the device's local time, so requests are allowed from 11:00
      // until 15:59. At 16:00 the time-up dialog shows instead.
      if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 11 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 15) {
        // All must hold: points entered, a stored balance above 1000, and requested points
        // strictly below the balance, both read as decimals. With a balance of 1500, at most 1499
        // passes.
        if (!mEditTextPoint.getText().toString().equalsIgnoreCase("")
                && !UserPreferenceManager.getInstance(getActivity()).getUserBalance().equalsIgnoreCase("")
                && Double.parseDouble(
                UserPreferenceManager.getInstance(getActivity()).getUserBalance()) > 1000
                && Double.parseDouble(mEditTextPoint
                .getText().toString()) < Double.parseDouble(
                UserPreferenceManager.getInstance(getActivity()).getUserBalance())) {
          // This runs only after the balance test. Entering 800 against a balance of 1500 passes
          // that test but gets the minimum alert here.
          if (Double.parseDouble(mEditTextPoint
                  .getText().toString()) >= 1000) {
            openWhatsApp(getView());
          } else {
            AppUtils.showAlert(getActivity(), "Minimum Withdraw Points are 1000");
          }

        } else {
          AppUtils.showAlert(getActivity(), "Insufficient Points");
        }
      } else {
        showDialogForTimeUp();
      }
    });
  }

  private void showDialogForTimeUp() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View view = this.getLayoutInflater().inflate(R.layout.layout_popup_withdraw_time_up, null);
    Button butonOk = view.findViewById(R.id.button_ok);
    CardView cardView = view.findViewById(R.id.cardview_main);
    cardView.setBackgroundResource(R.drawable.background_for_popups);

    builder.setView(view);
    final AlertDialog alertDialog = builder.create();

    // The window background is made transparent so that only the card's own background_for_popups
    // background is visible around the content.
    alertDialog.show();
    alertDialog.setCancelable(true);
    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    butonOk.setOnClickListener(v -> {
      alertDialog.dismiss();
    });
  }

  private void initializeIds(View view) {
    mEditTextPoint = view.findViewById(R.id.edt_points);
    mSpinnerType = view.findViewById(R.id.spn_pay_type);
    mSendRequest = view.findViewById(R.id.layout_send_request);
    mEditTextMobileNumber = view.findViewById(R.id.edt_mobile_number_points);
  }

  public void openWhatsApp(View view) {

    // validate shows its own snackbar when it fails, so nothing else happens here in that case.
    if (validate()) {
      // Any exception from building or starting the intent is only printed, including the case
      // where no installed app handles the link.
      try {

        String message = "Hello I want to withdraw " + mEditTextPoint.getText().toString() + " Using " + mSpinnerType.getSelectedItem().toString() + " On this " + mEditTextMobileNumber.getText().toString() + " Number ";

        // The country code is required in the WhatsApp number
        String withWhatsNumber = "+91" + UserPreferenceManager.getInstance(getActivity()).getWpNumber();
        // The phone number comes from stored preferences with "+91" prepended. The message is
        // encoded, so "&" or "#" in it stays part of the text.
        Intent sendIntent =
                new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://api.whatsapp.com/send?phone=" + withWhatsNumber + "&text=" + Uri.encode(message)));
        startActivity(sendIntent);

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private boolean validate() {
    // These checks count characters only, not numeric value.
    if (mEditTextPoint.getText().toString().length() < 2) {
      Snackbar.make(getView(), "Please enter valid amount", Snackbar.LENGTH_LONG).show();
      return false;
    } else if (mEditTextMobileNumber.getText().toString().length() < 9) {
      Snackbar.make(getView(), "Please enter valid mobile number", Snackbar.LENGTH_LONG)
              .show();
      return false;
    } else if (mSpinnerType.getSelectedItemPosition() == -1) {
      Snackbar.make(getView(), "Please Select withdraw type", Snackbar.LENGTH_LONG)
              .show();
      return false;
    }
    return true;
  }
}
