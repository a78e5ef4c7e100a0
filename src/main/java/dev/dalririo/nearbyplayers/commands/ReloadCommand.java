/*
 * Handles /nearbyplayers reload for player senders with permission. It rereads the config from
 * disk, saves it back and refreshes the cooldown length cached in Main. Any other argument, or
 * none, gets a usage message.
 */
package dev.dalririo.nearbyplayers.commands;

import dev.dalririo.nearbyplayers.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if(cmd.getName().equalsIgnoreCase("nearbyplayers")) {
            if(sender instanceof Player) {
                Player p = (Player) sender;

                if(!p.hasPermission("nearbyplayers.reload")) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("messages.no-permission")));
                    return false;
                }

                // Console senders skip all of this and get no reply.
                if(args.length > 0) {
                    if(args[0].equalsIgnoreCase("reload")) {
                        p.sendMessage(ChatColor.GREEN+"Config reloaded.");
                        // reloadConfig replaces the in-memory config, so the cooldown time held in
                        // Main must be reread afterwards; the cooldown map keeps its existing
                        // entries.
                        Main.getInstance().reloadConfig();
                        Main.getInstance().saveConfig();
                        Main.getInstance().cooldownTime = Main.getInstance().getConfig().getInt("settings.cooldown.command-cooldown");
                    } else {
                        p.sendMessage(ChatColor.RED+"Correct Usage: /nearbyplayers <reload>");
                        return false;
                    }
                } else {
                    p.sendMessage(ChatColor.RED+"Correct Usage: /nearbyplayers <reload>");
                    return false;
                }
            }
        }

        return true;
    }
}
