/*
 * Multiplies damage in a LivingDamageEvent when the attacker's m_21205_ stack carries SEVENTH,
 * using a per-stack hit counter stored as SeventhHits in the stack's tag. Each qualifying hit
 * moves the counter up from 1 to 777, then back to 1. The number of '7' digits in the new value
 * selects a multiplier of 2, 4 or 7.77, and the server plays a sound when one is selected. A
 * missing key or a stored 0 only starts the counter at 1 and leaves that hit's damage as it was.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_Seventh {
    @SubscribeEvent
    public static void onDamageEvent(LivingDamageEvent event) {
        DamageSource source = event.getSource();

        // Returns for any of five listed damage types, or when m_7639_ and m_7640_ are different.
        if (source.m_276093_(DamageTypes.f_268724_) ||
                source.m_276093_(DamageTypes.f_268441_) ||
                source.m_276093_(DamageTypes.f_268739_) ||
                source.m_276093_(DamageTypes.f_268468_) ||
                source.m_276093_(DamageTypes.f_268565_) ||
                source.m_7639_() != source.m_7640_()) {
            return;
        }

        if (source.m_7640_() instanceof LivingEntity attacker) {
            ItemStack attackerMainHand = attacker.m_21205_();
            int seventh = EnchantUtil.getEnchantLevel(REEnchants.SEVENTH.get(), attackerMainHand);
            if (seventh > 0) {
                CompoundTag tag = attackerMainHand.m_41784_();
                int hits = 0;
                // Without the key, hits stays 0, which the next branch treats as a new counter.
                if (tag.m_128441_("SeventhHits"))
                    hits = tag.m_128451_("SeventhHits");

                // A new counter stores 1 and gives no bonus, so the first multiplier can come no
                // earlier than the second hit.
                if (hits == 0) {
                    tag.m_128405_("SeventhHits", 1);
                } else {
                    hits++;

                    int max = 777;
                    // The counter wraps after 777: a stored 777 becomes 778 on the next hit, which
                    // is reset to 1.
                    if (hits > max)
                        hits = 1;

                    tag.m_128405_("SeventhHits", hits);

                    String hitString = String.valueOf(hits);

                    // The multiplier depends on how many sevens appear in the hit counter
                    int count = 0;
                    // Only the digit '7' counts: 17 gives one, 77 gives two, 777 gives three and
                    // 100 gives none.
                    for (char c : hitString.toCharArray()) {
                        if (c == '7') {
                            count++;
                        }
                    }

                    double[] multipliers = {2.0, 4.0, 7.77};

                    double damageMultiplier = 0.0;

                    // The counter never exceeds 777, so count is at most 3 and always indexes
                    // within the array.
                    if (count > 0 && count <= multipliers.length) {
                        damageMultiplier = Math.max(0, multipliers[count - 1]);

                        // The sound plays only when m_5776_ is false, which the ServerLevel cast
                        // needs.
                        if (!attacker.m_9236_().m_5776_()) {
                            ServerLevel level = (ServerLevel) attacker.m_9236_();
                            level.m_5594_(null, attacker.m_20183_(),
                                    SoundEvents.f_12347_, SoundSource.PLAYERS,
                                    0.8f, 1.5f);
                        }
                    }

                    // With no sevens the multiplier stays 0 and the amount is left as it is, not
                    // set to zero.
                    if (damageMultiplier > 0.0) {
                        event.setAmount((float) (event.getAmount() * damageMultiplier));
                    }

                }
            }
        }
    }
}
