/*
 * Stand-in for the picker library (com.bigkoo.pickerview), written for this project because no
 * registry serves it: called with the chosen position of each wheel when the user confirms.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
