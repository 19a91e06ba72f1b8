// Stand-in.
package org.bukkit;

public enum WeatherType {
    /**
     * DOWNFALL is missing here, unlike in Bukkit.
     */
    CLEAR
}
