/*
 * Shows ProductItem entries in a grid and lets the user ask to redeem one. Each row shows the
 * name, image, detail and original amount, and tapping it opens a redeem dialog that its holder
 * built once and reuses. The send button builds a request with a Basic Authorization header, the
 * typed value, the product's fields and the stored user_id. It shows a blocking progress dialog
 * and reports the server's reply as a toast. The position is captured when the dialog opens and
 * carried into submitRedeem, so the request describes the tapped product.
 */
package com.cylerel.rewardapp.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerel.rewardapp.R;
import com.cylerel.rewardapp.AppUtils;
import com.cylerel.rewardapp.PrefsUtils;
import com.cylerel.rewardapp.model.ProductItem;
import com.android.volley.DefaultRetryPolicy;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductGridAdapter extends RecyclerView.Adapter<ProductGridAdapter.ProductViewHolder> {

    LayoutInflater inflater;
    List<ProductItem> items;

    public ProductGridAdapter(Context context, List<ProductItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {

        holder.title.setText(items.get(position).getName());
        // The image address is AppUtils.decode of the same constant used for the request URL, then
        // "/images/" and the item's image name.
        Glide.with(holder.itemView.getContext())
                .load(AppUtils.decode("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==") + "/images/" + items.get(position).getImage())
                .placeholder(R.drawable.placdeholder).into(holder.image);
        holder.desc.setText(items.get(position).getDetail());
        holder.currency.setText(items.get(position).getOriginalAmount());

    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_product_grid, parent, false);
        return new ProductViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView title, desc, currency;
        ImageView image;

        /**
         * One dialog per holder, built in the constructor and shown again on each tap of that row.
         */
        AlertDialog dialog;

        ProductViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
            desc = itemView.findViewById(R.id.desc);
            currency = itemView.findViewById(R.id.currency);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(itemView.getContext());
            alertDialogBuilder.setView(LayoutInflater.from(itemView.getContext()).inflate(R.layout.redeemdialog, null));

            dialog = alertDialogBuilder.create();
            // The transparent window background lets the inflated layout's own shape show through.
            // setCanceledOnTouchOutside(false) leaves the close button or Back as the ways to
            // dismiss it.
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.getWindow().setWindowAnimations(R.style.Dialoganimation);
            dialog.setCanceledOnTouchOutside(false);
            itemView.setOnClickListener(view -> {
                showRedeemDialog(itemView, view);

            });

        }

        private void showRedeemDialog(View itemView, View view) {
            int pos = getAdapterPosition();

            // show() comes before the lookups because the dialog installs its inflated layout when
            // first shown; before that, findViewById returns null.
            dialog.show();
            EditText edEmail = dialog.findViewById(R.id.email);
            Button btnSend = dialog.findViewById(R.id.send);
            TextView tvName = dialog.findViewById(R.id.name);

            tvName.setText("Enter "+items.get(pos).getName()+" ID");

            // The row's context must be an AppCompatActivity; any other context makes this cast
            // throw ClassCastException.
            final AppCompatActivity activity = (AppCompatActivity) view.getContext();

            // Both listeners are set again on every show, replacing the previous ones, so the send
            // button always submits the position captured for this tap.
            dialog.findViewById(R.id.close).setOnClickListener(v -> closeDialog(v));
            btnSend.setOnClickListener(v -> submitRedeem(itemView, edEmail, pos, activity, v));

        }

        private void closeDialog(View view) {
            dialog.dismiss();
        }

        private void submitRedeem(View itemView, EditText edEmail, int pos, AppCompatActivity activity, View view) {
            // Basic auth header for the reward API
            Map<String, String> headers = new HashMap<String, String>();
            // The credentials are two AppUtils.decode results joined as "name:password", the form
            // Basic authentication expects before Base64 encoding.
            String creds = String.format("%s:%s", AppUtils.decode("cmV3YXJkZnNKR1NB"), AppUtils.decode("A0jsyi6FwCedSw8N4EZ6dQ=="));
            // NO_WRAP keeps the encoded value on one line with no trailing newline, which a header
            // value cannot contain.
            String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
            headers.put("Authorization", auth);

            // It is indeterminate and not cancelable, so it stays up until one of the two
            // callbacks below dismisses it.
            final ProgressDialog progressDialog = ProgressDialog.show(itemView.getContext(), "", "Please wait...", false, false);

            j.g.a.g.d.e request = new j.g.a.g.d.e(activity);

            request.m("application/json");
            request.d(headers);
            // The keys are fixed: mobile comes from the dialog's field; orginal_amount, type,
            // amount and detail come from the tapped item; user_id comes from stored preferences.
            request.e("mobile", edEmail.getText().toString());
            request.e("orginal_amount", items.get(pos).getOriginalAmount());
            request.e("type", items.get(pos).getName());
            request.e("user_id", PrefsUtils.getString("user_id", itemView.getContext()));
            request.e("amount", items.get(pos).getAmount());
            request.e("detail", items.get(pos).getDetail());
            // The policy waits 20000 ms on the first try and allows 2 retries. With Volley's
            // default backoff multiplier of 1, each retry's timeout doubles: 20 s, then 40 s, then
            // 80 s.
            request.o(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The endpoint is the decoded base followed directly by "api/v1/reward-request", with
            // no slash added between them.
            request.r(AppUtils.decode("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==") + "api/v1/reward-request");

            request.h(String.class, new j.g.a.g.a<String>(){

                @Override
                public void a(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                    System.out.println("reward request"+response);
                    progressDialog.dismiss();
                }

                @Override
                public void d(int code, String response, Map<String, String> headers, boolean notModified, long networkTimeMs, String error) {
                    try {
                        progressDialog.dismiss();
                        // The reply must be a JSON object with an integer "success" and a string
                        // "data". A missing key or a non-JSON body throws JSONException, which is
                        // logged and answered with a try-again toast.
                        JSONObject jsonObject = new JSONObject(response);
                        // Both branches toast the server's data text, so a success of 1 and any
                        // other value look the same to the user.
                        if (jsonObject.getInt("success") == 1) {
                            AppUtils.showToast(activity, jsonObject.getString("data"));
                        } else {

                            AppUtils.showToast(activity, jsonObject.getString("data"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showToast(activity, "Try Again Later");
                    }
                }
            });

        }

    }

}
