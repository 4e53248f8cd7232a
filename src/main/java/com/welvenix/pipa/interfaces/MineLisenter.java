/*
 * Callback to open a payment popup, pass membership status, and report a cancelled login or
 * payment as an int code.
 */
package com.welvenix.pipa.interfaces;

public interface MineLisenter {
    public void startPayPop();
    public void updateMember(boolean isMember);
    public void cancleLoginOrPay(int cancleLogin);
}
