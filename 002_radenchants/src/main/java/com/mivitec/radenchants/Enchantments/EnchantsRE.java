/*
 * Builds the mod's enchantment item filters and enchantment instances when the class is first
 * initialized, then hands them to Forge when the enchantment registry event fires. Each
 * EnchantmentType wraps a predicate over Item that decides which items an enchantment may go on.
 * Each EnchantmentRE constant pairs an id with one of those types and the equipment slots it
 * applies to. Static fields initialize in textual order, so the types exist before any enchantment
 * that refers to them, and the log line in the static block falls between the two groups.
 * onRegisterEnchantments then passes every type to the item group and registers every enchantment
 * constant.
 */
package com.mivitec.radenchants.Enchantments;

import com.oblivioussp.spartanweaponry.api.IWeaponTraitContainer;
import com.oblivioussp.spartanweaponry.api.WeaponTraits;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Utils.ClassHelper;
import com.mivitec.radenchants.Utils.LogHelper;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentType;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.AxeItem;
import net.minecraft.item.BowItem;
import net.minecraft.item.FishingRodItem;
import net.minecraft.item.HorseArmorItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.ShieldItem;
import net.minecraft.item.SwordItem;
import net.minecraft.item.TridentItem;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.IForgeRegistry;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class EnchantsRE {
    /**
     * Creative tab whose label is the translation key radenchants.name; the override returns a
     * fresh ItemStack of a vanilla item on every call.
     */
    public static final ItemGroup GROUP_ENCHANTS = new ItemGroup("radenchants.name") {
        @Nonnull
        @Override
        public ItemStack func_78016_d() {
            return new ItemStack(Items.field_151134_bR);
        }
    };

    /**
     * Because && binds tighter than ||, this reads as (ArmorItem with HEAD slot) || (the one named
     * vanilla item), so that item matches even though it is not an ArmorItem; BODY_ITEMS follows
     * the same shape with CHEST.
     */
    public static EnchantmentType HEAD_ITEMS = EnchantmentType.create("re_head_items", (item) -> item instanceof ArmorItem && ((ArmorItem)item).func_185083_B_() == EquipmentSlotType.HEAD || item.equals(Items.field_221689_cG));
    public static EnchantmentType BODY_ITEMS = EnchantmentType.create("re_body_items", (item) -> item instanceof ArmorItem && ((ArmorItem)item).func_185083_B_().equals(EquipmentSlotType.CHEST) || item.equals(Items.field_185160_cR));
    public static EnchantmentType FEET_ITEMS = EnchantmentType.create("re_feet_items", (item) -> item instanceof ArmorItem && ((ArmorItem)item).func_185083_B_().equals(EquipmentSlotType.FEET));
    /**
     * Accepts any ArmorItem regardless of slot, plus both extra items that HEAD_ITEMS and
     * BODY_ITEMS add, so SAFEGUARD can go on all of them.
     */
    public static EnchantmentType ARMOR_ITEMS = EnchantmentType.create("re_armor_items", (item) -> item instanceof ArmorItem || item.equals(Items.field_185160_cR) || item.equals(Items.field_221689_cG));
    /**
     * Tridents count as melee here but are not in SWORDS or AXES; SwordItem and AxeItem subclasses
     * from other mods also pass these instanceof tests.
     */
    public static EnchantmentType MELEE = EnchantmentType.create("re_melee", (item) -> item instanceof SwordItem || item instanceof AxeItem || item instanceof TridentItem);
    public static EnchantmentType SWORDS = EnchantmentType.create("re_swords", (item) -> item instanceof SwordItem);
    public static EnchantmentType AXES = EnchantmentType.create("re_axes", (item) -> item instanceof AxeItem);
    public static EnchantmentType MAPS = EnchantmentType.create("re_maps", (item) -> item.equals(Items.field_151148_bJ));
    public static EnchantmentType RODS = EnchantmentType.create("re_rods", (item) -> item instanceof FishingRodItem);

    public static EnchantmentType NOBS_SWORDS = EnchantmentType.create("re_nobs_swords", (item) -> {
        // Spartan Weaponry swords that already have a backstab trait are excluded
        if (ModList.get().isLoaded("spartanweaponry") && item instanceof IWeaponTraitContainer) {
            IWeaponTraitContainer weapon = (IWeaponTraitContainer) item;
            if (weapon.hasWeaponTrait(WeaponTraits.EXTRA_DAMAGE_BACKSTAB)) return false;
        }
        // Non-Spartan swords and Spartan swords without the trait fall through to the plain
        // SwordItem test, so a trait container that is not a SwordItem is still rejected.
        return item instanceof SwordItem;
    });
    /**
     * Mirrors NOBS_SWORDS but excludes swords that carry the shield breach trait; BREACHING is the
     * enchantment that uses it.
     */
    public static EnchantmentType NOSB_SWORDS = EnchantmentType.create("re_nosb_swords", (item) -> {
        // The isLoaded check comes first, so the && reaches the Spartan Weaponry interface and
        // trait constants only when that mod is present.
        if (ModList.get().isLoaded("spartanweaponry") && item instanceof IWeaponTraitContainer) {
            IWeaponTraitContainer weapon = (IWeaponTraitContainer) item;
            if (weapon.hasWeaponTrait(WeaponTraits.SHIELD_BREACH)) return false;
        }
        return item instanceof SwordItem;
    });

    public static EnchantmentType BOWS_SHIELDS = EnchantmentType.create("re_bows_shields", (item) -> item instanceof BowItem || item instanceof ShieldItem);
    public static EnchantmentType BOWS = EnchantmentType.create("re_bows", (item) -> item instanceof BowItem);
    public static EnchantmentType SHIELDS = EnchantmentType.create("re_shields", (item) -> item instanceof ShieldItem);
    /**
     * Accepts only ArmorItems whose slot is LEGS; unlike the head and body types, it adds no extra
     * non-armor item.
     */
    public static EnchantmentType LEGS = EnchantmentType.create("re_legs", (item) -> item instanceof ArmorItem && ((ArmorItem)item).func_185083_B_() == EquipmentSlotType.LEGS);
    public static EnchantmentType HORSE_ARMOR = EnchantmentType.create("re_horse_armor", (item) -> item instanceof HorseArmorItem);
    /**
     * Accepts an item in three ways, checked in this order: any tag in the curios namespace, then
     * a whitelist entry naming its registry id, then a whitelist entry naming a class.
     */
    public static EnchantmentType SOCKETABLE = EnchantmentType.create("re_socketed", (item) -> {
        // Items without a registry name are rejected up front, because the whitelist id comparison
        // below calls toString on that name.
        if (item.getRegistryName() == null) {
            return false;
        }
        // Returns true at the first tag id whose string starts with curios:, so a tag curios:ring
        // matches while minecraft:ring would not.
        for (ResourceLocation resourceLocation : ItemTags.func_199903_a().func_199913_a(item)) {
            if (resourceLocation.toString().startsWith("curios:")) {
                return true;
            }
        }

        // An empty whitelist skips the loop, which leaves tag membership as the only way in.
        if (REConfig.whitelistSocketed.get().size() > 0) {
            for (String classString : REConfig.whitelistSocketed.get()) {
                // Entries that contain a colon are treated as registry ids and must match exactly,
                // so minecraft:stick matches only that item. Entries without a colon go to
                // ClassHelper.hasClassType with the item's runtime class.
                if (classString.contains(":")) {
                    if (item.getRegistryName().toString().equals(classString)) {
                        return true;
                    }
                } else {
                    if (ClassHelper.hasClassType(classString, item.getClass())) {
                        return true;
                    }
                }
            }
        }
        return false;
    });
    /**
     * Delegates to an Item method through a method reference and adds no filtering of its own.
     */
    public static EnchantmentType PRESERVABLE = EnchantmentType.create("re_preservable", Item::func_77645_m);

    static {
        // Runs during class initialization, after every type above is built and before any of the
        // enchantment constants below are constructed.
        LogHelper.info("Initializing Enchants");
    }

    /**
     * Each constant takes an id, the type that filters its items and its slots as varargs. The
     * constants are created at class load but reach the game only through the register calls
     * below.
     */
    public static final EnchantmentRE LIFE_LEECH = new EnchantmentRE("life_leech", MELEE, EquipmentSlotType.MAINHAND);
    public static final EnchantmentRE MAGICAL_BLADE = new EnchantmentRE("magical_blade", MELEE, EquipmentSlotType.MAINHAND);
    public static final EnchantmentRE SOUL_MENDING = new EnchantmentRE("soul_mending", MELEE, EquipmentSlotType.MAINHAND, EquipmentSlotType.OFFHAND);
    public static final EnchantmentRE DUAL_EDGE = new EnchantmentRE("dual_edge", MELEE, EquipmentSlotType.MAINHAND);
    public static final EnchantmentRE BARBS = new EnchantmentRE("barbs", RODS, EquipmentSlotType.MAINHAND, EquipmentSlotType.OFFHAND);
    public static final EnchantmentRE VOID_BANE = new EnchantmentRE("void_bane", MELEE, EquipmentSlotType.MAINHAND);
    public static final EnchantmentRE SAFEGUARD = new EnchantmentRE("safeguard", ARMOR_ITEMS, EquipmentSlotType.HEAD, EquipmentSlotType.CHEST, EquipmentSlotType.LEGS, EquipmentSlotType.FEET);
    public static final EnchantmentRE NIGHTMASK = new EnchantmentRE("nightmask", HEAD_ITEMS, EquipmentSlotType.HEAD);
    public static final EnchantmentRE GLUTTONY = new EnchantmentRE("gluttony", HEAD_ITEMS, EquipmentSlotType.HEAD);
    public static final EnchantmentRE BACKSTAB = new EnchantmentRE("backstab", NOBS_SWORDS, EquipmentSlotType.MAINHAND);
    public static final EnchantmentRE SHEATHED = new EnchantmentRE("sheathed", SWORDS, EquipmentSlotType.MAINHAND);
    public static final EnchantmentRE BREACHING = new EnchantmentRE("breaching", NOSB_SWORDS, EquipmentSlotType.MAINHAND, EquipmentSlotType.OFFHAND);
    public static final EnchantmentRE MOBILE = new EnchantmentRE("mobile", BOWS_SHIELDS, EquipmentSlotType.MAINHAND, EquipmentSlotType.OFFHAND);
    public static final EnchantmentRE IMPENETRABLE = new EnchantmentRE("impenetrable", SHIELDS, EquipmentSlotType.MAINHAND, EquipmentSlotType.OFFHAND);
    public static final EnchantmentRE RECOIL = new EnchantmentRE("recoil", SHIELDS, EquipmentSlotType.MAINHAND, EquipmentSlotType.OFFHAND);
    public static final EnchantmentRE AUTO_BLOCK = new EnchantmentRE("auto_block", SHIELDS, EquipmentSlotType.MAINHAND, EquipmentSlotType.OFFHAND);
    public static final EnchantmentRE EVASIVE_FIRE = new EnchantmentRE("evasive_fire", BOWS, EquipmentSlotType.MAINHAND, EquipmentSlotType.OFFHAND);
    public static final EnchantmentRE FOCUS_FIRE = new EnchantmentRE("focus_fire", BOWS, EquipmentSlotType.MAINHAND, EquipmentSlotType.OFFHAND);
    public static final EnchantmentRE RUTHLESS = new EnchantmentRE("ruthless", MELEE, EquipmentSlotType.MAINHAND);
    public static final EnchantmentRE ONE_MAN_ARMY = new EnchantmentRE("one_man_army", MELEE, EquipmentSlotType.MAINHAND);
    public static final EnchantmentRE DEEP_POCKETS = new EnchantmentRE("deep_pockets", LEGS, EquipmentSlotType.LEGS);
    public static final EnchantmentRE POCKET_PROTECTOR = new EnchantmentRE("pocket_protector", BODY_ITEMS, EquipmentSlotType.CHEST);
    public static final EnchantmentRE YIELD = new EnchantmentRE("yield", SWORDS, EquipmentSlotType.MAINHAND);
    public static final EnchantmentRE MOON_BOOTS = new EnchantmentRE("moon_boots", FEET_ITEMS, EquipmentSlotType.FEET);
    public static final EnchantmentRE RABBITS_FEET = new EnchantmentRE("rabbits_feet", FEET_ITEMS, EquipmentSlotType.FEET);
    public static final EnchantmentRE WELDING_APRON = new EnchantmentRE("welding_apron", BODY_ITEMS, EquipmentSlotType.CHEST);
    public static final EnchantmentRE REJUVENATE = new EnchantmentRE("rejuvenate", BODY_ITEMS, EquipmentSlotType.CHEST);
    public static final EnchantmentRE ILLUMINATE = new EnchantmentRE("illuminate", HEAD_ITEMS, EquipmentSlotType.HEAD);
    /**
     * setCursed is chained on the new instance, and its return value is what the field stores.
     */
    public static final EnchantmentRE APPETITE = new EnchantmentRE("appetite", BODY_ITEMS, EquipmentSlotType.CHEST).setCursed();
    public static final EnchantmentRE SEVENTH = new EnchantmentRE("seventh", SWORDS, EquipmentSlotType.MAINHAND, EquipmentSlotType.OFFHAND);
    public static final EnchantmentRE DREAMS = new EnchantmentRE("dreams", HEAD_ITEMS, EquipmentSlotType.HEAD).setCursed();
    public static final EnchantmentRE SHADOW_GLIDE = new EnchantmentRE("shadow_glide", FEET_ITEMS, EquipmentSlotType.FEET);
    public static final EnchantmentRE SHADOW_MELD = new EnchantmentRE("shadow_meld", FEET_ITEMS, EquipmentSlotType.FEET);
    public static final EnchantmentRE GUNNER = new EnchantmentRE("gunner", BOWS, EquipmentSlotType.MAINHAND, EquipmentSlotType.OFFHAND);
    public static final EnchantmentRE PALADIN = new EnchantmentRE("paladin", SHIELDS, EquipmentSlotType.MAINHAND, EquipmentSlotType.OFFHAND);
    public static final EnchantmentRE ONE_WITH_THE_BLADE = new EnchantmentRE("one_with_the_blade", SWORDS, EquipmentSlotType.MAINHAND, EquipmentSlotType.OFFHAND);
    public static final EnchantmentRE SNITCH = new EnchantmentRE("snitch", MAPS, EquipmentSlotType.MAINHAND, EquipmentSlotType.OFFHAND);
    public static final EnchantmentRE GALLOP = new EnchantmentRE("gallop", HORSE_ARMOR, EquipmentSlotType.CHEST);
    public static final EnchantmentRE HAVEN = new EnchantmentRE("haven", BODY_ITEMS, EquipmentSlotType.CHEST);
    public static final EnchantmentRE GLARE = new EnchantmentRE("glare", HEAD_ITEMS, EquipmentSlotType.HEAD);
    /**
     * Passes every EquipmentSlotType value, so the slot list is not narrowed and SOCKETABLE alone
     * limits which items qualify.
     */
    public static final EnchantmentRE SOCKETED = new EnchantmentRE("socketed", SOCKETABLE, EquipmentSlotType.values());
    public static final EnchantmentRE LUCKY_STRIKE = new EnchantmentRE("lucky_strike", MELEE, EquipmentSlotType.MAINHAND);
    public static final EnchantmentRE SACRIFICE = new EnchantmentRE("sacrifice", SWORDS, EquipmentSlotType.MAINHAND);
    public static final EnchantmentRE EARPLUGS = new EnchantmentRE("earplugs", HEAD_ITEMS, EquipmentSlotType.HEAD);
    public static final EnchantmentRE BOOSTED = new EnchantmentRE("boosted", HEAD_ITEMS, EquipmentSlotType.HEAD);
    public static final EnchantmentRE CLIMBING_GEAR = new EnchantmentRE("climbing_gear", LEGS, EquipmentSlotType.LEGS);
    /**
     * Like SOCKETED, this lists all slots, and PRESERVABLE alone restricts the items.
     */
    public static final EnchantmentRE SELF_PRESERVATION = new EnchantmentRE("self_preservation", PRESERVABLE, EquipmentSlotType.values());

    /**
     * Forge calls this on the mod bus when enchantments are registered; it takes the event's
     * registry and adds every constant declared above.
     */
    @SubscribeEvent
    public static void onRegisterEnchantments(final RegistryEvent.Register<Enchantment> ev) {
        LogHelper.info("Registering Enchants");
        IForgeRegistry<Enchantment> reg = ev.getRegistry();

        // Hands all eighteen types declared in this class to the creative tab through one call, in
        // the order listed.
        GROUP_ENCHANTS.func_111229_a(HEAD_ITEMS, BODY_ITEMS, FEET_ITEMS, ARMOR_ITEMS, MELEE, SWORDS, AXES, RODS, MAPS, NOBS_SWORDS, NOSB_SWORDS, BOWS, SHIELDS, BOWS_SHIELDS, LEGS, HORSE_ARMOR, SOCKETABLE, PRESERVABLE);

        // Registration follows declaration order. A new constant needs its own register call here,
        // or it never enters the registry even though it was constructed.
        reg.register(LIFE_LEECH);
        reg.register(MAGICAL_BLADE);
        reg.register(SOUL_MENDING);
        reg.register(DUAL_EDGE);
        reg.register(BARBS);
        reg.register(VOID_BANE);
        reg.register(SAFEGUARD);
        reg.register(NIGHTMASK);
        reg.register(GLUTTONY);
        reg.register(BACKSTAB);
        reg.register(SHEATHED);
        reg.register(BREACHING);
        reg.register(MOBILE);
        reg.register(IMPENETRABLE);
        reg.register(RECOIL);
        reg.register(AUTO_BLOCK);
        reg.register(EVASIVE_FIRE);
        reg.register(FOCUS_FIRE);
        reg.register(RUTHLESS);
        reg.register(ONE_MAN_ARMY);
        reg.register(DEEP_POCKETS);
        reg.register(POCKET_PROTECTOR);
        reg.register(YIELD);
        reg.register(MOON_BOOTS);
        reg.register(RABBITS_FEET);
        reg.register(WELDING_APRON);
        reg.register(REJUVENATE);
        reg.register(ILLUMINATE);
        reg.register(APPETITE);
        reg.register(SEVENTH);
        reg.register(DREAMS);
        reg.register(SHADOW_GLIDE);
        reg.register(SHADOW_MELD);
        reg.register(GUNNER);
        reg.register(PALADIN);
        reg.register(ONE_WITH_THE_BLADE);
        reg.register(SNITCH);
        reg.register(GALLOP);
        reg.register(HAVEN);
        reg.register(GLARE);
        reg.register(SOCKETED);
        reg.register(LUCKY_STRIKE);
        reg.register(SACRIFICE);
        reg.register(EARPLUGS);
        reg.register(BOOSTED);
        reg.register(CLIMBING_GEAR);
        reg.register(SELF_PRESERVATION);
    }
}
