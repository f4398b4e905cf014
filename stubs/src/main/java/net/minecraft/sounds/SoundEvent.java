// Stand-in for Minecraft: a sound.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps only the id, with no range.
 */
public class SoundEvent
{
    private final ResourceLocation location;

    public SoundEvent(ResourceLocation location)
    {
        this.location = location;
    }

    @Override
    public String toString()
    {
        return location.toString();
    }
}
