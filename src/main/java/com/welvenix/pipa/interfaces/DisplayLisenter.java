/*
 * Callback receiving a middle-position key, a frequency in hertz and a note name.
 */
package com.welvenix.pipa.interfaces;

public interface DisplayLisenter {
    public void updateMiddlePosition(int key);
    public void updateHz(float initalF);
    public void updateNote(String note);
}
