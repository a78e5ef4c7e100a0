/*
 * Each test enables a fresh Main over a prepared config file, runs its commands through the
 * executors it registered, and compares what the sender was sent. Bukkit's world list is static,
 * so each test first drops every world but its own. Players join a world when they are created. A
 * trailing "/label" line in a reply means the executor returned false, because the stub command
 * then sends that line.
 */
package dev.dalririo.nearbyplayers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Enables Main as a server does and runs its commands through the executors it registered. */
class MainTest {

    /**
     * Relative, so it resolves against the working folder the tests run in.
     */
    private static final File CONFIG = new File("plugins/NearbyPlayers/config.yml");
    /**
     * A whole config with the cooldown switched off, so a command can be run again at once.
     */
    private static final String NO_COOLDOWN = "settings:\n  cooldown:\n    enable-cooldown: false\n";
    private static final String NO_PERMISSION = "§cYou do not have permission to use this command.";
    private static final String USAGE = "§cCorrect Usage: /nearbyplayers <reload>";

    /**
     * JUnit makes one instance per test by default, so each test gets a new world. It is added to
     * the list before clear runs, so clear keeps it.
     */
    private final World world = load(World.Environment.NORMAL);
    private Main main;

    @BeforeEach
    void clear() {
        // Removes any file an earlier test wrote, so enable(null) really starts without one.
        CONFIG.delete();
        // The list outlives each test, so this drops worlds loaded earlier, with their players,
        // leaving only this test's empty world.
        Bukkit.getWorlds().retainAll(List.of(world));
    }

    /** Enables a new Main over a config file holding this text, or over none. */
    private void enable(String config) throws IOException {
        if (config != null) {
            // The plugins folder may not exist yet, and writeString does not create parent
            // folders.
            CONFIG.getParentFile().mkdirs();
            Files.writeString(CONFIG.toPath(), config);
        }
        // A new Main each time, so nothing kept by an earlier instance carries over.
        main = new Main();
        main.onEnable();
    }

    private static World load(World.Environment environment) {
        World loaded = new World(environment);
        Bukkit.getWorlds().add(loaded);
        return loaded;
    }

    private Location at(double x, double y, double z) {
        return new Location(world, x, y, z);
    }

    /** Runs /label args as the player and gives the messages it was sent. */
    private List<String> run(Player player, String label, String... args) {
        // Cleared first so only this command's replies come back; the copy survives the next run
        // clearing the live list.
        player.messages.clear();
        main.getCommand(label).execute(player, label, args);
        return List.copyOf(player.messages);
    }

    private static void assertWaits(int seconds, String label, List<String> messages) {
        // The seconds left are cut to whole seconds, so one may tick over between two uses.
        String wait = "§cPlease wait %d seconds before using this command again.";
        // Accepts either count, each followed by the usage line the stub sends on a false return.
        assertTrue(List.of(List.of(wait.formatted(seconds), "/" + label), List.of(wait.formatted(seconds - 1), "/" + label))
                .contains(messages), messages.toString());
    }

    @Test
    void enablingWritesMissingDefaultsAndKeepsTheFile() throws IOException {
        enable(null);
        YamlConfiguration written = YamlConfiguration.loadConfiguration(CONFIG);
        assertEquals(60, written.getInt("settings.cooldown.command-cooldown"));
        assertEquals(List.of("&aPlayers in the End: &e%count%"), written.getStringList("messages.players.end"));

        // A partial file: its own value must survive while missing keys such as near-radius are
        // added.
        enable("settings:\n  cooldown:\n    command-cooldown: 5\n");
        written = YamlConfiguration.loadConfiguration(CONFIG);
        assertEquals(5, written.getInt("settings.cooldown.command-cooldown"));
        assertEquals(100, written.getInt("settings.near-radius"));
    }

    @Test
    void nearListsVisiblePlayersInsideTheBox() throws IOException {
        enable(NO_COOLDOWN);
        Player steve = new Player("Steve", at(0, 64, 0), "nearbyplayers.near");
        new Player("Alex", at(3, 64, 4));
        new Player("Corner", at(90, 154, 90));
        new Player("Far", at(101, 64, 0));
        // Steve hides Hidden, and Hiding hides Steve; neither is listed, so either direction of
        // hiding excludes a player.
        steve.hidePlayer(new Player("Hidden", at(0, 64, 10)));
        new Player("Hiding", at(0, 64, 20)).hidePlayer(steve);
        // Invisible by potion effect, so left out until show-invisible-players is on.
        new Player("Ghost", at(0, 64, 30)).addPotionEffect(PotionEffectType.INVISIBILITY);
        // Alex is 5 blocks away (3-4-5). Corner is sqrt(3 × 90²) ≈ 155.9 blocks away and shown as
        // 155, so the distance is cut down, not rounded. Corner is still listed because no axis
        // exceeds 100. Far, 101 out on x, is not listed.
        String listed = "§eAlex §7- 5 blocks \n §eCorner §7- 155 blocks";
        assertEquals(List.of("§aPlayers near you:", listed), run(steve, "near"));

        // Indented two spaces, so the key sits under settings.
        enable(NO_COOLDOWN + "  show-invisible-players: true\n");
        // Ghost at 30 comes after Corner at 155, so the list follows the order players joined the
        // world, not their distance.
        listed += " \n §eGhost §7(invisible) §7- 30 blocks";
        assertEquals(List.of("§aPlayers near you:", listed), run(steve, "near"));

        Player alone = new Player("Alone", new Location(load(World.Environment.NORMAL), 0, 64, 0), "nearbyplayers.near");
        assertEquals(List.of("§cNo players within 100 blocks."), run(alone, "near"));
    }

