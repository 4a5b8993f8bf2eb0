/*
 * Clears chat for every online player by sending each one 100 empty messages, then broadcasts who
 * cleared it. Only senders holding cc.clear may do this; anyone else gets a German refusal
 * instead.
 */
package me.melveza.chatclear;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class chatclear_command implements CommandExecutor {
    public chatclear_command(main main) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(command.getName().equalsIgnoreCase("cc")) {
            if(sender.hasPermission("cc.clear")) {
                for(Player player : Bukkit.getOnlinePlayers()) {
                    for(int i = 0; i < 100; i++) {
                        player.sendMessage("");
                    }
                }
                Bukkit.broadcastMessage("§6Der Chat wurde von §c" + sender.getName() + " §6geleert!");
            } else {
                sender.sendMessage("§cDu hast keine Rechte dazu!");
            }
        }
        // Returns true in every case, including a refusal, so Bukkit never prints the command's
        // usage text.
        return true;
    }
}
