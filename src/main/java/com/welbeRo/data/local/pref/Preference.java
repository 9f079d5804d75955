/*
 * Declares the values the app keeps about the signed-in user and its settings: the Api token and
 * profile, login, rating and email flags, list filters, ad, subscription and playback choices,
 * popup timers, and a few tokens and counters. Most values come as a getter and a setter of the
 * same type. Some pairs differ, though: login changes only through setLogin and setLogout, and a
 * few flags read as booleans but are set with ints. Three calls, clear, clearAll and
 * clearAllFilter, drop stored values.
 */
package com.welbeRo.data.local.pref;

import com.welbeRo.ui.common.model.register.UserResponseData;

public interface Preference {
    String getApiToken();
    void setApiToken(String apiToken);
    UserResponseData getProfileData();
    void setProfileData(UserResponseData data);
    boolean isLogin();
    boolean isEmailVerified();
    String getUserName();
    void setUserName(String userName);
    String getProfileImage();
    void setProfileImage(String url);
    float getAppVersion();
    void setAppVersion(float version);
    String getReferralCode();
    void setReferralCode(String referralCode);
    String getLoginType();
    void setLoginType(String type);



    /**
     * Returns an int rather than a boolean, matching the int that setIsAppRated takes.
     */
    int IsAppRated();

    /**
     * Takes the same type as setProfileData; the interface offers no separate getter for it.
     */
    void setLoginData(UserResponseData data);

    void setIsAppRated(int isRated);
    /**
     * Takes an int, while the matching read, isEmailVerified, returns a boolean.
     */
    void setEmailVerifiedAt(int isVerified);

    void clear();

    /**
     * Login state has no setter taking a value; it changes only through setLogin and setLogout.
     */
    void setLogin();

    void setLogout();

    void clearAll();

    void clearAllFilter();

    String getGenresFilter();
    void setGenresFilter(String genresFilters);
    String getLanguageFilter();
    void setLanguageFilter(String languageFilters);
    String getReleasedFilter();
    void setReleasedFilter(String releasedFilters);
    String getStarCastFilter();
    void setStarCastFilter(String starCastFilters);
    String getTypesFilter();
    void setTypesFilter(String typesFilters);
    String getSingerFilter();
    void setSingerFilter(String singerFilters);
    boolean isAdsVisible();
    /**
     * Takes an int, while isAdsVisible returns a boolean.
     */
    void setAdsVisibility(int visibility);
    boolean isLanguageSelected();
    void setIsLanguageSelected(boolean value);
    boolean isCopyRightAccepted();
    void setIsCopyRightAccepted(boolean value);
    boolean isSubscribed();
    void setIsSubscribed(boolean value);
    String getVideoQuality();
    void setVideoQuality(String qualityName);
    String getSearchId();
    void setSearchId(String id);
    boolean isFBAds();
    void setFBAds(boolean value);
    /**
     * These interval and timer values are longs, and their parameter names give them in
     * milliseconds.
     */
    long getOfferPopupTimeInterval();
    void setOfferPopupTimeInterval(long timeMiliSecond);
    long getDisountPopupTimeInterval();
    void setDisountPopupTimeInterval(long timeMiliSecond);
    String getIntroVideoUrl();
    void setIntroVideoUrl(String videoUrl);
    long getFullBannerTimer();
    void setFullBannerTimer(long timeMiliSecond);
    String getFCMToken();
    void setFCMToken(String fcmToken);
    int getTotalCoin();
    void setTotalCoin(int totalCoin);
    String getContactAddress();
    void setContactAddress(String address);

}
