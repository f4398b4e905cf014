/*
 * Slot for the pants pocket that refuses some items and reports changes to its container so they
 * are saved on the next access check.
 */
package com.mivitec.radenchants.Gui;

import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Registry.EnchantmentRegistryRE;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SlotPocket extends Slot
{

	private ContainerPocket containerPocket;

	public SlotPocket(IInventory inventory, int index, int xPosition, int yPosition)
	{
		super(inventory, index, xPosition, yPosition);
	}

	@Override
	public void func_75218_e()
	{
		// A slot not yet attached to a container updates without flagging a save.
		if (containerPocket != null)
		{
			this.containerPocket.setNeedSave();
		}
		super.func_75218_e();
	}

	@Override
	public boolean func_75214_a(ItemStack stack)
	{
		// Items without a registry name are refused; the rest are compared by their full registry
		// name string against the configured blacklist.
		if (stack.func_77973_b().getRegistryName() == null) return false;

		for (String resLocString : REConfig.PocketDimension.blacklistedItems)
		{
			//noinspection ConstantConditions
			if (stack.func_77973_b().getRegistryName().toString().equals(resLocString))
				return false;
		}

		// Any item carrying the pocket dimension enchantment is refused, so pocket pants cannot be
		// stored inside a pocket.
		return EnchantmentHelper.func_77506_a(
				EnchantmentRegistryRE.POCKET_DIMENSION, stack) <= 0;
	}

	public void setContainerPocket(ContainerPocket containerPocket)
	{
		this.containerPocket = containerPocket;
	}
}
