package com.midadex.globehud.config;

import java.util.LinkedHashMap;
import java.util.Map;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

/** The settings kept in {@code config/globehud.json5}, changed live by the HUD editor. */
@Config(name = "globehud")
public class GlobeHudConfig implements ConfigData {
    public boolean globes = true;
    public boolean separateAbsorptionGlobe = false;
    public boolean animatedSheen = true;

    /** Percent; 100 leaves the globe tint unchanged. */
    public int globeLightness = 100;
    public int globeBrightness = 100;
    public int globeContrast = 100;

    /** A globe is 16 px times this. */
    public float globeScale = 2.0f;

    /** Keyed by element id; offsets are fractions of the screen size. */
    public Map<String, Boolean> elementEnabled = new LinkedHashMap<>();
    public Map<String, Double> relativeX = new LinkedHashMap<>();
    public Map<String, Double> relativeY = new LinkedHashMap<>();
}
