// Stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.*;

public class Player implements CommandSender {
    private final String name;
    private final List<String> permissions;
    private final Set<String> metadata = new HashSet<>();
    private final Set<String> hidden = new TreeSet<>();
    private final Set<PotionEffectType> effects = new HashSet<>();
    private boolean allowFlight, invulnerable;
    private String listName;
    private WeatherType weather;

    public Player(String name, List<String> permissions) { this.name = name; this.permissions = permissions; listName = name; }

    public String getName() { return name; }

    public boolean isOp() { return permissions.contains("op"); }

    public boolean hasPermission(String permission) { return isOp() || permissions.contains(permission); }

    public void sendMessage(String message) { Bukkit.out.append(name + " <- " + message + "\n"); }

    public boolean hasMetadata(String key) { return metadata.contains(key); }

    /**
     * Only the key is kept here, while Bukkit stores the value per plugin.
     */
    public void setMetadata(String key, FixedMetadataValue value) { metadata.add(key); }

    public void removeMetadata(String key, JavaPlugin plugin) { metadata.remove(key); }

    public void hidePlayer(JavaPlugin plugin, Player player) {
        if (player != this) {
            hidden.add(player.name);
        }
    }

    public void showPlayer(JavaPlugin plugin, Player player) { hidden.remove(player.name); }

    /**
     * It is fixed at SURVIVAL with no setter, unlike Bukkit, which reports the player's current
     * mode.
     */
    public GameMode getGameMode() { return GameMode.SURVIVAL; }

    public void setAllowFlight(boolean allowFlight) { this.allowFlight = allowFlight; }

    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    public void setPlayerListName(String listName) { this.listName = listName; }

    /**
     * Only the type is kept and nothing is returned, while Bukkit's version returns a boolean.
     */
    public void addPotionEffect(PotionEffect effect) { effects.add(effect.type); }

    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

    public void setPlayerWeather(WeatherType weather) { this.weather = weather; }

    public void resetPlayerWeather() { weather = null; }

    public String toString() {
        return listName + (hidden.isEmpty() ? "" : " cannot see " + hidden) + (allowFlight ? " flight" : "") + (invulnerable ? " invulnerable" : "")
                + (weather != null ? " " + weather : "") + (effects.isEmpty() ? "" : " " + effects);
    }
}
