/*
 * Lists players within a box around the sender. getNearbyEntities gives the candidates, and
 * getNearbyEnemies keeps players who can see each other, then drops or keeps invisible ones per
 * config. invisibleTag adds a label to invisible players when they are shown. Each entry fills the
 * near-player template, and the joined entries go into every configured near message line. An
 * empty result sends the no-near-player message with the radius instead. The shared cooldown is
 * checked before any output and recorded after it.
 */
package dev.dalririo.nearbyplayers.commands;

import dev.dalririo.nearbyplayers.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class NearCommand implements CommandExecutor {

    /**
     * Overwritten from settings.near-radius on every call before getNearbyEnemies reads it; one
     * executor instance serves every sender.
     */
    private int radius = 100;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if (cmd.getName().equalsIgnoreCase("near")) {
            if (sender instanceof Player) {
                Player p = (Player) sender;

                if (!p.hasPermission("nearbyplayers.near")) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("messages.no-permission")));
                    return false;
                }

                radius = Main.getInstance().getConfig().getInt("settings.near-radius");

                // The search runs before the cooldown check, so it is done even when the call is
                // then refused.
                List<Player> playerList = getNearbyEnemies(p);

                if (Main.getInstance().getConfig().getBoolean("settings.cooldown.enable-cooldown")) {
                    if (Main.getInstance().getCooldowns().containsKey(p.getName())) {
                        // Same seconds-remaining formula as the end and nether commands: whole
                        // seconds of the last use, plus the cooldown, minus whole seconds now.
                        long secondsLeft = (Main.getInstance().getCooldowns().get(p.getName()) / 1000) + Main.getInstance().getCooldownTime() - (System.currentTimeMillis() / 1000);
                        if (secondsLeft > 0) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("messages.command-in-cooldown").replaceAll("%time_left%", "" + secondsLeft)));
                            return false;
                        }
                    }
                }

                if (!playerList.isEmpty()) {

                    String textNearPlayer = "";


                    for (int i = 0; i < playerList.size(); i++) {

                        // Each entry replaces %player_name% with the name plus any invisibility
                        // tag, and %distance% with the distance truncated to int, so 12.9 blocks
                        // shows as 12. Every entry after the first is preceded by a space,
                        // newline, space separator.
                        textNearPlayer += Main.getInstance().getConfig().getString("messages.near-player")
                                .replaceAll("%player_name%", playerList.get(i).getName()+invisibleTag(playerList, i))
                                .replaceAll("%distance%",
                                        "" + (int) playerList.get(i).getLocation().distance(p.getLocation()));
                        if (i != playerList.size() - 1) {
                            textNearPlayer += " \n ";
                        }
                    }


                    for (String text : Main.getInstance().getConfig().getStringList("messages.players.near")) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', text.replaceAll("%near_player%", textNearPlayer)));
                    }
                } else {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("messages.no-near-player")
                            .replaceAll("%distance%", "" + radius)));
                }

                if (Main.getInstance().getConfig().getBoolean("settings.cooldown.enable-cooldown")) {
                    Main.getInstance().getCooldowns().put(p.getName(), System.currentTimeMillis());
                    return true;
                }
            }
        }

        return true;
    }

    private List<Player> getNearbyEnemies(Player player) {
        List<Player> players = new ArrayList<>();
        // The box reaches radius blocks along each axis, so a player near a corner can be farther
        // than radius in straight-line distance.
        List<Entity> nearby = player.getNearbyEntities(radius, radius, radius);
        for (Entity entity : nearby) {
            if (entity instanceof Player) {
                Player target = (Player) entity;
                // Visibility must hold in both directions, so a player hidden from the sender, or
                // one the sender is hidden from, is left out.
                if (target.canSee(player) && player.canSee(target)) {
                    // With the setting off, players under invisibility are dropped; with it on
                    // they are kept and tagged by invisibleTag.
                    if (Main.getInstance().getConfig().getBoolean("settings.show-invisible-players")) {
                        players.add(target);
                    } else {
                        if (!target.hasPotionEffect(PotionEffectType.INVISIBILITY)) {
                            players.add(target);
                        }
                    }
                }
            }
        }

        return players;
    }

    // !!! CHECK IF PLAYER IS INVISIBLE IF IN THE CONFIG THERE IS THE VALUE TO SHOW THEM !!!
    public String invisibleTag(List<Player> playerList, int i) {
        // Returns an empty string unless invisible players are shown and the entry at index i has
        // invisibility; in that case it returns a leading space plus the configured tag.
        String s = "";
        if (Main.getInstance().getConfig().getBoolean("settings.show-invisible-players")) {
        	System.out.print("show invisible");
            if (playerList.get(i).hasPotionEffect(PotionEffectType.INVISIBILITY)) {
                s = " "+Main.getInstance().getConfig().getString("messages.invisible-player");
            }
        }
        return s;
    }

}
