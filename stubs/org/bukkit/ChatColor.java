// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
    /**
     * Holds only five of the colours that ChatColor defines.
     */
    DARK_RED('4'), GREEN('a'), GRAY('7'), RED('c'), RESET('r');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll("\\Q" + altColorChar + "\\E(?=(?i)[0-9a-fk-or])", "\u00a7");
    }
}
