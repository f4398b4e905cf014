/*
 * Randomly drops lit TNT or a creeper at a server-side player whose boots carry Landmines, but
 * only while the player keeps moving. Once every 20 ticks, it compares the player's block position
 * with the one stored for their UUID in a shared map. A change, with the boots item off cooldown,
 * gives a chance to spawn. The stored position is updated at the end of every such check.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, modid = "radenchants")
public class Handler_Landmines {
    /**
     * Holds each player's position from their previous 20-tick check. A player's first check only
     * stores a position, since there is nothing earlier to compare.
     */
    private static final Map<UUID, BlockPos> lastPositions = new HashMap<>();

    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (player.m_9236_().f_46443_) return;

            ItemStack footStack = player.m_6844_(EquipmentSlot.FEET);
            int landmines = EnchantUtil.getEnchantLevel(REEnchants.LANDMINES.get(), footStack);
            // This return comes before the map update. A player whose boots lose the enchant keeps
            // their old entry and is compared with it once the enchant is back.
            if (landmines <= 0) return;

            if (player.f_19797_ % 20 != 0) return;

            UUID uuid = player.m_20148_();
            BlockPos currentPos = player.m_20183_();
            BlockPos lastPos = lastPositions.get(uuid);

            // Only when the player moved and the boots are not on cooldown
            if (lastPos != null && !currentPos.equals(lastPos) && !player.m_36335_().m_41519_(footStack.m_41720_())) {
                RandomSource rng = player.m_217043_();

                float rand = rng.m_188501_();

                // The level only switches the feature on; the chances do not scale with it. Per
                // check that passes, the odds are 9% TNT, 1% creeper and 0.1% charged creeper.
                if (rand < 0.10F) { // 10% total proc chance

                    // Sets a 100-tick cooldown on the boots item type, which covers about the next
                    // five checks.
                    player.m_36335_().m_41524_(footStack.m_41720_(), 100);

                    BlockPos spawnPos = player.m_20183_().m_7495_();

                    if (player.m_9236_() instanceof ServerLevel serverLevel) {

                        // 10% of procs are creepers, 90% are TNT
                        if (rng.m_188501_() < 0.1) {
                            Creeper creeper = new Creeper(EntityType.f_20558_, serverLevel);
                            creeper.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 1, spawnPos.m_123343_() + 0.5);

                            creeper.m_217045_();

                            // 10% chance to charge the creeper
                            if (rng.m_188501_() < 0.10F) {
                                LightningBolt lightning = new LightningBolt(EntityType.f_20465_, serverLevel);
                                // The bolt is never added to the level. It exists only as the
                                // argument to m_8038_, with its damage set to 0.
                                lightning.setDamage(0);
                                creeper.m_8038_(serverLevel, lightning); // makes it charged
                                creeper.f_20916_ = 72000;
                            }

                            // Lit instantly
                            creeper.m_32312_();
                            serverLevel.m_7967_(creeper);

                        } else {
                            PrimedTnt tnt = new PrimedTnt(EntityType.f_20515_, serverLevel);
                            tnt.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 1, spawnPos.m_123343_() + 0.5);
                            tnt.m_32085_(100);
                            serverLevel.m_7967_(tnt);
                        }
                    }
                }
            }

            lastPositions.put(uuid, currentPos);
        }
    }
}
