/*
 * Pushes stored energy into neighbouring cables, emptiest first, capping each transfer at the
 * smaller of getMaxOutput and the cable's transfer rate, and answers requests for energy.
 */
package de.ixririx.api.te;

import de.ixririx.api.electric.ICable;
import de.ixririx.api.electric.IProvider;
import de.ixririx.util.BlockHelper;
import de.ixririx.util.TransferHelper;

import java.util.Arrays;

import net.minecraft.nbt.NBTTagCompound;

public abstract class TileEntityProvider extends TileEntityElectric implements IProvider {

    @Override
    public NBTTagCompound func_189517_E_() {
	return this.func_189515_b(new NBTTagCompound());
    }

    @Override
    public int requestEnergy(int energy) {

	// The request is clamped first to the output limit and then to the stored energy: asking for
	// 80 with an output of 50 and 30 stored gives 30. Only the amount is computed here, and no
	// energy is removed.
	if (energy > this.getMaxOutput()) {
	    energy = this.getMaxOutput();
	}

	if (energy > this.getStoredEnergy(null)) {
	    energy = this.getStoredEnergy(null);
	}

	return energy;
    }

    @Override
    public void func_73660_a() {

	TileEntityElectric[] array = BlockHelper.getNeighborElectrics(this.func_145831_w(), this.func_174877_v());

	if (array.length == 0) {
	    return;
	}

	if (this.isEmpty(null)) {
	    return;
	}

	Arrays.sort(array, ICable.LOWEST_ENERGY_SORTER);

	for (TileEntityElectric tee : array) {

	    if (tee instanceof ICable) {
		ICable cable = (ICable) tee;
		if (!tee.isFull(null)) {
		    TransferHelper.transferElectric(this, tee,
			    this.getMaxOutput() > cable.getMaxTransferRate() ? cable.getMaxTransferRate()
				    : this.getMaxOutput());
		}
	    }
	}

    }

}
