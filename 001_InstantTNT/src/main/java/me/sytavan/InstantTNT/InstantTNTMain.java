/*
 * Bukkit plugin entry point that registers the TNT listener and fills in missing config defaults
 * before saving them, so that every key has a value. The static config field is shared with the
 * listener, which reads it on each pressure-plate trigger, so onEnable must run first.
 */
package me.sytavan.InstantTNT;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class InstantTNTMain extends JavaPlugin {

	public static InstantTNTMain plugin;
	public final Logger logger = Logger.getLogger("Minecraft");
	public final TNTListener tntListener = new TNTListener(this);
	/**
	 * Null until onEnable assigns it.
	 */
	public static FileConfiguration config = null;
	/**
	 * Stays 5 unless onEnable reads a value from config.
	 */
	int blockDamage = 5;

	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info("[" + pdfFile.getName() + "] " + "Successfully disabled.");
	}

	@Override
	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(tntListener, this);
		final PluginDescriptionFile pdfFile = this.getDescription();
		try {

			config = this.getConfig();
			final File instanttntConfig = new File("plugins" + File.separator + pdfFile.getName() + File.separator + "config.yml");
			instanttntConfig.getParentFile().mkdir();

			if(!config.contains("blockdamage")){
				config.set("blockdamage", 5);
			}
			if(!config.contains("playerdamage")){
				config.set("playerdamage", 20);
			}
			if(!config.contains("triggerblocktype")){
				config.set("triggerblocktype", 42);
			}
			// Writes any defaults just added, so the file on disk lists all three keys.
			this.saveConfig();
			// Read after the defaults, so a missing key yields 5 rather than 0.
			blockDamage = config.getInt("blockdamage");
			this.logger.info("["+pdfFile.getName()+"] " + "Blockdamage: " + blockDamage );

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if(config.contains("enabled")){
			this.logger.info("[" + pdfFile.getName() + "] " + "Loaded it's Config!");
		}


		this.logger.info("[" + pdfFile.getName() + "] " + "v" + pdfFile.getVersion() + " is enabled!");

	}
	/**
	 * Returns the value cached at enable time, so later config edits are not seen here.
	 */
	public int getBlockDmg(){
		return  blockDamage;
	}


}
