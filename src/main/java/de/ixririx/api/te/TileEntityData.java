/*
 * Stores up to a fixed number of items as serialised compounds, one per slot, and saves each
 * filled slot under the key "item_" followed by its index. Saving fills the first free slot, while
 * reading, id lookup and removal address slots by index. A slot counts as free when it is null, an
 * empty compound, or a compound whose "id" string has length zero; getAllItems uses its own test
 * instead. None of these methods reads its ItemStack argument.
 */
package de.ixririx.api.te;

import de.ixririx.api.data.IData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

public abstract class TileEntityData extends TileEntity implements IData {

	@Override
	public NBTTagCompound func_189517_E_() {
		return this.func_189515_b(new NBTTagCompound());

	}

	/**
	 * The size is fixed at construction, and getMaxSavableItems(null) runs before any subclass
	 * field initialisers, so its result cannot depend on them.
	 */
	private final NBTTagCompound[] items = new NBTTagCompound[this.getMaxSavableItems(null)];

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
		super.func_189515_b(nbt);

		for (int i = 0; i < this.items.length; i++) {
			NBTTagCompound item = this.items[i];

			if (item == null || item.func_82582_d()) {
				continue;
			}
			nbt.func_74782_a("item_" + i, item);
		}

		return nbt;
	}

	@Override
	public void func_145839_a(NBTTagCompound nbt) {
		super.func_145839_a(nbt);

		// Only keys within the array length are read, and a slot whose key is missing keeps its
		// current contents rather than being cleared.
		for (int i = 0; i < this.items.length; i++) {
			if (nbt.func_74764_b("item_" + i)) {
				NBTTagCompound item = nbt.func_74775_l("item_" + i);
				if (item == null || item.func_82582_d()) {
					continue;
				}
				this.items[i] = item;
			}

		}

	}

	private int countItems() {
		int count = 0;
		for (int i = 0; i < this.items.length; i++) {
			NBTTagCompound item = this.items[i];
			if (item == null || item.func_82582_d() || item.func_74779_i("id").length() == 0) {
				continue;
			}
			count++;
		}
		return count;
	}

	private int nextFree() {
		for (int i = 0; i < this.items.length; i++) {
			NBTTagCompound item = this.items[i];
			if (item == null || item.func_82582_d() || item.func_74779_i("id").length() == 0) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSavedItems(ItemStack stack) {
		return this.countItems();
	}

	@Override
	public boolean saveItem(ItemStack stack, ItemStack target) {
		// Returns false and changes nothing when every slot is filled.
		int index = this.nextFree();
		if (index == -1) {
			return false;
		}

		this.items[index] = target.func_77955_b(new NBTTagCompound());

		return true;
	}

	@Override
	public ItemStack getItem(ItemStack stack, int index) {
		// An index outside the array throws ArrayIndexOutOfBoundsException, here and in removeItem
		// and getItemId, while a free slot yields null.
		NBTTagCompound item = this.items[index];
		if (!(item == null || item.func_82582_d() || item.func_74779_i("id").length() == 0)) {
			return new ItemStack(item);
		}
		return null;
	}

	@Override
	public ItemStack removeItem(ItemStack stack, int index) {
		NBTTagCompound item = this.items[index];
		if (!(item == null || item.func_82582_d() || item.func_74779_i("id").length() == 0)) {
			// The slot is freed, and then a stack rebuilt from its compound is returned.
			this.items[index] = null;
			return new ItemStack(item);
		}
		return null;

	}

	@Override
	public String getItemId(ItemStack stack, int index) {
		NBTTagCompound item = this.items[index];
		if (!(item == null || item.func_82582_d() || item.func_74779_i("id").length() == 0)) {
			return item.func_74779_i("id");
		}
		return null;

	}

	@Override
	public ItemStack[] getAllItems(ItemStack stack) {
		List<ItemStack> list = new ArrayList<>();

		for (NBTTagCompound nbt : this.items) {
			if (nbt != null && !nbt.func_82582_d()) {
				ItemStack item = new ItemStack(nbt);
				// This filters on the rebuilt stack's item instead of the id-string test that
				// countItems uses.
				if (item.func_77973_b() != Items.field_190931_a)
					list.add(item);
			}
		}

		return list.toArray(new ItemStack[0]);
	}

	@Override
	public void clear(ItemStack stack) {

		for (int i = 0; i < this.items.length; i++) {
			this.items[i] = null;
		}

	}
}
