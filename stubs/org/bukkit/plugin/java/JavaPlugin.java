// Bukkit API stand-in; load() enables the plug-in that plugin.yml names.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements CommandExecutor {
    private final Map<String, Command> commands = new HashMap<>();
    private File dataFolder;
    private FileConfiguration config;

    public static JavaPlugin load(File root) throws Exception {
        Map<String, Object> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File(root, "plugins/" + description.get("name"));
        for (String name : ((Map<String, ?>) description.get("commands")).keySet()) plugin.commands.put(name, new Command(name, plugin));
        plugin.onEnable();
        return plugin;
    }

    public void onEnable() {}
    public Bukkit getServer() { return new Bukkit(); }
    public Command getCommand(String name) { return commands.get(name); }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        dataFolder.mkdirs();
        try {
            if (!file.exists()) Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public static class FileConfiguration extends HashMap<String, Object> {
        /**
         * Reads only top-level keys, with no dotted paths and no defaults from the jar's
         * config.yml; a missing key gives 0.
         */
        public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }
        public String getString(String path) { return (String) get(path); }
    }

    public FileConfiguration getConfig() {
        if (config != null) return config;
        config = new FileConfiguration();
        // A missing config.yml throws here, while Bukkit logs the error and yields an empty
        // config.
        try (InputStream in = new FileInputStream(new File(dataFolder, "config.yml"))) {
            config.putAll(new Yaml().<Map<String, Object>>load(in));
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return config;
    }
}
