/*
 * Wraps a list of HistroyPresetColors in the field PresetColors, which has no default and stays
 * null until set.
 */
package com.galbevan.sparksmart.model;

import java.util.List;

public class ScenePresetColors {
    private List<HistroyPresetColors> PresetColors;

    public List<HistroyPresetColors> getPresetColors() {
        return PresetColors;
    }

    public void setPresetColors(List<HistroyPresetColors> presetColors) {
        PresetColors = presetColors;
    }
}
