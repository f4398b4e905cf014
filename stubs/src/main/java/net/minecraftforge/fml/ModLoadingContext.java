// Stand-in for Forge: registers configs for the mod being constructed.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.GameHost;

public class ModLoadingContext
{
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get()
    {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec)
    {
        final GameHost.ModContainer mod = GameHost.get().currentMod();
        // This stub loads only SERVER configs; Forge also loads COMMON and CLIENT ones.
        mod.configs().add(new ModConfig(type, spec, mod.modId()));
    }
}
