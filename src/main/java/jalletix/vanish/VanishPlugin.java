/*
 * Builds one VanishCommand from the plugin config and registers it as both the /vanish executor
 * and an event listener.
 */
package jalletix.vanish;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class VanishPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        VanishCommand vanishCommand = new VanishCommand(this, getConfig());
        getCommand("vanish").setExecutor(vanishCommand);
        Bukkit.getPluginManager().registerEvents(vanishCommand, this);
    }
}
