/*
 * Client screen for the pants pocket: it builds a ContainerPocket for the given inventory and
 * sizes its background to the number of pocket rows. The pocket rows are drawn from the top of the
 * texture, and the player inventory section is drawn beneath them from a fixed region lower in the
 * same texture.
 */
package com.mivitec.radenchants.Gui;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class GuiPockets extends GuiContainer
{
	private static final ResourceLocation guiTexture =
			new ResourceLocation("radenchants", "textures/gui/container/pocket_inventory.png");
	private final IInventory inventory;
	private final InventoryPlayer playerInventory;
	private final int inventoryRows;

	public GuiPockets(EntityPlayer player, IInventory inventory)
	{
		// The inventory must be an InventoryPocket, since the container is built from it through
		// this cast.
		this(player, inventory, new ContainerPocket(player, (InventoryPocket)inventory));
	}

	private GuiPockets(EntityPlayer player, IInventory inventory, Container container)
	{
		super(container);
		this.inventory = inventory;
		this.playerInventory = player.field_71071_by;
		// Row count from the slot count, the same division ContainerPocket uses.
		this.inventoryRows = inventory.func_70302_i_() / 9;
		// Height is 128 plus 18 per row, e.g. 164 for 2 rows and 272 for 8.
		this.field_147000_g = 114 + this.inventoryRows * 18 + 14;
	}

	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks)
	{
		this.func_146276_q_();
		super.func_73863_a(mouseX, mouseY, partialTicks);
		this.func_191948_b(mouseX, mouseY);
	}

	@Override
	protected void func_146979_b(int mouseX, int mouseY)
	{
		this.field_146289_q.func_78276_b(
				this.inventory.func_145748_c_().func_150260_c(), 8, 7, 4210752);
		// The player inventory label sits 109 pixels above the bottom edge, so it moves with the
		// shifted inventory rows.
		this.field_146289_q.func_78276_b(
				this.playerInventory.func_145748_c_().func_150260_c(), 8,
				this.field_147000_g - 94 - 15, 4210752);
	}

	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
	{
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
		this.field_146297_k.func_110434_K().func_110577_a(guiTexture);
		int i = (this.field_146294_l - this.field_146999_f) / 2;
		int j = (this.field_146295_m - this.field_147000_g) / 2;
		// The top piece covers the title bar and pocket rows (16 pixels plus 18 per row); the
		// 95-pixel player inventory area is copied from texture v 161 and placed right below it.
		this.func_73729_b(i, j, 0, 0, this.field_146999_f, this.inventoryRows * 18 + 16);
		this.func_73729_b(i, j + this.inventoryRows * 18 + 16, 0, 161, this.field_146999_f, 95);
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
	}
}
