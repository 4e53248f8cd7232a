/*
 * Declares an empty public class with no members.
 */
package com.welvenix.pipa.pay;

public class WechatUtil {
}
