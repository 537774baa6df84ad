/*
 * Gives typed access to the views of the activity_front_signup layout: the username, email,
 * password, phone and refer inputs and a msg text view. inflate inflates the layout and passes the
 * root to bind, or bind can be called on an existing tree. bind checks nine ids in a fixed order
 * and throws on the first one it cannot find, naming that resource. Only after every check passes
 * is the holder built.
 */
package com.cylerel.rewardapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylerel.rewardapp.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FrontSignupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextView msg;

  /**
   * Bound from the view with id passwordText, not from id password.
   */
  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputEditText phone;

  @NonNull
  public final TextInputEditText refer;

  @NonNull
  public final TextInputEditText username;

  /**
   * Receives all nine views in bind's order but keeps only the five inputs, msg and the root.
   * createAccountText, linerlayout and titleText must exist for bind to succeed, yet they are not
   * stored.
   */
  private FrontSignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createAccountText, @NonNull TextInputEditText email,
      @NonNull LinearLayout linerlayout, @NonNull TextView msg,
      @NonNull TextInputEditText password, @NonNull TextInputEditText phone,
      @NonNull TextInputEditText refer, @NonNull TextView titleText,
      @NonNull TextInputEditText username) {
    this.rootView = rootView;
    this.email = email;
    this.msg = msg;
    this.password = password;
    this.phone = phone;
    this.refer = refer;
    this.username = username;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrontSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrontSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root, not the parent, is returned because attachToRoot is false, and parent is used only
    // for layout params. A true attachToParent with a null parent fails when the view is added.
    View root = inflater.inflate(R.layout.activity_front_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrontSignupBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here with id set to the view being sought. If email is present but
    // linerlayout is missing, for example, the exception names linerlayout.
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

      // linerlayout is spelled as the layout declares it, and the lookup only confirms that the
      // container exists.
      id = R.id.linerlayout;
      LinearLayout linerlayout = rootView.findViewById(id);
      if (linerlayout == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = rootView.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      // The id differs from the field name password, so renaming either side means keeping this
      // pairing in step.
      id = R.id.passwordText;
      TextInputEditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.phone;
      TextInputEditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.refer;
      TextInputEditText refer = rootView.findViewById(id);
      if (refer == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputEditText username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new FrontSignupBinding((ConstraintLayout) rootView, createAccountText, email,
          linerlayout, msg, password, phone, refer, titleText, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
