// Stand-in for Minecraft's PlayerEntity: a survival player, 20 of 20 health, no absorption, food 20, no effects.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1657 {
    public float health = 20f;
    public float maxHealth = 20f;
    public float absorption;
    public float maxAbsorption;
    public int frozenTicks;
    public final Set<class_1291> effects = new HashSet<>();
    private final class_1702 hungerManager = new class_1702();

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }

    public float method_6067() {
        return absorption;
    }

    public float method_52541() {
        return maxAbsorption;
    }

    public boolean method_6059(class_1291 effect) {
        return effects.contains(effect);
    }

    public int method_32312() {
        return frozenTicks;
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    /** Sets one property by its name in the stand-in game's {@code player} command. */
    public void set(String name, String value) {
        switch (name) {
            // Health is stored as given, even above max or below zero, unlike Minecraft's
            // setHealth, which clamps it between 0 and the max health.
            case "health" -> health = Float.parseFloat(value);
            case "max" -> maxHealth = Float.parseFloat(value);
            case "absorption" -> absorption = Float.parseFloat(value);
            case "maxabsorption" -> maxAbsorption = Float.parseFloat(value);
            case "food" -> hungerManager.foodLevel = Integer.parseInt(value);
            case "frozen" -> frozenTicks = Integer.parseInt(value);
            case "effects" -> {
                effects.clear();
                for (String effect : value.split(",")) {
                    if (!effect.isEmpty()) effects.add(new class_1291(effect));
                }
            }
            default -> throw new IllegalArgumentException("no player property " + name);
        }
    }
}
