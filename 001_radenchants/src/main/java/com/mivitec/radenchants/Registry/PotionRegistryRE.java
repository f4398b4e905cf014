/*
 * Adds the mod's single potion to the game's potion registry when that registry's registration
 * event fires.
 */
package com.mivitec.radenchants.Registry;

import com.mivitec.radenchants.Potions.PotionInsomnia;

import net.minecraft.potion.Potion;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.registries.IForgeRegistry;

@Mod.EventBusSubscriber(modid = "radenchants")
public class PotionRegistryRE {

    /**
     * Static so the class-level subscriber annotation can bind it without an instance.
     */
    @SubscribeEvent
    public static void onRegisterPotions(RegistryEvent.Register<Potion> event){
        IForgeRegistry<Potion> registry = event.getRegistry();
        registry.register(PotionInsomnia.INSTANCE);
    }
}
