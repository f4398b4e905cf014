// Stand-in for Forge: the mods found by the loader.
package net.minecraftforge.fml;

import net.minecraftforge.fml.loading.GameHost;

public class ModList
{
    private static final ModList INSTANCE = new ModList();

    public static ModList get()
    {
        return INSTANCE;
    }

    public boolean isLoaded(String modId)
    {
        return GameHost.get().loadedModIds().contains(modId);
    }
}
