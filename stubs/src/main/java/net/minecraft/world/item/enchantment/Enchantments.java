// Stand-in for Minecraft: the vanilla enchantments the mod names, registered as minecraft:<id> when this class
// initializes.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantments
{
    private static final EquipmentSlot[] HANDS = { EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND };
    private static final EquipmentSlot[] ARMOR = { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET };

    public static final Enchantment SHARPNESS = register("sharpness", new DamageEnchantment(Enchantment.Rarity.COMMON));
    public static final Enchantment SMITE = register("smite", new DamageEnchantment(Enchantment.Rarity.UNCOMMON));
    public static final Enchantment BANE_OF_ARTHROPODS = register("bane_of_arthropods", new DamageEnchantment(Enchantment.Rarity.UNCOMMON));
    public static final Enchantment SWEEPING_EDGE = register("sweeping_edge", new Plain(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[] { EquipmentSlot.MAINHAND }, 3));
    public static final Enchantment UNBREAKING = register("unbreaking", new Plain(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.BREAKABLE, EquipmentSlot.values(), 3));
    public static final Enchantment MULTISHOT = register("multishot", new Plain(Enchantment.Rarity.RARE, EnchantmentCategory.CROSSBOW, new EquipmentSlot[] { EquipmentSlot.MAINHAND }, 1));
    /**
     * Plain keeps the base compatibility rule, so riptide goes with channeling here, while
     * Minecraft's riptide refuses channeling and loyalty.
     */
    public static final Enchantment RIPTIDE = register("riptide", new Plain(Enchantment.Rarity.RARE, EnchantmentCategory.TRIDENT, HANDS, 3));
    public static final Enchantment CHANNELING = register("channeling", new Plain(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.TRIDENT, HANDS, 1));
    /**
     * Curse of binding (treasure, curse, worn items), the enchantment Glare adds to a carved pumpkin turned into a
     * jack o'lantern. The identity is inferred from that use.
     */
    public static final Enchantment f_44975_ = register("binding_curse", new Plain(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEARABLE, ARMOR, 1)
    {
        @Override
        public boolean m_6591_()
        {
            return true;
        }

        @Override
        public boolean m_6589_()
        {
            return true;
        }
    });

    private static Enchantment register(String id, Enchantment enchantment)
    {
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("minecraft", id), enchantment);
        return enchantment;
    }

    private static class Plain extends Enchantment
    {
        private final int maxLevel;

        Plain(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots, int maxLevel)
        {
            super(rarity, category, slots);
            this.maxLevel = maxLevel;
        }

        @Override
        public int m_6586_()
        {
            return maxLevel;
        }
    }

    /** Sharpness, smite and bane of arthropods exclude each other. */
    private static class DamageEnchantment extends Plain
    {
        /**
         * Only the mutual exclusion is copied: Minecraft's damage enchantments also accept axes
         * when applied, while here the WEAPON category admits swords only.
         */
        DamageEnchantment(Rarity rarity)
        {
            super(rarity, EnchantmentCategory.WEAPON, new EquipmentSlot[] { EquipmentSlot.MAINHAND }, 5);
        }

        @Override
        public boolean m_5975_(Enchantment other)
        {
            return !(other instanceof DamageEnchantment);
        }
    }
}
