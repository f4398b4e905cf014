/*
 * Holds the contents of the pocket carried by one pants stack: a fixed-size item list whose length
 * comes from the stack's pocket dimension enchantment level, plus the UUID that ties the contents
 * to that stack. loadFromPants is the only way to build one and reads saved items and UUID from
 * the stack's tag, while ContainerPocket.savePockets writes them back. Slot operations work
 * directly on the list, and the display name follows the pants' custom name when it has one.
 */
package com.mivitec.radenchants.Gui;

import com.mivitec.radenchants.Registry.EnchantmentRegistryRE;

import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;

public class InventoryPocket implements IInventory
{

	public ItemStack pantsStack;
	public int tier;
	public UUID uuid;
	public NonNullList<ItemStack> items;

	/**
	 * A missing tag or key leaves the pocket empty and the UUID null, which ContainerPocket treats
	 * as a new pocket.
	 */
	public static InventoryPocket loadFromPants(ItemStack pantsStack)
	{
		InventoryPocket inv = new InventoryPocket(pantsStack);
		if (pantsStack.func_77942_o())
		{
			if (pantsStack.func_77978_p().func_74764_b("Items"))
			{
				// Saved entries fill the freshly sized list by their stored slot index; entries
				// whose index falls outside the current size are skipped.
				ItemStackHelper.func_191283_b(pantsStack.func_77978_p(), inv.items);
			}
			if (pantsStack.func_77978_p().func_186855_b("UUID"))
			{
				inv.uuid = pantsStack.func_77978_p().func_186857_a("UUID");
			}
		}
		return inv;
	}

	private InventoryPocket(ItemStack pantsStack)
	{
		this.pantsStack = pantsStack;
		this.tier = EnchantmentHelper.func_77506_a(
				EnchantmentRegistryRE.POCKET_DIMENSION, pantsStack);
		// List length comes from calculateSlots, so it is always 9 to 72 and a multiple of 9.
		this.items = NonNullList.func_191197_a(ContainerPocket.calculateSlots(tier),
				ItemStack.field_190927_a);
	}

	@Override
	public int func_70302_i_()
	{
		return items.size();
	}

	@Override
	public boolean func_191420_l()
	{
		for (final ItemStack stack : items)
			if (!stack.func_190926_b())
				return false;
		return true;
	}

	@Nonnull
	@Override
	public ItemStack func_70301_a(int index)
	{
		return items.get(index);
	}

	@Nonnull
	@Override
	public ItemStack func_70298_a(int index, int count)
	{
		// Splits off up to count items from the slot, returning empty when the slot is empty or
		// count is not positive.
		return ItemStackHelper.func_188382_a(items, index, count);
	}

	@Nonnull
	@Override
	public ItemStack func_70304_b(int index)
	{
		// Removes and returns the whole stack, leaving an empty stack in its place.
		return ItemStackHelper.func_188383_a(items, index);
	}

	@Override
	public void func_70299_a(int index, @Nonnull ItemStack stack)
	{
		items.set(index, stack);
	}

	@Override
	public int func_70297_j_()
	{
		return 64;
	}

	@Override
	public void func_70296_d()
	{
	}

	@SuppressWarnings("BooleanMethodIsAlwaysInverted")
	@Override
	public boolean func_70300_a(EntityPlayer player)
	{
		// Usable whenever the player's open container is something else; with a pocket container
		// open, access depends on the worn pants still matching.
		return !(player.field_71070_bA instanceof ContainerPocket)
				|| ((ContainerPocket)player.field_71070_bA).hasAccess(player);
	}

	@Override
	public void func_174889_b(@Nonnull EntityPlayer player)
	{
	}

	@Override
	public void func_174886_c(@Nonnull EntityPlayer player)
	{
	}

	@Override
	public boolean func_94041_b(int index, @Nonnull ItemStack stack)
	{
		return false;
	}

	@Override
	public int func_174887_a_(int id)
	{
		return 0;
	}

	@Override
	public void func_174885_b(int id, int value)
	{
	}

	@Override
	public int func_174890_g()
	{
		return 0;
	}

	@Override
	public void func_174888_l()
	{
		// Sets every entry to the empty stack; the list keeps its size.
		items.clear();
	}

	@Nonnull
	@Override
	public String func_70005_c_()
	{
		// Uses the pants' custom name when set, otherwise a translation key, which func_145748_c_
		// wraps as translatable text.
		return this.func_145818_k_() ? this.pantsStack.func_82833_r()
				: "hud.pocketdim.name";
	}

	@Override
	public boolean func_145818_k_()
	{
		return this.pantsStack.func_82837_s();
	}

	@Nonnull
	@Override
	public ITextComponent func_145748_c_()
	{
		return this.func_145818_k_()
				? new TextComponentString(this.func_70005_c_())
				: new TextComponentTranslation(this.func_70005_c_());
	}

	public void setUUID(UUID uuid)
	{
		this.uuid = uuid;
	}

	public UUID getUUID()
	{
		return this.uuid;
	}

}
