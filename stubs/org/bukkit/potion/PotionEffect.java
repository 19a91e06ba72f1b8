// Stand-in.
package org.bukkit.potion;

public class PotionEffect {
    public final PotionEffectType type;

    /**
     * Only the type is kept, and duration and amplifier are dropped here.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) { this.type = type; }
}
