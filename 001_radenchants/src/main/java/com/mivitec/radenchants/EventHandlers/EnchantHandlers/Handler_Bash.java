/*
 * Scales a Player's direct hits through a CHAIN_ATTACK effect on the attacker, whose amplifier
 * counts stacks. Each hurt event reads the current effect and raises its stack by one, up to a cap
 * set by the Bash level of the main-hand weapon. When the weapon has Bash, the effect is then
 * reapplied with an extended but capped duration. The damage bonus uses the stack value computed
 * in this hit. On a server player the hit also plays two sounds, sends a particle and shows stacks
 * and bonus on the action bar.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Effects.REEffects;
import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_Bash {
    /**
     * Level 1 gives 100 and each further level adds 25, so level 3 gives 150.
     */
    public static int getMaxDuration(int enchLevel) {
        return 100 + (25 * (enchLevel-1));
    }

    /**
     * The amplifier is capped at this value minus one: level 1 allows amplifiers 0 to 4, level 3
     * allows 0 to 6.
     */
    public static int getMaxStacks(int enchLevel) {
        return 5 + (1 * (enchLevel-1));
    }

    /**
     * Bonus per stack is 0.02 at level 1 and 0.04 at level 3; at level 0 it works out to 0.01.
     */
    public static double getDamageMultiplier(int enchLevel) {
        return 0.02 + (0.01 * (enchLevel-1));
    }

    @SubscribeEvent
    public static void onHurtEvent(LivingHurtEvent event){
        if(event.getSource().m_7639_() instanceof Player attacker){
            if(event.getSource().m_7640_() != attacker) return; // only apply on direct melee hits
            if(attacker.m_21224_()) return; // any damage when dead is ignored
            if(event.getEntity().m_21224_()) return; // any damage to dead mobs ignored

            LivingEntity victim = event.getEntity();
            ItemStack weapon = attacker.m_21205_();

            boolean usingBash = true;
            int bashLevel = EnchantUtil.getEnchantLevel(REEnchants.BASH.get(), weapon);

            if(bashLevel <= 0){
                usingBash = false;
            }

            // Existing chain stacks are raised by one (up to the cap) and their duration extended
            MobEffectInstance effectInstance = attacker.m_21124_(REEffects.CHAIN_ATTACK.get());
            boolean hasChainAttack = effectInstance != null;
            int amp;
            int newDur;
            if(effectInstance != null){
                amp = effectInstance.m_19564_();
                // Without Bash, bashLevel is 0, so getMaxStacks gives 4 and the amplifier still
                // rises here, to at most 3.
                if(amp < getMaxStacks(bashLevel) - 1){
                    amp += 1;
                }
                int dur = effectInstance.m_19557_();
                // bashLevel/10 is integer division, so below level 10 the factor is 1 and the
                // result is dur + 20; the getMaxDuration cap is applied only when the new effect
                // is built.
                newDur = dur * (1+(bashLevel/10))+20;
            } else {
                amp = 0;
                newDur = getMaxDuration(bashLevel);
            }

            // With no Bash, an existing chain still boosts this hit but the effect itself is not
            // refreshed.
            if(!usingBash && !hasChainAttack) return;
            if(usingBash){
                // This check runs before the m_41524_ call below, so the hit that makes that call
                // still applies the effect.
                if(!attacker.m_36335_().m_41519_(weapon.m_41720_())){
                    MobEffectInstance effect = new MobEffectInstance(REEffects.CHAIN_ATTACK.get(), Math.min(newDur, getMaxDuration(bashLevel)), amp, false, true, true);
                    attacker.m_7292_(effect);
                    hasChainAttack = true;
                }
            }
            if(usingBash){
                attacker.m_36335_().m_41524_(weapon.m_41720_(), 10);
            }
            float baseAmount = event.getAmount();
            // Example: level 3 with amp 4 gives 1 + 4 * 0.04 = 1.16, so 10 damage becomes 11.6; on
            // a first hit amp is 0 and nothing is added.
            float newAmount = (float)(baseAmount * (1 + (amp * getDamageMultiplier(bashLevel))));
            event.setAmount(newAmount);
            if(attacker instanceof ServerPlayer player && !attacker.m_9236_().m_5776_()){
                ServerLevel level = player.m_284548_();
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12057_, SoundSource.PLAYERS, 1.1F, 1.0F);
                level.m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                        SoundEvents.f_12313_, SoundSource.PLAYERS, 1.2F, 0.6F);
                level.m_8767_(ParticleTypes.f_123797_,
                        victim.m_20185_(), victim.m_20186_() + victim.m_20206_()/2.0, victim.m_20189_(),
                        1, 0, 0, 0, 0);
                // Shows amp + 1 as the stack count and the bonus rounded to a whole percent, for
                // example 5 and 16% in the case above.
                if(hasChainAttack)
                    player.f_8906_.m_9829_(new ClientboundSetActionBarTextPacket(Component.m_237110_("message.radenchants.chain", amp + 1, String.format("%.0f%%", 100 * (amp * getDamageMultiplier(bashLevel))))));
            }
        }
    }
}
