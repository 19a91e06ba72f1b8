/*
 * Implements a vanish toggle for a Bukkit server. The vanish command marks a player with "vanish"
 * metadata, hides them from online players lacking vanish.see, and grants night vision, clear
 * personal weather and, per config, flight and invulnerability; running it again reverses each
 * step. That metadata is the state every handler reads: joins hide vanished players from newcomers
 * without vanish.see, quits undo a leaving player's vanish, and deop or pex group commands re-hide
 * vanished players from the affected player. Player-facing text comes from config keys, and the
 * tab list is rebuilt after each toggle.
 */
package jalletix.vanish;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.WeatherType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

class VanishCommand implements CommandExecutor, Listener {

    private JavaPlugin plugin;
    private FileConfiguration config;

    public VanishCommand(JavaPlugin plugin, FileConfiguration config) {
        this.plugin = plugin;
        this.config = config;
    }

    private void applyEffects(Player player) {
        // Lägg till Night Vision
        player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 999999, 1, false, false));
        // Personal weather affects only this player's client, not the world.
        player.setPlayerWeather(WeatherType.CLEAR);
    }

    private void removeEffects(Player player) {
        // Ta bort Night Vision
        player.removePotionEffect(PotionEffectType.NIGHT_VISION);
        player.resetPlayerWeather();
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("vanish.use")) {
                // No argument toggles the sender, one argument toggles a named online player,
                // anything more shows usage.
                if (args.length == 0) {
                    toggleVanish(player, player);
                } else if (args.length == 1) {
                    // Bukkit.getPlayer returns null when no online player matches, which sends the
                    // invalid-player message with %target% set to the typed name.
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target != null) {
                        toggleVanish(player, target);
                    } else {
                        sendMessage(sender, "vanish-invalid-player", "%target%", args[0]);
                    }
                } else {
                    sendMessage(sender, "vanish-usage");
                }
            } else {
                sendMessage(sender, "vanish-no-permission");
            }
        } else {
            sendMessage(sender, "vanish-not-player");
        }
        // Returning true in every branch stops Bukkit from printing the command's usage text
        // itself.
        return true;
    }

    private void toggleVanish(Player sender, Player target) {
        // Presence of the metadata alone decides the direction, so the same call both vanishes and
        // unvanishes.
        if (target.hasMetadata("vanish")) {
            // Unvanish
            target.removeMetadata("vanish", plugin);
            for (Player online : Bukkit.getOnlinePlayers()) {
                online.showPlayer(plugin, target);
            }
            removeEffects(target);
            // Flight is only revoked outside creative and spectator, where those modes normally
            // allow flying.
            if (config.getBoolean("allow-flight", true) && target.getGameMode() != GameMode.CREATIVE && target.getGameMode() != GameMode.SPECTATOR) {
                target.setAllowFlight(false);
            }
            if (config.getBoolean("invulnerable", true)) {
                target.setInvulnerable(false);
            }
            sendMessage(target, "vanish-off-self");
            if (!sender.equals(target)) {
                sendMessage(sender, "vanish-off-other", "%target%", target.getName());
            }
        } else {
            // Vanish
            target.setMetadata("vanish", new FixedMetadataValue(plugin, true));
            for (Player online : Bukkit.getOnlinePlayers()) {
                // Players holding vanish.see keep seeing the vanished player.
                if (!online.hasPermission("vanish.see")) {
                    online.hidePlayer(plugin, target);
                }
            }
            applyEffects(target);
            if (config.getBoolean("allow-flight", true)) {
                target.setAllowFlight(true);
            }
            if (config.getBoolean("invulnerable", true)) {
                target.setInvulnerable(true);
            }
            sendMessage(target, "vanish-on-self");
            if (!sender.equals(target)) {
                sendMessage(sender, "vanish-on-other", "%target%", target.getName());
            }
        }
        // Renames every online player, not just the target, so all prefixes match current
        // metadata.
        updateTabList();
    }

    private void updateTabList() {
        for (Player online : Bukkit.getOnlinePlayers()) {
            String name = online.getName();
            if (online.hasMetadata("vanish")) {
                // For example "Alex" becomes grey "[V] Alex"; unvanished players get their plain
                // name back.
                name = ChatColor.GRAY + "[V] " + name; // Grå [V]-prefix for vanished spelare
            }
            online.setPlayerListName(name);
        }
    }

    private String getMessage(String key, String... vars) {
        String message = config.getString(key);
        // A missing or empty key suppresses the message entirely, since sendMessage skips null.
        if (message == null || message.isEmpty()) {
            return null; // Inget meddelande eller prefix
        }
        // Arguments are read as placeholder and value pairs: ("%target%", "Alex") replaces every
        // %target% with Alex.
        for (int i = 0; i < vars.length; i += 2) {
            message = message.replace(vars[i], vars[i + 1]);
        }
        // Turns &-codes into colours, so "&cNo" becomes red "No".
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    private void sendMessage(CommandSender sender, String key, String... vars) {
        String message = getMessage(key, vars);
        if (message != null) {
            // The prefix is only fetched once a message exists; a missing prefix adds nothing.
            String prefix = getMessage("prefix");
            sender.sendMessage((prefix != null ? prefix : "") + message);
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player joiner = event.getPlayer();
        for (Player online : Bukkit.getOnlinePlayers()) {
            // The permission is checked on the joiner, so vanished players are hidden from
            // newcomers who lack vanish.see.
            if (online.hasMetadata("vanish") && !joiner.hasPermission("vanish.see")) {
                joiner.hidePlayer(plugin, online);
            }
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player quitter = event.getPlayer();
        // Undoes the same visibility, effects, flight and invulnerability changes as unvanishing,
        // but sends no messages.
        if (quitter.hasMetadata("vanish")) {
            quitter.removeMetadata("vanish", plugin); // Återställ vanish-status
            for (Player online : Bukkit.getOnlinePlayers()) {
                online.showPlayer(plugin, quitter);
            }
            removeEffects(quitter);
            if (config.getBoolean("allow-flight", true) && quitter.getGameMode() != GameMode.CREATIVE && quitter.getGameMode() != GameMode.SPECTATOR) {
                quitter.setAllowFlight(false);
            }
            if (config.getBoolean("invulnerable", true)) {
                quitter.setInvulnerable(false);
            }
        }
    }

    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
        String command = event.getMessage();
        Player sender = event.getPlayer();
        // The check is case-sensitive and needs the trailing space, so only these prefixes reach
        // the op check and possible cancellation.
        if (command.startsWith("/deop ") || command.startsWith("/pex user ")) {
            if (sender.isOp()) {
                Player target = null;
                String[] parts = command.split(" ");
                if (parts.length >= 2 && parts[0].equalsIgnoreCase("/deop")) {
                    target = Bukkit.getPlayer(parts[1]);
                }
                // For "/pex user Alex group set mod" the target is parts[2], Alex.
                if (parts.length >= 5 && parts[0].equalsIgnoreCase("/pex") && parts[1].equalsIgnoreCase("user") && parts[3].equalsIgnoreCase("group") && parts[4].equalsIgnoreCase("set")) {
                    target = Bukkit.getPlayer(parts[2]);
                }
                if (target != null) {
                    // Dölj vanishade spelare för spelaren som inte längre får se dem
                    for (Player online : Bukkit.getOnlinePlayers()) {
                        // Vanished players are hidden again only if the target no longer reports
                        // vanish.see at this moment.
                        if (online.hasMetadata("vanish") && !target.hasPermission("vanish.see")) {
                            target.hidePlayer(plugin, online);
                        }
                    }
                }
            } else {
                // Cancelling stops the command from running for non-op players.
                event.setCancelled(true);
                sender.sendMessage(ChatColor.RED + "Du måste vara op för att använda det här kommandot!");
            }
        }
    }
}
