/*
 * Mod entry point: on construction it attaches two registries to the mod event bus, reads the loot
 * modifier codec entry so its class is loaded, and logs the mod's display name, version and id.
 */
package de.ixririx.duckcore;

import com.mojang.logging.LogUtils;

import de.ixririx.duckcore.loot.ModifyLootTable;
import de.ixririx.duckcore.util.DCFeatures;
import de.ixririx.duckcore.util.DCLoot;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.forgespi.language.IModInfo;

import org.slf4j.Logger;

@Mod(DuckCore.MOD_ID)
public final class DuckCore {
	
	public static final String MOD_ID = "duckcore";
	
    /** Directly reference a slf4j logger */
    public static final Logger LOGGER = LogUtils.getLogger();
	
    public DuckCore(FMLJavaModLoadingContext context)
    {
    	IEventBus eventBus = context.getModEventBus();
    	DCFeatures.TYPES.register(eventBus);
    	DCLoot.TYPES.register(eventBus);
    	
    	// Reading MODIFY_LOOT_TABLES loads ModifyLootTable, so its static initializer adds the
    	// codec entry to DCLoot.TYPES at this point.
    	LOGGER.debug("Loot Modifier entry -> "+ModifyLootTable.MODIFY_LOOT_TABLES.getId()+" in "+ModifyLootTable.MODIFY_LOOT_TABLES.getKey());
    	
    	// Logger Print
    	IModInfo info = context.getContainer().getModInfo();
    	LOGGER.info(info.getDisplayName()+" v"+info.getVersion().toString()+" ("+info.getModId()+") is loading...");
    }
}
