/*
 * Forge global loot modifier that decodes lists of add, remove and replace operations plus an
 * optional affected_tables list, and applies them to each loot roll whose conditions pass. doApply
 * seeds one Random from the loot context, then runs the remove operations, then replace, then add,
 * each editing the same loot list in place. Operations with their own tables filter themselves;
 * the rest use the modifier's tables. IntRanged supplies the min/max ranges that stack sizes are
 * rolled from.
 */
package de.ixririx.duckcore.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.ixririx.duckcore.DuckCore;
import de.ixririx.duckcore.util.DCLoot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

public class ModifyLootTable extends LootModifier
{
	public final static class IntRanged
	{
	    /**
	     * UNLIMITED accepts any int, the two LIMITED constants reject values outside their range,
	     * and all three default a missing min or max to 1.
	     */
	    public static final Codec<IntRanged> UNLIMITED = RecordCodecBuilder.create(i -> i.group(
				Codec.INT.fieldOf("min").orElse(1).forGetter(m->m.min),
				Codec.INT.fieldOf("max").orElse(1).forGetter(m->m.max))
				.apply(i, IntRanged::new));
	    
	    public static final Codec<IntRanged> LIMITED_0_TO_64 = RecordCodecBuilder.create(i -> i.group(
				Codec.intRange(0,64).fieldOf("min").orElse(1).forGetter(m->m.min),
				Codec.intRange(0,64).fieldOf("max").orElse(1).forGetter(m->m.max))
				.apply(i, IntRanged::new));
	    
	    public static final Codec<IntRanged> LIMITED_1_TO_64 = RecordCodecBuilder.create(i -> i.group(
				Codec.intRange(1,64).fieldOf("min").orElse(1).forGetter(m->m.min),
				Codec.intRange(1,64).fieldOf("max").orElse(1).forGetter(m->m.max))
				.apply(i, IntRanged::new));
	    
	    public static final Codec<IntRanged> customRange(int min, int max)
	    {
	    	return customRange(min, max, 1);
	    }
	    
	    /**
	     * Builds a codec whose min and max must lie in min..max and default to df when absent; the
	     * two-argument form uses 1 as the default.
	     */
	    public static final Codec<IntRanged> customRange(int min, int max, int df)
	    {
	    	return RecordCodecBuilder.create(i -> i.group(
					Codec.intRange(min,max).fieldOf("min").orElse(df).forGetter(m->m.min),
					Codec.intRange(min,max).fieldOf("max").orElse(df).forGetter(m->m.max))
					.apply(i, IntRanged::new));
	    }
	    
	    
	    
		public final int min;
		public final int max;
		
		public IntRanged(int min, int max)
		{
			this.min = min;
			this.max = max;
		}
		
		
		/**
		 * Returns a value in min..max inclusive, e.g. 2..4 gives 2, 3 or 4; equal bounds return
		 * min without drawing.
		 */
		public final int random(RandomSource src)
		{
			if (min == max) return min;
			return src.nextIntBetweenInclusive(min, max);
		}

		public final int random(Random src)
		{
			if (min == max) return min;
			// nextInt's upper bound is exclusive, so max+1 keeps max reachable.
			return src.nextInt(min, max+1);
		}
		
		public final int random()
		{
			// Uses a fresh RandomSource on each call, so results are unrelated to any loot
			// context.
			return random(RandomSource.create());
		}
	}
	
	
	
	
	public static enum Operation implements StringRepresentable
	{
		ADD, REPLACE, REMOVE;
	    public static final Codec<Operation> CODEC = StringRepresentable.fromEnum(Operation::values);
		
