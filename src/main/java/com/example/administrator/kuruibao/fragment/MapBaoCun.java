/*
 * Declares an activity with no members, relying entirely on Activity's defaults.
 */
package com.example.administrator.kuruibao.fragment;

import android.app.Activity;

public class MapBaoCun extends Activity {
}
