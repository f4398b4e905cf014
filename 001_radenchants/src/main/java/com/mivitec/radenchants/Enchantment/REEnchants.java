/*
 * Declares the enchantments of the radenchants namespace as deferred registry entries, each built
 * as an REBaseEnchant. One DeferredRegister collects every entry. Each register call takes a
 * supplier that builds the enchantment later, when the Forge registry event fires, and returns a
 * RegistryObject handle that other code can resolve after that point. Every construction passes
 * REBaseEnchant the same positional shape: an item category, an array of equipment slots, a
 * vanilla rarity, an integer from 1 to 5, three booleans, a supplier that reads one REConfig
 * field, and two lists of id strings. The only state involved is the static register and the
 * REConfig fields those suppliers read.
 */
package com.mivitec.radenchants.Enchantment;

import com.mivitec.radenchants.REConfig;

import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Loading this holder class runs its static initializers from top to bottom. That first creates
 * the register and then queues each entry on it in declaration order. No enchantment object is
 * built here, so reading one of the fields costs nothing until the registry event fills in its
 * RegistryObject.
 */
public class REEnchants {
    /**
     * This must stay the first field. Static initializers run in textual order, so a register call
     * placed above it would see null and throw when the class loads. The second argument is the
     * namespace, so the path "dual_edge" below becomes the id "radenchants:dual_edge". Entries are
     * built only after this register is attached to the mod event bus and the enchantment registry
     * event fires. Calling get() on any RegistryObject before then fails.
     */
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "radenchants");

    /**
     * This is the only SWORD_AXE entry limited to the main hand; every other SWORD_AXE entry also
     * lists OFFHAND. Its first list names three vanilla enchantments. They are written in the same
     * namespace:path form that the register gives this mod's own entries.
     */
    public static final RegistryObject<Enchantment> DUAL_EDGE = ENCHANTMENTS.register("dual_edge", () ->
            new REBaseEnchant(
                    REEnchantCategories.SWORD_AXE,
                    new EquipmentSlot[]{ EquipmentSlot.MAINHAND },
                    Enchantment.Rarity.VERY_RARE,
                    1,
                    true,
                    false,
                    false,
                    () -> REConfig.dualEdgeEnabled,
                    List.of(
                            "minecraft:sharpness",
                            "minecraft:smite",
                            "minecraft:bane_of_arthropods"
                    ),
                    List.of("")));

    /**
     * This is one of seven entries whose first boolean is false, and all seven pass true as the
     * second boolean. The three flags are positional and share one type, so swapping two of them
     * still compiles. Check REBaseEnchant's parameter order whenever these are edited.
     */
    public static final RegistryObject<Enchantment> ILLUMINATE = ENCHANTMENTS.register("illuminate", () ->
            new REBaseEnchant(
                    REEnchantCategories.HEAD_ALL,
                    new EquipmentSlot[]{ EquipmentSlot.HEAD },
                    Enchantment.Rarity.RARE,
                    3,
                    false,
                    true,
                    false,
                    () -> REConfig.illuminateEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * The single id in the first list belongs to another mod's namespace. Because it is a plain
     * string, it needs no compile-time dependency on that mod, and a typo in it is not caught by
     * the compiler.
     */
    public static final RegistryObject<Enchantment> MOBILE = ENCHANTMENTS.register("mobile", () ->
            new REBaseEnchant(
                    REEnchantCategories.BOW_OR_SHIELD,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND},
                    Enchantment.Rarity.RARE,
                    2,
                    true,
                    true,
                    false,
                    () -> REConfig.mobileEnabled,
                    List.of("ensorcellation:phalanx"),
                    List.of("")));

    /**
     * The first list refers to an id in this mod's own namespace. If a path passed to register is
     * renamed, every string that spells the old id has to be updated by hand.
     */
    public static final RegistryObject<Enchantment> MAGICAL_BLADE = ENCHANTMENTS.register("magical_blade", () ->
            new REBaseEnchant(
                    REEnchantCategories.SWORD_AXE,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND},
                    Enchantment.Rarity.RARE,
                    3,
                    true,
                    true,
                    false,
                    () -> REConfig.magicalBladeEnabled,
                    List.of(
                            "radenchants:void_bane"
                    ),
                    List.of("")));

    /**
     * This entry shares the SHIELDS category, both hand slots and RARE rarity with AUTO_BLOCK. It
     * differs in the integer (1 here, 3 there) and the second boolean (true here, false there).
     */
    public static final RegistryObject<Enchantment> IMPENETRABLE = ENCHANTMENTS.register("impenetrable", () ->
            new REBaseEnchant(
                    REEnchantCategories.SHIELDS,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND},
                    Enchantment.Rarity.RARE,
                    1,
                    true,
                    true,
                    false,
                    () -> REConfig.impenetrableEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * This uses SWORDS rather than the SWORD_AXE constant used by the other melee entries. Its
     * UNCOMMON rarity has weight 5 in vanilla Enchantment.Rarity, against 2 for RARE.
     */
    public static final RegistryObject<Enchantment> BREACHING = ENCHANTMENTS.register("breaching", () ->
            new REBaseEnchant(
                    REEnchantCategories.SWORDS,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND},
                    Enchantment.Rarity.UNCOMMON,
                    4,
                    true,
                    true,
                    false,
                    () -> REConfig.breachingEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * The booleans here read true, false, false. That is the most common flag pattern among the
     * entries from this point on.
     */
    public static final RegistryObject<Enchantment> AUTO_BLOCK = ENCHANTMENTS.register("auto_block", () ->
            new REBaseEnchant(
                    REEnchantCategories.SHIELDS,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND},
                    Enchantment.Rarity.RARE,
                    3,
                    true,
                    false,
                    false,
                    () -> REConfig.autoBlockEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * The arguments match MAGICAL_BLADE except for the first list and the config field. When an
     * entry is copied as a template, the registry path and the REConfig field in the supplier are
     * the two values that must change.
     */
    public static final RegistryObject<Enchantment> LIFE_LEECH = ENCHANTMENTS.register("life_leech", () ->
            new REBaseEnchant(
                    REEnchantCategories.SWORD_AXE,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND},
                    Enchantment.Rarity.RARE,
                    3,
                    true,
                    true,
                    false,
                    () -> REConfig.lifeLeechEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * This passes the vanilla FISHING_ROD category directly instead of a REEnchantCategories
     * constant. It is one of seven entries whose integer is 5, the largest value used in this
     * file.
     */
    public static final RegistryObject<Enchantment> BARBS = ENCHANTMENTS.register("barbs", () ->
            new REBaseEnchant(
                    EnchantmentCategory.FISHING_ROD,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND},
                    Enchantment.Rarity.UNCOMMON,
                    5,
                    true,
                    false,
                    false,
                    () -> REConfig.barbsEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * Each HEAD_ALL entry pairs that category with the HEAD slot alone. This one is VERY_RARE,
     * weight 1 in vanilla Enchantment.Rarity, compared with RARE at 2 for ILLUMINATE and GLUTTONY.
     */
    public static final RegistryObject<Enchantment> BOOSTED = ENCHANTMENTS.register("boosted", () ->
            new REBaseEnchant(
                    REEnchantCategories.HEAD_ALL,
                    new EquipmentSlot[]{EquipmentSlot.HEAD},
                    Enchantment.Rarity.VERY_RARE,
                    4,
                    true,
                    false,
                    false,
                    () -> REConfig.boostedEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * This is the only entry whose slot array holds LEGS alone. SAFEGUARD also includes LEGS, but
     * together with the other three armor slots.
     */
    public static final RegistryObject<Enchantment> CLIMBING_GEAR = ENCHANTMENTS.register("climbing_gear", () ->
            new REBaseEnchant(
                    EnchantmentCategory.ARMOR_LEGS,
                    new EquipmentSlot[]{EquipmentSlot.LEGS},
                    Enchantment.Rarity.UNCOMMON,
                    2,
                    true,
                    true,
                    false,
                    () -> REConfig.climbingGearEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * The flags and integer differ from NIGHT_MASK's. GLUTTONY passes RARE with 4, while
     * NIGHT_MASK passes UNCOMMON with 2; both use true, true, false.
     */
    public static final RegistryObject<Enchantment> GLUTTONY = ENCHANTMENTS.register("gluttony", () ->
            new REBaseEnchant(
                    REEnchantCategories.HEAD_ALL,
                    new EquipmentSlot[]{EquipmentSlot.HEAD},
                    Enchantment.Rarity.RARE,
                    4,
                    true,
                    true,
                    false,
                    () -> REConfig.gluttonyEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * This is one of four entries whose third boolean is true; the others are NOODLE_ARMS,
     * LANDMINES and DREAMS. Every other entry passes false in that position.
     */
    public static final RegistryObject<Enchantment> APPETITE = ENCHANTMENTS.register("appetite", () ->
            new REBaseEnchant(
                    EnchantmentCategory.ARMOR_CHEST,
                    new EquipmentSlot[]{EquipmentSlot.CHEST},
                    Enchantment.Rarity.RARE,
                    1,
                    true,
                    true,
                    true,
                    () -> REConfig.appetiteEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * This is the only chest entry whose first boolean is false, and it carries the top integer,
     * 5. Every other ARMOR_CHEST entry passes true first.
     */
    public static final RegistryObject<Enchantment> REJUVENATE = ENCHANTMENTS.register("rejuvenate", () ->
            new REBaseEnchant(
                    EnchantmentCategory.ARMOR_CHEST,
                    new EquipmentSlot[]{EquipmentSlot.CHEST},
                    Enchantment.Rarity.RARE,
                    5,
                    false,
                    true,
                    false,
                    () -> REConfig.rejuvenateEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * APPETITE, REJUVENATE and WELDING_APRON share category, slot and rarity. Apart from the id
     * and config field, only their booleans and integer tell them apart (4, true, true, false
     * here).
     */
    public static final RegistryObject<Enchantment> WELDING_APRON = ENCHANTMENTS.register("welding_apron", () ->
            new REBaseEnchant(
                    EnchantmentCategory.ARMOR_CHEST,
                    new EquipmentSlot[]{EquipmentSlot.CHEST},
                    Enchantment.Rarity.RARE,
                    4,
                    true,
                    true,
                    false,
                    () -> REConfig.weldingApronEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * Every argument here except the config supplier matches MOON_BOOTS. A change meant to apply
     * to both must therefore be made in both places.
     */
    public static final RegistryObject<Enchantment> RABBITS_FEET = ENCHANTMENTS.register("rabbits_feet", () ->
            new REBaseEnchant(
                    EnchantmentCategory.ARMOR_FEET,
                    new EquipmentSlot[]{EquipmentSlot.FEET},
                    Enchantment.Rarity.RARE,
                    3,
                    false,
                    true,
                    false,
                    () -> REConfig.rabbitsFeetEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * These arguments match RABBITS_FEET exactly apart from the REConfig field that the supplier
     * reads.
     */
    public static final RegistryObject<Enchantment> MOON_BOOTS = ENCHANTMENTS.register("moon_boots", () ->
            new REBaseEnchant(
                    EnchantmentCategory.ARMOR_FEET,
                    new EquipmentSlot[]{EquipmentSlot.FEET},
                    Enchantment.Rarity.RARE,
                    3,
                    false,
                    true,
                    false,
                    () -> REConfig.moonBootsEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * This is the only SWORD_AXE entry whose first boolean is false.
     */
    public static final RegistryObject<Enchantment> RUTHLESS = ENCHANTMENTS.register("ruthless", () ->
            new REBaseEnchant(
                    REEnchantCategories.SWORD_AXE,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND},
                    Enchantment.Rarity.RARE,
                    3,
                    false,
                    true,
                    false,
                    () -> REConfig.ruthlessEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * This is the only entry using the WEAPONS_PROJECTILES category. It holds both hand slots like
     * the other held-item entries.
     */
    public static final RegistryObject<Enchantment> GUNNER = ENCHANTMENTS.register("gunner", () ->
            new REBaseEnchant(
                    REEnchantCategories.WEAPONS_PROJECTILES,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND},
                    Enchantment.Rarity.RARE,
                    3,
                    true,
                    true,
                    false,
                    () -> REConfig.gunnerEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * This differs from SOUL_MENDING only in the second boolean (true here, false there) and in
     * its config field; both pass the integer 1.
     */
    public static final RegistryObject<Enchantment> SEVENTH = ENCHANTMENTS.register("seventh", () ->
            new REBaseEnchant(
                    REEnchantCategories.SWORD_AXE,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND},
                    Enchantment.Rarity.RARE,
                    1,
                    true,
                    true,
                    false,
                    () -> REConfig.seventhEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * Like each supplier in this file, this lambda reads the static REConfig field every time it
     * is called. A later change to that field is therefore seen without rebuilding the
     * enchantment.
     */
    public static final RegistryObject<Enchantment> SOUL_MENDING = ENCHANTMENTS.register("soul_mending", () ->
            new REBaseEnchant(
                    REEnchantCategories.SWORD_AXE,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND},
                    Enchantment.Rarity.RARE,
                    1,
                    true,
                    false,
                    false,
                    () -> REConfig.soulMendingEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * This is the only entry using WEAPONS_TOOLS. It is also the only entry whose flags read true,
     * false, true.
     */
    public static final RegistryObject<Enchantment> NOODLE_ARMS = ENCHANTMENTS.register("noodle_arms", () ->
            new REBaseEnchant(
                    REEnchantCategories.WEAPONS_TOOLS,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND},
                    Enchantment.Rarity.UNCOMMON,
                    1,
                    true,
                    false,
                    true,
                    () -> REConfig.noodleArmsEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * ARMOR_FEET is the vanilla category used most often here. Six entries use it, and each pairs
     * it with the FEET slot alone.
     */
    public static final RegistryObject<Enchantment> GLASS_SLIPPERS = ENCHANTMENTS.register("glass_slippers", () ->
            new REBaseEnchant(
                    EnchantmentCategory.ARMOR_FEET,
                    new EquipmentSlot[]{EquipmentSlot.FEET},
                    Enchantment.Rarity.UNCOMMON,
                    1,
                    false,
                    true,
                    false,
                    () -> REConfig.glassSlippersEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * The arguments wrap differently from the entries above, but the order is the same: integer 1,
     * then three booleans that are all true, as in APPETITE and DREAMS.
     */
    public static final RegistryObject<Enchantment> LANDMINES = ENCHANTMENTS.register("landmines", () ->
            new REBaseEnchant(
                    EnchantmentCategory.ARMOR_FEET,
                    new EquipmentSlot[]{EquipmentSlot.FEET},
                    Enchantment.Rarity.UNCOMMON,
                    1, true,
                    true,
                    true,
                    () -> REConfig.landminesEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * Several positional arguments sit on one line here. The integer 1 is followed by three true
     * flags, in the same order REBaseEnchant expects elsewhere.
     */
    public static final RegistryObject<Enchantment> DREAMS = ENCHANTMENTS.register("dreams", () ->
            new REBaseEnchant(
                    REEnchantCategories.HEAD_ALL,
                    new EquipmentSlot[]{EquipmentSlot.HEAD},
                    Enchantment.Rarity.RARE,
                    1, true, true, true,
                    () -> REConfig.dreamsEnabled,
                    List.of(""),
                    List.of("")));
    /**
     * The integer 2 and flags true, true, false match CLIMBING_GEAR. Category, slot and rarity
     * differ.
     */
    public static final RegistryObject<Enchantment> NIGHT_MASK = ENCHANTMENTS.register("night_mask", () ->
            new REBaseEnchant(
                    REEnchantCategories.HEAD_ALL,
                    new EquipmentSlot[]{EquipmentSlot.HEAD},
                    Enchantment.Rarity.UNCOMMON,
                    2, true, true, false,
                    () -> REConfig.nightMaskEnabled,
                    List.of(""),
                    List.of("")));
    /**
     * The flags true, false, false and VERY_RARE rarity match ONE_MAN_ARMY. Only the integer (2
     * here, 3 there) and the config field differ.
     */
    public static final RegistryObject<Enchantment> TIGER_CLAWS = ENCHANTMENTS.register("tiger_claws", () ->
            new REBaseEnchant(
                    REEnchantCategories.SWORD_AXE,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND},
                    Enchantment.Rarity.VERY_RARE,
                    2, true, false, false,
                    () -> REConfig.tigerClawsEnabled,
                    List.of(""),
                    List.of("")));
    /**
     * This is the only ARMOR_FEET entry whose integer is 5; the other feet entries pass 1 or 3.
     */
    public static final RegistryObject<Enchantment> SHADOW_GLIDE = ENCHANTMENTS.register("shadow_glide", () ->
            new REBaseEnchant(
                    EnchantmentCategory.ARMOR_FEET,
                    new EquipmentSlot[]{EquipmentSlot.FEET},
                    Enchantment.Rarity.RARE,
                    5, true, false, false,
                    () -> REConfig.shadowGlideEnabled,
                    List.of(""),
                    List.of("")));
    /**
     * Apart from its integer 3, this repeats TIGER_CLAWS's arguments.
     */
    public static final RegistryObject<Enchantment> ONE_MAN_ARMY = ENCHANTMENTS.register("one_man_army", () ->
            new REBaseEnchant(
                    REEnchantCategories.SWORD_AXE,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND},
                    Enchantment.Rarity.VERY_RARE,
                    3,
                    true,
                    false,
                    false,
                    () -> REConfig.oneManArmyEnabled,
                    List.of(""),
                    List.of("")));
    /**
     * Every argument except the config supplier matches GLARE. Shared changes have to be applied
     * to both entries.
     */
    public static final RegistryObject<Enchantment> HAWK_EYES = ENCHANTMENTS.register("hawk_eyes", () ->
            new REBaseEnchant(
                    REEnchantCategories.HEAD_ALL,
                    new EquipmentSlot[]{EquipmentSlot.HEAD},
                    Enchantment.Rarity.VERY_RARE,
                    3,
                    true,
                    false,
                    false,
                    () -> REConfig.hawkEyesEnabled,
                    List.of(""),
                    List.of("")));
    /**
     * This is the only entry spanning all four armor slots. The hand slots are left out, unlike
     * ETHEREAL, which takes every slot.
     */
    public static final RegistryObject<Enchantment> SAFEGUARD = ENCHANTMENTS.register("safeguard", () ->
            new REBaseEnchant(
                    REEnchantCategories.ARMOR_ALL,
                    new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET},
                    Enchantment.Rarity.VERY_RARE,
                    3,
                    true,
                    false,
                    false,
                    () -> REConfig.safeguardEnabled,
                    List.of(""),
                    List.of("")));
    /**
     * This is the twin of HAWK_EYES: HEAD_ALL, HEAD, VERY_RARE, 3, and true, false, false.
     */
    public static final RegistryObject<Enchantment> GLARE = ENCHANTMENTS.register("glare", () ->
            new REBaseEnchant(
                    REEnchantCategories.HEAD_ALL,
                    new EquipmentSlot[]{EquipmentSlot.HEAD},
                    Enchantment.Rarity.VERY_RARE,
                    3,
                    true,
                    false,
                    false,
                    () -> REConfig.glareEnabled,
                    List.of(""),
                    List.of("")));
    /**
     * EquipmentSlot.values() returns a new array of every enum constant, so this covers both hands
     * and every armor slot. The first list mixes vanilla unbreaking with two ids from another
     * namespace.
     */
    public static final RegistryObject<Enchantment> ETHEREAL = ENCHANTMENTS.register("ethereal", () ->
            new REBaseEnchant(
                    REEnchantCategories.ETHEREAL,
                    EquipmentSlot.values(),
                    Enchantment.Rarity.VERY_RARE,
                    1,
                    true,
                    false,
                    false,
                    () -> REConfig.etherealEnabled,
                    List.of(
                            "minecraft:unbreaking",
                            "l2complements:hardened",
                            "l2complements:durable_armor"
                    ),
                    List.of("")));
    /**
     * This is the only ARMOR_FEET entry with flags true, false, false, which it shares with
     * SHADOW_GLIDE; the two differ in rarity and integer (RARE with 1 here, RARE with 5 there).
     */
    public static final RegistryObject<Enchantment> MAGNETIC_SOLES = ENCHANTMENTS.register("magnetic_soles", () ->
            new REBaseEnchant(
                    EnchantmentCategory.ARMOR_FEET,
                    new EquipmentSlot[]{EquipmentSlot.FEET},
                    Enchantment.Rarity.RARE,
                    1,
                    true,
                    false,
                    false,
                    () -> REConfig.magneticSolesEnabled,
                    List.of(""),
                    List.of("")));
    /**
     * This uses the vanilla CROSSBOW category, and its first list names vanilla multishot.
     */
    public static final RegistryObject<Enchantment> BOLAS = ENCHANTMENTS.register("bolas", () ->
            new REBaseEnchant(
                    EnchantmentCategory.CROSSBOW,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND},
                    Enchantment.Rarity.RARE,
                    3,
                    true,
                    false,
                    false,
                    () -> REConfig.bolasEnabled,
                    List.of("minecraft:multishot"),
                    List.of("")));
    /**
     * This is the second entry limited to MAINHAND alone, alongside DUAL_EDGE. It is the only
     * entry using the BRUSH category.
     */
    public static final RegistryObject<Enchantment> DISCOVERY = ENCHANTMENTS.register("discovery", () ->
            new REBaseEnchant(
                    REEnchantCategories.BRUSH,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND},
                    Enchantment.Rarity.RARE,
                    3,
                    false,
                    true,
                    false,
                    () -> REConfig.discoveryEnabled,
                    List.of(""),
                    List.of("")));

    /**
     * METEOR, SHADOW_BIND and GRAVITY_WELL each name the other two, plus vanilla riptide and
     * channeling, in their first lists. None names itself. Adding a fourth member to this group
     * means adding its id to all three lists and listing all three in the new entry.
     */
    public static final RegistryObject<Enchantment> METEOR = ENCHANTMENTS.register("meteor", () ->
            new REBaseEnchant(EnchantmentCategory.TRIDENT,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}, Enchantment.Rarity.VERY_RARE, 5,
                    true, false, false, () -> REConfig.meteorEnabled,
                    List.of("minecraft:riptide", "minecraft:channeling", "radenchants:gravity_well", "radenchants:shadow_bind"), List.of("")));

    /**
     * This keeps the trident group symmetric: it lists gravity_well and meteor, and both of those
     * list shadow_bind.
     */
    public static final RegistryObject<Enchantment> SHADOW_BIND = ENCHANTMENTS.register("shadow_bind", () ->
            new REBaseEnchant(EnchantmentCategory.TRIDENT,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}, Enchantment.Rarity.VERY_RARE, 5,
                    true, false, false, () -> REConfig.shadowBindEnabled,
                    List.of("minecraft:riptide", "minecraft:channeling", "radenchants:gravity_well",
                            "radenchants:meteor"), List.of("")));

    /**
     * This closes the trident trio. Its list names meteor and shadow_bind, which in turn both name
     * gravity_well.
     */
    public static final RegistryObject<Enchantment> GRAVITY_WELL = ENCHANTMENTS.register("gravity_well", () ->
            new REBaseEnchant(EnchantmentCategory.TRIDENT,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}, Enchantment.Rarity.VERY_RARE, 5,
                    true, false, false, () -> REConfig.gravityWellEnabled,
                    List.of("minecraft:riptide", "minecraft:channeling", "radenchants:meteor", "radenchants:shadow_bind"), List.of("")));

    /**
     * The first list holds vanilla sweeping_edge. This is the only SWORD_AXE entry with the
     * integer 5.
     */
    public static final RegistryObject<Enchantment> BASH = ENCHANTMENTS.register("bash", () ->
            new REBaseEnchant(REEnchantCategories.SWORD_AXE,
                    new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}, Enchantment.Rarity.VERY_RARE, 5,
                    true, false, false, () -> REConfig.bashEnabled, List.of("minecraft:sweeping_edge"), List.of("")));

    /**
     * IRON_WILL, VITAL_SURGE, REDOUBLED_OFFENSIVE, DEFIANCE and FATEWEAVER form a group on the
     * chest slot. Each first list names the other four ids and never its own. Adding or renaming
     * one member means editing all five lists, since a misspelled id still compiles.
     */
    public static final RegistryObject<Enchantment> IRON_WILL = ENCHANTMENTS.register("iron_will", () ->
            new REBaseEnchant(EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[]{EquipmentSlot.CHEST}, Enchantment.Rarity.VERY_RARE, 2,
                    true, false, false, () -> REConfig.ironWillEnabled, List.of("radenchants:vital_surge", "radenchants:redoubled_offensive", "radenchants:defiance", "radenchants:fateweaver"), List.of("")));

    /**
     * This carries the highest integer of the chest group, 4. Its list omits vital_surge and names
     * the other four members.
     */
    public static final RegistryObject<Enchantment> VITAL_SURGE = ENCHANTMENTS.register("vital_surge", () ->
            new REBaseEnchant(EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[]{EquipmentSlot.CHEST}, Enchantment.Rarity.VERY_RARE, 4,
                    true, false, false, () -> REConfig.vitalSurgeEnabled, List.of("radenchants:iron_will", "radenchants:redoubled_offensive", "radenchants:defiance", "radenchants:fateweaver"), List.of("")));

    /**
     * The list order differs from its siblings, but it still names each of the other four group
     * ids exactly once.
     */
    public static final RegistryObject<Enchantment> REDOUBLED_OFFENSIVE = ENCHANTMENTS.register("redoubled_offensive", () ->
            new REBaseEnchant(EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[]{EquipmentSlot.CHEST}, Enchantment.Rarity.VERY_RARE, 3,
                    true, false, false, () -> REConfig.redoubledOffensiveEnabled, List.of("radenchants:vital_surge", "radenchants:iron_will", "radenchants:defiance", "radenchants:fateweaver"), List.of("")));

    /**
     * Like every member of the group, this passes VERY_RARE with flags true, false, false. Only
     * the integer (3) and the list's contents vary.
     */
    public static final RegistryObject<Enchantment> DEFIANCE = ENCHANTMENTS.register("defiance", () ->
            new REBaseEnchant(EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[]{EquipmentSlot.CHEST}, Enchantment.Rarity.VERY_RARE, 3,
                    true, false, false, () -> REConfig.defianceEnabled, List.of("radenchants:vital_surge", "radenchants:redoubled_offensive", "radenchants:iron_will", "radenchants:fateweaver"), List.of("")));

    /**
     * This is the last group member. Its list names iron_will, vital_surge, redoubled_offensive
     * and defiance, completing the five-way symmetry.
     */
    public static final RegistryObject<Enchantment> FATEWEAVER = ENCHANTMENTS.register("fateweaver", () ->
            new REBaseEnchant(EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[]{EquipmentSlot.CHEST}, Enchantment.Rarity.VERY_RARE, 3,
                    true, false, false, () -> REConfig.fateweaverEnabled, List.of("radenchants:vital_surge", "radenchants:redoubled_offensive", "radenchants:defiance", "radenchants:iron_will"), List.of("")));
}
