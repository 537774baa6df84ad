/*
 * Gives typed access to the views of the activity_front_login layout. The holder is built either
 * by inflate, which inflates the layout and hands the root to bind, or by calling bind on an
 * existing tree. bind requires seven views by id and stops at the first absent one, throwing an
 * exception that names it. The holder exposes only the email and password inputs plus the root.
 */
package com.cylerel.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylerel.rewardapp.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FrontLoginBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputEditText password;

  /**
   * Takes all seven views that were found, in lookup order, but keeps only email and password. The
   * others are checked for presence and then not stored.
   */
  private FrontLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createAccountText, @NonNull TextInputEditText email,
      @NonNull TextView forgotPasswordText, @NonNull ImageView icon, @NonNull TextView msg,
      @NonNull TextInputEditText password, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.email = email;
    this.password = password;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrontLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrontLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the layout root rather than the parent comes back for bind, while
    // parent still supplies layout params. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_front_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrontLoginBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block while id still holds that lookup. For example, if
    // createAccountText and email exist but forgotPasswordText does not, the message names
    // forgotPasswordText.
    missingId: {
      id = R.id.createAccountText;
      TextView createAccountText = rootView.findViewById(id);
      if (createAccountText == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.forgotPasswordText;
      TextView forgotPasswordText = rootView.findViewById(id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = rootView.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FrontLoginBinding((ConstraintLayout) rootView, createAccountText, email,
          forgotPasswordText, icon, msg, password, titleText);
    }
    // Reached only through a break, so id is always the id of the view that failed its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
