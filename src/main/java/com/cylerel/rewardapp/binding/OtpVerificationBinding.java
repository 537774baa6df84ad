/*
 * Gives typed access to the views of the activity_otp_verification layout, exposing the PIN entry
 * field and the verify button. inflate inflates the layout and forwards the root to bind, and bind
 * can also be used on an existing tree. bind checks five ids in order and throws on the first one
 * it cannot find, naming that resource.
 */
package com.cylerel.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.cylerel.rewardapp.R;

public final class OtpVerificationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the view with id txt_pin_entry.
   */
  @NonNull
  public final PinEntryEditText pinEntry;

  @NonNull
  public final Button verify;

  /**
   * Receives back, text1, pinEntry, txtStatement and verify, but stores only pinEntry and verify.
   * The other three must still exist for bind to get here.
   */
  private OtpVerificationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView text1, @NonNull PinEntryEditText pinEntry,
      @NonNull TextView txtStatement, @NonNull Button verify) {
    this.rootView = rootView;
    this.pinEntry = pinEntry;
    this.verify = verify;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_otp_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpVerificationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id naming that view. For example, if back and text1 exist
    // but txt_pin_entry does not, the exception names txt_pin_entry.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.txt_pin_entry;
      PinEntryEditText pinEntry = rootView.findViewById(id);
      if (pinEntry == null) {
        break missingId;
      }

      id = R.id.txtStatement;
      TextView txtStatement = rootView.findViewById(id);
      if (txtStatement == null) {
        break missingId;
      }

      id = R.id.verify;
      Button verify = rootView.findViewById(id);
      if (verify == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new OtpVerificationBinding((ConstraintLayout) rootView, back, text1, pinEntry,
          txtStatement, verify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
