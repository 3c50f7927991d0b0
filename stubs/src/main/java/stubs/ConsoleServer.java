// Stand-in for a Minecraft server: loads the plugin that plugin.yml on the class path names,
// enables it, then takes console lines (see the README) until "stop" or end of input, and disables it.
package stubs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer extends Server {
	public final World world = new World();
	public final Player player = new Player(new Location(world, 0, 64, 0));
	public final JavaPlugin plugin;
	private final PluginDescriptionFile description;
	private final CommandSender console = message -> System.out.println(message);

	public ConsoleServer() throws Exception {
		description = new PluginDescriptionFile(ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
			server.handle(line);
		server.plugin.onDisable();
	}

	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (words[0].startsWith("/")) {
			command(player, words[0].substring(1), args);
			return;
		}
		switch (words[0]) {
		case "tp":
			Block plate = block(args);
			player.teleport(plate.getLocation());
			// Any non-air block fires PHYSICAL here; a real server does so only for blocks like
			// pressure plates.
			if (plate.getTypeId() != 0)
				getPluginManager().callEvent(new PlayerInteractEvent(player, Action.PHYSICAL, plate));
			break;
		case "setblock":
			block(args).setTypeId(args[3].matches("\\d+") ? Integer.parseInt(args[3]) : Material.valueOf(args[3].toUpperCase()).getId());
			break;
		case "ignite":
			Block tnt = block(args);
			if (tnt.getType() != Material.TNT)
				break;
			tnt.setType(Material.AIR);
			world.getEntities().add(new TNTPrimed(tnt.getLocation()));
			for (int[] side : new int[][] { { 1, 0, 0 }, { -1, 0, 0 }, { 0, 1, 0 }, { 0, -1, 0 }, { 0, 0, 1 }, { 0, 0, -1 } })
				getPluginManager().callEvent(new BlockPhysicsEvent(tnt.getRelative(side[0], side[1], side[2]), Material.TNT));
			break;
		case "op":
		case "deop":
			player.setOp(words[0].equals("op"));
			break;
		default:
			command(console, words[0], args);
		}
	}

	private Block block(String[] args) {
		return world.getBlockAt(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
	}

	private void command(CommandSender sender, String label, String[] args) {
		// Matches names only, not plugin.yml aliases as Bukkit does.
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet())
			if (command.getKey().equalsIgnoreCase(label)) {
				if (!plugin.onCommand(sender, new Command(command.getKey()), label, args))
					sender.sendMessage(String.valueOf(command.getValue().get("usage")));
				return;
			}
		sender.sendMessage("Unknown command");
	}
}
