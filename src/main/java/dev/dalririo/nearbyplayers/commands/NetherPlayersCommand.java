/*
 * Handles the nether players command for a player sender. It checks permission, finds the loaded
 * worlds with the Nether environment and applies the shared cooldown. It then sends each
 * configured nether message line with %count% set to that world's player count, and stores the use
 * time. Console senders, and servers without a Nether world, get no reply.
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

public class NetherPlayersCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if(cmd.getName().equalsIgnoreCase("netherplayers")) {
            if(sender instanceof Player) {
                Player p = (Player) sender;

                // Denial returns false, which makes Bukkit append the command's usage line.
                if(!p.hasPermission("nearbyplayers.netherplayers")) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("messages.no-permission")));
                    return false;
                }

                List<World> worlds = Bukkit.getWorlds();
                for(World w: worlds) {
                    if(w.getEnvironment().equals(World.Environment.NETHER)) {
                        int count = w.getPlayers().size();

                        if (Main.getInstance().getConfig().getBoolean("settings.cooldown.enable-cooldown")) {
                            if (Main.getInstance().getCooldowns().containsKey(p.getName())) {
                                // Seconds left = last use in whole seconds + cooldown - now in
                                // whole seconds. For example, 500 s + 60 - 545 s gives 15, so the
                                // call is refused; at 560 s it gives 0 and the command runs.
                                long secondsLeft = (Main.getInstance().getCooldowns().get(p.getName()) / 1000) + Main.getInstance().getCooldownTime() - (System.currentTimeMillis() / 1000);
                                if (secondsLeft > 0) {
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("messages.command-in-cooldown").replaceAll("%time_left%", "" + secondsLeft)));
                                    return false;
                                }
                            }
                        }

                        for (String text : Main.getInstance().getConfig().getStringList("messages.players.nether")) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', text.replaceAll("%count%", "" + count)));
                        }

                        // Recording the use ends the method at the first Nether world; with the
                        // cooldown off, the loop continues and any further Nether world sends its
                        // own count.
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
