/*
 * Handles the end players command for a player sender. After the permission check it scans the
 * loaded worlds for an End environment and applies the shared cooldown. It then sends each
 * configured message line with %count% set to that world's player count and records the use time.
 * Non-player senders, and servers with no End world, get no reply.
 */
package dev.dalririo.nearbyplayers.commands;

import dev.dalririo.nearbyplayers.Main;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EndPlayersCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if(cmd.getName().equalsIgnoreCase("endplayers")) {
            if(sender instanceof Player) {
                Player p = (Player) sender;

                // Returning false on denial makes Bukkit also show the command's usage text.
                if(!p.hasPermission("nearbyplayers.endplayers")) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("messages.no-permission")));
                    return false;
                }

                List<World> worlds = Bukkit.getWorlds();
                for(World w: worlds) {
                    if(w.getEnvironment().equals(World.Environment.THE_END)) {
                        int count = w.getPlayers().size();
                        if (Main.getInstance().getConfig().getBoolean("settings.cooldown.enable-cooldown")) {
                            if (Main.getInstance().getCooldowns().containsKey(p.getName())) {
                                // Both times are cut to whole seconds before subtracting. For
                                // example, a last use at 1,000,500 ms becomes 1000 s, and with a
                                // 60 s cooldown and now at 1,030,999 ms (1030 s) this gives
                                // 1000+60-1030 = 30 seconds left.
                                long secondsLeft = (Main.getInstance().getCooldowns().get(p.getName()) / 1000) + Main.getInstance().getCooldownTime() - (System.currentTimeMillis() / 1000);
                                if (secondsLeft > 0) {
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("messages.command-in-cooldown").replaceAll("%time_left%", "" + secondsLeft)));
                                    return false;
                                }
                            }
                        }

                        for (String text : Main.getInstance().getConfig().getStringList("messages.players.end")) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', text.replaceAll("%count%", "" + count)));
                        }

                        // With the cooldown on, the method returns after the first End world, so
                        // only one count is sent; with it off, the loop goes on and repeats the
                        // messages for any further End world.
                        if (Main.getInstance().getConfig().getBoolean("settings.cooldown.enable-cooldown")) {
                            Main.getInstance().getCooldowns().put(p.getName(), System.currentTimeMillis());
                            return true;
                        }
                    }
                }
            }
        }

        return true;
    }
}
