package com.welvenix.pipa.interfaces;

import com.welvenix.pipa.tuningmodel.PitchDifference;

import java.util.HashMap;

/**
 * Receives tuning results: the pointer's x and row with its position plus the pitch difference, the
 * source name, and the frequency-to-name map.
 */
public interface TunerLisenter {
    public void updatePosition(int x, int row ,int position,String name,PitchDifference pitchDifference);
    public void updateName(String originName);
    public void updateMap(HashMap<Float, String> allSoundsMap);
}
