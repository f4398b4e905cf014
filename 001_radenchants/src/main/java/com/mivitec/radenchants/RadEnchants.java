/*
 * Entry point that attaches the mod's effect, enchantment and creative tab registers to the mod
 * event bus and registers REConfig's spec as a server config.
 */
package com.mivitec.radenchants;

import com.mivitec.radenchants.CreativeTab.RECreativeTab;
import com.mivitec.radenchants.Effects.REEffects;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("radenchants")
public class RadEnchants
{
    public static final String MODID = "radenchants";

    public RadEnchants() {
        final IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        REEffects.EFFECTS.register(modEventBus);
        REEnchants.ENCHANTMENTS.register(modEventBus);
        RECreativeTab.CREATIVE_TABS.register(modEventBus);
        // A SERVER config is loaded per world, so REConfig's cached fields are filled only once a
        // world or server starts.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, REConfig.SPEC);
    }
}
