/*
 * Builds AlertDialogs with a title, a message and an optional icon from resource ids, plus one or
 * two buttons whose clicks reach a DialogButtonListener through ButtonClick. The shared builder
 * applies title, message and icon. Each factory adds its buttons and returns the created dialog
 * without showing it.
 */
package com.cyvevex.dialog.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds alert dialogs from resource ids. An icon id of 0 or less shows no icon.
 */
public class DialogUtils {

    public static Dialog createOneButtonDialog(Context context, int iconId, int titleId, int positiveId,
            int messageId, DialogButtonListener listener) {
        return builder(context, iconId, titleId, messageId)
                .setPositiveButton(positiveId, new ButtonClick(listener)).create();
    }

    public static Dialog createTwoButtonDialog(Context context, int iconId, int titleId, int positiveId,
            int negativeId, int messageId, DialogButtonListener listener) {
        ButtonClick click = new ButtonClick(listener);
        // A single ButtonClick serves both buttons and tells them apart by the which argument.
        return builder(context, iconId, titleId, messageId).setPositiveButton(positiveId, click)
                .setNegativeButton(negativeId, click).create();
    }

    private static AlertDialog.Builder builder(Context context, int iconId, int titleId, int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(titleId).setMessage(messageId);
        // Ids of 0 or below skip setIcon entirely.
        if (iconId > 0) {
            builder.setIcon(iconId);
        }
        return builder;
    }

    private static class ButtonClick implements DialogInterface.OnClickListener {
        private final DialogButtonListener listener;

        ButtonClick(DialogButtonListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // With a null listener the buttons do nothing beyond the dialog's own closing.
            if (listener == null) {
                return;
            }
            if (which == DialogInterface.BUTTON_POSITIVE) {
                listener.onPositive();
            } else {
                listener.onNegative();
            }
        }
    }
}
