/*
 * Stand-in for the game's LootContext: the loot table being rolled and its random source.
 */
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class LootContext {

    private final ResourceLocation table;
    private final RandomSource random;

    public LootContext(ResourceLocation table, RandomSource random) {
        this.table = table;
        this.random = random;
    }

    public RandomSource getRandom() {
        return random;
    }

    public ResourceLocation getQueriedLootTableId() {
        return table;
    }
}
