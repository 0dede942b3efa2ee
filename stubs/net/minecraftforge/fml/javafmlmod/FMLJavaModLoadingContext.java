/*
 * Stand-in for Forge's FMLJavaModLoadingContext: what the loader hands the mod's constructor.
 */
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;

public class FMLJavaModLoadingContext {

    private final ModContainer container;
    private final IEventBus modEventBus;

    /**
     * Forge gets the bus from its container; here it comes separately.
     */
    public FMLJavaModLoadingContext(ModContainer container, IEventBus modEventBus) {
        this.container = container;
        this.modEventBus = modEventBus;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public ModContainer getContainer() {
        return container;
    }
}
