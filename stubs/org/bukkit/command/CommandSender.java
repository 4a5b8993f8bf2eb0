// Bukkit API stand-in.
// "op" makes an operator, who holds every permission.
package org.bukkit.command;

import java.util.List;
import org.bukkit.permissions.Permission;

public class CommandSender {
    private final String name;
    private final List<String> permissions;

    public CommandSender(String name, List<String> permissions) { this.name = name; this.permissions = permissions; }
    public String getName() { return name; }
    public boolean isOp() { return permissions.contains("op"); }
    public boolean hasPermission(String permission) { return isOp() || permissions.contains(permission); }
    public boolean hasPermission(Permission permission) { return hasPermission(permission.getName()); }
    /**
     * Prints to stdout with the name in brackets instead of messaging a client.
     */
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
