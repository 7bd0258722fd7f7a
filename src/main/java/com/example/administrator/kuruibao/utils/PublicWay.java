/*
 * Starts the car selection screen for a result.
 */
package com.example.administrator.kuruibao.utils;

import android.app.Activity;
import android.content.Intent;

import com.example.administrator.kuruibao.app.PersonalCenter_Car_CarSelect;

/**
 * Screens started from more than one place.
 */
public class PublicWay {

    /**
     * The chosen car comes back to this activity's onActivityResult under requestCode, so callers
     * must pass a code they check for there.
     */
    public static void startPersonalCenterCarCarSelectActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PersonalCenter_Car_CarSelect.class), requestCode);
    }
}
