/*
 * Keeps an integer energy store for a tickable tile entity and saves it under the "energy" key,
 * restoring 0 when the key is absent. Adding and removing energy clamp the store to the range 0 to
 * getMaxStorableEnergy, and both return the part of the request that could not be applied. With
 * simulate set, they only compute that amount and leave the store unchanged.
 */
package de.ixririx.api.te;

import de.ixririx.api.electric.IElectric;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;

public abstract class TileEntityElectric extends TileEntity implements IElectric, ITickable {

    @Override
    public NBTTagCompound func_189517_E_() {
	return this.func_189515_b(new NBTTagCompound());
    }

    /**
     * Writes a tile entity to NBT.
     *
     * @param nbt
     */
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {

	super.func_189515_b(nbt);
	nbt.func_74768_a("energy", this.energy);

	return nbt;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
	super.func_145839_a(nbt);
	if (nbt.func_74764_b("energy")) {
	    this.energy = nbt.func_74762_e("energy");
	} else {
	    this.energy = 0;
	}
    }

    private int energy;

    @Override
    public int getStoredEnergy(ItemStack stack) {
	return this.energy;
    }

    /**
     * Adds energy, capped at the storage capacity.
     * 
     * @param energy
     * @param simulate
     * @return the energy that did not fit, or 0
     */
    @Override
    public int addEnergy(ItemStack stack, int energy, boolean simulate) {
	if (simulate) {
	    int stored = this.energy;
	    // Simulation leaves the store unchanged: with 90 stored and a capacity of 100, adding 25
	    // reports 15.
	    int end = stored + energy;
	    if (end > this.getMaxStorableEnergy(stack)) {
		return end - this.getMaxStorableEnergy(stack);
	    }
	} else {
	    // The sum is applied first and then capped: adding 25 to 90 stores 100 and returns 15.
	    this.energy += energy;
	    if (this.energy > this.getMaxStorableEnergy(stack)) {
		int excess = this.energy - this.getMaxStorableEnergy(stack);
		this.energy = this.getMaxStorableEnergy(stack);
		return excess;
	    }

	}
	return 0;
    }

    @Override
    public int removeEnergy(ItemStack stack, int energy, boolean simulate) {
	if (simulate) {
	    int stored = this.energy;
	    // With 10 stored, removing 25 reports a deficit of 15; the real path below stores 0 and
	    // returns the same 15.
	    int end = stored - energy;
	    if (end < 0) {
		int deficit = end * -1;
		return deficit;
	    }
	} else {
	    this.energy -= energy;
	    if (this.energy < 0) {
		int deficit = this.energy * -1;
		this.energy = 0;
		return deficit;
	    }
	}
	return 0;
    }

    @Override
    public boolean isFull(ItemStack stack) {
	// The store counts as full only when it equals the capacity exactly.
	return this.energy == this.getMaxStorableEnergy(stack);
    }
    
    @Override
    public boolean isEmpty(ItemStack stack) {
	return this.energy == 0;
    }
}
