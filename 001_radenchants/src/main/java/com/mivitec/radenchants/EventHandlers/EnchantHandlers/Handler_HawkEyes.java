/*
 * Rewards consecutive arrow hits by a player wearing a Hawk Eyes helmet. When such a player's
 * arrow joins a server level, it is re-aimed and altered. Each impact then raises a streak counter
 * in the helmet's tag on an entity hit, or clears it on any other hit. When the arrow damages a
 * living target, a second hit of type f_268515_, scaled by the streak, is added. The streak lives
 * only on the helmet stack, so it travels with that item.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, modid = "radenchants")
public class Handler_HawkEyes {
    // Data storage class for tracking streaks
    public static class HawkEyesData {
        /**
         * The streak is capped at ten per level, so a level 2 helmet stops at 20, and each further
         * entity hit writes 20 again. A missing tag is attached first so the write always has a
         * target.
         */
        public static void incrementStreak(ItemStack stack, int hawkEyesLevel) {
            if (!stack.m_41782_()) {
                stack.m_41751_(new CompoundTag());
            }
            CompoundTag tag = stack.m_41784_();
            int current = tag.m_128451_("HawkEyesStreak");
            tag.m_128405_("HawkEyesStreak", Math.min(hawkEyesLevel * 10, current + 1));
        }

        /**
         * Only stacks that already have a tag are touched; a stack without one already reads as 0
         * through getStreak.
         */
        public static void resetStreak(ItemStack stack) {
            if (stack.m_41782_()) {
                assert stack.m_41783_() != null;
                stack.m_41783_().m_128405_("HawkEyesStreak", 0);
            }
        }

        public static int getStreak(ItemStack stack) {
            if (!stack.m_41782_()) return 0;
            assert stack.m_41783_() != null;
            return stack.m_41783_().m_128451_("HawkEyesStreak");
        }
    }

    @SubscribeEvent
    public static void onArrowFired(EntityJoinLevelEvent event) {

        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;

        if (arrow.m_9236_().f_46443_) return; // Server only

        if (!(arrow.m_19749_() instanceof Player player)) return;

        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        int hawkEyes = EnchantUtil.getEnchantLevel(REEnchants.HAWK_EYES.get(), helmet);

        if (hawkEyes > 0) {
            Vec3 direction = player.m_20154_().m_82541_();
            // The arrow's motion is replaced by the player's normalized direction vector, scaled
            // to the arrow's current speed. The arrow keeps its speed but takes the player's
            // direction.
            arrow.m_20256_(direction.m_82490_(arrow.m_20184_().m_82553_()));

            arrow.m_36762_(false);

            // The value read by m_36789_ is halved and written back through m_36781_, so 2.0
            // becomes 1.0.
            arrow.m_36781_(arrow.m_36789_() * 0.5);
        }
    }

    // Handle arrow impacts (both entities and terrain)
    @SubscribeEvent
    public static void onArrowImpact(ProjectileImpactEvent event) {
        if (!(event.getEntity() instanceof AbstractArrow arrow))
            return;

        if (!(arrow.m_19749_() instanceof Player player))
            return;

        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        int hawkEyes = EnchantUtil.getEnchantLevel(REEnchants.HAWK_EYES.get(), helmet);

        if (hawkEyes > 0) {
            // Any hit result other than an entity hit, such as a block, counts as a miss and
            // clears the streak.
            if (event.getRayTraceResult().m_6662_().equals(HitResult.Type.ENTITY)) {
                // Hawk Eyes increments combo on player's helmet

                Handler_HawkEyes.HawkEyesData.incrementStreak(helmet, hawkEyes);


            } else {
                // If hit non-entity, reset streak and play a sound

                Handler_HawkEyes.HawkEyesData.resetStreak(helmet);

                if (!player.m_9236_().m_5776_()) {
                    ServerLevel level = (ServerLevel) player.m_9236_();
                    level.m_6269_(player, player, SoundEvents.f_12507_, SoundSource.PLAYERS, 1.0f, 0.85f);
                }
            }
        }
    }


    @SubscribeEvent
    public static void onArrowHit(LivingHurtEvent event) {
        // Skip if this damage is already magic damage
        if (event.getSource().m_276093_(DamageTypes.f_268515_)) return;
        // Only sources of type f_268739_ continue. The bonus hit below is magic and re-enters
        // this handler, so the check above stops it.
        if (!event.getSource().m_276093_(DamageTypes.f_268739_)) return;

        // Only arrows whose m_19749_ is a player qualify, and the bonus reads that shooter's
        // helmet, not the victim's.
        if ((event.getSource().m_7640_() instanceof AbstractArrow arrow) && (arrow.m_19749_() instanceof Player player)) {
            if (event.getEntity().equals(player)) return; // ignore self-infliction.

            // Get Hawk Eyes enchant
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            int hawkEyes = EnchantUtil.getEnchantLevel(REEnchants.HAWK_EYES.get(), helmet);
            if (hawkEyes <= 0) return;

            LivingEntity victim = event.getEntity();
            // Calculate damage bonus
            int streak = Handler_HawkEyes.HawkEyesData.getStreak(helmet);
            // Each streak point adds 10% of the incoming amount. Base 6 with streak 5 gives
            // percent 0.5 and a bonus of 3. The bonus is capped at base × level, which a streak
            // built at the same level cannot exceed.
            float percent = 0.1f * streak;
            float baseDamage = event.getAmount();
            float magicDamage = baseDamage * percent;

            float maxBonus = baseDamage * hawkEyes;

            magicDamage = Math.min(magicDamage, maxBonus);

            // The same share as a whole percentage, so percent 0.5 formats as "50%".
            float damagePercent = Math.min(percent, hawkEyes) * 100f;
            String damagePercentString = String.format("%.0f%%", damagePercent);

            // Only apply if the target is still alive
            if (victim.m_6084_() && victim.m_21223_() > 0) {
                // Reset invulnerability so you can damage instantly if desired
                victim.f_19802_ = 0;

                DamageSource magicSource = new DamageSource(
                        player.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                                .m_246971_(DamageTypes.f_268515_), arrow,  player);
                victim.m_6469_(magicSource, magicDamage);
            }
        }
    }
}
