package com.cyvevex.dialog.utils;

/**
 * Answers of a dialog made by DialogUtils.
 */
public interface DialogButtonListener {
    void onPositive();

    void onNegative();
}
