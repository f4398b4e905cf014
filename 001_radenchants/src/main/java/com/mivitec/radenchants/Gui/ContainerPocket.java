/*
 * Provides the slot layout for a storage space carried by the leggings a player wears, and keeps
 * that storage tied to one specific pair. The pocket tier read from the worn leggings sets how
 * many rows of SlotPocket slots come first. The player's main inventory and hotbar follow. Each
 * pants stack is matched to its pocket by a UUID in its tag: savePockets writes the items and that
 * UUID back, and hasAccess fails once the worn leggings no longer carry the matching UUID. Hotbar
 * slots holding the pants, and swap clicks involving them, are blocked.
 */
package com.mivitec.radenchants.Gui;

import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Registry.EnchantmentRegistryRE;
import com.mivitec.radenchants.Utils.NBTHelper;

import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTUtil;

public class ContainerPocket extends Container
{

	/**
	 * Pocket dimension enchantment level of the leggings worn when the container was built; it
	 * fixes the row count for the life of this container.
	 */
	protected final int pocketTier;
	/**
	 * Set by SlotPocket when a pocket slot changes, and cleared by hasAccess when it performs the
	 * save.
	 */
	private boolean needSave;
	private final InventoryPocket pocketInventory;

	@SuppressWarnings("ChainOfInstanceofChecks")
	public ContainerPocket(EntityPlayer player, InventoryPocket pocketInventory)
	{
		this.pocketInventory = pocketInventory;
		this.pocketTier = EnchantmentHelper.func_77506_a(
				EnchantmentRegistryRE.POCKET_DIMENSION, getPantsStack(player));

		// calculateSlots always returns a multiple of 9 from 9 to 72, so this is 1 to 8 rows.
		// offsetRows moves the player inventory 18 pixels per row relative to a 4-row layout: 2
		// rows give -36 (moved up) and 8 rows give +72.
		int numRows = calculateSlots(pocketTier) / 9;
		int offsetRows = (numRows - 4) * 18;

		for (int iterRow = 0; iterRow < numRows; ++iterRow)
		{
			for (int iterSlot = 0; iterSlot < 9; ++iterSlot)
			{
				SlotPocket slotPocket =
						new SlotPocket(pocketInventory,
								iterSlot + iterRow * 9, 8 + iterSlot * 18, 18 + iterRow * 18 - 1);
				slotPocket.setContainerPocket(this);
				this.func_75146_a(slotPocket);
			}
		}

		for (int iterRow = 0; iterRow < 3; ++iterRow)
		{
			for (int iterSlot = 0; iterSlot < 9; ++iterSlot)
			{
				// Main player inventory indexes 9 to 35, laid out in three rows below the pocket
				// rows; indexes 0 to 8 are the hotbar added next.
				this.func_75146_a(
						new Slot(player.field_71071_by, iterSlot + iterRow * 9 + 9,
								8 + iterSlot * 18, 101 + (iterRow * 18) + offsetRows));
			}
		}

		for (int iterRow = 0; iterRow < 9; ++iterRow)
		{
			this.func_75146_a(
					new Slot(player.field_71071_by, iterRow,
							8 + iterRow * 18, 159 + offsetRows)
					{

						// Evaluated once, when the slot is created: if it then holds the matching
						// pants, nothing can be placed into or taken from it while this container
						// lives.
						final boolean block = isThisPants(this.func_75211_c());

						@Override
						public boolean func_75214_a(@Nonnull ItemStack stack)
						{
							return !block;
						}

						@Override
						public boolean func_82869_a(@Nonnull EntityPlayer playerIn)
						{
							return !block;
						}

					});
		}

		// A pocket without a UUID gets one and is saved right away, so later isThisPants checks
		// have an identifier to compare.
		if (pocketInventory.getUUID() == null)
		{
			this.savePockets();
		}
	}

	public void savePockets()
	{
		if (pocketInventory.getUUID() == null)
		{
			pocketInventory.setUUID(UUID.randomUUID());
		}
		// The UUID is assigned before anything is written, so the UUID entry is never written as
		// null; items are written before it.
		ItemStackHelper.func_191282_a(NBTHelper.generateNBTCompound(pocketInventory.pantsStack),
				pocketInventory.items);
		NBTHelper.generateNBTCompound(pocketInventory.pantsStack)
				.func_186854_a("UUID", pocketInventory.getUUID());
	}

	/**
	 * Slot count is rowsLevel * tier * 9 clamped to 9..72, always whole rows; e.g. rowsLevel 2 and
	 * tier 3 give 54 slots (6 rows), tier 0 still yields 9, and tier 5 with rowsLevel 2 is capped
	 * at 72.
	 */
	public static int calculateSlots(int tier)
	{
		return Math.max(9, Math.min(72, REConfig.PocketDimension.rowsLevel * tier * 9));
	}

	public void setNeedSave()
	{
		this.needSave = true;
	}

