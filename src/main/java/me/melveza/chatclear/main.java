/*
 * Plugin entry point that wires up the chat commands and two chat listeners. On enable it sets
 * executors for /cc and /chatlock and registers an anonymous listener that cancels chat while
 * GlobalMute's flag is set. It also registers itself as a listener that lowercases messages with
 * too many configured uppercase characters. The caps limits and the character set come from
 * config.yml. The plugin also handles /tc, sending a team message only to holders of teamchat.see.
 */
package me.melveza.chatclear;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
    /**
     * Compared against getUppercasePercentage on the 0–100 scale; a message exactly at this value
     * is left unchanged.
     */
    int maxCapsPercentage;
    int minLength;
    /**
     * Static so the static helpers can read it; it holds every character that counts as uppercase
     * and is set in onEnable.
     */
    static String upperCase;

    private static Permission use = new Permission("teamchat.use");
    private static Permission see = new Permission("teamchat.see");
    private static String prefix = ChatColor.GRAY + "[" + ChatColor.RED + "TEAMCHAT" + ChatColor.GRAY + "]" + ChatColor.RESET + " ";


    @Override
    public void onEnable() {
        registerCommands();
        getServer().getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void playerchat(AsyncPlayerChatEvent event){
                Player player = event.getPlayer();
                if (GlobalMute.gmute && !player.hasPermission("cc.bypasslock")) {
                    event.setCancelled(true);
                    player.sendMessage("§cDer Chat wurde deaktiviert!");
                }
            }
        }, this);
        getServer().getPluginManager().registerEvents(this,this);
        // Writes the bundled config.yml to the data folder if it is absent, before the three
        // values below are read.
        saveDefaultConfig();
        this.maxCapsPercentage = this.getConfig().getInt("max-caps-percentage");
        this.minLength = this.getConfig().getInt("min-message-length");
        upperCase = this.getConfig().getString("uppercase-characters");
    }

    @EventHandler
    public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {
        if(!e.getPlayer().hasPermission("anticaps.bypass")) {
            if (e.getMessage().length() >= this.minLength) {
                // Suppose minLength is 5, the limit is 50 and the configured string holds the
                // capitals. "HELLO you" has 9 characters, 5 of them counted, giving about 55.6, so
                // it is lowercased. "HEllo" gives 40 and passes.
                if (getUppercasePercentage(e.getMessage()) > this.maxCapsPercentage) {
                    e.setMessage(e.getMessage().toLowerCase());
                }
            }
        }
    }

    public static boolean isUppercase(String string) {
        // Called with one-character strings, so contains tests whether that character is in the
        // configured set.
        return upperCase.contains(string);
    }

    public static double getUppercasePercentage(String target) {
        double uppercaseCount = 0;
        for (int i = 0; i < target.length(); i++) {
            if ( isUppercase ( target.substring( i, i + 1) ) ) {
                uppercaseCount++;
            }
        }
        // Divides the matches by the length and multiplies by 100, so 3 matches in 12 characters
        // gives 25.0.
        return ( ( uppercaseCount / target.length() ) * 100 );
    }

    public void registerCommands() {
        getCommand("cc").setExecutor(new chatclear_command(this));
        getCommand("chatlock").setExecutor(new GlobalMute(this));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("tc")) {

            if (sender instanceof Player) {
                Player p = (Player) sender;

                if (!(sender.hasPermission(use)) && !sender.isOp()) {
                    sender.sendMessage(ChatColor.RED + "§cDu hast keine Rechte dazu!");
                    return true;
                }
                if (args.length == 0) {
                    sender.sendMessage("§6Verwende: /tc <message>");
                    return true;
                }
                if (args.length >= 1) {
                    String msg = "";
                    // Each argument is followed by a space, so the joined text ends in one; &
                    // codes are then turned into colors.
                    for (String str : args) {
                        msg += str + " ";
                    }
                    // Bukkit.broadcast delivers only to holders of teamchat.see, so the author
                    // sees the message only if they hold it too.
                    Bukkit.broadcast(ChatColor.DARK_RED + "Team " + ChatColor.GRAY + "* " +
                                    ChatColor.GREEN + p.getDisplayName() + ChatColor.GRAY + " >>"
                                    + ChatColor.RED + " " + ChatColor.translateAlternateColorCodes('&', msg),
                            "teamchat.see");
                    return true;
                }
                if (!sender.hasPermission("pl.see")) {
                    if (CommandLabel.equalsIgnoreCase("plugins") || CommandLabel.equalsIgnoreCase("pl") || // = /pl
                            CommandLabel.equalsIgnoreCase("?") || CommandLabel.equalsIgnoreCase("help")) {
                        sender.sendMessage("§cDu darfst unsere Plugins nicht sehen!");
                    }
                }


                return false;
                
            } else {
                sender.sendMessage("§4Die Konsole kann nicht im Teamchat schreiben!");
                return true;
            }
        }
        return true;
    }

}
