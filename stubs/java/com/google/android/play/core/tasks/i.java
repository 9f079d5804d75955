// Stand-in for com.google.android.play.core.tasks.i, an obfuscated internal class of the Play Core
// library that app/util/StringUtils.kt names. The served Play Core is not on the class path, because
// its af does not fit StringUtils and would clash with the stand-in. Only the name and the no-arg
// constructor StringUtils calls (from code nothing calls).
package com.google.android.play.core.tasks;

public class i<ResultT> {

    public i() {
    }
}
