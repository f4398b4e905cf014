/*
 * For a stack carrying Ethereal at level 1 or more, replaces Item's bar width and bar colour at
 * HEAD and cancels the original computation. Other stacks fall through to that computation.
 */
package com.mivitec.radenchants.mixin;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public abstract class ItemMixin {

    @Inject(method = "getBarWidth", at = @At("HEAD"), cancellable = true)
    private void etherealBarWidth(ItemStack stack, CallbackInfoReturnable<Integer> cir) {
        int level = EnchantUtil.getEnchantLevel(REEnchants.ETHEREAL.get(), stack);
        if (level > 0) {
            int maxDamage = stack.m_41776_();
            int damage = stack.m_41773_();
            // Scales to 13 steps and rounds. For example, m_41776_ 100 and m_41773_ 25 give 13 -
            // 3.25 = 9.75, which rounds to 10.
            cir.setReturnValue(Math.round(13.0F - (float) damage * 13.0F / (float) maxDamage));
        }
    }

    @Inject(method = "getBarColor", at = @At("HEAD"), cancellable = true)
    private void etherealBarColor(ItemStack stack, CallbackInfoReturnable<Integer> cir) {
        int level = EnchantUtil.getEnchantLevel(REEnchants.ETHEREAL.get(), stack);
        if (level > 0) {
            // The same colour is used at every damage value, given as an RGB integer.
            cir.setReturnValue(0xA0F2FF);
        }
    }
}
