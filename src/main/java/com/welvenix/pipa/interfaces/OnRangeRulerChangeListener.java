/*
 * Callback notified with the new int value when a range ruler changes.
 */
package com.welvenix.pipa.interfaces;

public interface OnRangeRulerChangeListener {
    public void onValueChanged(int value);
}
