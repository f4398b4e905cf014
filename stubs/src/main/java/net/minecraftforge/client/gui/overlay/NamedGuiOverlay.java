// Stand-in for Forge: a GUI overlay by its id (e.g. minecraft:helmet).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id)
{
}
