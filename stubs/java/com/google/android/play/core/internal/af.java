// Stand-in for com.google.android.play.core.internal.af, an obfuscated internal type of the Play
// Core library that app/util/StringUtils.kt names; no served version has this member. Only the name
// and the member StringUtils calls (from code nothing calls).
package com.google.android.play.core.internal;

public interface af {

    Object c(String name, Object[] args);
}
