/*
 * Acts each tick on a LivingEntity whose FEET stack carries RABBITS_FEET. It zeroes f_19789_,
 * clamps downward motion to a level-scaled limit, and every 20 ticks refreshes the f_19603_ and
 * f_19596_ effects. onEntityUpdate reads the stack again on every LivingTickEvent, so the effects
 * stop as soon as the stack no longer has the enchantment. A refresh can also cost the boots
 * durability through m_41622_.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_RabbitsFoot {
    @SubscribeEvent
    public static void onEntityUpdate(LivingEvent.LivingTickEvent event) {

        // Returns when there is no entity or when m_21224_ is true for it.
        if (event.getEntity() == null || event.getEntity().m_21224_()) return;
        LivingEntity entity = event.getEntity();
        ItemStack feetStack = entity.m_6844_(EquipmentSlot.FEET);
        // A stack for which m_41619_ is true is skipped before the level lookup.
        if (feetStack.m_41619_()) return;

        int rabbitsFeet = EnchantUtil.getEnchantLevel(REEnchants.RABBITS_FEET.get(), feetStack);
        if (rabbitsFeet > 0) {
            // f_19789_ is reset to 0 on every tick while the enchantment is present, not only when
            // the entity lands.
            entity.f_19789_ = 0;

            // Caps the falling speed, slowing the descent
            double minFall = -rabbitsFeet * 0.25;
            boolean hasLevitation = entity.m_21023_(MobEffects.f_19620_);
            Vec3 motion = entity.m_20184_();

            // Motion is changed only while m_21023_ is off for the effect, the entity falls faster
            // than minFall, none of the listed entity checks hold, and a Player passes neither
            // m_7500_ nor m_5833_.
            if (!hasLevitation &&
                    motion.f_82480_ < 0 &&
                    motion.f_82480_ < minFall &&
                    !entity.m_21255_() &&
                    !entity.m_20069_() &&
                    !entity.m_20077_() &&
                    !(entity instanceof Player player && (player.m_7500_() || player.m_5833_()))) {

                // Only the vertical part is replaced and the horizontal parts are kept: at level
                // 2, minFall is -0.5, so a vertical speed of -1.2 becomes -0.5.
                entity.m_20334_(motion.f_82479_, minFall, motion.f_82481_);
            }

            // Effects are checked only when f_19797_ is a multiple of 20.
            if (entity.f_19797_ % 20 == 0) {
                boolean applied = false;
                // The amplifier is the level minus one, held between 0 and 255; level 1 gives 0
                // and level 3 gives 2.
                int amplifier = Math.min(255, Math.max(0, rabbitsFeet - 1));

                MobEffectInstance jumpEffect = entity.m_21124_(MobEffects.f_19603_);
                // The effect is reapplied for 100 ticks when it is absent, when m_19564_ is below
                // the amplifier, or when m_19557_ is 40 or less. Otherwise it is left as it is, so
                // the same check does not reapply it every 20 ticks.
                if (jumpEffect == null || jumpEffect.m_19564_() < amplifier || jumpEffect.m_19557_() <= 40) {
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 100, amplifier, false, true, true));
                    applied = true;
                }

                MobEffectInstance speedEffect = entity.m_21124_(MobEffects.f_19596_);
                if (speedEffect == null || speedEffect.m_19564_() < amplifier || speedEffect.m_19557_() <= 40) {
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, amplifier, false, true, true));
                    applied = true;
                }

                // Durability is charged only on a cycle that reapplied at least one effect, and
                // then only when m_188503_(4) returns 3.
                if (applied) {
                    RandomSource rng = entity.m_217043_();
                    if (rng.m_188503_(4) == 3) {
                        // The callback passes FEET to m_21166_, so the event it triggers names the
                        // boots slot.
                        feetStack.m_41622_(1, entity, e -> e.m_21166_(EquipmentSlot.FEET));
                    }
                }
            }
        }
    }
}
