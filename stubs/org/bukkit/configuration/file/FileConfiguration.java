// Stand-in.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(InputStream in) { values = new Yaml().load(in); }

    public String getString(String path) { return (String) values.get(path); }

    /**
     * A non-boolean value throws here, while Bukkit returns def.
     */
    public boolean getBoolean(String path, boolean def) { return (Boolean) values.getOrDefault(path, def); }
}
