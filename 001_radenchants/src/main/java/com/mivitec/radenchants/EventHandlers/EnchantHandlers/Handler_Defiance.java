package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Listens on the Forge bus and fires for every living entity, so the first check narrows it to
 * players.
 */
@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_Defiance {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Логика работает только для игроков.
        if (event.getEntity() instanceof Player player) {
            ItemStack chestStack = player.m_6844_(EquipmentSlot.CHEST);

            // Быстрая проверка: есть ли чары и находится ли игрок не на кулдауне.
            int defianceLevel = EnchantUtil.getEnchantLevel(REEnchants.DEFIANCE.get(), chestStack);
            if (defianceLevel <= 0) {
                return; // Чар не найден, выходим.
            }
            // The cooldown is keyed by the chest item type, not the stack, so any chestplate of
            // the same item is also blocked while it runs.
            if (player.m_36335_().m_41519_(chestStack.m_41720_())) {
                return; // Способность на перезарядке, выходим.
            }

            // Основная проверка: будет ли полученный урон летальным?
            float damage = event.getAmount();
            float health = player.m_21223_();
            // Damage equal to current health counts as lethal and triggers the save.
            if (damage < health) {
                return; // Урон не смертельный, выходим.
            }

            // --- Если все проверки пройдены, способность можно активировать ---

            // Отменяем получение урона.
            event.setCanceled(true);

            // Принудительно устанавливаем здоровье игрока на максимум.
            player.m_21153_(player.m_21233_());

            // Даем огромное поглощение; длительность зависит от уровня чар.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, (20 * defianceLevel), 9, false, false, false));

            // Устанавливаем способность на перезарядку. Длительность зависит от уровня прокачки.
            int cooldownTicks = (3600 - (600 * (defianceLevel - 1)));
            // Example: level 1 gives 3600 ticks, level 3 gives 2400, and level 5 and above reach
            // the 1200-tick floor, one minute at 20 ticks per second.
            player.m_36335_().m_41524_(chestStack.m_41720_(), Math.max(1200, cooldownTicks));

            // Если мы на логическом сервере, проигрываем звуки и спавним частицы.
            if (!player.m_9236_().f_46443_) {
                // The cast relies on the f_46443_ check above; on the client this level is not a
                // ServerLevel.
                ServerLevel server = (ServerLevel) player.m_9236_();
                server.m_5594_(null, player.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.8F, 1.0F);
                server.m_5594_(null, player.m_20183_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0F, 0.8F);

                int particleCount = 8; // Количество частиц в кольце
                double radius = 2.0;   // Радиус кольца частиц

                for (int i = 0; i < particleCount; ++i) {
                    // Eight points spaced 2π/8 apart, i.e. 45 degrees, form a ring of radius 2
                    // around the player.
                    double angle = (2 * Math.PI / particleCount) * i;

                    double offsetX = player.m_20185_() + radius * Math.cos(angle);
                    double offsetZ = player.m_20189_() + radius * Math.sin(angle);
                    double offsetY = player.m_20186_() + player.m_20206_() / 2.0;

                    // A count of 1 with zero spread and zero speed puts exactly one particle at
                    // each ring point.
                    server.m_8767_(
                            ParticleTypes.f_123767_,
                            offsetX, offsetY, offsetZ,
                            1,
                            0, 0, 0,
                            0.0
                    );
                }
            }
        }
    }
}
