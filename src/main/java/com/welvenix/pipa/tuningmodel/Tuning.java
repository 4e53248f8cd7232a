package com.welvenix.pipa.tuningmodel;

/**
 * The notes a pitch can be matched to.
 */
public interface Tuning {
    Note[] getNotes();
}
