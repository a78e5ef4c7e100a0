// Stand-in for the server API's Player: a player at a position in a world, with the permissions
// granted to it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender, Entity {

    /** Messages sent to this player, oldest first, for the host to print. */
    public final List<String> messages = new ArrayList<>();

    private final String name;
    private final Location location;
    private final List<String> permissions;
    private final Set<Player> hidden = new HashSet<>();
    private final Set<PotionEffectType> effects = new HashSet<>();

    /** Creates the player and puts it into the location's world. */
    public Player(String name, Location location, String... permissions) {
        this.name = name;
        this.location = location;
        this.permissions = List.of(permissions);
        location.getWorld().getPlayers().add(this);
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public void hidePlayer(Player other) {
        hidden.add(other);
    }

    public boolean canSee(Player other) {
        return !hidden.contains(other);
    }

    public void addPotionEffect(PotionEffectType type) {
        effects.add(type);
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.contains(type);
    }

    /** The other players of this world within x, y and z blocks on each axis. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Player other : location.getWorld().getPlayers()) {
            Location at = other.location;
            if (other != this && Math.abs(at.getX() - location.getX()) <= x
                    && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
                nearby.add(other);
            }
        }
        return nearby;
    }
}
