package com.lanvemex.sendotpandroid.library.internal;

import android.os.AsyncTask;

import com.lanvemex.sendotpandroid.library.roots.RetryType;
import com.lanvemex.sendotpandroid.library.roots.SendOTPConfig;
import com.lanvemex.sendotpandroid.library.roots.SendOTPResponseCode;
import com.lanvemex.sendotpandroid.library.utils.OtpHitsPerNumber;
import com.lanvemex.sendotpandroid.library.utils.SendOTPLogger;
import com.lanvemex.sendotpandroid.library.utils.threading.AsyncCallBack;
import com.lanvemex.sendotpandroid.library.utils.threading.CustomThreads;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Calls the OTP gateway (send, verify, retry). Each call runs off the main thread and its outcome
 * goes to the config's VerificationListener on the main thread.
 */
public class ApiManager {

    /**
     * Gateway base URL, unless the JVM property sendotp.base.url names another.
     */
    private static final String DEFAULT_BASE_URL = "https://api.msg91.com/api/v5/otp/";

    private final String authKey;
    private final String dltTeId;
    /**
     * The request in flight, if any.
     */
    private AsyncTask task;

    public ApiManager(String authKey, String dltTeId) {
        this.authKey = authKey;
        this.dltTeId = dltTeId;
    }

    /**
     * Asks the gateway to send an OTP to the configured number.
     */
    public void sendOtp() {
        SendOTPConfig config = SendOTP.getInstance().getConfig();
        if (!hit(config))
            return;
        call("send?authkey=" + encode(authKey)
                        + "&mobile=" + encode(mobile(config))
                        + "&otp_length=" + config.getOtpLength()
                        + "&otp_expiry=" + config.getOtpExpireInMinute()
                        + "&sender=" + encode(config.getSenderId())
                        + "&message=" + encode(config.getMessage())
                        + "&dlt_te_id=" + encode(dltTeId),
                SendOTPResponseCode.SMS_SUCCESSFUL_SEND_TO_NUMBER, SendOTPResponseCode.MESSAGE_SEND_FAILED);
    }

    /**
     * Checks the OTP the user entered.
     */
    public void verifyOtp(String otp) {
        SendOTPConfig config = SendOTP.getInstance().getConfig();
        call("verify?authkey=" + encode(authKey)
                        + "&mobile=" + encode(mobile(config))
                        + "&otp=" + encode(otp),
                SendOTPResponseCode.OTP_VERIFIED, SendOTPResponseCode.OTP_VERIFICATION_FAILED);
    }

    /**
     * Asks the gateway to send the OTP again.
     */
    public void resend(RetryType retryType) {
        SendOTPConfig config = SendOTP.getInstance().getConfig();
        if (!hit(config))
            return;
        call("retry?authkey=" + encode(authKey)
                        + "&mobile=" + encode(mobile(config))
                        + "&retrytype=" + retryType.name().toLowerCase(Locale.US),
                SendOTPResponseCode.SMS_SUCCESSFUL_SEND_TO_NUMBER, SendOTPResponseCode.MESSAGE_SEND_FAILED);
    }

    /**
     * Drops the request in flight; its outcome is not reported.
     */
    public void cancel() {
        if (task != null)
            task.cancel(false);
    }

    /**
     * Counts a send for the number when the config sets a limit, and reports
     * MAX_LIMIT_REACHED_FOR_NUMBER once the limit is used up.
     */
    private boolean hit(SendOTPConfig config) {
        if (config.getOtpHits() > 0 && !OtpHitsPerNumber.getInstance(config.getOtpHits()).hit(config)) {
            config.getVerificationCallBack().onSendOtpResponse(SendOTPResponseCode.MAX_LIMIT_REACHED_FOR_NUMBER,
                    "OTP request limit reached for this number");
            return false;
        }
        return true;
    }

    private String mobile(SendOTPConfig config) {
        return config.getCountryCode() + config.getMobileNumber();
    }

    private String encode(String value) {
        if (value == null)
            return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * GETs base URL + path. An answer of type "success" reports success, any other answer failure
     * with the gateway's message, and no answer SERVER_ERROR.
     */
    private void call(final String path, final SendOTPResponseCode success, final SendOTPResponseCode failure) {
        final String url = System.getProperty("sendotp.base.url", DEFAULT_BASE_URL) + path;
        task = CustomThreads.getInstance().runOnBgThreadAsync(new AsyncCallBack() {
            private SendOTPResponseCode responseCode;
            private String message;

            @Override
            public void onPreExecute() {

            }

            @Override
            public void doInBackground() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        // Connects first: the error stream holds a refusal's answer only once the status is read
                        connection.getResponseCode();
                        InputStream stream = connection.getErrorStream();
                        if (stream == null)
                            stream = connection.getInputStream();
                        JSONObject answer = new JSONObject(read(stream));
                        responseCode = "success".equals(answer.optString("type")) ? success : failure;
                        message = answer.optString("message");
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException | JSONException e) {
                    SendOTPLogger.getInstance().exceptionLogger(e);
                    responseCode = SendOTPResponseCode.SERVER_ERROR;
                    message = e.getMessage();
                }
            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onPostExecute() {
                SendOTP.getInstance().getConfig().getVerificationCallBack().onSendOtpResponse(responseCode, message);
            }
        });
    }

    private String read(InputStream stream) throws IOException {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null)
                text.append(line);
        } finally {
            reader.close();
        }
        return text.toString();
    }
}
