// Stand-in.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {
    /**
     * It stores nothing here, while Bukkit keeps the value.
     */
    public FixedMetadataValue(JavaPlugin plugin, Object value) {}
}
