package com.welvenix.pipa.interfaces;

import com.welvenix.pipa.tuningmodel.PitchDifference;

import java.util.HashMap;

/**
 * Receives tuning results: the position for each level plus the pitch difference, the source name,
 * and the frequency-to-name map.
 */
public interface TunerLisenter {
    public void updatePosition(int level, int position ,int key,String name,PitchDifference pitchDifference);
    public void updateName(String originName);
    public void updateMap(HashMap<Float, String> allSoundsMap);
}
