// Stand-in for Minecraft: the in-game GUI, drawing its overlays over the local player's view (nothing is drawn;
// the overlay events are posted and the drawn overlays listed).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BlockItem;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

public class Gui
{
    /** The overlays in drawing order; the helmet overlay shows a block worn on the head. */
    private static final List<ResourceLocation> OVERLAYS = List.of(new ResourceLocation("minecraft", "helmet"),
            new ResourceLocation("minecraft", "crosshair"), new ResourceLocation("minecraft", "hotbar"));

    private final Minecraft minecraft;

    public Gui(Minecraft minecraft)
    {
        this.minecraft = minecraft;
    }

    /**
     * Renders the overlays (none without a local player): for each, posts RenderGuiOverlayEvent.Pre; unless
     * canceled the overlay is drawn when it has something to show, and RenderGuiOverlayEvent.Post is posted.
     * Returns the ids of the overlays drawn.
     */
    public List<ResourceLocation> render()
    {
        final List<ResourceLocation> drawn = new ArrayList<>();
        final LocalPlayer player = minecraft.f_91074_;
        if (player == null)
            return drawn;
        for (ResourceLocation id : OVERLAYS)
        {
            final NamedGuiOverlay overlay = new NamedGuiOverlay(id);
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(overlay)))
                continue;
            if (shows(id, player))
                drawn.add(id);
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(overlay));
        }
        return drawn;
    }

    /** The helmet overlay shows only in first person with a block item in the head slot; the others always show. */
    private boolean shows(ResourceLocation id, LocalPlayer player)
    {
        if (!id.getPath().equals("helmet"))
            return true;
        return minecraft.f_91066_.m_92176_().m_90612_()
                && player.m_6844_(EquipmentSlot.HEAD).m_41720_() instanceof BlockItem;
    }
}
