/*
 * Stand-in for the picker library (com.bigkoo.pickerview), written for this project because no
 * registry serves it: called each time a wheel settles on another position.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
