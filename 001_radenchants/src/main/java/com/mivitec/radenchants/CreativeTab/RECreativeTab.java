/*
 * Registers one creative-mode tab in the radenchants namespace through a DeferredRegister and
 * fills it with one enchanted book per entry in REEnchants.ENCHANTMENTS. REBaseEnchant entries
 * whose isDisabled() is true are left out. CREATIVE_TABS has to be registered on the mod bus
 * before RAD_ENCHANT_TAB can be resolved.
 */
package com.mivitec.radenchants.CreativeTab;

import com.mivitec.radenchants.Enchantment.REBaseEnchant;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.MOD)
public class RECreativeTab {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "radenchants");

    public static final RegistryObject<CreativeModeTab> RAD_ENCHANT_TAB = CREATIVE_TABS.register("rad_enchant_tab", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.radenchants.rad_enchant_tab"))
            .m_257737_(() -> new ItemStack(Items.f_42690_))
            .m_257501_((parameters, output) -> {
                for(RegistryObject<Enchantment> enchant : REEnchants.ENCHANTMENTS.getEntries()) {
                    Enchantment ench = enchant.get();
                    // Only REBaseEnchant entries can be filtered out; any other Enchantment in the
                    // register is always listed.
                    if (ench instanceof REBaseEnchant radEnchant) {
                        if (radEnchant.isDisabled()) {
                            continue;
                        }
                    }

                    // The book's level comes from m_6586_, which REBaseEnchant overrides to return
                    // its configured maxLevel.
                    output.m_246342_(EnchantedBookItem.m_41161_(new EnchantmentInstance(ench, ench.m_6586_())));
                }
            }).m_257652_());
}
