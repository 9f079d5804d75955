// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics). The
// served versions lack the isCrashlyticsCollectionEnabled getter the app uses and pull in much
// more. A plain stand-in: it keeps the collection flag and has no reports to send.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean crashlyticsCollectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void sendUnsentReports() {
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return crashlyticsCollectionEnabled;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        crashlyticsCollectionEnabled = enabled;
    }
}