	@SuppressWarnings("BooleanMethodIsAlwaysInverted")
	public boolean hasAccess(EntityPlayer player)
	{
		ItemStack pantsStack = this.getPantsStack(player);
		boolean samePants = isThisPants(pantsStack);
		// Pending changes are saved only while the worn pants still match; the flag is cleared
		// before saving so one change causes one save.
		if (samePants && needSave)
		{
			needSave = false;
			this.savePockets();
		}
		return samePants;
	}

	public static boolean isEnchantedLeggings(ItemStack stack)
	{
		// True only for a non-empty armor item made for the legs slot that carries the pocket
		// dimension enchantment at level 1 or more.
		return !stack.func_190926_b() && stack.func_77973_b() instanceof ItemArmor
				&& ((ItemArmor)stack.func_77973_b()).field_77881_a ==
				EntityEquipmentSlot.LEGS
				&& EnchantmentHelper.func_77506_a(EnchantmentRegistryRE.POCKET_DIMENSION, stack) > 0;
	}

	public ItemStack getPantsStack(EntityPlayer player)
	{
		// Armor inventory entry for the legs slot, which may be an empty stack.
		return player.field_71071_by.field_70460_b.get(EntityEquipmentSlot.LEGS.func_188454_b());
	}

	@SuppressWarnings("RedundantIfStatement")
	public boolean isThisPants(ItemStack pantsStack)
	{
		// Matches only enchanted leggings whose tag holds a UUID equal to this pocket's; while the
		// pocket has no UUID, the comparison with null is false.
		if (isEnchantedLeggings(pantsStack))
			if (NBTHelper.generateNBTCompound(pantsStack).func_186855_b("UUID"))
				if (NBTHelper.generateNBTCompound(pantsStack).func_186857_a("UUID")
						.equals(this.pocketInventory.uuid))
					return true;
		return false;
	}

	@Override
	public boolean func_75145_c(@Nonnull EntityPlayer player)
	{
		// With this container open, the inventory's check calls back into hasAccess, which also
		// runs any pending save.
		return this.pocketInventory.func_70300_a(player);
	}

	@SuppressWarnings("JavadocReference")
	@Override
	@Nonnull
	public ItemStack func_184996_a(int slotId, int dragType, @Nonnull ClickType clickType,
	                               @Nonnull EntityPlayer player)
	{
		// For SWAP clicks dragType is the hotbar index being swapped with the clicked slot; the
		// swap is refused when either stack's serialized NBT matches the pants', so number keys
		// cannot move the pants.
		if (clickType == ClickType.SWAP)
		{
			if (field_75151_b.size() - 1 < slotId)
				return ItemStack.field_190927_a;

			Slot slot = field_75151_b.get(slotId);
			ItemStack inventoryStack = player.field_71071_by.func_70301_a(dragType);
			ItemStack slotStack = slot.func_75211_c();

			if (NBTUtil.func_181123_a(inventoryStack.serializeNBT(),
					this.pocketInventory.pantsStack.serializeNBT(), true)
					|| NBTUtil.func_181123_a(
					slotStack.serializeNBT(),
					this.pocketInventory.pantsStack.serializeNBT(),
					true))
			{
				return ItemStack.field_190927_a;
			}
		}
		return super.func_184996_a(slotId, dragType, clickType, player);
	}

	/**
	 * Take a stack from the specified inventory slot.
	 */
	@Override
	@Nonnull
	public ItemStack func_82846_b(@Nonnull EntityPlayer player, int index)
	{
		ItemStack transferStack = ItemStack.field_190927_a;
		Slot slot = this.field_75151_b.get(index);

		if (slot != null && slot.func_75216_d())
		{
			ItemStack slotStack = slot.func_75211_c();
			transferStack = slotStack.func_77946_l();

			// Shift-click routing: from a pocket slot, items go to the player slots, filled from
			// the last one backwards; from a player slot, they go into the pocket slots front to
			// back. A failed merge returns empty.
			if (index < this.pocketInventory.func_70302_i_())
			{
				if (!this.func_75135_a(slotStack, this.pocketInventory.func_70302_i_(),
						this.field_75151_b.size(), true))
					return ItemStack.field_190927_a;
			}
			else if (!this.func_75135_a(slotStack, 0, this.pocketInventory.func_70302_i_(), false))
				return ItemStack.field_190927_a;

			if (slotStack.func_190926_b())
				slot.func_75215_d(ItemStack.field_190927_a);
			else
				slot.func_75218_e();

			// Returning empty when nothing moved keeps the caller from repeating the transfer.
			if (slotStack.func_190916_E() == transferStack.func_190916_E())
				return ItemStack.field_190927_a;

			slot.func_190901_a(player, slotStack);
		}

		return transferStack;
	}

	@Override
	public void func_75134_a(@Nonnull EntityPlayer player)
	{
		// Saves on close whenever a pants stack is attached, whether or not needSave is set, then
		// plays a sound to the player.
		super.func_75134_a(player);
		this.pocketInventory.func_174886_c(player);
		if (this.pocketInventory.pantsStack != null)
		{
			this.savePockets();
		}
		player.func_184185_a(SoundEvents.field_187728_s, 1F, 1.5F);
	}

}
