/*
 * Callback pair through which a scanner reports a decoded ZXing result or an error.
 */
package com.example.administrator.kuruibao.zxing;

import android.os.Bundle;

import com.google.zxing.Result;

public interface ScanListener {
    public void scanError(Exception e);

    public void scanResult(Result result, Bundle bundle);
}
