/*
 * Defines a configurable enchantment class and the item categories it can apply to. Each static
 * TYPE_ field registers a new EnumEnchantmentType through Forge's EnumHelper when the class first
 * loads, and each carries a predicate that tests an item. Most predicates test the item's class or
 * equipment slot, then check a blacklist of registry names from REConfig. An EnchantmentRE
 * instance takes one of these types along with its rarity text, level cap, curse and treasure
 * flags, incompatibility names and per-level tables. The overridden methods then answer from those
 * stored values instead of from what was passed to the superclass. The predicates read the
 * REConfig arrays on every call, so later changes to those arrays affect later checks.
 */
package com.mivitec.radenchants.Enchantments;

import com.oblivioussp.spartanweaponry.api.IWeaponPropertyContainer;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Utils.ClassHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

import net.minecraft.block.BlockPumpkin;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.passive.HorseArmorType;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemElytra;
import net.minecraft.item.ItemFishingRod;
import net.minecraft.item.ItemShield;
import net.minecraft.item.ItemSkull;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.fml.common.Loader;

/**
 * Keeps every constructor setting in a final field, and the overrides below read those fields, so
 * behaviour is fixed once the instance is built.
 */
public class EnchantmentRE extends Enchantment {

    private final boolean treasure;
    private final Rarity rarity;
    private final int maxLevel;
    /**
     * Holds registry-name strings of enchantments this one will not combine with. Each is compared
     * exactly with the other enchantment's registry name rendered as text, in the "namespace:path"
     * form.
     */
    private final String[] incompats;
    private final boolean isCursed;
    /**
     * These are per-level tables indexed by level minus one, and levels past the end reuse the
     * last entry. A one-element list therefore gives every level the same value.
     */
    private final List<Integer> minEnch;
    private final List<Integer> maxEnch;

    /**
     * Rejects items with no registry name first, because the blacklist lookup calls toString on
     * that name. After that, only ItemShield and its subclasses are accepted.
     */
    public static EnumEnchantmentType TYPE_AUTO_BLOCK = EnumHelper.addEnchantmentType("re_auto_block", item -> {
        if (item.getRegistryName() == null)
            return false;

        // Arrays.asList wraps the current config array on each call, so no copy is kept between
        // checks. Matching is exact and case-sensitive against the full registry name.
        if (Arrays.asList(REConfig.AutoBlock.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        return (item instanceof ItemShield);
    });

    /**
     * Accepts any sword that is not blacklisted, with one extra rule for Spartan Weaponry items
     * below.
     */
    public static EnumEnchantmentType TYPE_BACKSTAB = EnumHelper.addEnchantmentType("re_backstab", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.Backstab.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        if (!(item instanceof ItemSword))
            return false;

        // The mod-loaded test comes first, so the Spartan Weaponry API type is only reached when
        // that mod is present. Its weapons are accepted only if they lack an
        // "extra_damage_backstab" property. Any other ItemSword falls through to true.
        if (Loader.isModLoaded("spartanweaponry")) {
            if (item instanceof IWeaponPropertyContainer<?>) {
                IWeaponPropertyContainer<?> cont = (IWeaponPropertyContainer<?>) item;
                return cont.getFirstWeaponPropertyWithType("extra_damage_backstab") == null;
            }
        }

        return true;
    });

    /**
     * Accepts fishing rods only, after the registry-name and blacklist checks.
     */
    public static EnumEnchantmentType TYPE_BARBS = EnumHelper.addEnchantmentType("re_barbs", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.Barbs.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        // Uses exact class equality, not instanceof. A subclass of ItemFishingRod fails here even
        // though it would pass an instanceof test.
        return item.getClass().equals(ItemFishingRod.class);
    });

