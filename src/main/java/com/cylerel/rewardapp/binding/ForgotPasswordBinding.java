/*
 * Binds the dialog_forgot_password layout so a dialog can reach its close icon, submit button and
 * email field directly. Both inflate overloads produce the tree and delegate to bind. bind
 * requires six IDs in a fixed order and throws with the resource name of the first missing one.
 * The root must be a ConstraintLayout; the contact layout, image and input wrapper are verified
 * but not exposed.
 */
package com.cylerel.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylerel.rewardapp.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ForgotPasswordBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText emailInput;

  /**
   * Field names differ from layout IDs: closeButton comes from R.id.close, submitButton from
   * R.id.submit and emailInput from R.id.useremail.
   */
  private ForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout activityContact, @NonNull ImageView closeButton,
      @NonNull ImageView imageView, @NonNull Button submitButton,
      @NonNull TextInputLayout supportInputLayoutName, @NonNull EditText emailInput) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.submitButton = submitButton;
    this.emailInput = emailInput;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can supply layout params. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step reassigns id before searching, so when the block is left the variable holds exactly
   * the ID that failed. For example, a layout lacking R.id.submit passes the first three checks
   * and reports submit.
   */
  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activity_contact;
      RelativeLayout activityContact = rootView.findViewById(id);
      if (activityContact == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // The text input wrapper is required for binding but is not stored.
      id = R.id.support_input_layout_name;
      TextInputLayout supportInputLayoutName = rootView.findViewById(id);
      if (supportInputLayoutName == null) {
        break missingId;
      }

      id = R.id.useremail;
      EditText useremail = rootView.findViewById(id);
      if (useremail == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all six lookups succeed, so a wrong root type
      // shows up as ClassCastException rather than the missing-view message.
      return new ForgotPasswordBinding((ConstraintLayout) rootView, activityContact, close,
          imageView, submit, supportInputLayoutName, useremail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
