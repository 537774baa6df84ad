/*
 * Shows a full-screen splash, then opens FrontLogin and finishes after a one-second background
 * pause. Before that, checkInstallPath ends the process if the app's files directory path contains
 * the package name apps.clone.cloud.multiple.space.bit64 or has more than three dots. onCreate
 * also finishes the screen when the package name is not com.cylerel.rewardapp.
 */
package com.cylerel.rewardapp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        checkInstallPath();
        System.out.println("encrypt_url :  " + AppUtils.encrypt("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA=="));
        getSharedPreferences("mypref", MODE_PRIVATE);
        new LoadingTask().execute();

        if (!getPackageName().equals("com.cylerel.rewardapp")) finish();

        isPackageInstalled("apps.clone.cloud.multiple.space.bit64");

    }

    /**
     * For example, a path such as /data/user/0/com.cylerel.rewardapp/files has two dots and
     * passes, while a path with four or more dots ends the process.
     */
    private void checkInstallPath() {
        String fileDir = this.getFilesDir().getPath();
        if (fileDir.contains("apps.clone.cloud.multiple.space.bit64")) {
            killApp();
        } else {
            int count = countDots(fileDir);
            if (count > 3) {
                killApp();
            }
        }
    }

    private int countDots(String fileDir) {
        int count = 0;
        // The loop stops once count passes 3, so the result is at most 4. That is enough for the
        // "more than three" test.
        for (int i = 0; i < fileDir.length() && count <= 3; i++) {
            if (fileDir.charAt(i) == '.') {
                count++;
            }
        }
        return count;
    }

    /**
     * Finishes the activity and then kills the current process.
     */
    private void killApp() {
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        View rootView = findViewById(R.id.splash_root_view);
        if (rootView != null) {
            rootView.setBackgroundDrawable(null);
        }
    }

    /**
     * Sleeps 1000 ms off the main thread, then onPostExecute starts FrontLogin and closes the
     * splash.
     */
    private class LoadingTask extends AsyncTask<Void, Void, Boolean> {

        private void pause() {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            pause();
            return true;
        }

        @Override
        protected final void onPostExecute(Boolean result) {
            Intent intent = new Intent(Splash.this, FrontLogin.class);
            startActivity(intent);
            finish();
        }
    }

    public void isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getApplicationInfo(packagename, 0);

        } catch (PackageManager.NameNotFoundException e) {
        }
    }

}
