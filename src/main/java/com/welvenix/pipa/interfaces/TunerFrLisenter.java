/*
 * Single no-argument callback, initPermission.
 */
package com.welvenix.pipa.interfaces;

public interface TunerFrLisenter {
    public void initPermission();
}