    @Test
    void endAndNetherPlayersCountTheirWorlds() throws IOException {
        enable(null);
        World end = load(World.Environment.THE_END);
        World nether = load(World.Environment.NETHER);
        new Player("Ender", new Location(end, 0, 64, 0));
        new Player("Blaze", new Location(nether, 0, 64, 0));
        // Ghast is 500 blocks from Blaze yet counted, so these commands count the whole world, not
        // a radius.
        new Player("Ghast", new Location(nether, 500, 64, 0));
        Player steve = new Player("Steve", at(0, 64, 0), "nearbyplayers.endplayers");
        Player alex = new Player("Alex", at(0, 64, 0), "nearbyplayers.netherplayers");
        assertEquals(List.of("§aPlayers in the End: §e1"), run(steve, "endplayers"));
        assertEquals(List.of("§aPlayers in the Nether: §e2"), run(alex, "netherplayers"));
    }

    @Test
    void reloadReadsTheEditedFile() throws IOException {
        enable(null);
        Player admin = new Player("Admin", at(0, 64, 0), "nearbyplayers.reload", "nearbyplayers.near");
        assertEquals(List.of(USAGE, "/nearbyplayers"), run(admin, "nearbyplayers"));
        // No argument and an unknown one both give the usage message and a false return.
        assertEquals(List.of(USAGE, "/nearbyplayers"), run(admin, "nearbyplayers", "list"));

        Files.writeString(CONFIG.toPath(), "settings:\n  cooldown:\n    command-cooldown: 7\n");
        // A capital R is accepted, so the argument is matched regardless of case.
        assertEquals(List.of("§aConfig reloaded."), run(admin, "nearbyplayers", "Reload"));
        run(admin, "near");
        // The wait of 7 rather than the default 60 shows the reload reread the file.
        assertWaits(7, "near", run(admin, "near"));
    }

    @Test
    void oneCooldownCoversNearEndAndNether() throws IOException {
        enable("settings:\n  cooldown:\n    command-cooldown: 5\n");
        load(World.Environment.THE_END);
        load(World.Environment.NETHER);
        Player steve = new Player("Steve", at(0, 64, 0),
                "nearbyplayers.near", "nearbyplayers.endplayers", "nearbyplayers.netherplayers");
        assertEquals(List.of("§cNo players within 100 blocks."), run(steve, "near"));
        // After near runs, each other label is refused with the same 5-second wait, so the three
        // commands share one cooldown.
        assertWaits(5, "endplayers", run(steve, "endplayers"));
        assertWaits(5, "netherplayers", run(steve, "netherplayers"));
        assertWaits(5, "near", run(steve, "near"));

        enable(NO_COOLDOWN);
        run(steve, "endplayers");
        // A second endplayers right after the first still runs, and it counts the empty End world
        // loaded above.
        assertEquals(List.of("§aPlayers in the End: §e0"), run(steve, "endplayers"));
    }

    @Test
    void withoutPermissionNothingRunsAndNoCooldownStarts() throws IOException {
        enable(null);
        load(World.Environment.THE_END);
        Player guest = new Player("Guest", at(0, 64, 0), "nearbyplayers.endplayers");
        for (String label : List.of("near", "netherplayers", "nearbyplayers")) {
            // Guest holds only the endplayers permission, so each other command is refused with a
            // false return.
            assertEquals(List.of(NO_PERMISSION, "/" + label), run(guest, label, "reload"));
        }
        // This still runs although the default cooldown is on, so the refused attempts started no
        // cooldown.
        assertEquals(List.of("§aPlayers in the End: §e0"), run(guest, "endplayers"));

        List<String> toConsole = new ArrayList<>();
        for (String label : List.of("near", "endplayers", "netherplayers", "nearbyplayers")) {
            // A sender that is not a Player: every command, reload included, sends it nothing and
            // returns true, since no "/label" line appears.
            main.getCommand(label).execute(toConsole::add, label, new String[] {"reload"});
        }
        assertEquals(List.of(), toConsole);
    }
}
