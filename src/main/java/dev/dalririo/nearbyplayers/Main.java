/*
 * Plugin entry point: on enable it stores itself in a static field, writes the bundled config
 * defaults to disk, binds the four command executors and reads the cooldown length. Commands reach
 * the shared config and cooldown map through getInstance.
 */
package dev.dalririo.nearbyplayers;

import dev.dalririo.nearbyplayers.commands.EndPlayersCommand;
import dev.dalririo.nearbyplayers.commands.NearCommand;
import dev.dalririo.nearbyplayers.commands.NetherPlayersCommand;
import dev.dalririo.nearbyplayers.commands.ReloadCommand;

import java.util.HashMap;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main instance;

    /**
     * Last use time in epoch milliseconds, keyed by player name; the near, end and nether commands
     * all share it, so one cooldown covers all three.
     */
    public HashMap<String, Long> cooldowns = new HashMap<>();

    public int cooldownTime = 60;

    @Override
    public void onEnable() {
        instance = this;
        loadConfig();
        loadCommands();
        // Read after loadConfig so the copied default value is already in the config.
        cooldownTime = getConfig().getInt("settings.cooldown.command-cooldown");
    }

    @Override
    public void onDisable() {
        saveConfig();
    }

    private void loadCommands() {
        getCommand("near").setExecutor(new NearCommand());
        getCommand("endplayers").setExecutor(new EndPlayersCommand());
        getCommand("netherplayers").setExecutor(new NetherPlayersCommand());
        getCommand("nearbyplayers").setExecutor(new ReloadCommand());

    }


    private void loadConfig() {
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
    public HashMap<String, Long> getCooldowns() {
        return cooldowns;
    }

    public int getCooldownTime() {
        return cooldownTime;
    }

    public static Main getInstance() {
        return instance;
    }

}
