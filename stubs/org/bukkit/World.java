// Stand-in for the server API's World: a world of one environment and the players in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World {

    public enum Environment {
        NORMAL, NETHER, THE_END
    }

    private final Environment environment;

    /** Players in this world; a Player joins it when created. */
    private final List<Player> players = new ArrayList<>();

    public World(Environment environment) {
        this.environment = environment;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public List<Player> getPlayers() {
        return players;
    }
}
