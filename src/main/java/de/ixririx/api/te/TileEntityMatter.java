/*
 * Keeps an integer matter store for a tile entity, saved under the "matter" key and reset to 0
 * when that key is missing. Adding and removing matter read the store through getStoredMatter and
 * write it through setMatter, clamping the result to the range 0 to getMaxStorableMatter. Both
 * return the part of the request that did not fit or was not available. With simulate set, they
 * return the same amount without writing.
 */
package de.ixririx.api.te;

import de.ixririx.api.matter.IMatter;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

public abstract class TileEntityMatter extends TileEntity implements IMatter {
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
		nbt.func_74768_a("matter", this.matter);

		return nbt;
	}

	private int matter = 0;

	@Override
	public void func_145839_a(NBTTagCompound nbt) {
		super.func_145839_a(nbt);
		if (nbt.func_74764_b("matter")) {
			this.matter = nbt.func_74762_e("matter");
		} else {
			this.matter = 0;
		}
	}

	@Override
	public int getStoredMatter(ItemStack stack) {
		return this.matter;
	}

	/**
	 * Ignores the stack and writes the single field.
	 */
	private void setMatter(ItemStack stack, int matter) {
		this.matter = matter;
	}

	@Override
	public int addMatter(ItemStack stack, int matter, boolean simulate) {
		if (simulate) {
			int stored = this.getStoredMatter(stack);
			int total = stored + matter;
			if (total > this.getMaxStorableMatter(stack)) {
				return total - this.getMaxStorableMatter(stack);
			}
		} else {
			int stored = this.getStoredMatter(stack);
			// The total is checked before anything is written: with 80 stored, a capacity of 100
			// and 30 added, the store becomes 100 and 10 is returned.
			int total = stored + matter;
			if (total > this.getMaxStorableMatter(stack)) {
				int excess = total - this.getMaxStorableMatter(stack);
				this.setMatter(stack, this.getMaxStorableMatter(stack));
				return excess;
			}
			this.setMatter(stack, total);
		}
		return 0;
	}

	@Override
	public int removeMatter(ItemStack stack, int matter, boolean simulate) {

		if (simulate) {
			int stored = this.getStoredMatter(stack);
			int total = stored - matter;
			if (total < 0) {
				return total * -1;
			}
		} else {
			int stored = this.getStoredMatter(stack);
			// With 5 stored and 12 requested, the store drops to 0 and a deficit of 7 is returned.
			int total = stored - matter;
			if (total < 0) {
				int deficit = total * -1;
				this.setMatter(stack, 0);
				return deficit;
			}
			this.setMatter(stack, total);
		}
		return 0;
	}

	@Override
	public boolean isFull(ItemStack stack) {
		return this.getStoredMatter(stack) == this.getMaxStorableMatter(stack);
	}

	@Override
	public boolean isEmpty(ItemStack stack) {
		return this.getStoredMatter(stack) == 0;
	}
}
