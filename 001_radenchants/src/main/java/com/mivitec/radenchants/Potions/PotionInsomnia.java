/*
 * Defines a harmful effect registered as radenchants:insomnia, with its own 18 by 18 icon texture.
 * Its Forge curative-item list is empty. The inventory screen and the HUD both draw the icon
 * through one shared quad routine, at different offsets. INSTANCE is created once, when the class
 * loads.
 */
package com.mivitec.radenchants.Potions;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PotionInsomnia extends Potion {
    public static final String NAME = "insomnia";

    public static final PotionInsomnia INSTANCE = new PotionInsomnia();

    private final ResourceLocation icon;

    public PotionInsomnia() {
        // true marks the effect as bad, and 0x557700 is its colour.
        super(true, 0x557700);
        setRegistryName("radenchants", NAME);
        this.func_76390_b("effect." + "radenchants" + "." + NAME);
        this.icon = new ResourceLocation("radenchants", "textures/gui/potion/" + NAME + ".png");
    }

    @Override
    public boolean func_76398_f() {
        return true;
    }

    @Nonnull
    @Override
    public List<ItemStack> getCurativeItems() {
        // An empty list means no curative item, such as the milk bucket Forge checks by default,
        // removes this effect.
        return Collections.emptyList();
    }

    @SideOnly(Side.CLIENT)
    @Override
    public boolean func_76400_d() {
        return false;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void renderInventoryEffect(int posX, int posY, @Nonnull PotionEffect effect, @Nonnull Minecraft mc) {
        // The inventory offsets are larger than the HUD ones. For posX 100 and posY 50, the quad
        // spans 106 to 124 across and 57 to 75 down.
        renderPotionIcon(posX + 6, posY + 7, mc);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void renderHUDEffect(int x, int y, @Nonnull PotionEffect effect, @Nonnull Minecraft mc, float alpha) {
        renderPotionIcon(x + 3, y + 3, mc);
    }

    @SideOnly(Side.CLIENT)
    private void renderPotionIcon(int x, int y, Minecraft mc) {
        mc.func_110434_K().func_110577_a(icon);

        int width = 18;
        int height = 18;
        // Each ratio is 1/18, so width * widthRatio comes to 1.0 and the whole texture maps
        // exactly once onto the quad.
        float widthRatio = 1.0F / (float) width;
        float heightRatio = 1.0F / (float) height;

        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder vertexBuffer = tessellator.func_178180_c();
        // Mode 7 is the OpenGL quads primitive. The four vertices go bottom-left, bottom-right,
        // top-right, top-left in screen space, where y grows downward.
        vertexBuffer.func_181668_a(7, DefaultVertexFormats.field_181707_g);
        vertexBuffer.func_181662_b(x, y + height, 0.0D).func_187315_a(0, height * heightRatio).func_181675_d();
        vertexBuffer.func_181662_b(x + width, y + height, 0.0D).func_187315_a(width * widthRatio, height * heightRatio).func_181675_d();
        vertexBuffer.func_181662_b(x + width, y, 0.0D).func_187315_a(width * widthRatio, 0).func_181675_d();
        vertexBuffer.func_181662_b(x, y, 0.0D).func_187315_a(0, 0).func_181675_d();
        tessellator.func_78381_a();
    }
}
