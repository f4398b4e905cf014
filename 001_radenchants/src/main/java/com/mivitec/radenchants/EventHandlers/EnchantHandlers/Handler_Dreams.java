/*
 * Punishes sleeping while a piece of headgear carries the Dreams enchantment, and blocks sleep
 * afterwards. When a server player wakes normally, one harmful effect is picked at random from a
 * fixed list and given with a tuned strength and duration, then a long insomnia effect follows.
 * Sometimes a hostile, buffed enderman is also spawned behind the player. While insomnia lasts,
 * the sleep-attempt handler refuses the bed, so the two handlers share state only through that
 * effect.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.google.common.collect.Lists;
import com.mivitec.radenchants.Effects.REEffects;
import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_Dreams {

    // statics
    private static final List<MobEffect> badEffects = Lists.newArrayList(MobEffects.f_19597_, MobEffects.f_19613_,
            MobEffects.f_19599_, MobEffects.f_19612_, MobEffects.f_19610_, MobEffects.f_19590_,
            MobEffects.f_19604_, MobEffects.f_19594_, MobEffects.f_19614_, MobEffects.f_19620_);

    /* ____________      EVENT HANDLERS       ____________________*/

    @SubscribeEvent
    public static void onWakeFromSlumber(PlayerWakeUpEvent event) {
        // Only server players go on, so the effects, message and spawn happen once on the
        // authoritative side.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack headItem = player.m_6844_(EquipmentSlot.HEAD);

        // A wake-up with either flag set is ignored; only a wake-up with both flags false applies
        // the curse.
        if (event.wakeImmediately() || event.updateLevel()) return;

        int dreams = EnchantUtil.getEnchantLevel(REEnchants.DREAMS.get(), headItem);

        if (dreams > 0) {
            RandomSource rand = player.m_217043_();

            // If the roll gives 0 to 3, adding one yields 1 to 4, so the flag is true for three of
            // the four values.
            boolean badDream = rand.m_188503_(4) + 1 > 1;
            // The index is drawn within the list size, so each of the ten listed effects is
            // equally likely.
            MobEffect effect = badEffects.get(rand.m_188503_(badEffects.size()));

            // Defaults are 6000 ticks at amplifier 0; the branches below override one or both for
            // specific effects.
            int duration = 6000;
            int amplifier = 0;

            if (effect.equals(MobEffects.f_19613_)) {
                amplifier = 1;
            } else if (effect.equals(MobEffects.f_19599_)) {
                amplifier = 4;
            } else if (effect.equals(MobEffects.f_19610_)) {
                duration = 600;
                amplifier = 2;
            } else if (effect.equals(MobEffects.f_19590_)) {
                duration = 12000;
                amplifier = 2;
            } else if (effect.equals(MobEffects.f_19604_)) {
                duration = 200;
                amplifier = 2;
            } else if (effect.equals(MobEffects.f_19594_)) {
                duration = 24000;
                amplifier = 2;
            } else if (effect.equals(MobEffects.f_19614_)) {
                duration = 200;
            } else if (effect.equals(MobEffects.f_19615_)) {
                duration = 200;
            } else if (effect.equals(MobEffects.f_19620_)) {
                duration = 200;
            }

            // The arguments after the amplifier are ambient false, particles shown and icon shown.
            player.m_7292_(new MobEffectInstance(
                    effect, duration, amplifier, false, true, true));

            // 72000 ticks is one hour at 20 ticks per second; this is what onPlayerSleepAttempt
            // checks to refuse the bed.
            player.m_7292_(new MobEffectInstance(REEffects.INSOMNIA.get(), 72000, 0,false, true, true));

            // Sent on every qualifying wake-up, whether or not the spawn roll below succeeds.
            player.m_213846_(Component.m_237115_("message.radenchants:bad_dream"));

            // Spawn odds are 3/4 for the flag, times 1/2, times the 1/2 of the inner roll, which
            // gives 3/16.
            if (badDream && rand.m_188499_()) {
                if (player.m_217043_().m_188503_(2) == 0) {
                    // Creation can return null, and then the spawn is skipped.
                    EnderMan enderman = EntityType.f_20566_.m_20615_(player.m_9236_());

                    if (enderman != null) {
                        // Placed at the player's position, with its yaw turned 180 degrees from
                        // the player's yaw.
                        enderman.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_() + 180.0F, 0.0F);

                        enderman.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 1000));
                        enderman.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 1000));
                        enderman.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 1000));
                        enderman.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 1000));
                        // A random identifier is used, so this modifier never shares an id with
                        // another one on this fresh entity.
                        enderman.m_21051_(Attributes.f_22278_).m_22125_(
                                new AttributeModifier(UUID.randomUUID(), "re.dreams", 2.0,
                                        AttributeModifier.Operation.ADDITION));

                        // The player is set as the target at once, so the mob starts hostile.
                        enderman.m_6710_(player);

                        enderman.m_6593_(Component.m_237113_("Nightmare")
                                .m_130940_(ChatFormatting.OBFUSCATED)
                                .m_130940_(ChatFormatting.RED));

                        // Despawns the nightmare after a while or once no player is nearby.
                        enderman.f_21345_.m_25352_(1, new Goal() {
                            // Counts ticks for the once-a-second player check.
                            private int tickCounter = 0;
                            // 600 ticks is 30 seconds of this goal running before forced removal.
                            private int despawnTimer = 600;

                            @Override
                            public boolean m_8036_() {
                                // The goal is always allowed to start, so the timers run from the
                                // first goal update.
                                return true;
                            }

                            @Override
                            public void m_8037_() {
                                tickCounter++;
                                despawnTimer--;

                                // The nearby-player search runs only every 20th tick. If no player
                                // is within 32 blocks, the mob is removed and this update ends.
                                if (tickCounter % 20 == 0) {
                                    if (enderman.m_9236_().m_45930_(
                                            enderman, 32.0) == null) {
                                        enderman.m_146870_();
                                        return;
                                    }
                                }

                                if (despawnTimer <= 0) {
                                    enderman.m_146870_();
                                }
                            }
                        });

                        // The entity is added only after it has been positioned, buffed, targeted
                        // and given its goal, so it enters the world fully set up.
                        player.m_9236_().m_7967_(enderman);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerSleepAttempt(PlayerSleepInBedEvent event) {
        Player player = event.getEntity();

        // The message goes to the action bar because the overlay flag is true. The OTHER_PROBLEM
        // result stops the player from sleeping while insomnia lasts.
        if (player.m_21023_(REEffects.INSOMNIA.get())) {
            player.m_5661_(Component.m_237115_("message.radenchants.insomnia"), true);

            event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
        }
    }
}
