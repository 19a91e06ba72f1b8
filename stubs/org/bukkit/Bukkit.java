// Stand-in för Bukkit-API:t och en Minecraft-server.
package org.bukkit;

import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
    public static final StringBuilder out = new StringBuilder();
    public static final Map<String, PluginCommand> commands = new HashMap<>();
    private static final Map<String, Player> players = new LinkedHashMap<>();
    private static PluginManager pluginManager;

    /**
     * This is an exact, case-sensitive lookup, unlike Bukkit, which ignores case and also matches
     * name prefixes.
     */
    public static Player getPlayer(String name) { return players.get(name); }

    public static Collection<Player> getOnlinePlayers() { return players.values(); }

    public static PluginManager getPluginManager() { return pluginManager; }

    public static void load() throws Exception {
        players.clear();
        commands.clear();
        pluginManager = new PluginManager();
        Map<?, ?> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
            commands.put((String) name, new PluginCommand());
        }
        ((JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance()).onEnable();
    }

    public static String run(String... lines) throws Exception {
        out.setLength(0);
        for (String line : lines) {
            String[] words = line.split(" ");
            Player player = players.get(words[0]);
            if (line.equals("list")) {
                for (Player online : players.values()) {
                    out.append(online + "\n");
                }
            } else if (words[1].equals("join")) {
                player = new Player(words[0], Arrays.asList(words).subList(2, words.length));
                players.put(words[0], player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
            } else if (words[1].equals("quit")) {
                pluginManager.callEvent(new PlayerQuitEvent(player));
                players.remove(words[0]);
                out.append(player + "\n");
            } else {
                CommandSender sender = player != null ? player : message -> out.append("console <- " + message + "\n");
                PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line.substring(words[0].length() + 1));
                // Console commands fire no event here, whereas Bukkit fires ServerCommandEvent for
                // them.
                if (player != null) {
                    pluginManager.callEvent(event);
                }
                String label = words[1].substring(1);
                PluginCommand command = commands.get(label);
                if (!event.cancelled && command != null) {
                    // The executor's return value is ignored here, while Bukkit sends the usage
                    // text when it is false.
                    command.executor.onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length));
                }
            }
        }
        return out.toString();
    }

    public static void main(String[] args) throws Exception {
        load();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            System.out.print(run(in.nextLine()));
        }
    }
}
