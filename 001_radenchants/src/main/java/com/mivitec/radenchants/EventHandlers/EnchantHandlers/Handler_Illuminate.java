/*
 * Makes nearby monsters and players glow for any living entity wearing a helmet with Illuminate.
 * Every 10 ticks of the wearer's f_19797_, it scans a cube around the wearer and keeps Monster and
 * Player entities other than the wearer. Those that pass the REConfig rules get a short glow
 * effect.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Utils.EnchantUtil;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, modid = "radenchants")
public class Handler_Illuminate {
    @SubscribeEvent
    public static void onEntityUpdate(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() == null) return;
        if (event.getEntity().m_21224_()) return;

        LivingEntity entity = event.getEntity();

        ItemStack headStack = entity.m_6844_(EquipmentSlot.HEAD);
        if (headStack.m_41619_()) return;

        int illuminate = EnchantUtil.getEnchantLevel(REEnchants.ILLUMINATE.get(), headStack);
        if (illuminate > 0 && entity.f_19797_ % 10 == 0) { // Run every 10 ticks

            // Define Search Range
            double range = Math.min(64, Math.max(2, REConfig.illuminateRangePerLevel * illuminate));

            // The range is the per-level config times the level, clamped to 2..64. With 8 per
            // level, level 3 gives 24 and level 10 gives 80, cut to 64. The box is a cube, so its
            // corners reach farther than the range.
            AABB region = new AABB(
                    entity.m_20185_() - range, entity.m_20186_() - range, entity.m_20189_() - range,
                    entity.m_20185_() + range, entity.m_20186_() + range, entity.m_20189_() + range
            );

            List<Entity> entityList = entity.m_9236_().m_6249_(
                    entity,
                    region,
                    e -> e != entity
            );

            for (Entity entityNear : entityList) {
                if ((entityNear instanceof Monster || entityNear instanceof Player)) {
                    if (entityNear instanceof LivingEntity livingEntity) {

                        boolean hasGlowing = livingEntity.m_21023_(MobEffects.f_19619_);
                        boolean hasInvisibility = livingEntity.m_21023_(MobEffects.f_19609_);
                        // A target must be invisible unless illuminateAll is set, and must pass
                        // the wearer's m_142582_ check unless illuminateLOS is off.
                        boolean shouldApply =
                            (hasInvisibility || REConfig.illuminateAll) &&
                            (entity.m_142582_(entityNear) || !REConfig.illuminateLOS);

                        // An entity that already has the effect is left alone, so its current
                        // effect is not replaced by this 5-tick one.
                        if (!hasGlowing && shouldApply) {
                            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 5, 0, false, true, false));
                        }
                    }
                }
            }
        }
    }
}
