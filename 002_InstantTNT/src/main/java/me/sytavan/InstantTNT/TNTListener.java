/*
 * Detonates mines at once and changes how long lit TNT burns. onPlayerInteract runs when a stone
 * pressure plate is stepped on. It checks the column that placeMine builds and, if it matches,
 * creates an explosion and may damage the player. onBlockPhysics runs on TNT physics events and
 * sets the first just-lit TNT in the chunk to the configured delay. Both copy
 * InstantTNTMain.config at each event.
 */
package me.sytavan.InstantTNT;

import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class TNTListener implements Listener {
	public static InstantTNTMain plugin;
	public final Logger logger = Logger.getLogger("Minecraft");

	FileConfiguration config;
    
	/**
	 * The counter is set back to zero at the start of each physics event.
	 */
	Entity tntFirst = null;
	int tntCount = 0;

	public TNTListener(InstantTNTMain instance) {
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
    	// PHYSICAL actions are the ones where a player treads on a block such as a pressure plate
    	// rather than clicking it.
    	if (event.isCancelled() || event.getAction() != Action.PHYSICAL)
    		return;
    	
    	config = InstantTNTMain.config;
    	
    	Block b = event.getClickedBlock();
        if (b.getType() == Material.STONE_PLATE) {

            Location plateLocation = b.getLocation();

            double y = plateLocation.getBlockY();
            double x = plateLocation.getBlockX();
            double z = plateLocation.getBlockZ();
            
            Player player = event.getPlayer();
            World currentWorld = player.getWorld();
            Location tntLoc = new Location(currentWorld, x, y-2, z);
            Location triggerLoc = new Location(currentWorld, x, y-3, z);
            
            // The block two below the plate passes if it is TNT or has the alternate id set in
            // mines.alternatetntblock.
            if (!(tntLoc.getBlock().getType() == Material.TNT) && (tntLoc.getBlock().getTypeId() != config.getInt("mines.alternatetntblock")))
            	return;
            
            // The block three below must match the trigger id that placeMine set; otherwise
            // stepping on the plate does nothing here.
            if (triggerLoc.getBlock().getTypeId() == config.getInt("mines.triggerblocktype")) {
                //TNT Mine logic
            	if (!(config.getBoolean("mines.minesenabled")))
            		return;
            	
                // The block is cleared first, then an explosion of power blockdamage is made at
                // its spot; the false argument means it starts no fire.
                tntLoc.getBlock().setType(Material.AIR);
                currentWorld.createExplosion(tntLoc, config.getInt("mines.blockdamage"), false);
                	
                // Players with this permission still take the blast itself, but not the extra
                // configured damage.
                if (!player.hasPermission("instantmines.invulnerable"))
                        player.damage(config.getInt("mines.playerdamage")); 
                
                logger.info("[InstantMines] TNT Mine Instantly Exploded");
            }
        }
    }
    
    @EventHandler
    public void onBlockPhysics(BlockPhysicsEvent event) {

        if (event.getChangedType() == Material.TNT) {
        	config = InstantTNTMain.config;
        	// When the delay equals 80, lit TNT already has the fuse this would set, so the chunk
        	// scan is skipped.
        	if (config.getInt("tnt.delay") == 80)
        		return;
            Block tntBlock = event.getBlock();
            
            //Find number of TNT primed entities
            Entity[] entities = tntBlock.getChunk().getEntities();
            // Counts primed TNT in the chunk whose fuse is still the default 80, that is TNT just
            // lit. Only the first one seen in this event gets its fuse set.
            tntCount = 0;
            for (Entity e : entities) {
            	if (e instanceof TNTPrimed && ((TNTPrimed) e).getFuseTicks() == 80) {
            		tntCount++;
            		if (tntCount > 1) {
            			return;
            		}
            		
            		logger.info("[InstantMines] TNT Primed");
            		 	
            		TNTPrimed tntPrimed = (TNTPrimed) e;
            		// After this, the fuse no longer equals 80, so a later scan does not count
            		// this entity again.
            		tntPrimed.setFuseTicks(config.getInt("tnt.delay"));
            	}
            }
            	
        }
    }
    
}
