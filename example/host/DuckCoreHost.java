/*
 * Plays the host's part, since the game and Forge can't run here: loads DuckCore from its @Mod class
 * as Forge would, then runs its loot modifiers or its placement filter on what the command line gives.
 *
 *   loot <data pack folder> <loot table id> <item>[*<count>] ...
 *   place <placement json> <x,y,z> [<block>@<x,y,z> ...]
 */
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.MapCodec;

import de.ixririx.duckcore.DuckCore;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

public final class DuckCoreHost {

    /**
     * The only blocks the place command knows; keys are full ids, so the lookup in place
     * normalizes through ResourceLocation.parse(...).toString() and both "water" and
     * "minecraft:water" find Blocks.WATER.
     */
    private static final Map<String, Block> BLOCKS = Map.of("minecraft:stone", Blocks.STONE, "minecraft:water", Blocks.WATER,
            "minecraft:lava", Blocks.LAVA, "minecraft:air", Blocks.AIR);

    public static void main(String[] args) throws IOException {
        // && binds tighter than ||, so this rejects fewer than three arguments or a first argument
        // that is neither mode; usage errors exit with 2, failures during a run with 1.
        if (args.length < 3 || !args[0].equals("loot") && !args[0].equals("place")) {
            System.err.println("usage: loot <data pack folder> <loot table id> <item>[*<count>] ...");
            System.err.println("       place <placement json> <x,y,z> [<block>@<x,y,z> ...]");
            System.exit(2);
        }
        // Read and decode failures, such as bad JSON, an unknown id or a malformed number or
        // position, arrive here as IOException or RuntimeException and end the run with a one-line
        // error.
        try {
            // Runs before either mode, as the tests' @BeforeAll does, so that the loot and
            // placement types the mod registers can be looked up.
            loadMod();
            // Every argument after the third is an item, or a block for place; with none the
            // sublist is empty and loot starts from no stacks.
            if (args[0].equals("loot"))
                loot(Path.of(args[1]), ResourceLocation.parse(args[2]), List.of(args).subList(3, args.length));
            else
                place(Path.of(args[1]), position(args[2]), List.of(args).subList(3, args.length));
        } catch (IOException | RuntimeException e) {
            System.err.println("error: " + e);
            System.exit(1);
        }
    }

    /** Constructs the mod on its own mod event bus, then posts the registration event. */
    public static void loadMod() throws IOException {
        IEventBus modEventBus = new EventBus();
        // The container's id is read from the @Mod annotation on DuckCore, the same place Forge
        // takes a mod's id from.
        ModContainer container = new ModContainer(DuckCore.class.getAnnotation(Mod.class).value());
        new DuckCore(new FMLJavaModLoadingContext(container, modEventBus));
        // Posted only after the constructor has run, so any listener it added to modEventBus
        // receives the registration event.
        modEventBus.post(new RegisterEvent());
    }

    static void loot(Path pack, ResourceLocation table, List<String> items) throws IOException {
        List<IGlobalLootModifier> modifiers = new ArrayList<>();
        // The "entries" array of this forge file lists the modifier ids; they are applied in the
        // order listed.
        JsonObject global = read(pack.resolve("data/forge/loot_modifiers/global_loot_modifiers.json"));
        for (JsonElement entry : global.getAsJsonArray("entries")) {
            ResourceLocation id = ResourceLocation.parse(entry.getAsString());
            // For example the id duckcore:extra resolves to
            // data/duckcore/loot_modifiers/extra.json inside the pack folder.
            Path file = pack.resolve("data/" + id.namespace() + "/loot_modifiers/" + id.path() + ".json");
            // A modifier file that cannot be read or decoded is reported and skipped so the others
            // still run; a broken global file or entry id is not caught here and ends the run in
            // main.
            try {
                modifiers.add(lootModifier(read(file)));
            } catch (IOException | RuntimeException e) {
                System.out.println("Skipped loot modifier " + file + ": " + e);
            }
        }

        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        for (String item : items) {
            // split takes a regex, hence the escaped star: "bone*3" gives count 3, "bone" gives 1,
            // and a count that is not a number throws.
            String[] parts = item.split("\\*");
            loot.add(new ItemStack(ForgeRegistries.ITEMS.getCodec().decode(new JsonPrimitive(parts[0])),
                    parts.length > 1 ? Integer.parseInt(parts[1]) : 1));
        }
        // An unseeded random, so modifiers that roll chances or counts can print different loot on
        // each run.
        LootContext context = new LootContext(table, RandomSource.create());
        // Each modifier receives the list the previous one returned.
        for (IGlobalLootModifier modifier : modifiers)
            loot = modifier.apply(loot, context);
        loot.forEach(System.out::println);
    }

    /** Decodes a loot modifier file with the codec registered under its "type". */
    public static IGlobalLootModifier lootModifier(JsonObject json) {
        // The "type" key names the entry in Forge's loot modifier serializer registry; the whole
        // object, type key included, is then handed to that codec.
        RegistryObject<MapCodec<? extends IGlobalLootModifier>> codec = RegistryObject.create(
                ResourceLocation.parse(json.get("type").getAsString()), ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "forge");
        return codec.get().decode(json);
    }

    static void place(Path placement, BlockPos pos, List<String> blocks) throws IOException {
        JsonObject json = read(placement);
        ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
        // Placement types are looked up the same way, but in the game's placement modifier type
        // registry.
        RegistryObject<PlacementModifierType<?>> placementType = RegistryObject.create(type, Registries.PLACEMENT_MODIFIER_TYPE, "minecraft");
        PlacementModifier modifier = placementType.get().codec().decode(json);

        // A sparse world in which only the listed positions hold a block; a position given twice
        // keeps the last block.
        Map<BlockPos, Block> world = new HashMap<>();
        for (String block : blocks) {
            // Each argument is "<block>@<x,y,z>"; without an @ the parts[1] below fails and main
            // reports the error.
            String[] parts = block.split("@");
            Block found = BLOCKS.get(ResourceLocation.parse(parts[0]).toString());
            if (found == null)
                throw new IllegalArgumentException("Unknown block " + parts[0] + "; known: " + BLOCKS.keySet());
            world.put(position(parts[1]), found);
        }
        // An empty result means the filter rejected pos.
        List<BlockPos> positions = modifier.getPositions(new PlacementContext(world), RandomSource.create(), pos).toList();
        if (positions.isEmpty())
            System.out.println("No position: " + type + " rejects " + pos);
        positions.forEach(System.out::println);
    }

    private static BlockPos position(String xyz) {
        // "0, 64, 0" works since each part is trimmed; fewer than three parts throws, and extra
        // parts are ignored.
        String[] parts = xyz.split(",");
        return new BlockPos(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
    }

    private static JsonObject read(Path file) throws IOException {
        // The file's top level must be a JSON object, otherwise getAsJsonObject throws.
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
