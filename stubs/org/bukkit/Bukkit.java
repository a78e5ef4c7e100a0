// Stand-in for the server API's Bukkit: the worlds that the stand-in server has loaded.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class Bukkit {

    /** Loaded worlds; the live list, so the host loads a world by adding it. */
    private static final List<World> worlds = new ArrayList<>();

    private Bukkit() {
    }

    public static List<World> getWorlds() {
        return worlds;
    }
}
