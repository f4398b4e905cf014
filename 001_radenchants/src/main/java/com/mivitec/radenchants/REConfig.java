/*
 * Declares the mod's server config as one ForgeConfigSpec and caches each value in a public static
 * field that other code reads directly. The spec is built by static field initializers running top
 * to bottom on the shared BUILDER. Each feature opens its own section with push, and the next
 * feature's first define is preceded by pop to close it. SPEC pops the last section and builds.
 * When Forge posts a config event, onLoad copies each spec value into its cached field, so those
 * fields hold Java defaults until the first event arrives.
 */
package com.mivitec.radenchants;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Subscribed on the mod bus because config events are posted there, not on the game bus. onLoad
 * must stay public and static for this class-level registration to reach it.
 */
@Mod.EventBusSubscriber(modid = RadEnchants.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class REConfig
{
    /**
     * Shared by every definition below. Static initializers run in textual order, so it must stay
     * above all fields that use it, and each value lands in whichever section was last pushed when
     * its initializer ran. Section names and keys form the path in the config file, so renaming
     * one leaves values saved under the old path unread, and the default is used instead.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Not a config value but a check that accepts only a String naming a registered item. A name
     * without a namespace parses into the default minecraft namespace, so "stick" is looked up as
     * minecraft:stick.
     */
    private static boolean validateItemName(final Object obj)
    {
        // The instanceof pattern both type-checks and binds itemName, and && short-circuits, so a
        // non-String such as an Integer returns false before any parsing happens.
        return obj instanceof final String itemName && ForgeRegistries.ITEMS.containsKey(ResourceLocation.parse(itemName));
    }
    /////////////////
    // Dual Edge
    private static final ForgeConfigSpec.IntValue DUALEDGE_STACKS_PER_LEVEL = BUILDER
            .push("Dual Edge")
            .comment("Max stacks per level")
            .defineInRange("dualEdgeStacksPerLevel", 100, 0, 10000);
    /**
     * A per-stack fraction bounded to 0.0–1.0; with the defaults, 100 stacks at 0.01 per stack
     * multiply out to 1.0.
     */
    private static final ForgeConfigSpec.DoubleValue DUALEDGE_TAKEN = BUILDER
            .comment("Increased damage received per stack")
            .defineInRange("dualEdgeTaken", 0.01D, 0.0D, 1.0D);
    /**
     * Uses the same range and default as dualEdgeTaken but is stored under its own key, so the two
     * can be tuned apart.
     */
    private static final ForgeConfigSpec.DoubleValue DUALEDGE_DEALT = BUILDER
            .comment("Increased damage dealt per stack")
            .defineInRange("dualEdgeDealt", 0.01D, 0.0D, 1.0D);
    /**
     * Each section's Enabled flag uses define with a boolean default rather than defineInRange,
     * since true/false needs no bounds.
     */
    private static final ForgeConfigSpec.BooleanValue DUALEDGE_ENABLED = BUILDER
            .comment("Enabled")
            .define("dualEdgeEnabled", true);

    /**
     * These mirror fields are assigned in this class only by onLoad, so until the first config
     * event they hold Java defaults rather than the spec defaults: dualEdgeStacksPerLevel reads 0,
     * not 100, and dualEdgeEnabled reads false.
     */
    public static int dualEdgeStacksPerLevel;
    public static double dualEdgeTaken;
    public static double dualEdgeDealt;
    public static boolean dualEdgeEnabled;

    /////////////////
    // Illuminate
    private static final ForgeConfigSpec.IntValue ILLUMINATE_RANGE_PER_LEVEL = BUILDER
            .pop()
            .push("Illuminate")
            .comment("Range per level")
            .defineInRange("illuminateRangePerLevel", 4, 2, 64);
    /**
     * The pop chained before push on the field above closes the Dual Edge section. Dropping it
     * would nest Illuminate inside Dual Edge and push every later section one level deeper,
     * changing all of their paths.
     */
    private static final ForgeConfigSpec.BooleanValue ILLUMINATE_ALL = BUILDER
            .comment("Give Glowing to non-invisible entities")
            .define("illuminateAll", true);
    /**
     * Defaults to false, unlike the other booleans in this section. The range on
     * illuminateRangePerLevel above is 2 to 64, so a file value of 0 or 1 fails the spec's check
     * and is corrected on load.
     */
    private static final ForgeConfigSpec.BooleanValue ILLUMINATE_LOS = BUILDER
            .comment("Target must be in line of sight")
            .define("illuminateLOS", false);
    private static final ForgeConfigSpec.BooleanValue ILLUMINATE_ENABLED = BUILDER
            .comment("Enabled")
            .define("illuminateEnabled", true);

    /**
     * onLoad assigns these as a group, so any new Illuminate option needs both a spec field and a
     * matching line there.
     */
    public static int illuminateRangePerLevel;
    public static boolean illuminateAll;
    public static boolean illuminateLOS;
    public static boolean illuminateEnabled;

    /////////////////
    // Mobile
    private static final ForgeConfigSpec.DoubleValue MOBILE_SPEED = BUILDER
            .pop()
            .push("Mobile")
            .comment("Speed bonus amount")
            .defineInRange("mobileSpeed", 0.5D, 0.0D, 1.0D);
    /**
     * Only chooses how mobileSpeed is interpreted; the 0.0–1.0 bound on mobileSpeed applies either
     * way, so a flat bonus also cannot exceed 1.0 through the config.
     */
    private static final ForgeConfigSpec.BooleanValue MOBILE_PERCENT = BUILDER
            .comment("Is speed bonus flat or a percent")
            .define("mobilePercent", true);
    private static final ForgeConfigSpec.BooleanValue MOBILE_ENABLED = BUILDER
            .comment("Enabled")
            .define("mobileEnabled", true);

    public static double mobileSpeed;
    public static boolean mobilePercent;
    public static boolean mobileEnabled;

    /////////////////
    // Magical Blade
    private static final ForgeConfigSpec.DoubleValue MAGICAL_BLADE_PERCENT = BUILDER
            .pop()
            .push("Magical Blade")
            .comment("Percent of damage converted to magic damage")
            .defineInRange("magicalBladePercent", 0.25D, 0.0D, 1.0D);
    private static final ForgeConfigSpec.BooleanValue MAGICAL_BLADE_ENABLED = BUILDER
            .comment("Enabled")
            .define("magicalBladeEnabled", true);

    /**
     * Stored as a fraction: the default 0.25 is the 25 percent the section comment describes.
     */
    public static double magicalBladePercent;
    public static boolean magicalBladeEnabled;

    /////////////////
    // Impenetrable
    private static final ForgeConfigSpec.BooleanValue IMPENETRABLE_BREACHABLE = BUILDER
            .pop()
            .push("Impenetrable")
            .comment("Does max level Breaching bypass Impenetrable")
            .define("impenetrableBreachable", true);
    private static final ForgeConfigSpec.BooleanValue IMPENETRABLE_ENABLED = BUILDER
            .comment("Enabled")
            .define("impenetrableEnabled", true);

    /**
     * Both values come from the Impenetrable section; the Breaching settings that
     * impenetrableBreachable refers to are defined in their own section next.
     */
    public static boolean impenetrableBreachable;
    public static boolean impenetrableEnabled;

    /////////////////
    // Breaching
    private static final ForgeConfigSpec.DoubleValue BREACHING_CHANCE = BUILDER
            .pop()
            .push("Breaching")
            .comment("Chance to breach per level")
            .defineInRange("breachingChance", 0.25D, 0.0D, 1.0D);
    private static final ForgeConfigSpec.BooleanValue BREACHING_ENABLED = BUILDER
            .comment("Enabled")
            .define("breachingEnabled", true);

    /**
     * The chance is per level within 0.0–1.0; at the default 0.25, four levels multiply out to
     * 1.0.
     */
    public static double breachingChance;
    public static boolean breachingEnabled;

    /////////////////
    // Auto Block
    private static final ForgeConfigSpec.IntValue AUTO_BLOCK_CHARGES = BUILDER
            .pop()
            .push("Auto Block")
            .comment("Charges per level")
            .defineInRange("autoBlockCharges", 1, 0, 10);
    /**
     * Measured in ticks. At the game's 20 ticks per second, the default 400 is 20 seconds and the
     * 72000 ceiling is one hour. Zero is accepted for both charge-rate values.
     */
    private static final ForgeConfigSpec.IntValue AUTO_BLOCK_CHARGE_RATE_BASE = BUILDER
            .comment("Charge rate (base, ticks)")
            .defineInRange("autoBlockChargeRateBase", 400, 0, 72000);
    /**
     * Kept separate from the base rate under its own key; both share the 0–72000 bound.
     */
    private static final ForgeConfigSpec.IntValue AUTO_BLOCK_CHARGE_RATE_LEVEL = BUILDER
            .comment("Charge rate (per level, ticks)")
            .defineInRange("autoBlockChargeRateLevel", 100, 0, 72000);
    private static final ForgeConfigSpec.BooleanValue AUTO_BLOCK_ENABLED = BUILDER
            .comment("Enabled")
            .define("autoBlockEnabled", true);

    /**
     * autoBlockCharges ranges from 0 to 10, so 0 passes validation and readers of this field can
     * see zero charges.
     */
    public static int autoBlockCharges;
    public static int autoBlockChargeRateBase;
    public static int autoBlockChargeRateLevel;
    public static boolean autoBlockEnabled;

    /////////////////
    // Life Leech
    private static final ForgeConfigSpec.DoubleValue LIFE_LEECH_PERCENT = BUILDER
            .pop()
            .push("Life Leech")
            .comment("Percent of damage converted to health")
            .defineInRange("lifeLeechPercent", 0.02D, 0.0D, 1.0D);
    private static final ForgeConfigSpec.BooleanValue LIFE_LEECH_ENABLED = BUILDER
            .comment("Enabled")
            .define("lifeLeechEnabled", true);

    /**
     * The default 0.02 is 2 percent, stored as a fraction like the other percent values.
     */
    public static double lifeLeechPercent;
    public static boolean lifeLeechEnabled;

    /////////////////
    // Barbs
    private static final ForgeConfigSpec.DoubleValue BARBS_DAMAGE = BUILDER
            .pop()
            .push("Barbs")
            .comment("Damage per 20 ticks per level")
            .defineInRange("barbsDamage", 2D, 0.0D, 100.0D);
    /**
     * Unlike the fraction-based values, this is an amount bounded to 0–100 with a default of 2;
     * the 20 ticks in its description are one second.
     */
    private static final ForgeConfigSpec.BooleanValue BARBS_ENABLED = BUILDER
            .comment("Enabled")
            .define("barbsEnabled", true);

    public static double barbsDamage;
    public static boolean barbsEnabled;

    /////////////////
    // Boosted
    private static final ForgeConfigSpec.DoubleValue BOOSTED_CHANCE = BUILDER
            .pop()
            .push("Boosted")
            .comment("Chance per level")
            .defineInRange("boostedChance", 0.1D, 0.0D, 1.0D);
    private static final ForgeConfigSpec.BooleanValue BOOSTED_ENABLED = BUILDER
            .comment("Enabled")
            .define("boostedEnabled", true);

    /**
     * A per-level chance; at the default 0.1, ten levels multiply out to 1.0.
     */
    public static double boostedChance;
    public static boolean boostedEnabled;

    /////////////////
    // Climbing Gear
    private static final ForgeConfigSpec.BooleanValue CLIMBING_GEAR_ENABLED = BUILDER
            .pop()
            .push("Climbing Gear")
            .comment("Enabled")
            .define("climbingGearEnabled", true);

    /**
     * The toggle-only sections from here on repeat one pattern: pop the previous section, push a
     * new one, define a single Enabled key, and mirror it in a field assigned in onLoad.
     */
    public static boolean climbingGearEnabled;

    /////////////////
    // Gluttony
    private static final ForgeConfigSpec.BooleanValue GLUTTONY_ENABLED = BUILDER
            .pop()
            .push("Gluttony")
            .comment("Enabled")
            .define("gluttonyEnabled", true);

    public static boolean gluttonyEnabled;

    /////////////////
    // Curse of Appetite
    private static final ForgeConfigSpec.BooleanValue APPETITE_ENABLED = BUILDER
            .pop()
            .push("Curse of Appetite")
            .comment("Enabled")
            .define("appetiteEnabled", true);

    public static boolean appetiteEnabled;

    /////////////////
    // Rejuvenate
    private static final ForgeConfigSpec.DoubleValue REJUVENATE_AMOUNT = BUILDER
            .pop()
            .push("Rejuvenate")
            .comment("Percent per level")
            .defineInRange("rejuvenateAmount", 0.1D, 0.0D, 1.0D);
    private static final ForgeConfigSpec.BooleanValue REJUVENATE_ENABLED = BUILDER
            .comment("Enabled")
            .define("rejuvenateEnabled", true);

    /**
     * A per-level fraction in 0.0–1.0; the default 0.1 is 10 percent per level.
     */
    public static double rejuvenateAmount;
    public static boolean rejuvenateEnabled;

    /////////////////
    // Welding Apron
    private static final ForgeConfigSpec.BooleanValue WELDING_APRON_ENABLED = BUILDER
            .pop()
            .push("Welding Apron")
            .comment("Enabled")
            .define("weldingApronEnabled", true);

    public static boolean weldingApronEnabled;

    /////////////////
    // Rabbits Feet
    private static final ForgeConfigSpec.BooleanValue RABBITS_FEET_ENABLED = BUILDER
            .pop()
            .push("Rabbits Feet")
            .comment("Enabled")
            .define("rabbitsFeetEnabled", true);

    public static boolean rabbitsFeetEnabled;

    /////////////////
    // Moon Boots
    private static final ForgeConfigSpec.BooleanValue MOON_BOOTS_ENABLED = BUILDER
            .pop()
            .push("Moon Boots")
            .comment("Enabled")
            .define("moonBootsEnabled", true);

    public static boolean moonBootsEnabled;

    /////////////////
    // Ruthless
    private static final ForgeConfigSpec.BooleanValue RUTHLESS_ENABLED = BUILDER
            .pop()
            .push("Ruthless")
            .comment("Enabled")
            .define("ruthlessEnabled", true);

    public static boolean ruthlessEnabled;

    // Gunner
    private static final ForgeConfigSpec.BooleanValue GUNNER_ENABLED = BUILDER
            .pop()
            .push("Gunner")
            .comment("Enabled")
            .define("gunnerEnabled", true);

    public static boolean gunnerEnabled;

    /////////////////
    // Seventh
    private static final ForgeConfigSpec.BooleanValue SEVENTH_ENABLED = BUILDER
            .pop()
            .push("Seventh")
            .comment("Enabled")
            .define("seventhEnabled", true);

    public static boolean seventhEnabled;

    /////////////////
    // Soul Mending
    private static final ForgeConfigSpec.BooleanValue SOUL_MENDING_ENABLED = BUILDER
            .pop()
            .push("Soul Mending")
            .comment("Enabled")
            .define("soulMendingEnabled", true);

    public static boolean soulMendingEnabled;

    /////////////////
    // Curse of Noodle Arms
    private static final ForgeConfigSpec.BooleanValue NOODLES_ARMS_ENABLED = BUILDER
            .pop()
            .push("Curse of Noodle Arms")
            .comment("Enabled")
            .define("noodleArmsEnabled", true);

    public static boolean noodleArmsEnabled;

    /////////////////
    // Glass Slippers
    private static final ForgeConfigSpec.BooleanValue GLASS_SLIPPERS_ENABLED = BUILDER
            .pop()
            .push("Glass Slippers")
            .comment("Enabled")
            .define("glassSlippersEnabled", true);

    public static boolean glassSlippersEnabled;

    /////////////////
    // Curse of Landmines
    private static final ForgeConfigSpec.BooleanValue LANDMINES_ENABLED = BUILDER
            .pop()
            .push("Curse of Landmines")
            .comment("Enabled")
            .define("landminesEnabled", true);

    public static boolean landminesEnabled;

    /////////////////
    // Curse of Dreams
    private static final ForgeConfigSpec.BooleanValue DREAMS_ENABLED = BUILDER
            .pop()
            .push("Curse of Dreams")
            .comment("Enabled")
            .define("dreamsEnabled", true);

    public static boolean dreamsEnabled;

    /////////////////
    // Night Mask
    private static final ForgeConfigSpec.BooleanValue NIGHT_MASK_ENABLED = BUILDER
            .pop()
            .push("Night Mask")
            .comment("Enabled")
            .define("nightMaskEnabled", true);

    public static boolean nightMaskEnabled;

    /////////////////
    // Tiger Claws
    private static final ForgeConfigSpec.BooleanValue TIGER_CLAWS_ENABLED = BUILDER
            .pop()
            .push("Tiger Claws")
            .comment("Enabled")
            .define("tigerClawsEnabled", true);

    public static boolean tigerClawsEnabled;

    /////////////////
    // Shadow Glide
    private static final ForgeConfigSpec.BooleanValue SHADOW_GLIDE_ENABLED = BUILDER
            .pop()
            .push("Shadow Glide")
            .comment("Enabled")
            .define("shadowGlideEnabled", true);

    public static boolean shadowGlideEnabled;

    /////////////////
    // One Man Army
    private static final ForgeConfigSpec.BooleanValue ONE_MAN_ARMY_ENABLED = BUILDER
            .pop()
            .push("One Man Army")
            .comment("Enabled")
            .define("oneManArmyEnabled", true);

    public static boolean oneManArmyEnabled;

    /////////////////
    // Hawk Eyes
    private static final ForgeConfigSpec.BooleanValue HAWK_EYES_ENABLED = BUILDER
            .pop()
            .push("Hawk Eyes")
            .comment("Enabled")
            .define("hawkEyesEnabled", true);

    public static boolean hawkEyesEnabled;

    /////////////////
    // Safeguard
    private static final ForgeConfigSpec.BooleanValue SAFEGUARD_ENABLED = BUILDER
            .pop()
            .push("Safeguard")
            .comment("Enabled")
            .define("safeguardEnabled", true);

    public static boolean safeguardEnabled;

    /////////////////
    // Glare
    private static final ForgeConfigSpec.BooleanValue GLARE_ENABLED = BUILDER
            .pop()
            .push("Glare")
            .comment("Enabled")
            .define("glareEnabled", true);

    public static boolean glareEnabled;

    /////////////////
    // Ethereal
    private static final ForgeConfigSpec.BooleanValue ETHEREAL_ENABLED = BUILDER
            .pop()
            .push("Ethereal")
            .comment("Enabled")
            .define("etherealEnabled", true);

    public static boolean etherealEnabled;

    /////////////////
    // Magnetic Soles
    private static final ForgeConfigSpec.BooleanValue MAGNETIC_SOLES_ENABLED = BUILDER
            .pop()
            .push("Magnetic Soles")
            .comment("Enabled")
            .define("magneticSolesEnabled", true);
    
    /**
     * A second key in the Magnetic Soles section, so it is defined without pop/push. It defaults
     * to false, while the section's Enabled flag defaults to true.
     */
    private static final ForgeConfigSpec.BooleanValue MAGNETIC_SOLES_PARTIAL = BUILDER
            .comment("Partial Magnetic blocks enabled")
            .define("magneticSolesPartial", false);

    public static boolean magneticSolesEnabled;
    public static boolean magneticSolesPartial;

    /////////////////
    // Bolas
    private static final ForgeConfigSpec.BooleanValue BOLAS_ENABLED = BUILDER
            .pop()
            .push("Bolas")
            .comment("Enabled")
            .define("bolasEnabled", true);

    public static boolean bolasEnabled;

    /////////////////
    // discovery
    private static final ForgeConfigSpec.BooleanValue DISCOVERY_ENABLED = BUILDER
            .pop()
            .push("discovery")
            .comment("Enabled")
            .define("discoveryEnabled", true);

    /**
     * The section name "discovery" is lowercase, unlike the others. It is used as written in the
     * file path, so changing its case moves the entry.
     */
    public static boolean discoveryEnabled;

    // Meteor
    private static final ForgeConfigSpec.BooleanValue METEOR_ENABLED = BUILDER
            .pop()
            .push("Meteor")
            .comment("Enabled")
            .define("meteorEnabled", true);

    public static boolean meteorEnabled;

    // Shadow Bind
    private static final ForgeConfigSpec.BooleanValue SHADOW_BIND_ENABLED = BUILDER
            .pop()
            .push("Shadow Bind")
            .comment("Enabled")
            .define("shadowBindEnabled", true);

    public static boolean shadowBindEnabled;

    // Gravity Well
    private static final ForgeConfigSpec.BooleanValue GRAVITY_WELL_ENABLED = BUILDER
            .pop()
            .push("Gravity Well")
            .comment("Enabled")
            .define("gravityWellEnabled", true);

    public static boolean gravityWellEnabled;

    // Bash
    private static final ForgeConfigSpec.BooleanValue BASH_ENABLED = BUILDER
            .pop()
            .push("Bash")
            .comment("Enabled")
            .define("bashEnabled", true);

    public static boolean bashEnabled;

    // Iron Will
    private static final ForgeConfigSpec.BooleanValue IRON_WILL_ENABLED = BUILDER
            .pop()
            .push("Iron Will")
            .comment("Enabled")
            .define("ironWillEnabled", true);

    public static boolean ironWillEnabled;

    // Vital Surge
    private static final ForgeConfigSpec.BooleanValue VITAL_SURGE_ENABLED = BUILDER
            .pop()
            .push("Vital Surge")
            .comment("Enabled")
            .define("vitalSurgeEnabled", true);

    public static boolean vitalSurgeEnabled;

    // Redoubled Offensive
    private static final ForgeConfigSpec.BooleanValue REDOUBLED_OFFENSIVE_ENABLED = BUILDER
            .pop()
            .push("Redoubled Offensive")
            .comment("Enabled")
            .define("redoubledOffensiveEnabled", true);

    public static boolean redoubledOffensiveEnabled;

    // Defiance
    private static final ForgeConfigSpec.BooleanValue DEFIANCE_ENABLED = BUILDER
            .pop()
            .push("Defiance")
            .comment("Enabled")
            .define("defianceEnabled", true);

    public static boolean defianceEnabled;

    // Fateweaver
    private static final ForgeConfigSpec.BooleanValue FATEWEAVER_ENABLED = BUILDER
            .pop()
            .push("Fateweaver")
            .comment("Enabled")
            .define("fateweaverEnabled", true);

    public static boolean fateweaverEnabled;

    /**
     * Must remain the last BUILDER user. The final pop closes the Fateweaver section and build
     * fixes the definitions, so a value defined in a field placed below this line would not be
     * part of SPEC. It is package-private so the mod class can register it.
     */
    static final ForgeConfigSpec SPEC = BUILDER.pop().build();

    /**
     * Takes the base ModConfigEvent, so it runs on both the initial load and later reloads,
     * refreshing every cached field each time.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event)
    {
        // ConfigValue.get reads the currently loaded value and needs the spec to be loaded, which
        // is why values are read here rather than in field initializers. IntValue and DoubleValue
        // return boxed values that unbox into the primitive fields.
        dualEdgeStacksPerLevel = DUALEDGE_STACKS_PER_LEVEL.get();
        dualEdgeTaken = DUALEDGE_TAKEN.get();
        dualEdgeDealt = DUALEDGE_DEALT.get();
        dualEdgeEnabled = DUALEDGE_ENABLED.get();

        illuminateRangePerLevel = ILLUMINATE_RANGE_PER_LEVEL.get();
        illuminateAll = ILLUMINATE_ALL.get();
        illuminateLOS = ILLUMINATE_LOS.get();
        illuminateEnabled = ILLUMINATE_ENABLED.get();

        mobileSpeed = MOBILE_SPEED.get();
        mobilePercent = MOBILE_PERCENT.get();
        mobileEnabled = MOBILE_ENABLED.get();

        magicalBladePercent = MAGICAL_BLADE_PERCENT.get();
        magicalBladeEnabled = MAGICAL_BLADE_ENABLED.get();

        impenetrableBreachable = IMPENETRABLE_BREACHABLE.get();
        impenetrableEnabled = IMPENETRABLE_ENABLED.get();

        breachingChance = BREACHING_CHANCE.get();
        breachingEnabled = BREACHING_ENABLED.get();

        autoBlockCharges = AUTO_BLOCK_CHARGES.get();
        autoBlockChargeRateBase = AUTO_BLOCK_CHARGE_RATE_BASE.get();
        autoBlockChargeRateLevel = AUTO_BLOCK_CHARGE_RATE_LEVEL.get();
        autoBlockEnabled = AUTO_BLOCK_ENABLED.get();

        lifeLeechPercent = LIFE_LEECH_PERCENT.get();
        lifeLeechEnabled = LIFE_LEECH_ENABLED.get();

        barbsDamage = BARBS_DAMAGE.get();
        barbsEnabled = BARBS_ENABLED.get();

        boostedChance = BOOSTED_CHANCE.get();
        boostedEnabled = BOOSTED_ENABLED.get();

        climbingGearEnabled = CLIMBING_GEAR_ENABLED.get();
        gluttonyEnabled = GLUTTONY_ENABLED.get();
        appetiteEnabled = APPETITE_ENABLED.get();

        rejuvenateAmount = REJUVENATE_AMOUNT.get();
        rejuvenateEnabled = REJUVENATE_ENABLED.get();

        weldingApronEnabled = WELDING_APRON_ENABLED.get();
        rabbitsFeetEnabled = RABBITS_FEET_ENABLED.get();
        moonBootsEnabled = MOON_BOOTS_ENABLED.get();
        ruthlessEnabled = RUTHLESS_ENABLED.get();
        gunnerEnabled = GUNNER_ENABLED.get();
        seventhEnabled = SEVENTH_ENABLED.get();
        soulMendingEnabled = SOUL_MENDING_ENABLED.get();
        // The spec field's name differs from the cached field's name here; the key written to the
        // file is noodleArmsEnabled.
        noodleArmsEnabled = NOODLES_ARMS_ENABLED.get();
        glassSlippersEnabled = GLASS_SLIPPERS_ENABLED.get();
        landminesEnabled = LANDMINES_ENABLED.get();
        dreamsEnabled = DREAMS_ENABLED.get();
        nightMaskEnabled = NIGHT_MASK_ENABLED.get();
        tigerClawsEnabled = TIGER_CLAWS_ENABLED.get();
        shadowGlideEnabled = SHADOW_GLIDE_ENABLED.get();
        oneManArmyEnabled = ONE_MAN_ARMY_ENABLED.get();
        hawkEyesEnabled = HAWK_EYES_ENABLED.get();
        safeguardEnabled = SAFEGUARD_ENABLED.get();
        glareEnabled = GLARE_ENABLED.get();
        etherealEnabled = ETHEREAL_ENABLED.get();
        magneticSolesEnabled = MAGNETIC_SOLES_ENABLED.get();
        // Read alongside the Magnetic Soles enable flag but stored independently, so it can be
        // true while magneticSolesEnabled is false.
        magneticSolesPartial = MAGNETIC_SOLES_PARTIAL.get();
        bolasEnabled = BOLAS_ENABLED.get();
        discoveryEnabled = DISCOVERY_ENABLED.get();
        meteorEnabled = METEOR_ENABLED.get();
        shadowBindEnabled = SHADOW_BIND_ENABLED.get();
        gravityWellEnabled = GRAVITY_WELL_ENABLED.get();
        bashEnabled = BASH_ENABLED.get();
        ironWillEnabled = IRON_WILL_ENABLED.get();
        vitalSurgeEnabled = VITAL_SURGE_ENABLED.get();
        redoubledOffensiveEnabled = REDOUBLED_OFFENSIVE_ENABLED.get();
        defianceEnabled = DEFIANCE_ENABLED.get();
        // A new section needs its own line here as well; without one, its cached field keeps its
        // Java default no matter what the file says.
        fateweaverEnabled = FATEWEAVER_ENABLED.get();
    }
}
