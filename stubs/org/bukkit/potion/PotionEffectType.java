// Stand-in for the server API's PotionEffectType: the one effect the plug-in asks about.
package org.bukkit.potion;

public enum PotionEffectType {
    INVISIBILITY
}
