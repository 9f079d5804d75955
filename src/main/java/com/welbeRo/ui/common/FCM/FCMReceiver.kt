/*
 * Receives Firebase Cloud Messaging callbacks and turns each data payload into stored settings,
 * in-app broadcasts and system notifications, and it saves refreshed tokens. onMessageReceived
 * first loads the shared preference object into the preference field, then sendNotification
 * branches on the payload's push_type. Silent pushes convert interval values to milliseconds and
 * store them, post an EventBus event for category updates, and send a local broadcast with the
 * push code. Other push types read a title and body from the payload or from a nested JSON
 * message. They pass these to generateNotification, which shows them on a high-importance channel
 * whose tap opens MainActivity.
 */
package com.welbeRo.ui.common.FCM

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.welbeRo.R
import com.welbeRo.data.local.pref.Preference
import com.welbeRo.data.local.pref.PreferenceManager
import com.welbeRo.ui.common.FCM.NotificationConstant.CURRENT_TIME_MILLISECONDS
import com.welbeRo.ui.common.FCM.NotificationConstant.NOTIFICATION_APP_VERSION
import com.welbeRo.ui.common.FCM.NotificationConstant.NOTIFICATION_BODY
import com.welbeRo.ui.common.FCM.NotificationConstant.NOTIFICATION_ID
import com.welbeRo.ui.common.FCM.NotificationConstant.NOTIFICATION_POPUP_ACTION
import com.welbeRo.ui.common.FCM.NotificationConstant.NOTIFICATION_TITLE
import com.welbeRo.ui.common.FCM.NotificationConstant.NOTIFICATION_TYPE
import com.welbeRo.ui.common.FCM.NotificationConstant.NOTIFICATION_UNIQUE_ID
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.utils.common.Prefs
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class FCMReceiver : FirebaseMessagingService() {
    /**
     * Null until onMessageReceived assigns it; every preference write below uses a safe call, so
     * nothing is stored while it is null.
     */
    var preference: Preference? = null

    /**
     * Create and show a notification with the given title and description.
     * @param title notification title
     * @param desc notification text
     * @param notificationID id generated for the received message
     */
    private fun generateNotification(title: String?, desc: String?, notificationID: Int) {
        // Tapping the notification opens MainActivity; CLEAR_TOP with SINGLE_TOP brings an
        // existing instance to the top instead of stacking a new one on the task.
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        val pendingIntent = PendingIntent.getActivity(
            this, 0 /* Request code */, intent,
            PendingIntent.FLAG_ONE_SHOT
        )

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // NOTIFICATION_ID ("1001") is used as the channel id both here and in the
        // NotificationChannel below, so the two must stay equal for the notification to post on
        // Android 8 and later.
        val builder = NotificationCompat.Builder(this, NOTIFICATION_ID)
        // BigTextStyle lets a long body expand past one line, and auto-cancel removes the
        // notification once it is tapped.
        builder.setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(desc))
            .setColor(ContextCompat.getColor(this, R.color.colorDarkOrange))
            .setWhen(System.currentTimeMillis())
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .setSound(defaultSoundUri)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        // Channels exist only from Android 8 (API 26); creating a channel whose id already exists
        // does not add a second one, so this runs for every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NOTIFICATION_ID, "Channel human readable title",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        // Notify the notification manager to display the notification.
        notificationManager.notify(notificationID, builder.build())
    }

    /**
     * Sends an app-local broadcast with action NOTIFICATION_POPUP_ACTION that carries the
     * notification type under the notificationType extra; only receivers registered through
     * LocalBroadcastManager in this process get it.
     */
    private fun sendBroadcastMessage(notificationType: String?) {
        val intent = Intent(NOTIFICATION_POPUP_ACTION)
        intent.putExtra(NOTIFICATION_TYPE, notificationType)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Handle the payload by its push type: store received settings, broadcast updates
     * and show notifications
     * @param remoteMessage notification object received from FCM
     */
    private fun sendNotification(remoteMessage: RemoteMessage?) {
        // Each branch that shows a notification assigns title, desc and notificationID itself.
        var title: String?
        var desc: String?
        var notificationID: Int
        // The data map is checked for push_type; a message without one goes to the last branch and
        // uses the notification payload instead.
        val data = remoteMessage!!.data
        if (data.containsKey("push_type")) {
            // Dispatch by push_type: "silent" shows nothing, "referral" and "plan_expired" read
            // title and body from a JSON string under "message", and "admin_general_push" and
            // every other type read them straight from the data map.
            when (data["push_type"]) {
                "silent" -> {
                    val pushCode = data["push_code"]
                    // A time_interval push may carry three independent intervals (coupon, offer
                    // dialog, home banner), each given as a format of seconds, mins or hours plus
                    // a numeric value.
                    if (pushCode == "time_interval") {
                        val pushCouponIntervalFormat = data["coupon_code_interval_format"]
                        val pushCouponIntervalValue = data["coupon_code_interval_value"]
                        // Yields milliseconds, or null when the value key is absent or the format
                        // is unknown; a value that is not an integer makes toInt throw
                        // NumberFormatException. Example: format "mins" with value "5" gives 5 ×
                        // 60 × 1000 = 300000.
                        val timeInMilSecondCoupon =
                            if (pushCouponIntervalValue?.toInt() != null) {
                                when (pushCouponIntervalFormat) {
                                    "seconds" -> {
                                        pushCouponIntervalValue?.toInt()
                                            ?.times(1000)
                                            ?.toLong()
                                    }
                                    "mins" -> {
                                        pushCouponIntervalValue?.toInt()?.times(60)
                                            ?.times(1000)?.toLong()
                                    }
                                    "hours" -> {
                                        // The arithmetic is done in Long, so large hour values do
                                        // not overflow.
                                        pushCouponIntervalValue?.toInt()?.toLong()?.times(60)
                                            ?.times(60)
                                            ?.times(1000)
                                            ?.toLong()
                                    }
                                    else -> null
                                }
                            } else {
                                null
                            }

                        val pushDAiLogFormat = data["offer_code_interval_format"]
                        val pushDAiLogValue = data["offer_code_interval_value"]
                        // Same conversion for the offer dialog interval; for example "seconds"
                        // with "30" gives 30000.
                        val timeInMilSecondDialog =
                            if (pushDAiLogValue?.toInt() != null) {
                                when (pushDAiLogFormat) {
                                    "seconds" -> {
                                        pushDAiLogValue?.toInt()?.times(1000)
                                            ?.toLong()
                                    }
                                    "mins" -> {
                                        pushDAiLogValue?.toInt()?.times(60)
                                            ?.times(1000)?.toLong()
                                    }
                                    "hours" -> {
                                        pushDAiLogValue?.toInt()?.toLong()?.times(60)
                                            ?.times(60)
                                            ?.times(1000)
                                            ?.toLong()
                                    }
                                    else -> null
                                }
                            } else {
                                null
                            }

                        val pushBannerFormat = data["home_page_banner_time_interval_format"]
                        val pushBannerValue = data["home_page_banner_time_interval_value"]
                        // Same conversion for the home page banner interval; for example "hours"
                        // with "2" gives 2 × 60 × 60 × 1000 = 7200000.
                        val timeInMilSecondBanner =
                            if (pushBannerValue?.toInt() != null) {
                                when (pushBannerFormat) {
                                    "seconds" -> {
                                        pushBannerValue?.toInt()?.times(1000)
                                            ?.toLong()
                                    }
                                    "mins" -> {
                                        pushBannerValue?.toInt()?.times(60)
                                            ?.times(1000)?.toLong()
                                    }
                                    "hours" -> {
                                        pushBannerValue?.toInt()?.toLong()?.times(60)
                                            ?.times(60)
                                            ?.times(1000)
                                            ?.toLong()
                                    }
                                    else -> null
                                }
                            } else {
                                null
                            }
                        // Each interval is stored only when present; missing ones are skipped.
                        // Nothing is stored when preference is null.
                        timeInMilSecondDialog?.let { preference?.setOfferPopupTimeInterval(it) }
                        timeInMilSecondCoupon?.let { preference?.setDisountPopupTimeInterval(it) }
                        timeInMilSecondBanner?.let { preference?.setFullBannerTimer(it) }
                    } else if (pushCode == "category_update") {
                        //Category push notification to update the category list only.
                        EventBus.getDefault().post("category_update")
                    }
                    /*broadcast the received push code*/
                    val intent = Intent("PUSH_INTENT_FILTER")
                    // Sent for every silent push whatever its code, including time_interval,
                    // category_update, other codes and a missing code (a null extra), so listeners
                    // on PUSH_INTENT_FILTER hear of each one.
                    intent.putExtra("push_code", pushCode)
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                }
                "referral" -> {
                    // A referral push without a message key does nothing.
                    if (data.containsKey("message")) {
                        val mPushJSON = data["message"]
                        // message holds a JSON object as a string; getString throws JSONException
                        // when title or body is missing.
                        val jsonObject = JSONObject(mPushJSON!!)
                        title = jsonObject.getString(NOTIFICATION_TITLE)
                        desc = jsonObject.getString(NOTIFICATION_BODY)
                        // Truncating the current time to Int keeps its low 32 bits, so messages at
                        // different milliseconds get different ids, and an id may be negative.
                        notificationID = System.currentTimeMillis().toInt()
                        // The popup broadcast takes notificationType from the outer data map, not
                        // from the JSON message.
                        sendBroadcastMessage(data[NOTIFICATION_TYPE])
                        generateNotification(title, desc, notificationID)
                    }
                }
                "plan_expired" -> {
                    // A plan_expired push without a message key does nothing.
                    if (data.containsKey("message")) {
                        val mPushJSON = data["message"]
                        val jsonObject = JSONObject(mPushJSON!!)
                        val pushType = jsonObject.getString("push_type")
                        val isAdsEnabled = jsonObject.getInt("is_ads")
                        val planName = jsonObject.getString("plan_name")
                        // The broadcast with plan name and ads flag goes out only when the nested
                        // push_type also equals plan_expired; the notification below is shown
                        // either way.
                        if (pushType == "plan_expired") {
                            val intent = Intent("PUSH_INTENT_FILTER")
                            intent.putExtra("push_code", pushType)
                            intent.putExtra("plan_name", planName)
                            intent.putExtra("is_ads", isAdsEnabled)
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                        }
                        title = jsonObject.getString(NOTIFICATION_TITLE)
                        desc = jsonObject.getString(NOTIFICATION_BODY)
                        notificationID = System.currentTimeMillis().toInt()
                        remoteMessage.data[CURRENT_TIME_MILLISECONDS] =
                            System.currentTimeMillis().toString()
                        remoteMessage.data[NOTIFICATION_ID] = notificationID.toString()
                        generateNotification(title, desc, notificationID)
                    }
                }
                "admin_general_push" -> {
                    title = data[NOTIFICATION_TITLE]
                    desc = data[NOTIFICATION_BODY]
                    notificationID = System.currentTimeMillis().toInt()
                    remoteMessage.data[CURRENT_TIME_MILLISECONDS] =
                        System.currentTimeMillis().toString()
                    remoteMessage.data[NOTIFICATION_ID] = notificationID.toString()
                    var newVersion: Float? = null
                    // When app_version is present it is parsed as a Float and saved; a non-numeric
                    // value makes toFloat throw NumberFormatException.
                    if (remoteMessage.data.containsKey(NOTIFICATION_APP_VERSION)) {
                        newVersion = remoteMessage.data[NOTIFICATION_APP_VERSION]?.toFloat()
                        preference?.setAppVersion(newVersion!!)
                    }
                    // The notification shows when no version is sent or when the sent version is
                    // above 6. For example, "5.5" is stored but gives no notification, while "7"
                    // gives one.
                    if (newVersion == null || newVersion > 6) {
                        //No version given or a newer version exists
                        generateNotification(title, desc, notificationID)
                    }
                }

                else -> {
                    // Unknown push types fall back to the title and body keys of the data map;
                    // unlike admin_general_push, a sent app_version does not decide whether the
                    // notification shows.
                    title = data[NOTIFICATION_TITLE]
                    desc = data[NOTIFICATION_BODY]
                    notificationID = System.currentTimeMillis().toInt()
                    if (remoteMessage.data.containsKey(NOTIFICATION_APP_VERSION)) {
                        val newVersion = remoteMessage.data[NOTIFICATION_APP_VERSION]?.toFloat()
                        preference?.setAppVersion(newVersion!!)
                    }
                    remoteMessage.data[CURRENT_TIME_MILLISECONDS] =
                        System.currentTimeMillis().toString()
                    remoteMessage.data[NOTIFICATION_ID] = notificationID.toString()
                    generateNotification(title, desc, notificationID)
                }
            }
        } else {
            // Notification-only message: title and body come from its notification part and are
            // null when that part is absent.
            val nTitle = remoteMessage.notification
            title = nTitle?.title
            desc = nTitle?.body
            notificationID = System.currentTimeMillis().toInt()
            remoteMessage.data[CURRENT_TIME_MILLISECONDS] =
                System.currentTimeMillis().toString()
            remoteMessage.data[NOTIFICATION_ID] = notificationID.toString()
            generateNotification(title, desc, notificationID)
        }
    }

    /**
     * Method to display the payload values in Notifications
     * @param remoteMessage firebase notification object
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // preference must be set before sendNotification runs, because the silent and version
        // branches write through it.
        preference = PreferenceManager.instance
        sendNotification(remoteMessage)
    }

    /**
     * Adding fcm token in Preferences to send notification to device
     * @param token Firebase token ID
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Firebase calls this whenever the device's registration token is created or refreshed.
        Prefs.putString(Prefs.PREF_FCM_TOKEN, token)
    }

}
