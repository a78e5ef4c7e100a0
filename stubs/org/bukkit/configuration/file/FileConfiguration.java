// Stand-in for the server API's FileConfiguration: a plug-in's YAML config over its bundled
// defaults, kept in a YamlConfiguration of the served yamlconfiguration library.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bspfsystems.yamlconfiguration.configuration.Configuration;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;

public class FileConfiguration {

    public class Options {

        /** With true, saving writes the defaults that the file lacks too. */
        public Options copyDefaults(boolean value) {
            yaml.getOptions().setCopyDefaults(value);
            return this;
        }
    }

    private final YamlConfiguration yaml;
    private final Options options = new Options();

    /** Reads the file, empty where there is none, over the defaults. */
    public FileConfiguration(File file, Configuration defaults) {
        yaml = file.exists() ? YamlConfiguration.loadConfiguration(file) : new YamlConfiguration();
        yaml.setDefaults(defaults);
    }

    public Options options() {
        return options;
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        yaml.save(file);
    }

    public String getString(String path) {
        return yaml.getString(path);
    }

    public int getInt(String path) {
        return yaml.getInt(path);
    }

    public boolean getBoolean(String path) {
        return yaml.getBoolean(path);
    }

    public List<String> getStringList(String path) {
        return yaml.getStringList(path);
    }
}
