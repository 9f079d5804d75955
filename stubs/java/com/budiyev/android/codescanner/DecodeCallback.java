// Stand-in for com.budiyev.android.codescanner.DecodeCallback (the code-scanner library, which is
// not served). Result is zxing core's, which is served.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {

    void onDecoded(Result result);
}