    public static EnumEnchantmentType TYPE_BREACHING = EnumHelper.addEnchantmentType("re_breaching", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.Breaching.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        if (!(item instanceof ItemSword))
            return false;

        // This uses the same Spartan Weaponry guard as backstab, but the property that excludes a
        // weapon is "shield_breach".
        if (Loader.isModLoaded("spartanweaponry")) {
            if (item instanceof IWeaponPropertyContainer<?>) {
                IWeaponPropertyContainer<?> cont = (IWeaponPropertyContainer<?>) item;

                return cont.getFirstWeaponPropertyWithType("shield_breach") == null;
            }
        }

        return true;
    });

    public static EnumEnchantmentType TYPE_DECAPITATING = EnumHelper.addEnchantmentType("re_decapitating", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.Decapitating.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        // Accepts ItemAxe and its subclasses, so swords never qualify for this type.
        return (item instanceof ItemAxe);
    });

    public static EnumEnchantmentType TYPE_DEEP_POCKETS = EnumHelper.addEnchantmentType("re_deep_pockets", item -> {
        if (item.getRegistryName() == null)
            return false;

        // Because && short-circuits, the cast to ItemArmor runs only after the instanceof test
        // passes. Non-armor items and armor whose field_77881_a is not LEGS return false without
        // looking at the blacklist.
        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.LEGS) {
            return !Arrays.asList(REConfig.DeepPockets.itemBlacklist).contains(item.getRegistryName().toString());
        }

        return false;
    });

    public static EnumEnchantmentType TYPE_DUAL_EDGE = EnumHelper.addEnchantmentType("re_dual_edge", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.DualEdge.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        // Accepts swords and axes. Life leech, magical blade, one man army, ruthless, soul
        // mending, void bane, lucky strike and sacrifice use the same sword-or-axe test, each with
        // its own blacklist.
        return item instanceof ItemSword || item instanceof ItemAxe;
    });

    public static EnumEnchantmentType TYPE_EVASIVE_FIRE = EnumHelper.addEnchantmentType("re_evasive_fire", item -> {
        if (item.getRegistryName() == null)
            return false;

        // The bow test runs before the blacklist lookup, which only matters for cost, since both
        // must pass.
        if (!(item instanceof ItemBow))
            return false;

        return !Arrays.asList(REConfig.EvasiveFire.itemBlacklist).contains(item.getRegistryName().toString());
    });

    public static EnumEnchantmentType TYPE_FOCUS_FIRE = EnumHelper.addEnchantmentType("re_focus_fire", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (!(item instanceof ItemBow))
            return false;

        return !Arrays.asList(REConfig.FocusFire.itemBlacklist).contains(item.getRegistryName().toString());
    });

    public static EnumEnchantmentType TYPE_GLUTTONY = EnumHelper.addEnchantmentType("re_gluttony", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.Gluttony.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        // Three kinds of item count as headgear here: head-slot ItemArmor, any ItemSkull, and an
        // ItemBlock whose func_179223_d() result is a BlockPumpkin. The same three-way test recurs
        // in nightmask, illuminate, dreams, glare, earplugs and boosted.
        return (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.HEAD) ||
                item instanceof ItemSkull ||
                (item instanceof ItemBlock && ((ItemBlock) item).func_179223_d() instanceof BlockPumpkin);
    });

    public static EnumEnchantmentType TYPE_IMPENETRABLE = EnumHelper.addEnchantmentType("re_impenetrable", item -> {
        if (item.getRegistryName() == null)
            return false;

        // Impenetrable, recoil and paladin accept the same set of shields and differ only in which
        // blacklist they read.
        if (!(item instanceof ItemShield))
            return false;

        return !Arrays.asList(REConfig.Impenetrable.itemBlacklist).contains(item.getRegistryName().toString());
    });

    public static EnumEnchantmentType TYPE_LIFE_LEECH = EnumHelper.addEnchantmentType("re_life_leech", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.LifeLeech.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        if (item instanceof ItemSword || item instanceof ItemAxe)
            return true;

        return false;
    });

    public static EnumEnchantmentType TYPE_MAGICAL_BLADE = EnumHelper.addEnchantmentType("re_magical_blade", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.MagicalBlade.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        if (item instanceof ItemSword || item instanceof ItemAxe)
            return true;

        return false;
    });

    public static EnumEnchantmentType TYPE_MOBILE = EnumHelper.addEnchantmentType("re_mobile", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.Mobile.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        // Mobile is the only type here that accepts both shields and bows.
        if (item instanceof ItemShield || item instanceof ItemBow)
            return true;

        return false;
    });

    public static EnumEnchantmentType TYPE_NIGHTMASK = EnumHelper.addEnchantmentType("re_nightmask", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.NightMask.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        // The three headgear cases are written as separate early returns here, but they give the
        // same result as the combined test used by gluttony.
        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.HEAD)
            return true;

        if (item instanceof ItemSkull)
            return true;

        if (item instanceof ItemBlock && ((ItemBlock) item).func_179223_d() instanceof BlockPumpkin)
            return true;

        return false;
    });

    public static EnumEnchantmentType TYPE_ONE_MAN_ARMY = EnumHelper.addEnchantmentType("re_one_man_army", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.OneManArmy.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        if (item instanceof ItemSword || item instanceof ItemAxe)
            return true;

        return false;
    });

    public static EnumEnchantmentType TYPE_POCKET_DIMENSION = EnumHelper.addEnchantmentType("re_pocket_dimension", item -> {
        if (item.getRegistryName() == null)
            return false;

        // Pocket dimension, deep pockets and climbing gear all require LEGS armor and differ only
        // in their blacklist.
        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.LEGS) {
            return !Arrays.asList(REConfig.PocketDimension.itemBlacklist).contains(item.getRegistryName().toString());
        }

        return false;
    });

    public static EnumEnchantmentType TYPE_POCKET_PROTECTOR = EnumHelper.addEnchantmentType("re_pocket_protector", item -> {
        if (item.getRegistryName() == null)
            return false;

        // && binds tighter than ||, so this reads as (chest armor) || elytra. Any ItemElytra
        // qualifies whatever its slot, and the blacklist still applies to both. Welding apron,
        // rejuvenate and haven have the same shape.
        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.CHEST || item instanceof ItemElytra) {
            return !Arrays.asList(REConfig.PocketProtector.itemBlacklist).contains(item.getRegistryName().toString());
        }

        return false;
    });

    public static EnumEnchantmentType TYPE_RECOIL = EnumHelper.addEnchantmentType("re_recoil", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (!(item instanceof ItemShield))
            return false;

        return !Arrays.asList(REConfig.Recoil.itemBlacklist).contains(item.getRegistryName().toString());
    });

    public static EnumEnchantmentType TYPE_RUTHLESS = EnumHelper.addEnchantmentType("re_ruthless", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.Ruthless.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        if (item instanceof ItemSword || item instanceof ItemAxe)
            return true;

        return false;
    });

    public static EnumEnchantmentType TYPE_SAFEGUARD = EnumHelper.addEnchantmentType("re_safeguard", item -> {
        if (item.getRegistryName() == null)
            return false;

        // Accepts ItemArmor in any slot, plus elytra, skulls and pumpkin block items. This is the
        // broadest armor test here.
        if (item instanceof ItemArmor || item instanceof ItemElytra || item instanceof ItemSkull || (item instanceof ItemBlock && ((ItemBlock) item).func_179223_d() instanceof BlockPumpkin)) {
            return !Arrays.asList(REConfig.Safeguard.itemBlacklist).contains(item.getRegistryName().toString());
        }

        return false;
    });

    public static EnumEnchantmentType TYPE_SHEATHED = EnumHelper.addEnchantmentType("re_sheathed", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.Sheathed.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        // Sheathed, yield, seventh and one with the blade accept swords only, so axes are
        // excluded.
        return (item instanceof ItemSword);
    });

    public static EnumEnchantmentType TYPE_SOUL_MENDING = EnumHelper.addEnchantmentType("re_soul_mending", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.SoulMending.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        return item instanceof ItemSword || item instanceof ItemAxe;
    });

    public static EnumEnchantmentType TYPE_VOID_BANE = EnumHelper.addEnchantmentType("re_void_bane", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.VoidBane.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        return (item instanceof ItemSword || item instanceof ItemAxe);
    });

    public static EnumEnchantmentType TYPE_YIELD = EnumHelper.addEnchantmentType("re_yield", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.Yield.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        return (item instanceof ItemSword);
    });

    public static EnumEnchantmentType TYPE_MOON_BOOTS = EnumHelper.addEnchantmentType("re_moon_boots", item -> {
        if (item.getRegistryName() == null)
            return false;

        // Moon boots, rabbits feet, shadow glide and shadow meld all require FEET armor, each with
        // its own blacklist.
        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.FEET) {
            return !Arrays.asList(REConfig.MoonBoots.itemBlacklist).contains(item.getRegistryName().toString());
        }

        return false;
    });

    public static EnumEnchantmentType TYPE_RABBITS_FEET = EnumHelper.addEnchantmentType("re_rabbits_feet", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.FEET) {
            return !Arrays.asList(REConfig.RabbitsFeet.itemBlacklist).contains(item.getRegistryName().toString());
        }

        return false;
    });

    public static EnumEnchantmentType TYPE_WELDING_APRON = EnumHelper.addEnchantmentType("re_welding_apron", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.CHEST || item instanceof ItemElytra) {
            return !Arrays.asList(REConfig.WeldingApron.itemBlacklist).contains(item.getRegistryName().toString());
        }

        return false;
    });

    public static EnumEnchantmentType TYPE_REJUVENATE = EnumHelper.addEnchantmentType("re_rejuvenate", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.CHEST || item instanceof ItemElytra) {
            return !Arrays.asList(REConfig.Rejuvenate.itemBlacklist).contains(item.getRegistryName().toString());
        }

        return false;
    });

    public static EnumEnchantmentType TYPE_ILLUMINATE = EnumHelper.addEnchantmentType("re_illuminate", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.HEAD || item instanceof ItemSkull ||
        (item instanceof ItemBlock && ((ItemBlock) item).func_179223_d() instanceof BlockPumpkin))
            return !Arrays.asList(REConfig.Illuminate.itemBlacklist).contains(item.getRegistryName().toString());

        return false;
    });

    public static EnumEnchantmentType TYPE_SEVENTH = EnumHelper.addEnchantmentType("re_seventh", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.Seventh.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        return (item instanceof ItemSword);
    });

    public static EnumEnchantmentType TYPE_DREAMS = EnumHelper.addEnchantmentType("re_dreams", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.HEAD || item instanceof ItemSkull ||
                (item instanceof ItemBlock && ((ItemBlock) item).func_179223_d() instanceof BlockPumpkin))
            return !Arrays.asList(REConfig.Dreams.itemBlacklist).contains(item.getRegistryName().toString());

        return false;
    });

    public static EnumEnchantmentType TYPE_APPETITE = EnumHelper.addEnchantmentType("re_appetite", item -> {
        if (item.getRegistryName() == null)
            return false;

        // Unlike the other chest-slot types, appetite has no elytra case, so only chest ItemArmor
        // passes.
        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.CHEST)
            return !Arrays.asList(REConfig.Appetite.itemBlacklist).contains(item.getRegistryName().toString());

        return false;
    });

    public static EnumEnchantmentType TYPE_SHADOW_GLIDE = EnumHelper.addEnchantmentType("re_shadow_glide", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.FEET)
            return !Arrays.asList(REConfig.ShadowGlide.itemBlacklist).contains(item.getRegistryName().toString());

        return false;
    });

    public static EnumEnchantmentType TYPE_SHADOW_MELD = EnumHelper.addEnchantmentType("re_shadow_meld", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.FEET)
            return !Arrays.asList(REConfig.ShadowMeld.itemBlacklist).contains(item.getRegistryName().toString());

        return false;
    });

    public static EnumEnchantmentType TYPE_GUNNER = EnumHelper.addEnchantmentType("re_gunner", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (!(item instanceof ItemBow))
            return false;

        return !Arrays.asList(REConfig.Gunner.itemBlacklist).contains(item.getRegistryName().toString());
    });

    public static EnumEnchantmentType TYPE_PALADIN = EnumHelper.addEnchantmentType("re_paladin", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (!(item instanceof ItemShield))
            return false;

        return !Arrays.asList(REConfig.Paladin.itemBlacklist).contains(item.getRegistryName().toString());
    });

    public static EnumEnchantmentType TYPE_ONE_WITH_THE_BLADE = EnumHelper.addEnchantmentType("re_one_with_the_blade", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.OneWithTheBlade.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        if (item instanceof ItemSword)
            return true;

        return false;
    });

    public static EnumEnchantmentType TYPE_SNITCH = EnumHelper.addEnchantmentType("re_snitch", item -> {
        // There is no registry-name or blacklist check. The item passes when its runtime class is
        // exactly that of Items.field_151148_bJ. Any item of that same class passes, and a
        // subclass does not.
        return item.getClass().equals(Items.field_151148_bJ.getClass());
    });

    public static EnumEnchantmentType TYPE_GALLOP = EnumHelper.addEnchantmentType("re_gallop", item -> {
        // Accepts any item for which HorseArmorType.func_188576_a returns something other than
        // NONE, and it consults no blacklist.
        return HorseArmorType.func_188576_a(item) != HorseArmorType.NONE;
    });

    public static EnumEnchantmentType TYPE_HAVEN = EnumHelper.addEnchantmentType("re_haven", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.CHEST || item instanceof ItemElytra)
            return !Arrays.asList(REConfig.Haven.itemBlacklist).contains(item.getRegistryName().toString());

        return false;
    });

    public static EnumEnchantmentType TYPE_GLARE = EnumHelper.addEnchantmentType("re_glare", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.HEAD || item instanceof ItemSkull ||
                (item instanceof ItemBlock && ((ItemBlock) item).func_179223_d() instanceof BlockPumpkin))
            return !Arrays.asList(REConfig.Glare.itemBlacklist).contains(item.getRegistryName().toString());

        return false;
    });

    public static EnumEnchantmentType TYPE_SOCKETED = EnumHelper.addEnchantmentType("re_socketed", item -> {
        if (item.getRegistryName() == null)
            return false;

        // Three whitelists are checked in order: main hand, off hand, then general, and the first
        // match returns true. An entry containing ':' must equal the full registry name, so
        // "modid:blade" matches only that item. Any other entry is passed to
        // ClassHelper.hasClassType together with the item's class.
        if (REConfig.Socketed.mainHandWhitelist.length > 0) {
            for (String classString : REConfig.Socketed.mainHandWhitelist) {
                if (classString.contains(":")) {
                    if (item.getRegistryName().toString().equals(classString))
                        return true;
                }
                else {
                    if (ClassHelper.hasClassType(classString, item.getClass()))
                        return true;
                }
            }
        }

        if (REConfig.Socketed.offHandWhitelist.length > 0) {
            for (String classString : REConfig.Socketed.offHandWhitelist) {
                if (classString.contains(":")) {
                    if (item.getRegistryName().toString().equals(classString))
                        return true;
                }
                else {
                    if (ClassHelper.hasClassType(classString, item.getClass()))
                        return true;
                }
            }
        }

        if (REConfig.Socketed.whitelist.length > 0) {
            for (String classString : REConfig.Socketed.whitelist) {
                if (classString.contains(":")) {
                    if (item.getRegistryName().toString().equals(classString))
                        return true;
                }
                else {
                    if (ClassHelper.hasClassType(classString, item.getClass()))
                        return true;
                }
            }
        }

        if (REConfig.Socketed.blacklist.length > 0) {
            for (String classString : REConfig.Socketed.blacklist) {
                if (classString.contains(":")) {
                    if (item.getRegistryName().toString().equals(classString))
                        return false;
                }
                else {
                    if (ClassHelper.hasClassType(classString, item.getClass()))
                        return false;
                }
            }
        }

        // This is reached when no whitelist entry matched. So if all three whitelists are empty,
        // every item is rejected.
        return false;
    });

    public static EnumEnchantmentType TYPE_LUCKY_STRIKE = EnumHelper.addEnchantmentType("re_lucky_strike", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.LuckyStrike.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        return item instanceof ItemSword || item instanceof ItemAxe;
    });

    public static EnumEnchantmentType TYPE_SACRIFICE = EnumHelper.addEnchantmentType("re_sacrifice", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (Arrays.asList(REConfig.Sacrifice.itemBlacklist).contains(item.getRegistryName().toString()))
            return false;

        return item instanceof ItemSword || item instanceof ItemAxe;
    });

    public static EnumEnchantmentType TYPE_EARPLUGS = EnumHelper.addEnchantmentType("re_earplugs", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.HEAD || item instanceof ItemSkull ||
                (item instanceof ItemBlock && ((ItemBlock) item).func_179223_d() instanceof BlockPumpkin))
            return !Arrays.asList(REConfig.Earplugs.itemBlacklist).contains(item.getRegistryName().toString());

        return false;
    });

    public static EnumEnchantmentType TYPE_BOOSTED = EnumHelper.addEnchantmentType("re_boosted", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.HEAD || item instanceof ItemSkull ||
                (item instanceof ItemBlock && ((ItemBlock) item).func_179223_d() instanceof BlockPumpkin))
            return !Arrays.asList(REConfig.Boosted.itemBlacklist).contains(item.getRegistryName().toString());

        return false;
    });

    public static EnumEnchantmentType TYPE_CLIMBING_GEAR = EnumHelper.addEnchantmentType("re_climbing_gear", item -> {
        if (item.getRegistryName() == null)
            return false;

        if (item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.LEGS)
            return !Arrays.asList(REConfig.ClimbingGear.itemBlacklist).contains(item.getRegistryName().toString());

        return false;
    });

    public static EnumEnchantmentType TYPE_SELF_PRESERVATION = EnumHelper.addEnchantmentType("re_self_preservation", item -> {
        if (item.getRegistryName() == null)
            return false;

        // Items of any class qualify here as long as func_77645_m() returns true and they are not
        // blacklisted.
        if (!item.func_77645_m())
            return false;

        return !Arrays.asList(REConfig.SelfPreservation.itemBlacklist).contains(item.getRegistryName().toString());
    });

    /**
     * The rarity text is parsed by configRarity, and func_77324_c returns that parsed value
     * instead of the Rarity.COMMON handed to super. Both func_77322_b and setRegistryName receive
     * unlocName. Arrays.asList returns fixed-size views backed by the caller's arrays, so later
     * writes to those arrays show up in minEnch and maxEnch.
     */
    public EnchantmentRE(String unlocName, String rarity, EnumEnchantmentType type, boolean isTreasure, int maxLevel, boolean cursed, String[] incompats, Integer[] minEnchantability, Integer[] maxEnchantability, EntityEquipmentSlot[] slots) {
        super(Rarity.COMMON, type, slots);
        func_77322_b(unlocName);
        this.setRegistryName(unlocName);
        this.treasure = isTreasure;
        this.rarity = this.configRarity(rarity);
        this.maxLevel = maxLevel;
        this.incompats = incompats;
        this.isCursed = cursed;
        this.minEnch = Arrays.asList(minEnchantability);
        this.maxEnch = Arrays.asList(maxEnchantability);
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        // The level is clamped to the last index, then the value is floored at 1. With minEnch
        // [10, 20, 30], level 2 reads index 1 and gives 20, and level 5 clamps to index 2 and
        // gives 30. An entry of 0 yields 1, and an empty list always yields 1.
        if (minEnch.size() > 0)
            return Math.max(1, minEnch.get(Math.min(minEnch.size() - 1, enchantmentLevel - 1)));

        return 1;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        // This follows the same clamp-and-floor lookup on maxEnch. With [25, 40], level 3 clamps
        // to index 1 and gives 40. An empty list defers to the superclass with the same level.
        if (maxEnch.size() > 0)
            return Math.max(1, maxEnch.get(Math.min(maxEnch.size() - 1, enchantmentLevel - 1)));

        return super.func_77317_b(enchantmentLevel);
    }

    @Override
    public boolean func_190936_d() {
        // Reports the cursed flag given to the constructor.
        return isCursed;
    }

    public int func_77325_b() {
        // Returns the level cap from the constructor, not a superclass default.
        return this.maxLevel;
    }

    @Nonnull
    public Rarity func_77324_c() {
        // Returns the rarity parsed from config text, ignoring the COMMON value given to super.
        return this.rarity;
    }

    @Override
    public boolean func_92089_a(@Nonnull ItemStack stack) {
        // just check items being snitches
        if (this.field_77350_z.equals("snitch")) {
            // The item's runtime class from stack.func_77973_b() must equal that of
            // Items.field_151148_bJ exactly, the same rule as the snitch type's predicate. Every
            // other enchantment name defers to the superclass check.
            return stack.func_77973_b().getClass().equals(Items.field_151148_bJ.getClass());
        }

        return super.func_92089_a(stack);
    }

    public boolean func_185261_e() {
        // Reports the treasure flag given to the constructor.
        return treasure;
    }

    private Rarity configRarity(String rarity) {
        // The text is lower-cased and every space removed before matching, so "Very Rare" becomes
        // "veryrare" and maps to VERY_RARE, and "UnCommon" maps to UNCOMMON.
        switch (rarity.toLowerCase().replaceAll(" ", "")) {
            case "common":
                return Rarity.COMMON;
            case "uncommon":
                return Rarity.UNCOMMON;
            case "rare":
                return Rarity.RARE;
            case "veryrare":
                return Rarity.VERY_RARE;
        }

        // Any unrecognised text, such as "epic", falls back to COMMON rather than failing.
        return Rarity.COMMON;
    }

    @Override
    protected boolean func_77326_a(@Nonnull Enchantment ench) {
        // A match against any incompats entry returns false at once. When incompats is non-empty,
        // Objects.requireNonNull throws a NullPointerException if the other enchantment has no
        // registry name. When it is empty, the loop is skipped and only the superclass decides.
        for (String resLocString : incompats) {
            if (Objects.requireNonNull(ench.getRegistryName()).toString().equals(resLocString)) {
                return false;
            }
        }
        return super.func_77326_a(ench);
    }

    @Override
    @Nonnull
    public String func_77320_a() {
        // Places field_77350_z under the "radenchants" namespace. If that field holds "snitch",
        // the result is "enchantment.radenchants:snitch".
        return String.format("enchantment.%s:%s", "radenchants", this.field_77350_z);
    }
}
