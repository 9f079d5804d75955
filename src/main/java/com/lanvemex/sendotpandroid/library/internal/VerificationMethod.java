/*
 * Carries out the UI's verification requests (initiate, verify, resend, stop). Each request checks
 * connectivity and forwards to an ApiManager; when there is no network, it reports
 * NO_INTERNET_CONNECTED through the listener in the SendOTP config. Construction reads the
 * activity from the configured SendOTP singleton and builds the ApiManager from its key and DLT
 * template id, so SendOTP must be initialized and configured first. A wifi-state receiver sends
 * the OTP when wifi comes on. When wifi goes off, it waits and then sends over mobile data or
 * turns wifi back on. stop tears the receiver down only while isOnByAPI is set.
 */
package com.lanvemex.sendotpandroid.library.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import com.lanvemex.sendotpandroid.library.listners.CallBackVerification;
import com.lanvemex.sendotpandroid.library.roots.RetryType;
import com.lanvemex.sendotpandroid.library.roots.SendOTPResponseCode;
import com.lanvemex.sendotpandroid.library.utils.NetworkConnectivity;
import com.lanvemex.sendotpandroid.library.utils.SendOTPAnalytics;
import com.lanvemex.sendotpandroid.library.utils.SendOTPLogger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class VerificationMethod implements CallBackVerification {

    /**
     * When true, stop unregisters the wifi receiver and switches wifi back on; stop clears it once
     * the receiver is unregistered.
     */
    private boolean isOnByAPI;
    /**
     * The activity is held weakly so this object does not keep it alive; each get() may return
     * null once it has been collected.
     */
    private WeakReference<Activity> contexts;
    /**
     * Internet connectivity checker notify to ui
     */
    private NetworkConnectivity connectivity = NetworkConnectivity.getInstance();

    /**
     * API manager call endpoints.
     */
    private ApiManager apiManager;

    public VerificationMethod() {
        // The activity is captured before initApiKey runs, because initApiKey passes it to the
        // analytics instance.
        this.contexts = new WeakReference<>(SendOTP.getInstance().getActivityContext());

        initApiKey();
    }

    /**
     * reflectively get build config
     *
     * @param packageName main application package name
     * @return SEND_OTP_KEY value of the application's BuildConfig
     */
    private Object getBuildConfigValue(String packageName) {
        try {
            Class<?> clazz = Class.forName(packageName + ".BuildConfig");
            Field field = clazz.getField("SEND_OTP_KEY");
            return field.get(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            SendOTPLogger.getInstance().exceptionLogger(e);
            return null;
        }
    }

    /**
     * initialize api manager class
     */
    private void initApiKey() {
        String applicationId = SendOTP.getInstance().getApplicationId();
        String DLT_ID = SendOTP.getInstance().getDLT_TE_ID();
        // Also catches a key set directly through setApplicationId, which skips initializeApp's
        // blank check; null and empty both throw the same message.
        if (applicationId == null)
            throw new RuntimeException("Please add key SendOTP.initializeApp(this, \"ADD_YOUR_KEY_HERE\")");
        else if (applicationId.length() <= 0)
            throw new RuntimeException("Please add key SendOTP.initializeApp(this, \"ADD_YOUR_KEY_HERE\")");

        // One ApiManager per verifier carries the key and template id into every send, verify,
        // resend and cancel call.
        this.apiManager = new ApiManager(applicationId, DLT_ID);

        // The key is reported to analytics once each time a verifier is constructed.
        SendOTPAnalytics.getInstance(contexts.get()).sendAuth(applicationId);
    }

    @Override
    public void onActivityresult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * initiates request to send OTP to User
     */
    @Override
    public void initiate() {
        // Without a network nothing is sent; the failure goes to the config's listener instead.
        if (connectivity.isNetworkAvailable(contexts.get()))
            apiManager.sendOtp();
        else
            SendOTP.getInstance().getConfig().getVerificationCallBack().
                    onSendOtpResponse(SendOTPResponseCode.NO_INTERNET_CONNECTED, "NO INTERNET CONNECTION");
    }


    /**
     * Request to verify the pin which user enter
     *
     * @param otp otp to match from sms
     */
    @Override
    public void verify(String otp) {
        // Pending requests are cancelled first, so even an empty OTP stops an outstanding call
        // before NO_OTP_FOUND is reported.
        apiManager.cancel();
        if (otp == null || otp.length() <= 0) {

            SendOTP.getInstance().getConfig().getVerificationCallBack().
                    onSendOtpResponse(SendOTPResponseCode.NO_OTP_FOUND, "NO OTP FOUND");
        } else if (connectivity.isNetworkAvailable(contexts.get()))
            apiManager.verifyOtp(otp);
        else
            SendOTP.getInstance().getConfig().getVerificationCallBack().
                    onSendOtpResponse(SendOTPResponseCode.NO_INTERNET_CONNECTED, "NO INTERNET CONNECTION");
    }

    /**
     * Request to resend the pin
     */
    @Override
    public void resend(RetryType retrySource) {
        // A null retry type throws before connectivity is checked, so it fails even when offline.
        if (retrySource == null) {
            throw new RuntimeException("RetryType is Null");
        }
        if (connectivity.isNetworkAvailable(contexts.get()))
            apiManager.resend(retrySource);
        else {
            SendOTP.getInstance().getConfig().getVerificationCallBack().
                    onSendOtpResponse(SendOTPResponseCode.NO_INTERNET_CONNECTED, "NO INTERNET CONNECTION");
        }
    }

    /**
     * stops pending requests, disables analytics and turns wifi back on if it was changed by the API.
     */
    @Override
    public void stop() {
        apiManager.cancel();
        // Analytics is switched off through the singleton's application context rather than the
        // weakly held activity.
        SendOTPAnalytics.getInstance(SendOTP.getInstance().getContext()).enableDisable(false);
        if (isOnByAPI) {
            if (WifiStateChangedReceiver != null) {
                isOnByAPI = false;
                // Clearing the flag here means a second stop skips the whole block and never
                // unregisters the receiver twice.
                contexts.get().unregisterReceiver(WifiStateChangedReceiver);
            }
            WifiManager wifi = (WifiManager) contexts.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifi.setWifiEnabled(true);
        }
    }

    public void checkNetworkConnection_1() {

        // The dialog is shown only while the activity is still reachable and not finishing.
        if (contexts.get() != null && !contexts.get().isFinishing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(contexts.get());
            builder.setTitle("No mobile data Connection");
            builder.setMessage("Seems you mobile data connection is OFF. Please turn ON connection to continue");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Ok only closes the dialog.
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Close opens the data roaming settings screen; NEW_TASK lets it start as its
                    // own task.
                    Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    contexts.get().startActivity(intent);
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Reacts to wifi state broadcasts once registered on the activity; stop is where it is
     * unregistered.
     */
    private BroadcastReceiver WifiStateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // States other than enabled and disabled, including the UNKNOWN default used when the
            // extra is missing, match no case and are ignored.
            int wifiStateExtra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);

            switch (wifiStateExtra) {
                case WifiManager.WIFI_STATE_ENABLED:
                    // Wifi coming on triggers a send only once a network is reported available.
                    if (connectivity.isNetworkAvailable(contexts.get())) {
                        apiManager.sendOtp();
                    }
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    // wait for mobile data, then send over it or turn wifi back on
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Waits seven seconds on a background thread, giving mobile data
                                // time to come up without blocking the UI thread.
                                Thread.sleep(7000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                // The follow-up sits in finally, so an interrupted sleep still
                                // goes on to the check.
                                Log.e("TAG", " wi fi desable now");

                                // The check is posted to the UI thread of the activity taken from
                                // the singleton's config, not from the weak reference.
                                SendOTP.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If mobile data is connected, the OTP goes out over it;
                                        // otherwise wifi is switched back on.
                                        if (connectivity.isConnectedMobileNetwork(contexts.get())) {
                                            Log.e("TAG", " wi fi desable now call mobile data ");
                                            apiManager.sendOtp();
                                        } else {
                                            WifiManager wifi = (WifiManager) contexts.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                            wifi.setWifiEnabled(true); // true or false to activate/deactivate wifi
                                        }

                                    }
                                });

                            }


                        }
                    }).start();
                    break;
            }
        }
    };

}
