/*
 * Runs the InstantTNT plugin in the stub ConsoleServer and checks what it prints: System.out gets
 * block, explosion, damage and message lines, and System.err gets the log. Each test starts with
 * no config file, and constructing a ConsoleServer enables the plugin, so the server must exist
 * before type is called.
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

import org.bukkit.block.Block;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.Before;
import org.junit.Test;

import stubs.ConsoleServer;

public class InstantTNTTest {
	private static final Logger LOG = Logger.getLogger("Minecraft");
	private final File config = new File("plugins/InstantTNT/config.yml");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private ConsoleServer server;

	@Before
	public void capture() {
		// The file goes first so that its folder is empty and can be deleted too; on a clean start
		// both calls just return false.
		config.delete();
		config.getParentFile().delete();
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(log, true));
		// A ConsoleHandler takes System.err when it is built, so it must follow setErr to write
		// into log; each test adds one more handler to the shared logger.
		LOG.addHandler(new ConsoleHandler());
	}

	/**
	 * Clears out, feeds each line to the console as if typed, and returns what was printed
	 * meanwhile.
	 */
	private String type(String... lines) {
		out.reset();
		for (String line : lines)
			server.handle(line);
		return out.toString();
	}

	@Test
	public void enableWritesMissingDefaultsAndKeepsFileValues() throws Exception {
		server = new ConsoleServer();
		assertEquals("blockdamage: 5\nplayerdamage: 20\ntriggerblocktype: 42\n", Files.readString(config.toPath()));
		assertTrue(log.toString().contains("[InstantTNT] Blockdamage: 5\n") && log.toString().contains("[InstantTNT] v1.0 is enabled!"));
		assertFalse(log.toString().contains("Loaded it's Config!"));

		// A changed value plus an unknown key; the expected file keeps both and appends only the
		// missing defaults after them.
		Files.writeString(config.toPath(), "blockdamage: 7\nenabled: true\n");
		server = new ConsoleServer();
		assertEquals("blockdamage: 7\nenabled: true\nplayerdamage: 20\ntriggerblocktype: 42\n", Files.readString(config.toPath()));
		assertTrue(log.toString().contains("Blockdamage: 7\n") && log.toString().contains("[InstantTNT] Loaded it's Config!"));
		assertEquals(7, ((InstantTNTMain) server.plugin).getBlockDmg());

		config.delete();
		server = new ConsoleServer();
		assertTrue(config.isFile());
	}

	@Test
	public void steppingOnAPlateOverTntAndTriggerExplodes() throws Exception {
		// The @Before step removed the folder, and writeString does not create parent folders.
		Files.createDirectories(config.toPath().getParent());
		Files.writeString(config.toPath(), "blockdamage: 3\nplayerdamage: 4\ntriggerblocktype: 7\n");
		server = new ConsoleServer();
		type("setblock 0 61 0 7", "setblock 0 62 0 TNT", "setblock 0 64 0 STONE_PLATE");
		// Plate at y 64, TNT at 62, trigger 7 at 61: the TNT turns to air, the blast power equals
		// blockdamage 3, and health drops 20 - 4 = 16.
		assertEquals("Block 0 62 0 is now AIR\nExplosion at 0 62 0, power 3.0\nPlayer took 4 damage, health 16\n", type("tp 0 64 0"));
		assertEquals("", type("tp 0 64 0"));

		// 42, the default triggerblocktype, no longer fires once 7 is configured.
		type("setblock 0 62 0 TNT", "setblock 0 61 0 42");
		assertEquals("", type("tp 0 64 0"));
		type("setblock 0 61 0 7", "setblock 0 64 0 GRASS");
		assertEquals("", type("tp 0 64 0"));

		type("setblock 0 64 0 STONE_PLATE");
		Block plate = server.world.getBlockAt(0, 64, 0);
		PlayerInteractEvent cancelled = new PlayerInteractEvent(server.player, Action.PHYSICAL, plate);
		cancelled.setCancelled(true);
		out.reset();
		server.getPluginManager().callEvent(cancelled);
		server.getPluginManager().callEvent(new PlayerInteractEvent(server.player, Action.RIGHT_CLICK_BLOCK, plate));
		assertEquals("", out.toString());
	}

	@Test
	public void stopDisables() throws Exception {
		System.setIn(new ByteArrayInputStream("stop\n".getBytes()));
		ConsoleServer.main(new String[0]);
		assertTrue(log.toString().endsWith("[InstantTNT] Successfully disabled.\n"));
	}
}
