/*
 * Callback receiving a single double value through updateFb.
 */
package com.welvenix.pipa.interfaces;

public interface TunerFbLisenter {
    public void updateFb(double fb);
}
