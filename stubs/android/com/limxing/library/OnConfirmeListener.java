// Stand-in for the limxing date-picker library's OnConfirmeListener: small working replacement.
package com.limxing.library;

public interface OnConfirmeListener {
    void result(String date);
}
