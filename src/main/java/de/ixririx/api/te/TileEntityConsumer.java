/*
 * Draws energy from neighbouring cables into this block until it is full, pulling from the fullest
 * cable first. Each cable is asked through requestEnergy for at most the smaller of getMaxInput
 * and its transfer rate, and only a positive reply is moved from the cable into this block.
 * Neighbours that are not cables are ignored.
 */
package de.ixririx.api.te;

import de.ixririx.api.electric.ICable;
import de.ixririx.api.electric.IConsumer;
import de.ixririx.util.BlockHelper;
import de.ixririx.util.TransferHelper;

import java.util.Arrays;

import net.minecraft.nbt.NBTTagCompound;

public abstract class TileEntityConsumer extends TileEntityElectric implements IConsumer {

    @Override
    public NBTTagCompound func_189517_E_() {
	return this.func_189515_b(new NBTTagCompound());
    }

    @Override
    public void func_73660_a() {
	
	TileEntityElectric[] array = BlockHelper.getNeighborElectrics(this.func_145831_w(), this.func_174877_v());

	if (array.length == 0) {
	    return;
	}

	if (this.isFull(null)) {
	    return;
	}

	Arrays.sort(array, ICable.HIGHEST_ENERGY_SORTER);

	for (TileEntityElectric tee : array) {

	    if (tee instanceof ICable) {
		ICable cable = (ICable) tee;
		if (!tee.isEmpty(null)) {
		    int energy = cable.requestEnergy(this.getMaxInput() > cable.getMaxTransferRate()
			    ? cable.getMaxTransferRate() : this.getMaxInput());

		    if (energy > 0) {
			TransferHelper.transferElectric(tee, this, energy);
		    }
		}
	    }
	}
    }
}
