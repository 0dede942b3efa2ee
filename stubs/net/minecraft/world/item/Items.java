/*
 * Stand-in for the game's Items: air and a short fixed list of vanilla items. Any other id is
 * unknown.
 */
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Items {

    private static final Map<ResourceLocation, Item> BY_ID = new LinkedHashMap<>();

    public static final Item AIR = item("air");
    public static final Item STONE = item("stone");
    public static final Item DIRT = item("dirt");
    public static final Item DIAMOND = item("diamond");
    public static final Item EMERALD = item("emerald");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item BONE = item("bone");
    public static final Item ROTTEN_FLESH = item("rotten_flesh");
    public static final Item STRING = item("string");
    public static final Item ARROW = item("arrow");
    public static final Item BREAD = item("bread");

    private Items() {
    }

    private static Item item(String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecraft", path);
        Item item = new Item(id);
        BY_ID.put(id, item);
        return item;
    }

    /** The item with this id, or null when there is none. */
    public static Item byId(ResourceLocation id) {
        return BY_ID.get(id);
    }
}
