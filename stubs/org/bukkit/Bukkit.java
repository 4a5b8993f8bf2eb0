// Stand-in for Bukkit and a server: main loads the plug-in under args[0] or ., then runs console lines from stdin.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {
    private static final Map<String, Player> players = new LinkedHashMap<>();
    private static final List<Listener> listeners = new ArrayList<>();
    private static JavaPlugin plugin;

    /**
     * Returns this Bukkit object, whereas Bukkit's own getPluginManager is static and returns a
     * PluginManager.
     */
    public Bukkit getPluginManager() { return this; }
    /**
     * Ignores the plugin argument, which Bukkit uses to tie the listener to its owner.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    public static Collection<Player> getOnlinePlayers() { return players.values(); }
    public static void broadcastMessage(String message) { broadcast(message, null); }

    public static void broadcast(String message, String permission) {
        for (Player player : players.values()) if (permission == null || player.hasPermission(permission)) player.sendMessage(message);
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(System.out, true, "UTF-8"));
        players.clear();
        listeners.clear();
        plugin = JavaPlugin.load(new File(args.length > 0 ? args[0] : "."));
        Scanner in = new Scanner(System.in, "UTF-8");
        while (in.hasNextLine()) {
            List<String> words = Arrays.asList(in.nextLine().trim().split(" +"));
            List<String> rest = words.subList(1, words.size());
            Player player = players.get(words.get(0));
            if (words.get(0).startsWith("/")) {
                dispatch(new CommandSender("CONSOLE", Arrays.asList("op")), words);
            } else if (words.get(0).equals("join")) {
                players.put(words.get(1), new Player(words.get(1), rest.subList(1, rest.size())));
            } else if (player == null || rest.isEmpty()) {
                System.out.println("Not online: " + words.get(0));
            } else if (rest.get(0).startsWith("/")) {
                dispatch(player, rest);
            } else {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, String.join(" ", rest));
                // Calls every annotated declared method, even after the event is cancelled, with
                // no priority order, unlike Bukkit's handler ordering.
                for (Listener listener : listeners) for (Method method : listener.getClass().getDeclaredMethods()) {
                    method.setAccessible(true);
                    if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
                }
                if (!event.isCancelled()) broadcastMessage("<" + player.getDisplayName() + "> " + event.getMessage());
            }
        }
    }

    private static void dispatch(CommandSender sender, List<String> words) {
        String label = words.get(0).substring(1);
        Command command = plugin.getCommand(label.toLowerCase());
        if (command == null) sender.sendMessage("Unknown command: /" + label);
        else command.execute(sender, label, words.subList(1, words.size()).toArray(new String[0]));
    }
}
