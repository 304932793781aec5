/*
 * Callback contract delivering a clicked view plus the AlertDialog it belongs to.
 */
package com.talrabex.playcoinmonkey;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public interface DialogClick {
    void click(View view, AlertDialog dialog);
}
