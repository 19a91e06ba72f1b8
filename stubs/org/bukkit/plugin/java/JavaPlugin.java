// Stand-in.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
    public void onEnable() {}

    /**
     * A new object is read from the jar's config.yml on each call, while Bukkit caches one.
     */
    public FileConfiguration getConfig() { return new FileConfiguration(getClass().getResourceAsStream("/config.yml")); }

    public PluginCommand getCommand(String name) { return Bukkit.commands.get(name); }
}
