/*
 * Turns a player's position into a hidden mine and keeps the settings that the mine and fuse logic
 * read. onEnable registers TNTListener and loads the config into the static config field, which
 * the listener reads on every event. The commands build the mine below the player through
 * placeMine. The mine is a trigger block, then TNT, then a filler block, with a stone pressure
 * plate placed on top by hand.
 */
package me.sytavan.InstantTNT;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class InstantTNTMain extends JavaPlugin {
    public static InstantTNTMain plugin;
    public final Logger logger = Logger.getLogger("Minecraft");
    public final TNTListener tntListener = new TNTListener(this);

    /**
     * Shared with TNTListener, which copies it at each event, so a reload takes effect without
     * re-registering; it stays null until reloadCustomConfig has run.
     */
    public static FileConfiguration config = null;

    @Override
    public void onDisable() {
        PluginDescriptionFile pdfFile = this.getDescription();
        this.logger.info("[" + pdfFile.getName() + "] Successfully disabled.");
    }

    @Override
    public void onEnable() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(tntListener, this);
        PluginDescriptionFile pdfFile = this.getDescription();
        
        try {
        	// Must run before any handler reads InstantTNTMain.config; exceptions are only
        	// printed, so enabling goes on either way.
        	this.reloadCustomConfig();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
        
        // The defaults written by reloadCustomConfig are all under "mines" or "tnt", so this line
        // is logged only when the file itself has a top-level "enabled" key.
        if (config.contains("enabled"))
        	logger.info("[" + pdfFile.getName() + "] Loaded it's Config!");
        
        logger.info("[" + pdfFile.getName() + "] v" + pdfFile.getVersion() + " is enabled!");
    }
    
    /**
     * Returning false makes Bukkit show the command's usage text, which is how "help", a missing
     * argument and an unknown subcommand all end up there; "placemine" is a shortcut for
     * "instantmines place".
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	
    	Player player = null;
    	// Stays null for the console or other non-player senders, and both place paths check it
    	// before using the location.
    	if (sender instanceof Player)
    		player = (Player) sender;
    	
    	PluginDescriptionFile pdfFile = this.getDescription();
    	
        if (cmd.getName().equalsIgnoreCase("instantmines")) {
        	if (args.length == 0) {
        		sender.sendMessage("[" + pdfFile.getName() + "]" + ChatColor.RED + "Not enough arguments!");
        		return false;
        	} else if (args[0].equalsIgnoreCase("reload")) {
        		// Re-reads the file from disk and refills any missing defaults before the three
        		// mine values are echoed back.
        		this.reloadCustomConfig();
        		sender.sendMessage("[" + pdfFile.getName() + "] Configuration reloaded.");
        		sender.sendMessage("[" + pdfFile.getName() + "] Enabled: " + config.getBoolean("mines.minesenabled") + " BlockDamage: " + config.getInt("mines.blockdamage") + " PlayerDamage: " + config.getInt("mines.playerdamage"));
        		return true;
        	} else if (args[0].equalsIgnoreCase("place")) {
        		if (player != null) {
        			if (!placeMine(player.getLocation()))
        				sender.sendMessage("[" + pdfFile.getName() + "]" + ChatColor.RED + "Cannot place here!");
        			else {
        				sender.sendMessage("[" + pdfFile.getName() + "]" + ChatColor.GOLD + " InstantMine placed.");
        				sender.sendMessage(ChatColor.GOLD + "To prime, place a stone pressure plate on top.");
        			}
        		} else {
        			sender.sendMessage("[" + pdfFile.getName() + "]" + ChatColor.RED + " Cannot place from console!");
        		}
        		return true;
        	} else if (args[0].equalsIgnoreCase("help")) {
        		return false;
        	} else if (args[0].equalsIgnoreCase("print")) {
        		sender.sendMessage("[" + pdfFile.getName() + "] Config: " + config.saveToString());
        		return true;
        	}
        }
        // An unknown "instantmines" subcommand falls through to this check, fails it, and reaches
        // the final return false.
        if (cmd.getName().equalsIgnoreCase("placemine")) {
        	if (player != null) {
    			if (!placeMine(player.getLocation()))
    				sender.sendMessage("[" + pdfFile.getName() + "]" + ChatColor.RED + "Cannot place here!");
    			else {
    				sender.sendMessage("[" + pdfFile.getName() + "]" + ChatColor.GOLD + " InstantMine placed.");
    				sender.sendMessage(ChatColor.GOLD + "To prime, place a stone pressure plate on top.");
    			}
    		} else {
    			sender.sendMessage("[" + pdfFile.getName() + "]" + ChatColor.RED + " Cannot place from console!");
    		}
        	return true;
        }
        return false;
    }

	/**
	 * reloadConfig drops the in-memory copy and getConfig returns the freshly read one. Only keys
	 * that are absent get a default, so values already in the file are kept as they are.
	 * saveConfig then writes all six keys back.
	 */
	public void reloadCustomConfig() {
		this.reloadConfig();
		config = this.getConfig();
		PluginDescriptionFile pdfFile = this.getDescription();
		// The path is relative to the server's working directory, and mkdir creates only the last
		// folder and does nothing if it already exists.
		File configFolder = new File("plugins" + File.separator + pdfFile.getName() + File.separator);
		
		configFolder.mkdir();

		if (!config.contains("mines.minesenabled"))
			config.set("mines.minesenabled", true);
		if (!config.contains("mines.blockdamage"))
			config.set("mines.blockdamage", 5);
		if (!config.contains("mines.playerdamage"))
			config.set("mines.playerdamage", 21);
		if (!config.contains("mines.triggerblocktype"))
			config.set("mines.triggerblocktype", 42);
		if (!config.contains("mines.alternatetntblock"))
			config.set("mines.alternatetntblock", 46);
		if (!config.contains("tnt.delay"))
			config.set("tnt.delay", 80);
		saveConfig();
	}
	
	/**
	 * Works from the block coordinates under the player. For a player standing at y=64, the
	 * trigger goes to y=61, the TNT to y=62, and y=63 is filled if it is air. A plate at y=64 then
	 * gives the same y-2 and y-3 offsets that TNTListener checks.
	 */
	public boolean placeMine(Location loc) {
		World currentWorld = loc.getBlock().getWorld();
		double y = loc.getBlockY();
		double x = loc.getBlockX();
		double z = loc.getBlockZ();

		Location triggerLoc = new Location(currentWorld, x, y-3, z);
		Location tntLoc = new Location(currentWorld, x, y-2, z);
		loc = new Location(currentWorld, x, y-1, z);
		
		if (triggerLoc.getBlock() == null || tntLoc.getBlock() == null)
			return false;
		
		tntLoc.getBlock().setType(Material.TNT);
		// Set by numeric id from the config. TNTListener compares against the same key, so
		// changing it later stops older mines from matching.
		triggerLoc.getBlock().setTypeId(config.getInt("mines.triggerblocktype"));
		
		// Only air is replaced, so an existing block at y-1 stays as the layer between the TNT and
		// the plate.
		if (loc.getBlock().getType() == Material.AIR)
			loc.getBlock().setType(Material.GRASS);
		
        return true;
	}
}
