/*
 * Three kinds of loot edits, each decoded from JSON by its own codec, that remove, swap or add
 * item stacks in a generated loot list. Each one may carry its own affected_tables list. The
 * context-aware modify checks that list against the queried loot table and then runs the plain
 * modify, which edits the list in place using a caller-supplied Random. An operation that reports
 * isEmpty returns early from its own modify, so empty() instances act as no-ops.
 */
package de.ixririx.duckcore.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.registries.ForgeRegistries;

public sealed interface IOperation
permits IOperation.RemoveOperation, IOperation.AddOperation, IOperation.ReplaceOperation
{
	public boolean hasOwnTables();
	public boolean isEmpty();
	public boolean isTableAccepted(ResourceLocation location);
	
	void modify(ObjectArrayList<ItemStack> generatedLoot, Random rand);
	
	
	/**
	 * Runs when the operation has no tables of its own, or when its own list accepts the queried
	 * table; an operation without tables leaves table filtering to the caller.
	 */
	default void modify(ObjectArrayList<ItemStack> generatedLoot, LootContext context, Random rand)
	{
		if (!hasOwnTables() || hasOwnTables() && isTableAccepted(context.getQueriedLootTableId()))
			modify(generatedLoot, rand);
	}
	
	
	public final static class RemoveOperation implements IOperation
	{
	    /**
	     * chance defaults to 1 and is limited to 0..1; items and affected_tables have no default,
	     * so a JSON entry missing either fails to decode.
	     */
	    public static final Codec<RemoveOperation> CODEC = RecordCodecBuilder.create(i -> i.group(
				ForgeRegistries.ITEMS.getCodec().listOf().fieldOf("items").forGetter(m->m.items),
				Codec.floatRange(0, 1).fieldOf("chance").orElse(1F).forGetter(m->m.weight),
				Codec.STRING.listOf().fieldOf("affected_tables").forGetter(m->m.tables)
				).apply(i, RemoveOperation::new));
		
		
		public final List<Item>		items;
		public final float 		weight;
		public final List<String> tables;
		
		
		public RemoveOperation(List<Item> items, float weight, List<String> tables) {
			this.items = items==null ?List.of():items;
			this.weight= weight;
			this.tables= tables==null ?List.of():tables;
		}
		
		@Override
		public final boolean hasOwnTables() {
			return !tables.isEmpty();
		}
		@Override
		public final boolean isEmpty() {
			return items.isEmpty() || weight<=0;
		}
		public static final RemoveOperation empty() {
			return new RemoveOperation(List.of(), 0, List.of());
		}
		@Override
		public final boolean isTableAccepted(ResourceLocation location) {
			// For example ["all", "!minecraft:chests/simple_dungeon"] accepts every table but that
			// one, while ["minecraft:chests/simple_dungeon"] accepts only that table; ids are
			// compared as full strings.
			if (tables.contains("any") || tables.contains("all")) {
				if (tables.contains("!"+location.toString()))
					return false;
			} else if (!tables.contains(location.toString()))
				return false;
			return true;
		}		
		@Override
		public final void modify(ObjectArrayList<ItemStack> generatedLoot, Random rand) {
			if (isEmpty()) return;
			
			// Each matching stack gets its own chance roll; after a removal i is stepped back so
			// the stack shifted into slot i is not skipped.
			for (int i=0; i< generatedLoot.size(); i++)
			{
				ItemStack stack = generatedLoot.get(i);
				if (items.contains(stack.getItem()) && rand.nextFloat() <= weight) {
					generatedLoot.remove(i);
					i--;
				}
			}
		}
	}
	
	
	
	
	public final static class AddOperation implements IOperation
	{
	    /**
	     * stackSize is limited to 1..64 and defaults to 1..1; bonusStackSize and attempts are
	     * limited to 0..16, with defaults 0 and 1.
	     */
	    public static final Codec<AddOperation> CODEC = RecordCodecBuilder.create(i -> i.group(
				ForgeRegistries.ITEMS.getCodec().listOf().fieldOf("items").forGetter(m->m.items),
				Codec.floatRange(0, 1).fieldOf("chance").orElse(1F).forGetter(m->m.weight),
				ModifyLootTable.IntRanged.LIMITED_1_TO_64.fieldOf("stackSize").orElse(new ModifyLootTable.IntRanged(1,1)).forGetter(m->m.size),
				Codec.intRange(0, 16).fieldOf("bonusStackSize").orElse(0).forGetter(m->m.bonus),
				Codec.intRange(0, 16).fieldOf("attempts").orElse(1).forGetter(m->m.attempts),
				Codec.STRING.listOf().fieldOf("affected_tables").forGetter(m->m.tables)
				).apply(i, AddOperation::new));
		
		
		public final List<Item> items;
		public final float 		weight;
		public final ModifyLootTable.IntRanged size;	// ENSURE size > 0
		public final int 		bonus;
		public final int 		attempts;	// ENSURE attempts > 0
		public final List<String> tables;
		
		
		public AddOperation(List<Item> items, float weight, ModifyLootTable.IntRanged size, int bonus, int attempts, List<String> tables) {
			this.items = items==null ?List.of():items;
			this.weight = weight;
			this.size = size;
			this.bonus = bonus;
			this.attempts = attempts;
			this.tables = tables==null ?List.of():tables;
		}
		
		
		@Override
		public final boolean hasOwnTables() {
			return !tables.isEmpty();
		}
		@Override
		public final boolean isEmpty() {
			// Zero attempts also makes the operation a no-op, alongside no items or zero chance.
			return items.isEmpty() || weight<=0 || attempts<=0;
		}
		public static final AddOperation empty() {
			return new AddOperation(List.of(), 0, new ModifyLootTable.IntRanged(0, 0), 0, 0, List.of());
		}
		@Override
		public final boolean isTableAccepted(ResourceLocation location) {
			if (tables.contains("any") || tables.contains("all")) {
				if (tables.contains("!"+location.toString()))
					return false;
			} else if (!tables.contains(location.toString()))
				return false;
			return true;
		}
		
		/**
		 * Picks one entry uniformly; modify reaches this only after isEmpty is false, so the list
		 * is not empty.
		 */
		private final Item findAny(List<Item> list, Random rand)
		{
		    return list.get(rand.nextInt(list.size()));
		}
		
		@Override
		public final void modify(ObjectArrayList<ItemStack> generatedLoot, Random rand) {
			if (isEmpty()) return;
			
			// Each attempt rolls chance on its own and adds at most one new stack, so attempts 3
			// with chance 1 appends three stacks. The count is a value from size plus
			// nextInt(bonus), which is 0..bonus-1 extra: size 2..4 with bonus 3 gives 2 to 6.
			for (int i=0; i< attempts; i++)
			{
				if (rand.nextFloat() <= weight)
				{
					Item item = findAny(items, rand);
					// An air or null pick adds nothing but still uses up the attempt.
					if (item != Items.AIR && item != null)
						generatedLoot.add(new ItemStack(item, size.random(rand)+(bonus>0?rand.nextInt(bonus):0)));
				}
			}
		}
	}
	
	
	
	
	
	public final static class ReplaceOperation implements IOperation
	{
	    /**
	     * Same limits as AddOperation; overwrite_stackSize has no default and must be given, while
	     * replace_any defaults to an empty list, which makes the operation empty.
	     */
	    public static final Codec<ReplaceOperation> CODEC = RecordCodecBuilder.create(i -> i.group(
				ForgeRegistries.ITEMS.getCodec().listOf().fieldOf("items").forGetter(m->m.items),
				Codec.floatRange(0, 1).fieldOf("chance").orElse(1F).forGetter(m->m.weight),
				ModifyLootTable.IntRanged.LIMITED_1_TO_64.fieldOf("stackSize").orElse(new ModifyLootTable.IntRanged(1,1)).forGetter(m->m.size),
				Codec.intRange(0, 16).fieldOf("bonusStackSize").orElse(0).forGetter(m->m.bonus),
				Codec.intRange(0, 16).fieldOf("attempts").orElse(1).forGetter(m->m.attempts),
				Codec.BOOL.fieldOf("overwrite_stackSize").forGetter(m->m.overwrite),
				ForgeRegistries.ITEMS.getCodec().listOf().fieldOf("replace_any").orElseGet(List::of).forGetter(m->m.replaceAny),
				Codec.STRING.listOf().fieldOf("affected_tables").forGetter(m->m.tables)
				).apply(i, ReplaceOperation::new));
		
		
		public final List<Item> items;
		public final List<Item> replaceAny;
		public final float 		weight;
		public final ModifyLootTable.IntRanged size;	// ENSURE size > 0
		public final int 		bonus;
		public final int 		attempts;	// ENSURE attempts > 0
		public final boolean 	overwrite;
		public final List<String> tables;
		
		
		public ReplaceOperation(List<Item> items, float weight, ModifyLootTable.IntRanged size, int bonus, int attempts, boolean overwrite, List<Item> replaceAny, List<String> tables) {
			this.items = items==null ?List.of():items;
			this.weight = weight;
			this.size = size;
			this.bonus = bonus;
			this.attempts = attempts;
			this.replaceAny = replaceAny==null ?List.of():replaceAny;
			this.overwrite = overwrite;
			this.tables = tables==null ?List.of():tables;
		}
		
		
		@Override
		public final boolean hasOwnTables() {
			return !tables.isEmpty();
		}
		@Override
		public final boolean isEmpty() {
			// Without replace_any items there is nothing to match, so this also counts as empty.
			return items.isEmpty() || replaceAny.isEmpty() || weight<=0 || attempts<=0;
		}
		public static final ReplaceOperation empty() {
			return new ReplaceOperation(List.of(), 0, new ModifyLootTable.IntRanged(0,0), 0, 0, false, List.of(), List.of());
		}
		@Override
		public final boolean isTableAccepted(ResourceLocation location) {
			if (tables.contains("any") || tables.contains("all")) {
				if (tables.contains("!"+location.toString()))
					return false;
			} else if (!tables.contains(location.toString()))
				return false;
			return true;
		}
		
		private final Item findAny(List<Item> list, Random rand)
		{
		    return list.get(rand.nextInt(list.size()));
		}
		
		@Override
		public final void modify(ObjectArrayList<ItemStack> generatedLoot, Random rand) {
			if (isEmpty()) return;
			
			// Here attempts caps how many stacks get replaced, not how many rolls are made: the
			// scan stops once rem reaches zero or the list ends. With attempts 2 and four matching
			// stacks at chance 1, only the first two are swapped.
			int rem = attempts;
			for (int i=0; i<generatedLoot.size() && rem>0; i++)
			{
				ItemStack stack = generatedLoot.get(i);
				
				if (replaceAny.contains(stack.getItem()) && rand.nextFloat() <= weight)
				{
					Item item = findAny(items, rand);
					// An air or null pick leaves the original stack in place and does not use up
					// an attempt.
					if (item != null && item != Items.AIR)
					{
						// The new stack keeps the old count unless overwrite is set, in which case
						// the count is rolled the same way AddOperation rolls it.
						stack = new ItemStack(item, stack.getCount());
						if (overwrite)
							stack.setCount(size.random(rand)+(bonus>0?rand.nextInt(bonus):0));
						
						generatedLoot.set(i, stack);
						rem--;
					}
				}
			}
		}
	}
}
