package me.sytavan.InstantTNT;

import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class TNTListener implements Listener{
	public static InstantTNTMain plugin;
	public final Logger logger = Logger.getLogger("Minecraft");
	FileConfiguration config;
	
	public TNTListener(InstantTNTMain instance) {
		
	}
	
	    @EventHandler
	    public void onPlayerInteract(PlayerInteractEvent event) {
	    	
	        // Cancelled interactions are skipped so plates blocked by other handlers never
	        // detonate.
	        if (event.isCancelled()) {
	            return;
	        }
	        
	        // Only PHYSICAL actions, i.e. stepping on a plate, continue; left and right clicks are
	        // ignored.
	        if (event.getAction() != Action.PHYSICAL) {
	            return;
	        }
	        
	        Block b = event.getClickedBlock();
	        
	        if (b.getType() == Material.STONE_PLATE){
	        	
	        	//We Pressure Plated
	        	Location plateLocation = b.getLocation();
	        	
	        	// Whole-block coordinates keep the offsets aligned, e.g. a plate at y=64 expects
	        	// TNT at y=62 and the trigger block at y=61.
	        	double y = plateLocation.getBlockY();
	        	double x = plateLocation.getBlockX();
	        	double z = plateLocation.getBlockZ();
	        	
	        	World currentWorld = event.getPlayer().getWorld();
	        	
	        	/*This is where we set the locations of our blocks
	        	* The tnt is expected 2 below the pressure plate,
	        	* the trigger block 3 below it
	        	*/
	        	Location tntLoc = new Location(currentWorld,x,y-2,z);
	        	Location triggerLoc = new Location(currentWorld,x,y-3,z);
	        	
	        	//The tnt has to be on top of the configured trigger block (iron by default)
	        	config = InstantTNTMain.config;
	        	
	        	// The trigger block is matched by numeric type id against "triggerblocktype", so
	        	// that key must hold an id, not a material name; the TNT is removed before
	        	// exploding at its spot.
	        	if (tntLoc.getBlock().getType() == Material.TNT && triggerLoc.getBlock().getTypeId() == config.getInt("triggerblocktype")){
	        		//Clear TNT block
	        		tntLoc.getBlock().setType(Material.AIR);
	        		//Create TNT Explosion
	        		currentWorld.createExplosion(tntLoc, config.getInt("blockdamage"), false);
	        		//Damage Player
	        		event.getPlayer().damage(config.getInt("playerdamage"));
	        		logger.info("[InstantMines] Valid Mine Detected And Exploded");
	        	}
	        	 }
	       
	    

		
	}
}
