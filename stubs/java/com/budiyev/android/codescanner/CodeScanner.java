// Stand-in for com.budiyev.android.codescanner.CodeScanner (the code-scanner library, which is not
// served). The camera is a device: this stand-in opens no camera, shows nothing and decodes nothing
// by itself. It only keeps the decode callback, so a caller (a test) can hand it a Result as the
// camera would, through getDecodeCallback().
package com.budiyev.android.codescanner;

import android.content.Context;

public class CodeScanner {

    private DecodeCallback decodeCallback;

    public CodeScanner(Context context, CodeScannerView view) {
    }

    public DecodeCallback getDecodeCallback() {
        return decodeCallback;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
    }

    public void releaseResources() {
    }
}
