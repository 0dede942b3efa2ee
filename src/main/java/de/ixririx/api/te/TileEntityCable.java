/*
 * Moves electric energy out of a cable into its neighbouring electric tile entities. The cable's
 * transfer rate is split evenly among the neighbours, and the position of the last sender is
 * remembered so that energy is not pushed straight back to it. That position is kept in the same
 * compound under three integer keys and is restored only when all three are present.
 */
package de.ixririx.api.te;

import de.ixririx.api.electric.ICable;
import de.ixririx.api.electric.IProvider;
import de.ixririx.core.DuckCore;
import de.ixririx.util.BlockHelper;
import de.ixririx.util.TransferHelper;

import java.util.Arrays;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

public abstract class TileEntityCable extends TileEntityElectric implements ICable {

    @Override
    public NBTTagCompound func_189517_E_() {
	return this.func_189515_b(new NBTTagCompound());
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
	nbt = super.func_189515_b(nbt);

	// Nothing is written when no sender is known, so loading such a compound leaves lastSender
	// null.
	if (this.lastSender != null) {

	    nbt.func_74768_a("lastX", this.lastSender.func_177958_n());
	    nbt.func_74768_a("lastY", this.lastSender.func_177956_o());
	    nbt.func_74768_a("lastZ", this.lastSender.func_177952_p());

	}

	return nbt;

    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
	super.func_145839_a(nbt);
	if (nbt.func_74764_b("lastX") && nbt.func_74764_b("lastY") && nbt.func_74764_b("lastZ")) {
	    int x = nbt.func_74762_e("lastX");
	    int y = nbt.func_74762_e("lastY");
	    int z = nbt.func_74762_e("lastZ");
	    this.lastSender = new BlockPos(x, y, z);
	}

    }

    private BlockPos lastSender = null;


    public final void setLastSender(BlockPos pos) {
	this.lastSender = pos;
    }

    public final BlockPos getLastSender() {
	return this.lastSender;
    }

    public final boolean shouldIgnoreLast() {
	return DuckCore.DuckConfig.ignoreLastSender;
    }


    @Override
    public void func_73660_a() {

	TileEntityElectric[] array = BlockHelper.getNeighborElectrics(this.func_145831_w(), this.func_174877_v());

	if (array.length == 0) {
	    return;
	}

	Arrays.sort(array, LOWEST_ENERGY_SORTER);

	int maxRate = this.getMaxTransferRate();

	// The share counts every neighbour, including ones skipped below, and integer division drops
	// the remainder: a rate of 100 over 3 neighbours gives 33 each, and if two of them are skipped
	// the third still gets only 33.
	int energy = maxRate / array.length;

	if (energy < 0) {
	    return;
	}

	for (TileEntityElectric tee : array) {

	    // Providers and full neighbours receive nothing but still took part in the split above.
	    if (tee instanceof IProvider || tee.isFull(null)) {
		continue;
	    }
	    
	    // don't push energy back to the sending cable unless it is the only neighbour
	    if (tee instanceof TileEntityCable) {
		if (tee.func_174877_v().equals(lastSender)) {
			// A cable whose only neighbour is the last sender still passes energy back to it.
			if(array.length > 1) {
			    continue;
			}
		}
	    }

	    TransferHelper.transferElectric(this, tee, energy);
	    
	    tee.func_70296_d();
	    
	}

	this.func_70296_d();
    }
}
