/*
 * Checks InstantTNT's nested mines and tnt config, its instantmines and placemine commands, mines
 * that blow up when stepped on, and fuse delays set on ignited TNT, all through the stub
 * ConsoleServer. Captured System.out and System.err are compared with expected text, and each test
 * starts from a missing config file, so the first server writes the defaults.
 */
package me.sytavan.InstantTNT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.logging.ConsoleHandler;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.Test;

import stubs.ConsoleServer;

public class InstantTNTTest {
    private static final Logger LOG = Logger.getLogger("Minecraft");
    /**
     * ConsoleServer prints this plugin.yml usage whenever the plugin's onCommand returns false.
     */
    private static final String USAGE = "/instantmines <reload|place|print|help>\n";
    private final File config = new File("plugins/InstantTNT/config.yml");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private ConsoleServer server;

    @Before
    public void capture() {
        config.delete();
        config.getParentFile().delete();
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(log, true));
        LOG.addHandler(new ConsoleHandler());
    }

    private String type(String... lines) {
        out.reset();
        for (String line : lines)
            server.handle(line);
        return out.toString();
    }

    /**
     * Rewrites the file under a running server; the tests then reload or restart so the plugin
     * reads it.
     */
    private void edit(String yaml) throws Exception {
        Files.writeString(config.toPath(), yaml);
    }

    @Test
    public void enableWritesMissingDefaultsAndKeepsFileValues() throws Exception {
        server = new ConsoleServer();
        assertEquals("mines:\n  minesenabled: true\n  blockdamage: 5\n  playerdamage: 21\n  triggerblocktype: 42\n"
                + "  alternatetntblock: 46\ntnt:\n  delay: 80\n", Files.readString(config.toPath()));
        assertTrue(log.toString().endsWith("[InstantTNT] v1.1 is enabled!\n"));

        edit("mines:\n  blockdamage: 9\n");
        server = new ConsoleServer();
        // The file's own key stays first and the missing defaults follow it in the same section.
        assertTrue(Files.readString(config.toPath()).startsWith("mines:\n  blockdamage: 9\n  minesenabled: true\n"));
    }

    @Test
    public void reloadReadsTheEditedFile() throws Exception {
        server = new ConsoleServer();
        edit("mines:\n  minesenabled: false\n  playerdamage: 3\n");
        // blockdamage is absent from the edited file and reloads as the default 5.
        assertEquals("[InstantTNT] Configuration reloaded.\n[InstantTNT] Enabled: false BlockDamage: 5 PlayerDamage: 3\n",
                type("instantmines reload"));
        // A leading slash sends the command as the player, whose replies print after "To player:
        // "; label case is ignored.
        assertTrue(type("/InstantMines reload").startsWith("To player: [InstantTNT] Configuration reloaded.\n"));
    }

    @Test
    public void placeBuildsAMineUnderThePlayer() throws Exception {
        server = new ConsoleServer();
        // From the player at 0 64 0: TNT two below, trigger 42 three below, and the air just below
        // filled with GRASS.
        assertEquals("Block 0 62 0 is now TNT\nBlock 0 61 0 is now 42\nBlock 0 63 0 is now GRASS\n"
                + "To player: [InstantTNT]\u00a76 InstantMine placed.\n"
                + "To player: \u00a76To prime, place a stone pressure plate on top.\n", type("/instantmines place"));

        type("setblock 5 63 5 1", "tp 5 64 5");
        // At 5 64 5 the block below already holds id 1, so no GRASS line comes before the
        // messages.
        assertTrue(type("/placemine").startsWith("Block 5 62 5 is now TNT\nBlock 5 61 5 is now 42\nTo player:"));

        assertEquals("[InstantTNT]\u00a7c Cannot place from console!\n[InstantTNT]\u00a7c Cannot place from console!\n",
                type("placemine", "instantmines place"));
    }

    @Test
    public void printShowsTheConfig() throws Exception {
        server = new ConsoleServer();
        assertEquals("[InstantTNT] Config: " + Files.readString(config.toPath()) + "\n", type("instantmines print"));
    }

    @Test
    public void missingHelpOrUnknownArgumentGivesTheUsage() throws Exception {
        server = new ConsoleServer();
        // No argument puts an error before the usage; help and an unknown word give only the
        // usage.
        assertEquals("[InstantTNT]\u00a7cNot enough arguments!\n" + USAGE, type("instantmines"));
        assertEquals(USAGE + USAGE, type("instantmines help", "instantmines boom"));
    }

    @Test
    public void steppingOnAPlacedMineExplodes() throws Exception {
        server = new ConsoleServer();
        type("/placemine", "setblock 0 64 0 STONE_PLATE");
        String blast = "Block 0 62 0 is now AIR\nExplosion at 0 62 0, power 5.0\n";
        // Defaults apply: power 5, and 21 damage takes health from 20 to 0, since Player.damage
        // clamps at zero.
        assertEquals(blast + "Player took 21 damage, health 0\n", type("tp 0 64 0"));
        assertEquals("", type("tp 0 64 0"));

        edit("mines:\n  alternatetntblock: 7\n");
        // After the reload, id 7 in the TNT spot blows up like TNT; op makes the player's
        // hasPermission return true.
        type("instantmines reload", "op", "setblock 0 62 0 7");
        assertEquals(blast, type("tp 0 64 0"));

        type("setblock 0 62 0 TNT", "setblock 0 61 0 1");
        assertEquals("", type("tp 0 64 0"));

        edit("mines:\n  minesenabled: false\n");
        type("instantmines reload", "setblock 0 61 0 42");
        assertEquals("", type("tp 0 64 0"));
    }

    @Test
    public void igniteSetsTheFuseOfEachNewlyLitTnt() throws Exception {
        server = new ConsoleServer();
        type("setblock 100 62 100 TNT", "setblock 8 62 8 TNT", "setblock 9 62 9 TNT", "setblock 40 62 40 TNT");
        // With the default delay of 80, no fuse change is printed.
        assertFalse(type("ignite 100 62 100").contains("fuse"));

        edit("tnt:\n  delay: 40\n");
        type("instantmines reload");
        // 8 and 9 share chunk 0 (8 >> 4 = 9 >> 4 = 0) and 40 is in chunk 2; each ignition reports
        // its own fuse change to 40.
        assertTrue(type("ignite 8 62 8").contains("Primed TNT at 8 62 8: fuse 80 -> 40 ticks\n"));
        assertTrue(type("ignite 9 62 9").contains("Primed TNT at 9 62 9: fuse 80 -> 40 ticks\n"));
        assertTrue(type("ignite 40 62 40").contains("Primed TNT at 40 62 40: fuse 80 -> 40 ticks\n"));
    }

    @Test
    public void stopDisables() throws Exception {
        // Set before main, which reads System.in once it has enabled the plugin.
        System.setIn(new ByteArrayInputStream("stop\n".getBytes()));
        ConsoleServer.main(new String[0]);
        assertTrue(log.toString().endsWith("[InstantTNT] Successfully disabled.\n"));
    }
}
