/*
 * Halves the value that getMaxDamage returns for any stack carrying Ethereal, working on the
 * result the original method already computed.
 */
package com.mivitec.radenchants.mixin;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin {

    @Inject(method = "getMaxDamage", at = @At("RETURN"), cancellable = true)
    private void halveEtherealDurability(CallbackInfoReturnable<Integer> cir) {
        ItemStack stack = (ItemStack)(Object)this;

        if (EnchantUtil.getEnchantLevel(REEnchants.ETHEREAL.get(), stack) > 0) {
            // Integer division rounds down, and the floor of 1 keeps the value positive: 250 gives
            // 125, and 1 gives 0, which becomes 1.
            cir.setReturnValue(Math.max(1, cir.getReturnValue() / 2));
        }
    }
}
