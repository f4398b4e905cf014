package com.mivitec.radenchants.mixin;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerMixin {

    /**
     * With any Appetite level on the chest stack, only a quarter of the exhaustion is applied (4.0
     * becomes 1.0). The original method is cancelled then, so its own work runs only for an
     * invulnerable player or on the client, where it adds nothing.
     */
    @Inject(method = "causeFoodExhaustion", at = @At("HEAD"), cancellable = true)
    public void reduceExhaustion(float pExhaustion, CallbackInfo ci) {
        Player player = (Player) (Object) this;
        ItemStack chestStack = player.m_6844_(EquipmentSlot.CHEST);
        int appetite = EnchantUtil.getEnchantLevel(REEnchants.APPETITE.get(), chestStack);

        if (appetite > 0 && !player.m_150110_().f_35934_ && !player.m_9236_().f_46443_) {
            float reducedExhaustion = pExhaustion * 0.25f;
            player.m_36324_().m_38703_(reducedExhaustion);
            ci.cancel();
        }
    }
}
