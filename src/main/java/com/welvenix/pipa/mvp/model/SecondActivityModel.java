/*
 * Carries no fields or behaviour; it has only an empty no-argument constructor.
 */
package com.welvenix.pipa.mvp.model;

public class SecondActivityModel {

    public SecondActivityModel(){}
}
