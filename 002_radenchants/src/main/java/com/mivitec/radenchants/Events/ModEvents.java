/*
 * Adds four attributes to one entity type and registers the mod's server commands, through static
 * listeners that the Forge annotation subscribes.
 */
package com.mivitec.radenchants.Events;

import com.mivitec.radenchants.Commands.EarplugsCommand;
import com.mivitec.radenchants.Potions.REPotions;
import com.mivitec.radenchants.Utils.LogHelper;

import net.minecraft.entity.EntityType;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.command.ConfigCommand;

@Mod.EventBusSubscriber(modid = "radenchants")
public class ModEvents {
    /**
     * Posted on the mod bus, where RadEnchants adds this listener.
     */
    @SubscribeEvent
    public static void onEntityConstruction(EntityAttributeModificationEvent event){
        // Each attribute comes from a REPotions registry object, so get() only works once
        // registration has finished; all four go to the same entity type.
        event.add(EntityType.field_200729_aH, REPotions.resistance.get());
        event.add(EntityType.field_200729_aH, REPotions.projectile_damage.get());
        event.add(EntityType.field_200729_aH, REPotions.magic_damage.get());
        event.add(EntityType.field_200729_aH, REPotions.magic_resistance.get());
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {// ----- Commands Registration -----
        LogHelper.info("Registering Commands");
        // The instance is not kept, so only what its constructor does with the dispatcher has any
        // effect.
        new EarplugsCommand(event.getDispatcher());
        ConfigCommand.register(event.getDispatcher());

    }


}
