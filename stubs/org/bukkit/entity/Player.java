// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    public Player(String name, List<String> permissions) { super(name, permissions); }
    /**
     * Always equals getName here.
     */
    public String getDisplayName() { return getName(); }
}
