/*
 * Declares matter storage keyed by an item stack: reading stored and maximum amounts, adding or
 * removing with a simulate flag, and checks for full and empty.
 */
package de.ixririx.api.matter;

import net.minecraft.world.item.ItemStack;

public interface IMatter {

    int getStoredMatter(ItemStack stack);

    int getMaxStorableMatter(ItemStack stack);

    int addMatter(ItemStack stack, int matter, boolean simulate);

    int removeMatter(ItemStack stack, int matter, boolean simulate);

    boolean isFull(ItemStack stack);
    
    boolean isEmpty(ItemStack stack);

}
