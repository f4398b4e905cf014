/*
 * Adds the Discovery level of the brushing player's item to the luck given to the loot parameters
 * when a brushable block unpacks its loot. The player argument of unpackLootTable is stored in a
 * thread-local at HEAD, read by modifyBrushLuck at the withLuck call, and removed at RETURN. The
 * value therefore exists only during that call, on that thread.
 */
package com.mivitec.radenchants.mixin;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;
import com.mivitec.radenchants.Utils.LogUtil;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BrushItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BrushableBlockEntity.class)
public abstract class BrushableBlockEntityMixin {

    @Unique
    private static final ThreadLocal<Player> rad_enchants$currentPlayer = new ThreadLocal<>();

    @Inject(method = "unpackLootTable", at = @At("HEAD"))
    private void capturePlayer(Player player, CallbackInfo ci) {
        rad_enchants$currentPlayer.set(player);
    }

    @Inject(method = "unpackLootTable", at = @At("RETURN"))
    private void clearPlayer(Player player, CallbackInfo ci) {
        rad_enchants$currentPlayer.remove();
    }

    @ModifyArg(
            method = "unpackLootTable",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/storage/loot/LootParams$Builder;withLuck(F)Lnet/minecraft/world/level/storage/loot/LootParams$Builder;"
            ),
            index = 0
    )
    private float modifyBrushLuck(float originalLuck) {
        Player player = rad_enchants$currentPlayer.get();

        // With no player captured, get() yields null and fails this test, as does a player that is
        // not a ServerPlayer, so the luck comes back unchanged.
        if (player instanceof ServerPlayer serverPlayer) {
            LogUtil.info("Brushing player {}", player.m_5446_().getString());
            ItemStack held = serverPlayer.m_21211_();

            // The stack from m_21211_ must be non-m_41619_ and a BrushItem; any other stack leaves
            // the luck untouched.
            if (!held.m_41619_() && held.m_41720_() instanceof BrushItem) {
                int discoveryLevel = EnchantUtil.getEnchantLevel(REEnchants.DISCOVERY.get(), held);
                // Levels add directly: luck 0.0 with Discovery III becomes 3.0, and a brush
                // without Discovery adds 0.
                float newLuck = originalLuck + discoveryLevel;
                LogUtil.info("brushLuck for player {}: {} + {} => {}", player.m_5446_().getString(), originalLuck, discoveryLevel, newLuck);
                return newLuck;
            }
        }

        return originalLuck;
    }
}
