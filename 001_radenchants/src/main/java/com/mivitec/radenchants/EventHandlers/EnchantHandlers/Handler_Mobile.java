/*
 * Adds a movement-speed modifier to a player while they are using an item enchanted with Mobile,
 * and removes it otherwise. The check runs at the end of every player tick. The modifier is keyed
 * by the fixed MOBILE_SPEED_UUID, and both helpers look it up by that UUID, so it is added at most
 * once and removed only when present.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Utils.EnchantUtil;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_Mobile {

    private static final UUID MOBILE_SPEED_UUID = UUID.fromString("fe1440f0-cf52-447c-8ac4-746c20e5e389");

    private static AttributeModifier getSpeedModifier(int level) {
        // The amount is REConfig.mobileSpeed times the level. With a value of 0.1 and level 2 it
        // is 0.2: a 20% boost under MULTIPLY_TOTAL when mobilePercent is on, and a flat 0.2 under
        // ADDITION otherwise.
        return new AttributeModifier(
                MOBILE_SPEED_UUID,
                "mobile_speed_bonus",
                REConfig.mobileSpeed * level,
                REConfig.mobilePercent ? AttributeModifier.Operation.MULTIPLY_TOTAL : AttributeModifier.Operation.ADDITION
        );
    }

    private static boolean hasMobileModifier(AttributeInstance attribute) {
        return attribute.m_22122_().stream().anyMatch(mod -> mod.m_22209_().equals(MOBILE_SPEED_UUID));
    }

    private static void applySpeedModifier(Player player, int level) {
        AttributeInstance speedAttribute = player.m_21051_(Attributes.f_22279_);
        if (speedAttribute == null) return;
        // The amount is fixed when the modifier is first added. A different level while the item
        // is still in use does not update it until the modifier is removed and added again.
        if (!hasMobileModifier(speedAttribute)) {
            speedAttribute.m_22118_(getSpeedModifier(level));
        }
    }

    private static void removeSpeedModifier(Player player) {
        AttributeInstance speedAttribute = player.m_21051_(Attributes.f_22279_);
        if (speedAttribute == null) return;
        if (hasMobileModifier(speedAttribute)) {
            speedAttribute.m_22120_(MOBILE_SPEED_UUID);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.START || event.player == null || event.player.m_21224_())
            return;

        var player = event.player;
        ItemStack activeItem = player.m_21211_();
        int mobileLevel = EnchantUtil.getEnchantLevel( REEnchants.MOBILE.get(), activeItem);

        // The level comes from the active item, so an enchanted item that is merely held and not
        // used gives nothing.
        boolean isUsingMobile = player.m_6117_() && mobileLevel > 0;

        if (isUsingMobile) {
            applySpeedModifier(player, mobileLevel);
        } else {
            removeSpeedModifier(player);
        }
    }
}
