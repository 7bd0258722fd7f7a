/*
 * Wraps the platform AlertDialog.Builder in a Builder whose setters each return the Builder
 * itself, so calls can be chained. create only builds the dialog, and the caller must still show
 * it.
 */
package com.example.administrator.kuruibao.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with a title, a message and one button whose listener gets the dialog.
 */
public class CustomDialog {

    public static class Builder {

        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            // The listener also receives which button was pressed, as
            // DialogInterface.OnClickListener defines.
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Dialog create() {
            return builder.create();
        }
    }
}
