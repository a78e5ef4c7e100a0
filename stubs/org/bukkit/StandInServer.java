// Stand-in for the Minecraft server that loads this plug-in: it enables the class that plugin.yml
// names, then reads one line at a time from standard input, loads worlds and players and runs
// their commands, and disables the plug-in at the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

/**
 * Reads lines such as "world <name> <environment>", "player <name> <world> <x> <y> <z>
 * <permissions...>", "invisible <player>", "hide <viewer> <hidden>" or "<sender> /<label>
 * <args...>", where a sender of console gets replies at once and a player's replies are printed
 * after its command, each indented two spaces.
 */
public class StandInServer {

    public static void main(String[] args) throws Exception {
        String main = JavaPlugin.resource("plugin.yml").getString("main");
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        Map<String, World> worlds = new HashMap<>();
        Map<String, Player> players = new HashMap<>();
        CommandSender console = message -> System.out.println("  " + message);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "":
                    break;
                case "world":
                    worlds.put(words[1], new World(World.Environment.valueOf(words[2])));
                    Bukkit.getWorlds().add(worlds.get(words[1]));
                    break;
                case "player":
                    Location at = new Location(worlds.get(words[2]), Double.parseDouble(words[3]),
                            Double.parseDouble(words[4]), Double.parseDouble(words[5]));
                    players.put(words[1], new Player(words[1], at, Arrays.copyOfRange(words, 6, words.length)));
                    break;
                case "invisible":
                    players.get(words[1]).addPotionEffect(PotionEffectType.INVISIBILITY);
                    break;
                case "hide":
                    players.get(words[1]).hidePlayer(players.get(words[2]));
                    break;
                default:
                    System.out.println(line);
                    Player player = players.get(words[0]);
                    String label = words[1].substring(1);
                    Command command = plugin.getCommand(label);
                    if (command == null) {
                        System.out.println("  Unknown command.");
                        break;
                    }
                    command.execute(words[0].equals("console") ? console : player, label, Arrays.copyOfRange(words, 2, words.length));
                    if (player != null) {
                        player.messages.forEach(message -> System.out.println("  " + message));
                        player.messages.clear();
                    }
            }
        }
        plugin.onDisable();
    }
}
