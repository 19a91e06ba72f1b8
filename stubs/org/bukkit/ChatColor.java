// Stand-in.
package org.bukkit;

public class ChatColor {
    public static final String GRAY = "§7", RED = "§c";

    /**
     * Uppercase codes stay untranslated here, unlike in Bukkit.
     */
    public static String translateAlternateColorCodes(char altColorChar, String text) { return text.replaceAll(altColorChar + "([0-9a-fk-or])", "§$1"); }
}
