// Stand-in for com.budiyev.android.codescanner.CodeScannerView (the code-scanner library, which is
// not served): an empty FrameLayout that layouts can inflate. It shows no camera preview and reads
// no XML attributes.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
