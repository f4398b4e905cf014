/*
 * Gives a player wearing Magnetic Soles the HEAVY_STANDER effect while standing on a block in the
 * radenchants magnetic_blocks tag, or on one in partially_magnetic_blocks when
 * REConfig.magneticSolesPartial is on. The check runs only at the end phase of the player tick and
 * only once every 10 ticks. Each hit grants 20 ticks of the effect, so a player who stays on such
 * blocks keeps it without gaps and loses it within 20 ticks of stepping off.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Effects.REEffects;
import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_MagneticSoles {

    public static final TagKey<Block> MAGNETIC_BLOCKS = TagKey.m_203882_(
            Registries.f_256747_,
            ResourceLocation.fromNamespaceAndPath("radenchants", "magnetic_blocks"));

    /**
     * Blocks in this tag count only when the config flag allows partial magnetism.
     */
    public static final TagKey<Block> PARTIAL_MAGNETIC_BLOCKS = TagKey.m_203882_(
            Registries.f_256747_,
            ResourceLocation.fromNamespaceAndPath("radenchants", "partially_magnetic_blocks"));

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.START || event.player == null || event.player.m_21224_())
            return;

        var player = event.player;

        // Limits the check to ticks where f_19797_ is a multiple of 10.
        if (player.f_19797_ % 10 != 0)
            return;

        var feetStack = player.m_6844_(EquipmentSlot.FEET);
        // Any positive level has the same effect; the level only decides whether the check runs at
        // all.
        int enchantmentLevel = EnchantUtil.getEnchantLevel( REEnchants.MAGNETIC_SOLES.get(), feetStack);
        if (enchantmentLevel <= 0) {
            return;
        }

        Level level = player.m_9236_();

        BlockPos feetPos = player.m_20183_().m_7495_();
        BlockState state = level.m_8055_(feetPos);

        boolean isFullMag = state.m_204336_(MAGNETIC_BLOCKS);

        boolean isPartialMagBlock = state.m_204336_(PARTIAL_MAGNETIC_BLOCKS);

        // With the config flag off, a block that is only in the partial tag grants nothing.
        boolean isPartialMag = isPartialMagBlock && REConfig.magneticSolesPartial;

        if (isFullMag || isPartialMag)
            player.m_7292_(new MobEffectInstance( REEffects.HEAVY_STANDER.get(), 20, 0, false, true));
    }
}
