/*
 * Boosts the damage in a LivingHurtEvent when the attacker's m_21205_ stack carries ONE_MAN_ARMY,
 * by an amount that grows with how many qualifying entities are near the attacker. Forge calls
 * onHurtEvent on the FORGE bus for each hurt event. The handler keeps no state and changes only
 * the event amount. It stops early unless the amount is positive, m_7639_ is a LivingEntity and
 * m_7640_ is that same entity, and it skips seven listed damage types. It then counts entities in
 * a cube around the attacker.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_OneManArmy {
    @SubscribeEvent
    public static void onHurtEvent(LivingHurtEvent event) {

        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();

        // A zero or negative amount returns at once, so no multiplier is ever applied to it.
        if (event.getAmount() <= 0 || victim == null) return;

        if (!(source.m_7639_() instanceof LivingEntity attacker)) return;
        ItemStack attacker_mainStack = attacker.m_21205_();

        // The bonus needs m_7640_ and m_7639_ to be the same entity, and the source must match
        // none of the seven listed DamageTypes.
        if (source.m_7640_() == attacker &&
                !source.m_276093_(DamageTypes.f_268724_) &&
                !source.m_276093_(DamageTypes.f_268534_) &&
                !source.m_276093_(DamageTypes.f_268515_) &&
                !source.m_276093_(DamageTypes.f_268631_) &&
                !source.m_276093_(DamageTypes.f_268468_) &&
                !source.m_276093_(DamageTypes.f_268739_) &&
                !source.m_276093_(DamageTypes.f_268565_)) {

            int oneManArmy = EnchantUtil.getEnchantLevel(REEnchants.ONE_MAN_ARMY.get(), attacker_mainStack);

            if (oneManArmy > 0) {
                // Range grows by 3 for each level above the first, so level 1 gives 10 and level 3
                // gives 16; the cube then spans twice the range on each axis.
                int range = 10 + ((oneManArmy - 1) * 3);


                AABB region = new AABB(
                        attacker.m_20185_() - range, attacker.m_20186_() - range, attacker.m_20189_() - range,
                        attacker.m_20185_() + range, attacker.m_20186_() + range, attacker.m_20189_() + range
                );


                // Nearby monsters, and players whose last target is the victim, count towards the bonus
                List<LivingEntity> entities = attacker.m_9236_().m_6443_(LivingEntity.class, region,
                        living -> living != attacker && living.m_6084_() && attacker.m_142582_(living) &&
                                (living instanceof Monster || (living instanceof Player player && player.m_21214_() == victim))
                );
                // Every entity that passes the filter counts once, whether it is a Monster or a
                // Player.
                int count = entities.size();

                if (count > 0) {
                    float perEntityBonus = 0.1f;
                    float maxMultiplier = 0.5f * oneManArmy;
                    // Each counted entity adds 0.1, capped at half the level: at level 1 with 7
                    // entities, 0.7 is capped to 0.5, so a hit of 10 becomes 15.
                    float totalMultiplier = Math.min(count * perEntityBonus, maxMultiplier);
                    event.setAmount(event.getAmount() * (1 + totalMultiplier));
                }
            }
        }
    }
}
