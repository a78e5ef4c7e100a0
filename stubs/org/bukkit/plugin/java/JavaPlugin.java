// Stand-in for the server API's JavaPlugin: the commands that plugin.yml declares and the config
// in plugins/<name>/config.yml below the working folder, over the bundled config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    private final YamlConfiguration description = resource("plugin.yml");
    private final File configFile = new File("plugins/" + description.getString("name"), "config.yml");
    private final Map<String, Command> commands = new HashMap<>();
    private FileConfiguration config;

    public JavaPlugin() {
        for (String name : description.getConfigurationSection("commands").getKeys(false)) {
            commands.put(name, new Command(name));
        }
    }

    /** Reads a YAML file bundled with the plug-in, as the server reads it from the jar. */
    public static YamlConfiguration resource(String name) {
        return YamlConfiguration.loadConfiguration(new InputStreamReader(
                JavaPlugin.class.getClassLoader().getResourceAsStream(name), StandardCharsets.UTF_8));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** The command that plugin.yml declares under this name, or null. */
    public Command getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = new FileConfiguration(configFile, resource("config.yml"));
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
