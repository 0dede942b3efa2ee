/*
 * Exercises the mod through the same path the host uses. The mod is loaded once before all tests.
 * Loot modifier JSON is decoded by DuckCoreHost.lootModifier, applied to a few stacks for a chosen
 * table id, and compared as the stacks' text joined by ", ". The helpers form a chain: file builds
 * a full modifier object from a few overriding keys, decode turns it into a ModifyLootTable, and
 * loot parses the stacks and applies that modifier. The placement filter is looked up by its
 * registry id, decoded from an empty object and checked against small block maps, while the last
 * tests cover decode error messages, empty operations and the range and operation codecs.
 */
package de.ixririx.duckcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.MapCodec;

import de.ixririx.duckcore.loot.ModifyLootTable;
import de.ixririx.duckcore.loot.ModifyLootTable.IntRanged;
import de.ixririx.duckcore.loot.ModifyLootTable.Operation;
import de.ixririx.duckcore.util.DCFeatures;

import host.DuckCoreHost;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DuckCoreTest {

    /**
     * Two table ids, so the table filters can be checked against a table that is listed and one
     * that is not.
     */
    private static final String DUNGEON = "minecraft:chests/simple_dungeon";
    private static final String SMITH = "minecraft:chests/village/village_weaponsmith";

    /**
     * Runs once for the class; every test needs the codecs the mod registers.
     */
    @BeforeAll
    static void loadMod() throws IOException {
        DuckCoreHost.loadMod();
    }

    /** A modifier file with empty operation lists and affected_tables ["all"], overlaid with fields. */
    private static JsonObject file(String fields) {
        // The base holds all three operation lists, as a missing "add" fails to decode (see
        // decodeErrorsNameTheKeyOrValue), and a top-level "all" so that, unless a test overrides
        // it, the modifier is not held back by table.
        JsonObject json = JsonParser.parseString("{\"type\": \"duckcore:modify_loot_tables\", \"add\": [], \"remove\": [], "
                + "\"replace\": [], \"affected_tables\": [\"all\"]}").getAsJsonObject();
        // JsonObject.add replaces a key that is already there, so each given field overrides the
        // base value.
        JsonParser.parseString(fields).getAsJsonObject().entrySet().forEach(e -> json.add(e.getKey(), e.getValue()));
        return json;
    }

    private static ModifyLootTable decode(JsonObject json) {
        // Throws ClassCastException if the type decodes to some other modifier class.
        return (ModifyLootTable) DuckCoreHost.lootModifier(json);
    }

    /** Applies the modifier to loot written "item*count ...", as the host does for the table. */
    private static String loot(String fields, String table, String loot) {
        ObjectArrayList<ItemStack> stacks = new ObjectArrayList<>();
        for (String stack : loot.split(" ")) {
            String[] parts = stack.split("\\*");
            // An id without a namespace reads as minecraft, so "bone" is minecraft:bone; an id not
            // in Items gives a null item rather than an error.
            stacks.add(new ItemStack(Items.byId(ResourceLocation.parse(parts[0])), parts.length > 1 ? Integer.parseInt(parts[1]) : 1));
        }
        // Each call decodes afresh and uses an unseeded random; where a count comes from a range
        // the tests set min equal to max, so the expected text does not depend on the roll.
        return decode(file(fields)).apply(stacks, new LootContext(ResourceLocation.parse(table), RandomSource.create()))
                .stream().map(ItemStack::toString).collect(Collectors.joining(", "));
    }

    @Test
    void modLoadsBothTypes() {
        RegistryObject<MapCodec<? extends IGlobalLootModifier>> lootType = RegistryObject.create(
                ResourceLocation.parse("duckcore:modify_loot_tables"), ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "forge");
        RegistryObject<PlacementModifierType<?>> placementType = RegistryObject.create(
                ResourceLocation.parse("duckcore:disallow_nearby_fluids"), Registries.PLACEMENT_MODIFIER_TYPE, "minecraft");
        // The decoded modifier's codec() must be the very instance registered under
        // duckcore:modify_loot_tables.
        assertSame(decode(file("{}")).codec(), lootType.get());
        assertInstanceOf(DCFeatures.NearbyFluidsType.class, placementType.get());
    }

    @Test
    void removeTakesEveryListedStack() {
        // Of bone, four rotten_flesh stacks (one of count 2) and string, every rotten_flesh stack
        // goes, whatever its count, and the rest keep their order.
        assertEquals("1 minecraft:bone, 1 minecraft:string", loot("{\"remove\": [{\"items\": [\"minecraft:rotten_flesh\"], "
                + "\"affected_tables\": []}]}", DUNGEON, "rotten_flesh bone rotten_flesh*2 rotten_flesh string rotten_flesh"));
    }

    @Test
    void replaceSwapsAtMostAttemptsStacks() {
        String replace = "{\"replace\": [{\"replace_any\": [\"minecraft:bone\"], \"items\": [\"minecraft:diamond\"], \"attempts\": 2, "
                + "\"stackSize\": {\"min\": 4, \"max\": 4}, \"affected_tables\": [], \"overwrite_stackSize\": ";
        // With attempts 2 and overwrite_stackSize false, the first two bone stacks (3 and 5) turn
        // into diamond with their own counts, bone*7 is left, and the string between them is
        // untouched.
        assertEquals("3 minecraft:diamond, 1 minecraft:string, 5 minecraft:diamond, 7 minecraft:bone",
                loot(replace + "false}]}", DUNGEON, "bone*3 string bone*5 bone*7"));
        // With overwrite_stackSize true the two replaced stacks take the pinned size 4 instead.
        assertEquals("4 minecraft:diamond, 4 minecraft:diamond, 7 minecraft:bone", loot(replace + "true}]}", DUNGEON, "bone*3 bone*5 bone*7"));
    }

    @Test
    void addAppendsAttemptsStacks() {
        // Attempts 3 appends three separate stacks of 2 emerald after the existing string, not one
        // stack of 6.
        assertEquals("1 minecraft:string, 2 minecraft:emerald, 2 minecraft:emerald, 2 minecraft:emerald", loot("{\"add\": [{\"items\": "
                + "[\"minecraft:emerald\"], \"stackSize\": {\"min\": 2, \"max\": 2}, \"attempts\": 3, \"affected_tables\": []}]}", DUNGEON, "string"));
    }

    @Test
    void tableFilters() {
        // Top level: every table but the weaponsmith's; the remove lists no tables of its own, and
        // the add names only the weaponsmith.
        String fields = "{\"affected_tables\": [\"all\", \"!" + SMITH + "\"], "
                + "\"remove\": [{\"items\": [\"minecraft:string\"], \"affected_tables\": []}], "
                + "\"add\": [{\"items\": [\"minecraft:emerald\"], \"affected_tables\": [\"" + SMITH + "\"]}]}";
        // Dungeon: the string is removed and no emerald is added, since the add names only the
        // weaponsmith.
        assertEquals("1 minecraft:bone", loot(fields, DUNGEON, "string bone"));
        // Weaponsmith: the top-level exclusion keeps the remove out, so the string stays, yet the
        // add that names this table still runs.
        assertEquals("1 minecraft:string, 1 minecraft:emerald", loot(fields, SMITH, "string"));
        // With the top-level list emptied, the remove no longer reaches the dungeon table either
        // and the string stays.
        assertEquals("1 minecraft:string", loot(fields.replace("\"all\", \"!" + SMITH + "\"", ""), DUNGEON, "string"));
    }

    @Test
    void fluidOnAFaceRejectsThePosition() {
        RegistryObject<PlacementModifierType<?>> type = RegistryObject.create(
                ResourceLocation.parse("duckcore:disallow_nearby_fluids"), Registries.PLACEMENT_MODIFIER_TYPE, "minecraft");
        PlacementModifier filter = type.get().codec().decode(new JsonObject());
        BlockPos pos = new BlockPos(0, 64, 0);
        // Water or lava on any one of the six faces removes pos from the result.
        for (Block fluid : List.of(Blocks.WATER, Blocks.LAVA))
            for (BlockPos face : List.of(pos.above(), pos.below(), pos.north(), pos.south(), pos.east(), pos.west()))
                assertEquals(List.of(), filter.getPositions(new PlacementContext(Map.of(face, fluid)), RandomSource.create(), pos).toList());
        // Water two blocks up and lava on a diagonal (above, then east) touch no face, and stone
        // on a face is no fluid, so pos is kept.
        assertEquals(List.of(pos), filter.getPositions(new PlacementContext(Map.of(pos.above().above(), Blocks.WATER,
                pos.above().east(), Blocks.LAVA, pos.north(), Blocks.STONE)), RandomSource.create(), pos).toList());
    }

    @Test
    void decodeErrorsNameTheKeyOrValue() {
        JsonObject noAdd = file("{}");
        noAdd.remove("add");
        assertTrue(assertThrows(JsonParseException.class, () -> decode(noAdd)).getMessage().contains("add"));
        // A replace entry that leaves out overwrite_stackSize fails, and the message names that
        // key.
        assertTrue(assertThrows(JsonParseException.class, () -> decode(file("{\"replace\": [{\"items\": [\"minecraft:diamond\"], "
                + "\"affected_tables\": []}]}"))).getMessage().contains("overwrite_stackSize"));
        // minecraft:ruby is not among the stubbed items, so decoding fails with the id in the
        // message.
        assertTrue(assertThrows(JsonParseException.class, () -> decode(file("{\"remove\": [{\"items\": [\"minecraft:ruby\"], "
                + "\"affected_tables\": []}]}"))).getMessage().contains("minecraft:ruby"));
    }

    @Test
    void chanceOrAttemptsOfZeroMakeAnOperationEmpty() {
        ModifyLootTable modifier = decode(file("{\"remove\": [{\"items\": [\"minecraft:bone\"], \"chance\": 0, \"affected_tables\": []}], "
                + "\"add\": [{\"items\": [\"minecraft:bone\"], \"attempts\": 0, \"affected_tables\": []}]}"));
        // The empty operations stay in toRemove and toAdd at index 0 rather than being dropped.
        assertTrue(modifier.toRemove.get(0).isEmpty());
        assertTrue(modifier.toAdd.get(0).isEmpty());
    }

    @Test
    void rangesAndOperationNames() {
        // LIMITED_0_TO_64 accepts 0 for both ends.
        IntRanged zero = IntRanged.LIMITED_0_TO_64.decode(JsonParser.parseString("{\"min\": 0, \"max\": 0}"));
        assertEquals(List.of(0, 0), List.of(zero.min, zero.max));
        // With only min given, max comes out as 5, the third argument of customRange.
        IntRanged partial = IntRanged.customRange(2, 9, 5).decode(JsonParser.parseString("{\"min\": 3}"));
        assertEquals(List.of(3, 5), List.of(partial.min, partial.max));
        // Operation constants decode from their lowercase names.
        assertEquals(List.of(Operation.ADD, Operation.REPLACE, Operation.REMOVE),
                Stream.of("add", "replace", "remove").map(name -> Operation.CODEC.decode(new JsonPrimitive(name))).toList());
    }
}
