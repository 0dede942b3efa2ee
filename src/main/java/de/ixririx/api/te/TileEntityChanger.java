/*
 * Connects a block and its cables in one of two directions, chosen by a saved flag: in output mode
 * it pushes its own energy into neighbouring cables, and in input mode it pulls energy from them.
 * Only neighbours that implement ICable take part, and other electric neighbours are ignored. Each
 * transfer is capped at the smaller of this block's own limit and the cable's transfer rate.
 */
package de.ixririx.api.te;

import de.ixririx.api.electric.ICable;
import de.ixririx.util.BlockHelper;
import de.ixririx.util.TransferHelper;

import java.util.Arrays;

import net.minecraft.nbt.NBTTagCompound;

public abstract class TileEntityChanger extends TileEntityElectric {

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
	nbt = super.func_189515_b(nbt);
	nbt.func_74757_a("outputMode", this.outputMode);
	return nbt;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
	super.func_145839_a(nbt);
	// A compound without the key restores output mode, which matches the field default.
	this.outputMode = nbt.func_74764_b("outputMode") ? nbt.func_74767_n("outputMode") : true;
    }

    @Override
    public NBTTagCompound func_189517_E_() {
	return this.func_189515_b(new NBTTagCompound());
    }

    private boolean outputMode = true;

    public final boolean isInOutputMode() {
	return this.outputMode;
    }

    public final boolean isInInputMode() {
	return !this.isInOutputMode();
    }

    public final void setOutputMode() {
	this.outputMode = true;
    }

    public final void setInputMode() {
	this.outputMode = false;
    }

    @Override
    public void func_73660_a() {

	if (this.outputMode) {
	    TileEntityElectric[] array = BlockHelper.getNeighborElectrics(this.func_145831_w(), this.func_174877_v());

	    if (array.length == 0) {
		return;
	    }

	    if (this.isEmpty(null)) {
		return;
	    }

	    // The emptiest cables are served first, so when stored energy is limited they fill before
	    // fuller ones.
	    Arrays.sort(array, ICable.LOWEST_ENERGY_SORTER);

	    for (TileEntityElectric tee : array) {

		if (tee instanceof ICable) {
		    ICable cable = (ICable) tee;
		    if (!tee.isFull(null)) {

			// Each cable gets the smaller of getMaxOutput and its rate: with an output of 50 and a
			// cable rate of 32, 32 is sent.
			TransferHelper.transferElectric(this, tee,
				this.getMaxOutput() > cable.getMaxTransferRate() ? cable.getMaxTransferRate()
					: this.getMaxOutput());
		    }
		}
	    }
	} else {
	    TileEntityElectric[] array = BlockHelper.getNeighborElectrics(this.func_145831_w(), this.func_174877_v());

	    if (array.length == 0) {
		return;
	    }

	    if (this.isFull(null)) {
		return;
	    }

	    // The fullest cables are drained first.
	    Arrays.sort(array, ICable.HIGHEST_ENERGY_SORTER);

	    for (TileEntityElectric tee : array) {

		if (tee instanceof ICable) {
		    ICable cable = (ICable) tee;
		    if (!tee.isEmpty(null)) {
			// The cable decides how much it can give, and only a positive answer leads to a
			// transfer from the cable into this block.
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

    /**
     * These are the per-transfer limits in each direction, and each is compared against a cable's
     * rate.
     */
    public abstract int getMaxInput();

    public abstract int getMaxOutput();

}
