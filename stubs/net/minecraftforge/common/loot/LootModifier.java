/*
 * Stand-in for Forge's LootModifier: runs doApply only when every condition holds. The game's loot
 * conditions are not rebuilt, so only an empty condition list decodes.
 */
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootModifier implements IGlobalLootModifier {

    protected static final Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = json -> {
        List<JsonElement> listed = ((Codec<JsonElement>) element -> element).listOf().decode(json);
        // Forge decodes each listed entry as a game loot condition; here the first entry, named in
        // the error, stops decoding.
        if (!listed.isEmpty())
            throw new JsonParseException("Loot condition not available here: " + listed.get(0));
        return new LootItemCondition[0];
    };

    protected final LootItemCondition[] conditions;

    protected LootModifier(LootItemCondition[] conditions) {
        this.conditions = conditions;
    }

    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (LootItemCondition condition : conditions)
            if (!condition.test(context))
                return generatedLoot;
        return doApply(generatedLoot, context);
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