		@Override
		public String getSerializedName() {
			// These lowercase names are what Operation.CODEC reads and writes.
			if (this == ADD)
				return "add";
			if (this == REPLACE)
				return "replace";
			if (this == REMOVE)
				return "remove";
			return null;
		}
	}
	
	
	
	
	
	
	/**
	 * conditions and affected_tables may be omitted, but add, remove and replace have no default,
	 * so each must be present, even if only as an empty list.
	 */
	public static final RegistryObject<MapCodec<ModifyLootTable>> MODIFY_LOOT_TABLES =	DCLoot.TYPES.register("modify_loot_tables",
																							() -> MapCodec.assumeMapUnsafe(RecordCodecBuilder.create(i -> i.group(
																							LOOT_CONDITIONS_CODEC.fieldOf("conditions").orElseGet(()->new LootItemCondition[] {}).forGetter(lm->lm.conditions),
																							IOperation.AddOperation.CODEC.listOf().fieldOf("add").forGetter(m->m.toAdd),
																							IOperation.RemoveOperation.CODEC.listOf().fieldOf("remove").forGetter(m->m.toRemove),
																							IOperation.ReplaceOperation.CODEC.listOf().fieldOf("replace").forGetter(m->m.toReplace),
																							Codec.STRING.listOf().fieldOf("affected_tables").orElseGet(List::of).forGetter(m->m.tables)
																							)
																							.apply(i, ModifyLootTable::new)
																									)));
	
	
	
	public final List<IOperation.AddOperation> toAdd;
	public final List<IOperation.RemoveOperation> toRemove;
	public final List<IOperation.ReplaceOperation> toReplace;
	public final List<String> tables;
	
	
	public ModifyLootTable(LootItemCondition[] condition, List<IOperation.AddOperation> toAdd, List<IOperation.RemoveOperation> toRemove, List<IOperation.ReplaceOperation> toReplace, List<String> tables)
	{
		super(condition);
		this.toAdd = toAdd == null ?List.of() :toAdd;
		this.toRemove = toRemove==null ?List.of() :toRemove;
		this.toReplace= toReplace==null ?List.of() :toReplace;
		this.tables	  = tables ==null ?List.of() :tables;
		
		DuckCore.LOGGER.debug("ModifyLootTable was constructed: ["+this.toAdd.size()+"x toAdd]["+this.toRemove.size()+"x toRemove]["+this.toReplace.size()+"x toReplace]");
	}
	
	@Override
	public MapCodec<ModifyLootTable> codec() {
		return MODIFY_LOOT_TABLES.get();
	}
	
	
	
	
	
	


	/**
	 * IMPORTANT: ALWAYS USE FastUtil ObjectArrayList !!!
	 */
	@Override
	@NotNull
	protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
		// With no operations there is nothing to do, so the loot is returned without consuming the
		// context's random.
		if (toRemove.isEmpty() && toAdd.isEmpty() && toReplace.isEmpty())	return generatedLoot;
		// Seeding from the context's random ties these rolls to the loot roll's random sequence
		// rather than to a separate source.
		Random rand = new Random(context.getRandom().nextLong());
		
		// Removals run first and additions last, so stacks added here are never removed or
		// replaced by this modifier's own operations.
		Stream.of(toRemove.stream(), toReplace.stream(), toAdd.stream())
		.flatMap(s -> s)
		.filter(op -> !op.isEmpty())
		.forEach(op -> {
			// An operation with its own tables decides through its own list; one without tables
			// runs only if the modifier's tables accept the queried table, so when both lists are
			// empty it never runs.
			if (op.hasOwnTables())
				op.modify(generatedLoot, context, rand);
			else if (isTableAccepted(context.getQueriedLootTableId()))
				op.modify(generatedLoot, context, rand);
		});
		
		return generatedLoot;
	}
	
	// "any"/"all" accept every table except those listed as "!<id>"; otherwise only listed tables are accepted
	private final boolean isTableAccepted(ResourceLocation location) {
		if (tables.contains("any") || tables.contains("all")) {
			if (tables.contains("!"+location.toString()))
				return false;
		} else if (!tables.contains(location.toString()))
			return false;
		return true;
	}
}
