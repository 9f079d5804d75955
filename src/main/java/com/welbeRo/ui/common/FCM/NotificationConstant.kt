/*
 * Holds the keys, action names and ids shared by the messaging code; FCMReceiver reads the title,
 * body, type and app_version keys from payloads and uses NOTIFICATION_ID as its notification
 * channel id.
 */
package com.welbeRo.ui.common.FCM

object NotificationConstant {

    //Notification POP-UP Action and data
    const val NOTIFICATION_UNIQUE_ID = 1001
    const val NOTIFICATION_POPUP_ACTION = "NOTIFICATION_POPUP_ACTION"
    const val NOTIFICATION_PUSH_CODE = "NOTIFICATION_PUSH_CODE"
    const val NOTIFICATION_PUSH_TYPE = "NOTIFICATION_PUSH_TYPE"
    const val CURRENT_TIME_MILLISECONDS = "current_time_milliseconds"
    const val CHANNEL_ID = "WelbeRo"
    const val CHANNEL_NAME = "WelbeRo"
    const val CHANNEL_DESC = "Android"
    /**
     * Though it looks numeric, this string is the channel id passed to NotificationCompat.Builder
     * and NotificationChannel, and it is separate from the Int NOTIFICATION_UNIQUE_ID.
     */
    const val NOTIFICATION_ID = "1001"
    const val NOTIFICATION_TYPE = "notificationType"
    const val NOTIFICATION_TITLE = "title"
    const val NOTIFICATION_BODY = "body"
    const val NOTIFICATION_BADGE = "badge"
    const val NOTIFICATION_APP_VERSION = "app_version"
    const val CHANNEL_ALL_USER = "all_user"
    const val CHANNEL_ALL_SUBSCRIBED_USER = "all_subscribed_user"
    const val CHANNEL_ALL_NON_SUBSCRIBED_USER = "all_non_subscribed_user"
    const val CHANNEL_NOT_UPDATED_APP_USER = "not_update_app_users"

}
