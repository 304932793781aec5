/*
 * Callback contract delivering a clicked view together with its position index.
 */
package com.talrabex.playcoinmonkey;

import android.view.View;

public interface ChildClick {
    void click(View view,int pos);
}
