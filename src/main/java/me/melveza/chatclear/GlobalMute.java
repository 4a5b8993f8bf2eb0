/*
 * Toggles a server-wide chat lock on /chatlock and announces each change to everyone. The flag is
 * a static field that the chat listener in main reads on every message.
 */
package me.melveza.chatclear;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class GlobalMute implements CommandExecutor {
    /**
     * Static so main's listener can read it without a reference to this executor; it starts
     * unlocked on each load.
     */
    protected static boolean gmute = false;
    public GlobalMute(main main) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(command.getName().equalsIgnoreCase("chatlock")) {
            if(sender.hasPermission("cc.lock")) {
                if(gmute == false) {
                    gmute = true;
                    Bukkit.broadcastMessage("§6Der Chat wurde §cdeaktiviert§6!");
                } else {
                    Bukkit.broadcastMessage("§6Der Chat wurde §aaktiviert§6!");
                    gmute = false;
                }
            }
        }
        // Returning true even without cc.lock means Bukkit never prints the command's usage text.
        return true;
    }
}
