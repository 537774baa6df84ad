/*
 * Login screen: checks that both fields are filled, shows a blocking loading dialog and sends the
 * email and password through the j.g.a.g.d.e object to the configured base address plus
 * "api/v1/login". The callback's d method parses the JSON reply. When success equals 1, it copies
 * the user fields and eight numbered position/pc pairs into PrefsUtils, then replaces this screen
 * with MainActivity. Otherwise it toasts the server's data text. The loading dialog is hidden on
 * every path back.
 */
package com.cylerel.rewardapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cylerel.rewardapp.binding.FrontLoginBinding;
import com.android.volley.DefaultRetryPolicy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FrontLogin extends AppCompatActivity {

    FrontLoginBinding binding;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FrontLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Built once per activity, so login reuses the same dialog on every attempt.
        loadingDialog = new LoadingDialog(this);
    }

    // Reached from the layout's android:onClick="login".
    public void login(View view) {
        String email = binding.email.getText().toString();
        String password = binding.password.getText().toString();
        // Stops before any dialog or network work, so an empty field never triggers a request.
        if (email.isEmpty() || password.isEmpty()) {
            AppUtils.showToast(this, "Enter email and password");
            return;
        }

        loadingDialog.showLoading();
        j.g.a.g.d.e request = new j.g.a.g.d.e(this);
        request.e("email", email);
        request.e("password", password);
        // Volley's DefaultRetryPolicy with a 20000 ms initial timeout and 2 retries, each retry's
        // timeout grown by the default backoff multiplier.
        request.o(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The base address is the settings.properties value stored under this key, and the path is
        // appended directly, so that value needs its own trailing slash.
        request.r(AppUtils.decode("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==") + "api/v1/login");
        request.h(String.class, new j.g.a.g.a<String>() {
            @Override
            public void a(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                // Whatever the code or error, the user only sees the generic retry toast.
                loadingDialog.hideLoading();
                AppUtils.showToast(FrontLogin.this, "Try Again Later");
            }

            @Override
            public void d(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                loadingDialog.hideLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    // Only an integer success of 1 signs in; any other value treats data as a
                    // plain message string.
                    if (object.getInt("success") == 1) {
                        // The user's details are kept in the shared preferences for the other screens.
                        JSONObject data = object.getJSONObject("data");
                        // getString throws JSONException on the first missing key. Keys saved
                        // before it stay in preferences, and no navigation happens.
                        String[] keys = {"user_id", "token", "name", "email", "phone", "referid"};
                        for (String key : keys) {
                            PrefsUtils.setString(key, data.getString(key), FrontLogin.this);
                        }
                        // Reads position_1 to position_8 and pc_1 to pc_8, which is 16 more
                        // required keys.
                        for (int i = 1; i <= 8; i++) {
                            PrefsUtils.setString("position_" + i, data.getString("position_" + i), FrontLogin.this);
                            PrefsUtils.setString("pc_" + i, data.getString("pc_" + i), FrontLogin.this);
                        }
                        startActivity(new Intent(FrontLogin.this, MainActivity.class));
                        // finish removes the login screen, so pressing back from MainActivity does
                        // not return here.
                        finish();
                    } else {
                        AppUtils.showToast(FrontLogin.this, object.getString("data"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the dialog is already hidden and no message
                    // appears.
                    e.printStackTrace();
                }
            }
        });
    }
}
