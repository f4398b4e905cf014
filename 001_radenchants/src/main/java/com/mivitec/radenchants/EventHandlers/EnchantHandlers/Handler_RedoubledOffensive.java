/*
 * Gives a Player whose CHEST stack carries REDOUBLED_OFFENSIVE a level-scaled chance to double the
 * damage of a LivingHurtEvent they cause. A success starts a cooldown on the chest item through
 * m_36335_, and that cooldown blocks further rolls until it ends. The level and cooldown checks
 * come before the random roll, so a player on cooldown draws no random number. On the server side
 * a success also plays two sounds and spawns particles around the victim.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_RedoubledOffensive {
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Only m_7639_ is checked; unlike the Ruthless and One Man Army handlers, m_7640_ is not
        // compared and no damage type is excluded.
        if (!(event.getSource().m_7639_() instanceof Player attacker)) {
            return;
        }

        ItemStack chestStack = attacker.m_6844_(EquipmentSlot.CHEST);
        int redoubledLevel = EnchantUtil.getEnchantLevel(REEnchants.REDOUBLED_OFFENSIVE.get(), chestStack);
        if (redoubledLevel <= 0) {
            return;
        }

        // While m_41519_ is true for the chest item, the handler returns before rolling.
        if (attacker.m_36335_().m_41519_(chestStack.m_41720_())) {
            return;
        }

        LivingEntity victim = event.getEntity();
        // The chance starts at 0.03 and adds 0.01 for each level above the first, so level 4 gives
        // 0.06.
        double chance = 0.03 + 0.01 * (redoubledLevel - 1);
        double roll = attacker.m_217043_().m_188500_();

        // The roll is compared with <=, so a roll exactly equal to the chance still succeeds.
        if (roll <= chance) {
            event.setAmount(event.getAmount() * 2.0f);

            // The cooldown starts at 100 ticks and drops by 20 for each level above the first,
            // with a floor of 20: level 3 gives 60, and level 6 gives 0, which is raised to 20.
            int cooldownTicks = 100 - 20 * (redoubledLevel - 1);
            attacker.m_36335_().m_41524_(chestStack.m_41720_(), Math.max(20, cooldownTicks));

            // When f_46443_ is set, the handler returns after doubling and setting the cooldown,
            // because the ServerLevel cast below needs the other side.
            if (attacker.m_9236_().f_46443_) {
                return;
            }
            ServerLevel level = (ServerLevel) attacker.m_9236_();

            level.m_5594_(null, attacker.m_20183_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 0.8f, 1.4f);
            level.m_5594_(null, victim.m_20183_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 0.8f, 1.4f);

            // The particle burst is centred at half of m_20206_ above the victim's base.
            level.m_8767_(
                    ParticleTypes.f_123765_,
                    victim.m_20185_(), victim.m_20186_() + victim.m_20206_() / 2.0f, victim.m_20189_(),
                    10, 0, 0, 0, 0.1
            );

            // Ten single particles are scattered up to one block either way on each axis around
            // that same centre.
            for (int i = 0; i < 10; ++i) {
                double offsetX = victim.m_20185_() + (level.f_46441_.m_188500_() * 2.0 - 1.0);
                double offsetY = victim.m_20186_() + victim.m_20206_() / 2.0 + (level.f_46441_.m_188500_() * 2.0 - 1.0);
                double offsetZ = victim.m_20189_() + (level.f_46441_.m_188500_() * 2.0 - 1.0);
                level.m_8767_(
                        ParticleTypes.f_123745_,
                        offsetX, offsetY, offsetZ,
                        1, 0, 0.5, 0, 0.1
                );
            }
        }
    }
}
