/*
 * Rolls, stores and applies socket stats kept in the "socketed" list inside the "RadEnchants"
 * compound of items that carry the SOCKETED enchantment. getSockets and getSocketable gather a
 * player's candidate stacks. createSockets sizes each stack's list to the enchantment level and
 * calls generateSocket, which filters the twenty configured stat types through checkAvailableTypes
 * and rolls one of them with addSockets. Entries marked etch, upgrade or enhance are rerolled,
 * raised or moved up a tier by the three handle methods. updateSocketAttributes then totals every
 * non-empty entry per stat into one attribute modifier per stat on the player; all ranges,
 * weights, chances and slot rules come from REConfig.Socketed.
 */
package com.mivitec.radenchants.Utils;

import baubles.api.BaublesApi;
import baubles.api.IBauble;
import baubles.api.cap.IBaublesItemHandler;

import com.tmtravlr.potioncore.PotionCoreAttributes;
import com.mivitec.radenchants.Enchantments.EnchantmentRE;
import com.mivitec.radenchants.Events.EventHandler;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.REConfig.Socketed;
import com.mivitec.radenchants.Registry.EnchantmentRegistryRE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.BlockPumpkin;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemElytra;
import net.minecraft.item.ItemSkull;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Holds no instance state; the only shared data are the two constant tables below, both keyed by
 * the same twenty stat strings that checkAvailableTypes and getStatRange also spell out.
 */
public class SocketHelper {
    // fixed attribute modifier UUID for each socket stat
    private static final Map<String, UUID> socketUUIDs = new HashMap<String, UUID>() {{
        put("flat_damage", UUID.fromString("defdb7fa-23e6-4865-aae9-a951d86cf9c0"));
        put("percent_damage", UUID.fromString("c00f3601-8440-4a29-b894-ec737a330101"));
        put("percent_attackspeed", UUID.fromString("1e1e86ad-eb75-41a8-8ee5-bfbfe24d375d"));
        put("flat_health", UUID.fromString("af03f8c4-66b6-41e9-85a7-dcebfd98fc5f"));
        put("percent_health", UUID.fromString("61e27b2e-a893-49c7-9d93-6f0187f750f0"));
        put("flat_armor", UUID.fromString("30905105-05af-47a0-bae3-6c79af3f46ec"));
        put("percent_armor", UUID.fromString("dae3dcdc-963f-47c8-a828-98ea1a877810"));
        put("flat_tough", UUID.fromString("bdbe7e28-605c-43b2-9a5c-173f8cdf3659"));
        put("percent_tough", UUID.fromString("ce39eac5-1759-4128-b17c-b956687372b6"));
        put("percent_movespeed", UUID.fromString("13acc70f-5fd0-4288-965c-e0e2b4a0019d"));
        put("flat_reach", UUID.fromString("61b69bfc-68b4-4f1d-89e7-96ba4e41f2f1"));
        put("flat_luck", UUID.fromString("4240913e-a77d-40d5-8752-226291e47933"));
        put("percent_resistance", UUID.fromString("5730f5ce-a768-4ff9-8738-e46b16d5b7fd"));
        put("percent_projectiledamage", UUID.fromString("f1ca59a4-e36e-41c9-bc0f-4ed669f4d163"));
        put("percent_jumpheight", UUID.fromString("e4e91628-8a34-4313-ba14-a94ead2fddc2"));
        put("percent_stepheight", UUID.fromString("4504ecaa-5819-45cd-b85a-bd80119b26d5"));
        put("percent_digspeed", UUID.fromString("93ae5aea-f080-4f07-a074-952e242af3e5"));
        put("percent_magicshielding", UUID.fromString("5d255542-910c-46be-9f6c-8e61b2b382de"));
        put("percent_magicdamage", UUID.fromString("f5d52fc6-8045-42b8-a3cd-fccffbff86ae"));
        put("percent_swimspeed", UUID.fromString("463adf2a-ac83-435c-be45-de02c3bf2d0b"));
    }};
  
    /**
     * Picks a chat color for a socket tier from REConfig.Socketed.rarityColors. The tier is
     * clamped to the last entry, so with three colors the tiers 2, 5 and 9 all use the third. The
     * entry is upper-cased with spaces turned into underscores before the name lookup, so "dark
     * red" becomes "DARK_RED". An empty array, an unknown name, or a formatting code whose color
     * index check returns -1 all fall back to gray.
     */
    public static TextFormatting getSocketColor(int tier){
        String[] rarityColors = REConfig.Socketed.rarityColors;
        if(rarityColors.length == 0){
            return TextFormatting.GRAY;
        }
        TextFormatting color = TextFormatting.func_96300_b(rarityColors[Math.min(rarityColors.length-1, tier)].toUpperCase().replace(" ", "_"));
        if(color == null || color.func_175746_b() == -1){
            return TextFormatting.GRAY;
        }
        return color;
    }

    //just for enumeration
    public static final List<String> socketNames = Arrays.asList(
            "flat_damage", "percent_damage", "percent_attackspeed",
            "flat_health", "percent_health",
            "flat_armor", "percent_armor",
            "flat_tough", "percent_tough",
            "percent_movespeed", "flat_reach", "flat_luck", "percent_resistance", "percent_projectiledamage",
            "percent_jumpheight", "percent_stepheight", "percent_digspeed", "percent_magicshielding",
            "percent_magicdamage", "percent_swimspeed"
    );

    /**
     * Returns the highest tier index that exists in both the min and the max list, given their
     * sizes: the smaller size minus one, floored at 0. Sizes 3 and 5 give 2, sizes 4 and 4 give 3,
     * and two empty lists give 0 rather than -1.
     */
    public static int getMaxTier(int statMin, int statMax){
        int maxTier;
        if(statMin >= statMax){
            maxTier = statMax - 1;
        }else{
            maxTier = statMin - 1;
        }
        return Math.max(0, maxTier);
    }

    /** Find min/max values written in REConfig **/
    public static Object[] getStatRange(String statKey, int tier){
        List<Double> min;
        List<Double> max;
        // Each case copies the pair of config arrays for one stat key. The keys are the same
        // twenty strings used by socketNames and checkAvailableTypes, so a stat added there needs
        // a case here as well, or upgrades and enhancements of that stat reach the default branch.
        switch(statKey){
            case "flat_damage":{
                min = Arrays.asList(REConfig.Socketed.FlatDamage.minimum);
                max = Arrays.asList(REConfig.Socketed.FlatDamage.maximum);
                break;
            }
            case "percent_damage":{
                min = Arrays.asList(REConfig.Socketed.PercentDamage.minimum);
                max = Arrays.asList(REConfig.Socketed.PercentDamage.maximum);
                break;
            }
            case "percent_attackspeed":{
                min = Arrays.asList(REConfig.Socketed.PercentAttackSpeed.minimum);
                max = Arrays.asList(REConfig.Socketed.PercentAttackSpeed.maximum);
                break;
            }
            case "flat_health":{
                min = Arrays.asList(REConfig.Socketed.FlatHealth.minimum);
                max = Arrays.asList(REConfig.Socketed.FlatHealth.maximum);
                break;
            }
            case "percent_health":{
                min = Arrays.asList(REConfig.Socketed.PercentHealth.minimum);
                max = Arrays.asList(REConfig.Socketed.PercentHealth.maximum);
                break;
            }
            case "flat_armor":{
                min = Arrays.asList(REConfig.Socketed.FlatArmor.minimum);
                max = Arrays.asList(REConfig.Socketed.FlatArmor.maximum);
                break;
            }
            case "percent_armor":{
                min = Arrays.asList(REConfig.Socketed.PercentArmor.minimum);
                max = Arrays.asList(REConfig.Socketed.PercentArmor.maximum);
                break;
            }
            case "flat_tough":{
                min = Arrays.asList(REConfig.Socketed.FlatArmorToughness.minimum);
                max = Arrays.asList(REConfig.Socketed.FlatArmorToughness.maximum);
                break;
            }
            case "percent_tough":{
                min = Arrays.asList(REConfig.Socketed.PercentArmorToughness.minimum);
                max = Arrays.asList(REConfig.Socketed.PercentArmorToughness.maximum);
                break;
            }
            case "percent_movespeed":{
                min = Arrays.asList(REConfig.Socketed.PercentMovementSpeed.minimum);
                max = Arrays.asList(REConfig.Socketed.PercentMovementSpeed.maximum);
                break;
            }
            case "flat_reach":{
                min = Arrays.asList(REConfig.Socketed.FlatReach.minimum);
                max = Arrays.asList(REConfig.Socketed.FlatReach.maximum);
                break;
            }
            case "flat_luck":{
                min = Arrays.asList(REConfig.Socketed.FlatLuck.minimum);
                max = Arrays.asList(REConfig.Socketed.FlatLuck.maximum);
                break;
            }
            case "percent_resistance":{
                min = Arrays.asList(REConfig.Socketed.PercentResistance.minimum);
                max = Arrays.asList(REConfig.Socketed.PercentResistance.maximum);
                break;
            }
            case "percent_projectiledamage":{
                min = Arrays.asList(REConfig.Socketed.PercentProjectileDamage.minimum);
                max = Arrays.asList(REConfig.Socketed.PercentProjectileDamage.maximum);
                break;
            }
            case "percent_jumpheight":{
                min = Arrays.asList(REConfig.Socketed.PercentJumpHeight.minimum);
                max = Arrays.asList(REConfig.Socketed.PercentJumpHeight.maximum);
                break;
            }
            case "percent_stepheight":{
                min = Arrays.asList(REConfig.Socketed.PercentStepHeight.minimum);
                max = Arrays.asList(REConfig.Socketed.PercentStepHeight.maximum);
                break;
            }
            case "percent_digspeed":{
                min = Arrays.asList(REConfig.Socketed.PercentDigSpeed.minimum);
                max = Arrays.asList(REConfig.Socketed.PercentDigSpeed.maximum);
                break;
            }
            case "percent_magicshielding":{
                min = Arrays.asList(REConfig.Socketed.PercentMagicShielding.minimum);
                max = Arrays.asList(REConfig.Socketed.PercentMagicShielding.maximum);
                break;
            }
            case "percent_magicdamage":{
                min = Arrays.asList(REConfig.Socketed.PercentMagicDamage.minimum);
                max = Arrays.asList(REConfig.Socketed.PercentMagicDamage.maximum);
                break;
            }
            case "percent_swimspeed":{
                min = Arrays.asList(REConfig.Socketed.PercentSwimSpeed.minimum);
                max = Arrays.asList(REConfig.Socketed.PercentSwimSpeed.maximum);
                break;
            }
            default:{
                // An unknown key returns just two zeros, without the tier count or the two lists
                // that a normal result carries at indexes 2 to 4.
                return new Double[]{0D, 0D};
            }
        }
        // Result layout: [0] is min and [1] is max at the requested tier, each clamped to its own
        // list's last index; [2] is getMaxTier of the two sizes; [3] and [4] are the whole min and
        // max lists. Example: min {1, 2, 4}, max {2, 4, 8} and tier 5 give 4.0, 8.0, 2 and the two
        // lists, so a tier past the end reads the top tier.
        return new Object[]{min.get(Math.min(tier, min.size()-1)), max.get(Math.min(tier, max.size()-1)), getMaxTier(min.size(), max.size()), min, max};
    }

    /**
     * Rerolls each socket entry that carries an "etch" key on every stack with the SOCKETED
     * enchantment, keeping the entry at its position in the list. The new stat is chosen among the
     * types checkAvailableTypes allows for the stack, leaving out names already rolled on the same
     * stack and their configured incompatibles.
     */
    public static void handleSocketEtches(EntityPlayer player, List<ItemStack> socketedList){
        // The Random taken from the player is passed down, so the stat pick, the tier roll and the
        // value roll all draw from it.
        Random rand = player.func_70681_au();
        for(ItemStack stack : socketedList){
            int enchLevel = EnchantmentHelper.func_77506_a(EnchantmentRegistryRE.SOCKETED, stack);
            if(enchLevel == 0){
                continue;
            }

            // Creates the "RadEnchants" compound when it is missing, as createSockets relies on,
            // so the list read below is empty rather than absent on a stack that was never
            // socketed.
            NBTTagCompound radData = stack.func_190925_c("RadEnchants");
            NBTTagList socketList = radData.func_150295_c("socketed", Constants.NBT.TAG_COMPOUND);

            // Grab current Socket names incase of incompatibilities
            List<String> existingSockets = new ArrayList<>();
            for(int i = 0; i < socketList.func_74745_c(); i++){
                // Unnamed entries, such as the empty placeholders left by failed rolls, and
                // entries still waiting for an etch are left out, so only rolled stats block
                // duplicates and incompatibles.
                if(!socketList.func_150305_b(i).func_74764_b("name") || socketList.func_150305_b(i).func_74764_b("etch")){
                    continue;
                }
                existingSockets.add(socketList.func_150305_b(i).func_74779_i("name"));
            }

            for(int i = 0; i < socketList.func_74745_c(); i++){
                NBTTagCompound socketStatData = socketList.func_150305_b(i);
                // Only the presence of the "etch" key is tested, not its value, so any entry
                // holding that key counts as marked.
                if(!socketStatData.func_74764_b("etch")){
                    continue;
                }

                // Fresh maps for each marked entry, because checkAvailableTypes only adds to them
                // and existingSockets can grow between entries.
                Map<String, Map<String, List<Double>>> socketData = new HashMap<>();
                Map<String, Integer> statWeights = new HashMap<>();

                int available = SocketHelper.checkAvailableTypes(stack, socketData, statWeights, existingSockets);
                if(available == 0){
                    // no types available, skip this entry
                    continue;
                }
                // Passing i makes addSockets overwrite this entry in place instead of appending.
                // If no stat key is picked, the entry is left as it was and is still marked etch,
                // which is why the name is added below only after checking the key again.
                SocketHelper.addSockets(socketList, rand, enchLevel, socketData, statWeights, i);
                // The fresh roll joins the names that the later etches must not repeat.
                if(!socketList.func_150305_b(i).func_74764_b("etch"))
                    existingSockets.add(socketList.func_150305_b(i).func_74779_i("name"));
            }
        }
    }

    /**
     * Applies one pending upgrade to every entry whose "upgrade" flag is present and false, then
     * sets the flag to true so the entry is not raised again; entries without the key, or with the
     * flag already true, are skipped. updateSocketAttributes also turns a false flag into true
     * without rolling, so this method must run before it for the upgrade to happen.
     */
    public static void handleSocketUpgrades(EntityPlayer player, List<ItemStack> socketedList){
        Random rand = player.func_70681_au();
        for(ItemStack stack : socketedList){
            NBTTagCompound radData = stack.func_190925_c("RadEnchants");
            NBTTagList socketList = radData.func_150295_c("socketed", Constants.NBT.TAG_COMPOUND);

            for(int i = 0; i < socketList.func_74745_c(); i++){
                NBTTagCompound socketStatData = socketList.func_150305_b(i);
                if(!socketStatData.func_74764_b("upgrade") || socketStatData.func_74767_n("upgrade")){
                    continue;
                }

                String statName = socketStatData.func_74779_i("name");
                double statValue = socketStatData.func_74769_h("value");
                int statTier = socketStatData.func_74762_e("tier");
                // The config range for the entry's tier sets the step size. getStatRange clamps
                // the tier, so an entry whose tier is beyond the configured lists uses the top
                // tier's range.
                Object[] statRange = getStatRange(statName, statTier);
                double statMin = (Double)statRange[0];
                double statMax = (Double)statRange[1];

                // The share of the full step is a random draw raised to at least upgradeMinimum.
                // Because nextDouble stays below 1, the share reaches 1 only through that floor.
                double range = Math.max(Socketed.Upgrading.upgradeMinimum, rand.nextDouble());
                // Example: tier range 2 to 6, upgradeMaximum 0.5 and a draw of 0.8 above a floor
                // of 0.25 give upgradeAmount = 4 × 0.8 × 0.5 = 1.6 and upgradeMax, the best
                // possible step, = 4 × 0.5 = 2.0.
                double upgradeAmount = NumberHelper.round((statMax - statMin) *  (range * Socketed.Upgrading.upgradeMaximum), 2);
                double upgradeMax = NumberHelper.round((statMax - statMin) *  Socketed.Upgrading.upgradeMaximum, 2);
                // Without upgradePastMax, the step is capped at the gap up to the tier maximum.
                // Continuing the example with a current value of 5.5, the gap is 0.5, so the step
                // and the recorded best step both become 0.5 and the value lands on 6.0. When the
                // cap does not apply, upgradeMax keeps the uncapped best step.
                if(!Socketed.Upgrading.upgradePastMax){
                    double newAmount = NumberHelper.round(Math.min(upgradeAmount, statMax-statValue), 2);
                    if(upgradeAmount != newAmount){
                        upgradeMax = newAmount;
                    }
                    upgradeAmount = newAmount;
                }
                statValue = NumberHelper.round(statValue + upgradeAmount, 2);

                // "original" is read from "value" before "value" is overwritten three lines below,
                // so these writes must stay in this order.
                socketStatData.func_74780_a("original", socketStatData.func_74769_h("value"));
                socketStatData.func_74780_a("upValue", upgradeAmount);
                socketStatData.func_74780_a("upMax", upgradeMax);
                socketStatData.func_74780_a("value", statValue);
                socketStatData.func_74757_a("upgrade", true);

                // A star-2 entry becomes star 3 only when upgrades may pass the maximum and the
                // step equals the best step. That needs the floor to reach 1, or rounding to two
                // places to lift a near-top draw to the same value as the best step.
                if(socketStatData.func_74762_e("star") == 2 && upgradeAmount == upgradeMax && Socketed.Upgrading.upgradePastMax){
                    socketStatData.func_74768_a("star", 3);
                }
            }
        }
    }

    /**
     * Moves every entry whose "enhance" flag is present and false up one tier, rerolls its value
     * inside the next tier's range, and marks it enhanced. The entry is replaced by a new compound
     * holding only name, minVal, maxVal, value, tier, enhance and star, so upgrade data such as
     * "upgrade", "original", "upValue" and "upMax" is dropped.
     */
    public static void handleSocketEnhancements(EntityPlayer player, List<ItemStack> socketedList){
        Random rand = player.func_70681_au();
        for(ItemStack stack : socketedList){
            NBTTagCompound radData = stack.func_190925_c("RadEnchants");
            NBTTagList socketList = radData.func_150295_c("socketed", Constants.NBT.TAG_COMPOUND);

            for(int i = 0; i < socketList.func_74745_c(); i++){
                NBTTagCompound socketStatData = socketList.func_150305_b(i);
                NBTTagCompound newSocketData = new NBTTagCompound();
                if(!socketStatData.func_74764_b("enhance") || socketStatData.func_74767_n("enhance")){
                    continue;
                }

                String statName = socketStatData.func_74779_i("name");
                int statTier = socketStatData.func_74762_e("tier");
                // getStatRange is used here only for the full lists at indexes 3 and 4.
                // getSocketRoll then reads those lists directly at tier + 1, so the configured
                // lists need to reach that index.
                Object[] statRange = getStatRange(statName, statTier+1);
                Double[] rollData = getSocketRoll(rand, statTier+1,(List<Double>)statRange[3], (List<Double>)statRange[4]);
                double min = rollData[0];
                double max =rollData[1];
                double statResult = rollData[2];

                newSocketData.func_74778_a("name", statName);
                newSocketData.func_74780_a("minVal", min);
                newSocketData.func_74780_a("maxVal", max);
                newSocketData.func_74780_a("value", statResult);
                newSocketData.func_74768_a("tier", statTier+1);
                newSocketData.func_74757_a("enhance", true);

                // The star is regraded from the new roll against the new tier's maximum.
                handleSocketStar(newSocketData, statResult, max);

                // Replacing entry i, rather than appending, keeps the list length and the loop
                // index unchanged.
                socketList.func_150304_a(i, newSocketData);
            }
        }
    }

    /** Used In: SocketHelper#updateSocketAttributes() **/
    public static IAttribute getAttributeFromSocket(String statName){
        // Maps a stat name, with its flat_ or percent_ prefix already removed, to the attribute it
        // modifies. The attributes come from SharedMonsterAttributes, EntityPlayer (reach and swim
        // speed) and PotionCoreAttributes; any other name returns null.
        switch(statName){
            case "damage":
                return SharedMonsterAttributes.field_111264_e;
            case "attackspeed":
                return SharedMonsterAttributes.field_188790_f;
            case "health":
                return SharedMonsterAttributes.field_111267_a;
            case "armor":
                return SharedMonsterAttributes.field_188791_g;
            case "tough":
                return SharedMonsterAttributes.field_189429_h;
            case "movespeed":
                return SharedMonsterAttributes.field_111263_d;
            case "reach":
                return EntityPlayer.REACH_DISTANCE;
            case "luck":
                return SharedMonsterAttributes.field_188792_h;
            case "resistance":
                return PotionCoreAttributes.DAMAGE_RESISTANCE;
            case "projectiledamage":
                return PotionCoreAttributes.PROJECTILE_DAMAGE;
            case "jumpheight":
                return PotionCoreAttributes.JUMP_HEIGHT;
            case "stepheight":
                return PotionCoreAttributes.STEP_HEIGHT;
            case "digspeed":
                return PotionCoreAttributes.DIG_SPEED;
            case "magicshielding":
                return PotionCoreAttributes.MAGIC_SHIELDING;
            case "magicdamage":
                return PotionCoreAttributes.MAGIC_DAMAGE;
            case "swimspeed":
                return EntityPlayer.SWIM_SPEED;
            default:
                return null;
        }
    }

    /**
     * Recomputes the player's socket bonuses from scratch on each call. It totals each stat over
     * every entry of every given stack, then adds, replaces or removes one attribute modifier per
     * stat so that the player carries the current total. A stack left out of socketedList
     * therefore stops counting on the next call.
     */
    public static void updateSocketAttributes(EntityPlayer player, List<ItemStack> socketedList) {
        Map<String, Double> socketData = new HashMap<>();
        // Seeding all twenty stats with zero makes the second loop visit stats that no stack
        // carries any more, so their old modifiers get removed.
        for(String socketName : socketNames){
            socketData.put(socketName, 0D);
        }
        for(ItemStack stack : socketedList){
            NBTTagCompound radData = stack.func_190925_c("RadEnchants");
            NBTTagList socketList = radData.func_150295_c("socketed", Constants.NBT.TAG_COMPOUND);

            for (int i = 0; i < socketList.func_74745_c(); i++) {
                NBTTagCompound socketStatData = socketList.func_150305_b(i);
                // Empty compounds are the placeholders left by failed socket rolls and add
                // nothing.
                if (socketStatData.func_186856_d() <= 0) {
                    continue;
                }

                String statName = socketStatData.func_74779_i("name");
                double statValue = socketStatData.func_74769_h("value");

                // A pending upgrade flag found here is consumed: the value is rounded and the flag
                // set to true without any upgrade roll, so handleSocketUpgrades must run first for
                // such an entry to be raised.
                if(socketStatData.func_74764_b("upgrade") && !socketStatData.func_74767_n("upgrade")){
                    statValue = NumberHelper.round(statValue, 2);
                    socketStatData.func_74780_a("value", statValue);
                    socketStatData.func_74757_a("upgrade", true);
                }

                // Totals add up across stacks; for example, two pieces with percent_armor 10 and 5
                // give a total of 15 for that stat.
                socketData.put(statName, socketData.get(statName)+statValue);
            }
        }

        for (Map.Entry<String, Double> entry : socketData.entrySet()) {
            String statKey = entry.getKey();
            // Percent stats use operation 2, which in vanilla multiplies the attribute's final
            // value by one plus the amount, after the total is divided by 100. Flat stats use
            // operation 0, a plain addition. Continuing the example, 15 becomes 0.15, so armor is
            // scaled by 1.15.
            int operation = statKey.contains("percent") ? 2 : 0;
            // Stripping the prefix gives the short name that getAttributeFromSocket expects, so
            // flat_armor and percent_armor both reach the armor attribute, each under its own
            // UUID.
            String statName = statKey.replace("flat_", "").replace("percent_", "");
            double statValue = statKey.contains("percent") ? entry.getValue()/100D : entry.getValue();

            UUID statUUID = socketUUIDs.get(statKey);

            IAttribute attributeType = getAttributeFromSocket(statName);
            assert attributeType != null;
            IAttributeInstance attributeInstance = player.func_110148_a(attributeType);
            // A zero total removes this stat's modifier if there is one, and otherwise changes
            // nothing.
            if(statValue == 0){
                if(attributeInstance.func_111127_a(statUUID) != null){
                    attributeInstance.func_188479_b(statUUID);
                    // Every change to the max-health modifier, in each of the three branches, is
                    // followed by EventHandler.updateHealth.
                    if(attributeType == SharedMonsterAttributes.field_111267_a){
                        EventHandler.updateHealth(player);
                    }
                }
                continue;
            }

            // The modifier name is "re.socket_" plus the full key; the lookups below match on the
            // UUID, not on the name.
            AttributeModifier modifier = new AttributeModifier(statUUID, "re.socket_"+statKey, statValue, operation);
            // An existing modifier with a different amount is removed first, because vanilla
            // refuses to apply a modifier whose UUID is already present. An equal amount is left
            // in place, so an unchanged total triggers no health update.
            if (attributeInstance.func_111127_a(statUUID) != null) {
                if(attributeInstance.func_111127_a(statUUID).func_111164_d() != statValue) {
                    attributeInstance.func_188479_b(statUUID);
                    if(attributeType == SharedMonsterAttributes.field_111267_a){
                        EventHandler.updateHealth(player);
                    }
                }
            }
            // This point is reached with no modifier present either because none existed or
            // because the old amount was just removed, so a first application and a changed total
            // both end here.
            if (attributeInstance.func_111127_a(statUUID) == null) {
                attributeInstance.func_111121_a(modifier);
                if(attributeType == SharedMonsterAttributes.field_111267_a){
                    EventHandler.updateHealth(player);
                }
            }
        }
    }

    /** Used In: SocketHelper#addSockets() **/
    public static String entryByWeight(Map<String, Integer> map, Random rand) {
        // sum all weights
        int totalWeight = 0;
        // Weighted pick. With weights a = 3 and b = 1, the total is 4 and r falls in [0, 4).
        // Iterating a then b, r = 2.5 stops at a (3 ≥ 2.5), while r = 3.2 passes a and stops at b
        // (4 ≥ 3.2). HashMap order is not fixed, but each key's chance is still its weight divided
        // by the total.
        for(Map.Entry<String, Integer> entry : map.entrySet()){
            totalWeight += entry.getValue();
        }
        double r = rand.nextDouble() * totalWeight;
        int countWeight = 0;
        for(Map.Entry<String, Integer> entry : map.entrySet()){
            countWeight += entry.getValue();
            if(countWeight >= r){
                return entry.getKey();
            }
        }
        // Reached for an empty map. With non-negative weights, the last running sum equals the
        // total and is at least r, so a non-empty map always returns a key.
        return null;
    }

    /** Used In: SocketHelper#checkAvailableTypes() **/
    public static boolean checkSocket(String key, ItemStack stack, String[] blacklist, boolean whitelist, String[] slots) {
        // Decides whether one stat type may go on this stack. A list entry containing a colon must
        // equal the item's registry name; any other entry is passed to ClassHelper.hasClassType
        // with the item's class. A match returns the white flag directly, so in blacklist mode a
        // listed item is refused, and in whitelist mode it is accepted without any slot test.
        // Items with no registry name are refused outright.
        if(stack.func_77973_b().getRegistryName() == null){
            return false;
        }
        Item item = stack.func_77973_b();

        /*blacklist check*/
        for(String blackListString : blacklist){
            if(blackListString.contains(":")){
                if(blackListString.equals(item.getRegistryName().toString())){
                    return whitelist;
                }
                continue;
            }

            if(ClassHelper.hasClassType(blackListString, item.getClass())){
                return whitelist;
            }
        }

        /*normal check**/
        if(blacklist.length > 0 && whitelist && slots.length == 0){
            // A non-empty whitelist with no slots accepts only listed items, and those have
            // already returned above.
            return false;
        }
        // Slot rules apply when the list did not decide: the stack passes if any listed slot
        // accepts it. With no slots configured, the method falls through to false, so in blacklist
        // mode an empty slots array turns the stat off for every item.
        if(slots.length > 0){
            for(String slot : slots){
                switch(slot){
                    case "head":{
                        // Head also accepts skulls and pumpkin blocks, and chest also accepts
                        // elytra; legs and feet accept only armor made for that slot.
                        if((item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.HEAD) || item instanceof ItemSkull || item instanceof ItemBlock && (((ItemBlock) item).func_179223_d() instanceof BlockPumpkin)){
                            return true;
                        }
                        break;
                    }
                    case "chest":{
                        if((item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.CHEST) || item instanceof ItemElytra){
                            return true;
                        }
                        break;
                    }
                    case "legs":{
                        if((item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.LEGS)){
                            return true;
                        }
                        break;
                    }
                    case "feet":{
                        if((item instanceof ItemArmor && ((ItemArmor) item).field_77881_a == EntityEquipmentSlot.FEET)){
                            return true;
                        }
                        break;
                    }
                    case "bauble":{
                        // Baubles qualify only when that mod is loaded. The stat key is checked
                        // against baubleBlacklist, the one place this method uses the key.
                        if(Loader.isModLoaded("baubles")){
                            if(item instanceof IBauble){
                                return !Arrays.asList(REConfig.Socketed.baubleBlacklist).contains(key);
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    /** Used In: SocketHelper#checkAvailableTypes() **/
    public static boolean checkExisting(List<String> existingSockets, String[] socketIncompat, String socketName){
        // Refuses a stat that is already rolled on the stack, or one whose incompat list names a
        // rolled stat. Incompat entries are lower-cased and have spaces and dots turned into
        // underscores before matching, so "Percent Damage" and "percent.damage" both match
        // percent_damage.
        if(existingSockets.contains(socketName)){
            return false;
        }
        for(String socket : socketIncompat){
            String incompatName = socket.toLowerCase().replace(" ", "_").replace(".", "_");
            if(existingSockets.contains(incompatName)){
                return false;
            }
        }
        return true;
    }

    /** Used In: SocketHelper#handleSocketEtches() & SocketHelper#generateSocket() **/
    public static int checkAvailableTypes(ItemStack stack, Map<String, Map<String, List<Double>>> socketData, Map<String, Integer> statWeights, List<String> existingSockets){
        // Checks all twenty stat types in turn against their enabled switch, checkSocket and
        // checkExisting, and returns how many pass. When both maps are given, each passing stat
        // also records its min and max lists and its weight under its key, ready for entryByWeight
        // and addSockets. With either map null, the method only counts. Because of the && order,
        // checkSocket runs only for enabled stats, and checkExisting only after the slot rules
        // pass.
        int totalAvailable = 0;

        /** Flat Damage Socketable**/
        String key = "flat_damage";
        // Each block below repeats this shape for one stat; its key string must match socketNames,
        // socketUUIDs and getStatRange.
        if(Socketed.FlatDamage.enabled && SocketHelper.checkSocket(key, stack, Socketed.FlatDamage.blacklist, Socketed.FlatDamage.white, Socketed.FlatDamage.slots) && SocketHelper.checkExisting(existingSockets, Socketed.FlatDamage.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.FlatDamage.minimum));
                statMap.put("max", Arrays.asList(Socketed.FlatDamage.maximum));
                statWeights.put(key, Socketed.FlatDamage.weight);
                socketData.put(key, statMap);
                LogHelper.info(key+ ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Percent Damage Socketable**/
        key = "percent_damage";
        if(Socketed.PercentDamage.enabled && SocketHelper.checkSocket(key, stack, Socketed.PercentDamage.blacklist, Socketed.PercentDamage.white, Socketed.PercentDamage.slots) && SocketHelper.checkExisting(existingSockets, Socketed.PercentDamage.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.PercentDamage.minimum));
                statMap.put("max", Arrays.asList(Socketed.PercentDamage.maximum));
                statWeights.put(key, Socketed.PercentDamage.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Percent Attack speed Socketable**/
        key = "percent_attackspeed";
        if(Socketed.PercentAttackSpeed.enabled && SocketHelper.checkSocket(key, stack, Socketed.PercentAttackSpeed.blacklist, Socketed.PercentAttackSpeed.white, Socketed.PercentAttackSpeed.slots) && SocketHelper.checkExisting(existingSockets, Socketed.PercentAttackSpeed.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.PercentAttackSpeed.minimum));
                statMap.put("max", Arrays.asList(Socketed.PercentAttackSpeed.maximum));
                statWeights.put(key, Socketed.PercentAttackSpeed.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Flat Health Socketable**/
        key = "flat_health";
        if(Socketed.FlatHealth.enabled && SocketHelper.checkSocket(key, stack, Socketed.FlatHealth.blacklist, Socketed.FlatHealth.white, Socketed.FlatHealth.slots) && SocketHelper.checkExisting(existingSockets, Socketed.FlatHealth.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.FlatHealth.minimum));
                statMap.put("max", Arrays.asList(Socketed.FlatHealth.maximum));
                statWeights.put(key, Socketed.FlatHealth.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Percent Health Socketable**/
        key = "percent_health";
        if(Socketed.PercentHealth.enabled && SocketHelper.checkSocket(key, stack, Socketed.PercentHealth.blacklist, Socketed.PercentHealth.white, Socketed.PercentHealth.slots) && SocketHelper.checkExisting(existingSockets, Socketed.PercentHealth.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.PercentHealth.minimum));
                statMap.put("max", Arrays.asList(Socketed.PercentHealth.maximum));
                statWeights.put(key, Socketed.PercentHealth.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Flat Armor Socketable**/
        key = "flat_armor";
        if(Socketed.FlatArmor.enabled && SocketHelper.checkSocket(key, stack, Socketed.FlatArmor.blacklist, Socketed.FlatArmor.white, Socketed.FlatArmor.slots) && SocketHelper.checkExisting(existingSockets, Socketed.FlatArmor.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.FlatArmor.minimum));
                statMap.put("max", Arrays.asList(Socketed.FlatArmor.maximum));
                statWeights.put(key, Socketed.FlatArmor.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Percent Armor Socketable**/
        key = "percent_armor";
        if(Socketed.PercentArmor.enabled && SocketHelper.checkSocket(key, stack, Socketed.PercentArmor.blacklist, Socketed.PercentArmor.white, Socketed.PercentArmor.slots) && SocketHelper.checkExisting(existingSockets, Socketed.PercentArmor.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.PercentArmor.minimum));
                statMap.put("max", Arrays.asList(Socketed.PercentArmor.maximum));
                statWeights.put(key, Socketed.PercentArmor.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Flat Tough Socketable**/
        key = "flat_tough";
        if(Socketed.FlatArmorToughness.enabled && SocketHelper.checkSocket(key, stack, Socketed.FlatArmorToughness.blacklist, Socketed.FlatArmorToughness.white, Socketed.FlatArmorToughness.slots) && SocketHelper.checkExisting(existingSockets, Socketed.FlatArmorToughness.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.FlatArmorToughness.minimum));
                statMap.put("max", Arrays.asList(Socketed.FlatArmorToughness.maximum));
                statWeights.put(key, Socketed.FlatArmorToughness.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Percent Armor Toughness Socketable**/
        key = "percent_tough";
        if(Socketed.PercentArmorToughness.enabled && SocketHelper.checkSocket(key, stack, Socketed.PercentArmorToughness.blacklist, Socketed.PercentArmorToughness.white, Socketed.PercentArmorToughness.slots) && SocketHelper.checkExisting(existingSockets, Socketed.PercentArmorToughness.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.PercentArmorToughness.minimum));
                statMap.put("max", Arrays.asList(Socketed.PercentArmorToughness.maximum));
                statWeights.put(key, Socketed.PercentArmorToughness.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Percent Movement Speed Socketable**/
        key = "percent_movespeed";
        if(Socketed.PercentMovementSpeed.enabled && SocketHelper.checkSocket(key, stack, Socketed.PercentMovementSpeed.blacklist, Socketed.PercentMovementSpeed.white, Socketed.PercentMovementSpeed.slots) && SocketHelper.checkExisting(existingSockets, Socketed.PercentMovementSpeed.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.PercentMovementSpeed.minimum));
                statMap.put("max", Arrays.asList(Socketed.PercentMovementSpeed.maximum));
                statWeights.put(key, Socketed.PercentMovementSpeed.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Flat Reach Distance Socketable**/
        key = "flat_reach";
        if(Socketed.FlatReach.enabled && SocketHelper.checkSocket(key, stack, Socketed.FlatReach.blacklist, Socketed.FlatReach.white, Socketed.FlatReach.slots) && SocketHelper.checkExisting(existingSockets, Socketed.FlatReach.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.FlatReach.minimum));
                statMap.put("max", Arrays.asList(Socketed.FlatReach.maximum));
                statWeights.put(key, Socketed.FlatReach.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Flat Luck Socketable**/
        key = "flat_luck";
        if(Socketed.FlatLuck.enabled && SocketHelper.checkSocket(key, stack, Socketed.FlatLuck.blacklist, Socketed.FlatLuck.white, Socketed.FlatLuck.slots) && SocketHelper.checkExisting(existingSockets, Socketed.FlatLuck.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.FlatLuck.minimum));
                statMap.put("max", Arrays.asList(Socketed.FlatLuck.maximum));
                statWeights.put(key, Socketed.FlatLuck.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Percent Resistance Socketable**/
        key = "percent_resistance";
        if(Socketed.PercentResistance.enabled && SocketHelper.checkSocket(key, stack, Socketed.PercentResistance.blacklist, Socketed.PercentResistance.white, Socketed.PercentResistance.slots) && SocketHelper.checkExisting(existingSockets, Socketed.PercentResistance.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.PercentResistance.minimum));
                statMap.put("max", Arrays.asList(Socketed.PercentResistance.maximum));
                statWeights.put(key, Socketed.PercentResistance.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Percent Projectile Damage Socketable**/
        key = "percent_projectiledamage";
        if(Socketed.PercentProjectileDamage.enabled && SocketHelper.checkSocket(key, stack, Socketed.PercentProjectileDamage.blacklist, Socketed.PercentProjectileDamage.white, Socketed.PercentProjectileDamage.slots) && SocketHelper.checkExisting(existingSockets, Socketed.PercentProjectileDamage.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.PercentProjectileDamage.minimum));
                statMap.put("max", Arrays.asList(Socketed.PercentProjectileDamage.maximum));
                statWeights.put(key, Socketed.PercentProjectileDamage.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Percent Jump Height Socketable**/
        key = "percent_jumpheight";
        if(Socketed.PercentJumpHeight.enabled && SocketHelper.checkSocket(key, stack, Socketed.PercentJumpHeight.blacklist, Socketed.PercentJumpHeight.white, Socketed.PercentJumpHeight.slots) && SocketHelper.checkExisting(existingSockets, Socketed.PercentJumpHeight.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.PercentJumpHeight.minimum));
                statMap.put("max", Arrays.asList(Socketed.PercentJumpHeight.maximum));
                statWeights.put(key, Socketed.PercentJumpHeight.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Percent Step Height Socketable**/
        key = "percent_stepheight";
        if(Socketed.PercentStepHeight.enabled && SocketHelper.checkSocket(key, stack, Socketed.PercentStepHeight.blacklist, Socketed.PercentStepHeight.white, Socketed.PercentStepHeight.slots) && SocketHelper.checkExisting(existingSockets, Socketed.PercentStepHeight.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.PercentStepHeight.minimum));
                statMap.put("max", Arrays.asList(Socketed.PercentStepHeight.maximum));
                statWeights.put(key, Socketed.PercentStepHeight.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Percent Dig Speed Socketable**/
        key = "percent_digspeed";
        if(Socketed.PercentDigSpeed.enabled && SocketHelper.checkSocket(key, stack, Socketed.PercentDigSpeed.blacklist, Socketed.PercentDigSpeed.white, Socketed.PercentDigSpeed.slots) && SocketHelper.checkExisting(existingSockets, Socketed.PercentDigSpeed.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.PercentDigSpeed.minimum));
                statMap.put("max", Arrays.asList(Socketed.PercentDigSpeed.maximum));
                statWeights.put(key, Socketed.PercentDigSpeed.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Percent Magic Shielding Socketable**/
        key = "percent_magicshielding";
        if(Socketed.PercentMagicShielding.enabled && SocketHelper.checkSocket(key, stack, Socketed.PercentMagicShielding.blacklist, Socketed.PercentMagicShielding.white, Socketed.PercentMagicShielding.slots) && SocketHelper.checkExisting(existingSockets, Socketed.PercentMagicShielding.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.PercentMagicShielding.minimum));
                statMap.put("max", Arrays.asList(Socketed.PercentMagicShielding.maximum));
                statWeights.put(key, Socketed.PercentMagicShielding.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Percent Magic Damage Socketable**/
        key = "percent_magicdamage";
        if(Socketed.PercentMagicDamage.enabled && SocketHelper.checkSocket(key, stack, Socketed.PercentMagicDamage.blacklist, Socketed.PercentMagicDamage.white, Socketed.PercentMagicDamage.slots) && SocketHelper.checkExisting(existingSockets, Socketed.PercentMagicDamage.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.PercentMagicDamage.minimum));
                statMap.put("max", Arrays.asList(Socketed.PercentMagicDamage.maximum));
                statWeights.put(key, Socketed.PercentMagicDamage.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        /** Percent Swim Speed Socketable**/
        key = "percent_swimspeed";
        if(Socketed.PercentSwimSpeed.enabled && SocketHelper.checkSocket(key, stack, Socketed.PercentSwimSpeed.blacklist, Socketed.PercentSwimSpeed.white, Socketed.PercentSwimSpeed.slots) && SocketHelper.checkExisting(existingSockets, Socketed.PercentSwimSpeed.incompat, key)){
            if(socketData != null && statWeights != null){
                Map<String, List<Double>> statMap = new HashMap<>();
                statMap.put("min", Arrays.asList(Socketed.PercentSwimSpeed.minimum));
                statMap.put("max", Arrays.asList(Socketed.PercentSwimSpeed.maximum));
                statWeights.put(key, Socketed.PercentSwimSpeed.weight);
                socketData.put(key, statMap);
                LogHelper.info(key + ": is valid for "+stack.func_82833_r());
            }
            totalAvailable++;
        }
        return totalAvailable;
    }

    /** Used In: SocketHelper#addSockets() & SocketHelper#handleSocketEnhancements() **/
    private static Double[] getSocketRoll(Random rand, int tier, List<Double> minValues, List<Double> maxValues){
        // Returns the tier's min, its max, and a value drawn uniformly between them and rounded to
        // two places. For example, min 2, max 6 and a draw of 0.375 give 2 + 4 × 0.375 = 3.5. The
        // tier indexes both lists directly, so it must lie inside each of them.
        return new Double[]{minValues.get(tier), maxValues.get(tier), NumberHelper.round(minValues.get(tier) + (maxValues.get(tier) - minValues.get(tier)) * rand.nextDouble(), 2)};
    }

    private static void addSockets(NBTTagList socketList, Random rand, int enchLevel, Map<String, Map<String, List<Double>>> socketData, Map<String, Integer> statWeights, int etchSlot){
        // Picks one stat from the weighted candidates, rolls its tier and value, and writes the
        // result over entry etchSlot, or appends it when etchSlot is -1. A null pick writes
        // nothing.
        String statKey = entryByWeight(statWeights, rand);
        if(statKey == null){
            return;
        }
        Map<String, List<Double>> randomStat = socketData.get(statKey);
        List<Double> statMin = randomStat.get("min");
        List<Double> statMax = randomStat.get("max");
        // Lists of unequal length only produce a warning; getMaxTier below limits tiers to the
        // shorter list.
        if(statMin.size() != statMax.size()){
            LogHelper.warn("Socket stat '"+statKey+"' has bad Tier count! (min: "+statMin.size()+" / max: "+statMax.size()+")");
        }

        // get highest tier this socket can roll
        int minRollCount = getMaxTier(statMin.size(), statMax.size());
        int tierRoll = -1;
        LogHelper.info("tiers detected: "+minRollCount);
        // One try for each tier above 0, each succeeding with probability tierChance × enchLevel
        // capped at 1. k successes give tier k, since the first success moves -1 to 0 and then
        // adds one. Example: lists of three entries give two tries; with tierChance 0.2 and level
        // 2 each try succeeds at 0.4, so the tier is 0, 1 or 2.
        for(int i = 0; i < minRollCount; i++){
            LogHelper.info("attempting upgrading tierRoll: "+tierRoll);
            double rng = rand.nextDouble();
            LogHelper.info("rng: "+rng+" <= "+(Math.min(1D, REConfig.Socketed.tierChance) * enchLevel));
            if(rand.nextDouble() <= Math.min(1D, REConfig.Socketed.tierChance * enchLevel)){
                if(tierRoll == -1){
                    tierRoll = 0;
                }
                LogHelper.info("upgraded tier from "+tierRoll+" to "+(tierRoll+1));
                tierRoll++;
            }
        }
        // Zero successes leave -1, which is clamped here to tier 0; the upper bound keeps the tier
        // within getMaxTier.
        tierRoll = Math.min( Math.max(0, tierRoll), minRollCount);
        Double[] rollData = getSocketRoll(rand, tierRoll, statMin, statMax);
        double min = rollData[0];
        double max = rollData[1];
        double statResult = rollData[2];

        NBTTagCompound socketTag = new NBTTagCompound();
        socketTag.func_74778_a("name", statKey);
        socketTag.func_74780_a("minVal", min);
        socketTag.func_74780_a("maxVal", max);
        socketTag.func_74780_a("value", statResult);
        socketTag.func_74768_a("tier", tierRoll);
        // The star grade is set from the value against this tier's maximum before the tag is
        // stored.
        handleSocketStar(socketTag, statResult, max);
        // Overwriting an etch slot in place keeps the number of entries unchanged, while new
        // sockets are appended at the end.
        if(etchSlot != -1){
            socketList.func_150304_a(etchSlot, socketTag);
        }else{
            socketList.func_74742_a(socketTag);
        }
    }

    /**
     * Grades a roll against its tier's maximum: 2 for exactly the maximum, 1 for at least 90
     * percent of it, 0 otherwise. With a maximum of 10, rolls of 10, 9.2 and 8.9 give 2, 1 and 0.
     * Rounding rolls to two places is what lets a draw below 1 hit the maximum exactly.
     */
    private static void handleSocketStar(NBTTagCompound socketTag,double statResult,double max){
        if (statResult == max) {
            socketTag.func_74768_a("star", 2);
        } else if (statResult >= max * 0.9) {
            socketTag.func_74768_a("star", 1);
        } else {
            socketTag.func_74768_a("star", 0);
        }
    }

    /** Used In: SocketHelper#createSockets() **/
    public static void generateSocket(EntityPlayer player, NBTTagList socketList, ItemStack stack, int enchLevel, boolean force){
        // Fills one empty socket slot. It appends an empty compound when the chance roll fails or
        // no stat type fits the stack, and otherwise the entry rolled by addSockets. createSockets
        // calls this once per missing slot to reach the enchantment level.
        Random rand = player.func_70681_au();
        double roll = rand.nextDouble();
        // The chance grows by socketChanceLevel for each level above 1: base 0.5, per-level 0.1
        // and level 3 give 0.5 + 0.1 × 2 = 0.7.
        double chance = Socketed.socketChanceBase + (enchLevel > 1 ? Socketed.socketChanceLevel * (enchLevel-1) : 0D);
        LogHelper.info("roll: "+roll+" // chance: "+chance);
        // A base chance of 1 or more skips the chance test, so every attempt goes on to the stat
        // pick.
        if(Socketed.socketChanceBase < 1D && rand.nextDouble() > chance){
            LogHelper.info("fail roll for socket");
            // The empty compound still takes up a socket slot. updateSocketAttributes skips it,
            // and createSockets may later remove it and roll again.
            socketList.func_74742_a(new NBTTagCompound());
            return;
        }
        List<String> existingSockets = new ArrayList<>();
        if(socketList.func_74745_c() > 0){
            for(int i = 0; i < socketList.func_74745_c(); i++){
                NBTTagCompound tagCompound = socketList.func_150305_b(i);
                // Only rolled stats count as existing; empty placeholders and etch-marked entries
                // do not block any type.
                if(tagCompound.func_186856_d() <= 0 || tagCompound.func_74764_b("etch")){
                    continue;
                }
                existingSockets.add(tagCompound.func_74779_i("name"));
            }
        }

        Map<String, Map<String, List<Double>>> socketData = new HashMap<>();
        Map<String, Integer> statWeights = new HashMap<>();

        int availabe = checkAvailableTypes(stack, socketData, statWeights, existingSockets);
        LogHelper.info("available: "+availabe);
        if(availabe == 0){
            LogHelper.info("no types available");
            socketList.func_74742_a(new NBTTagCompound());
            return;
        }

        // -1 tells addSockets to append rather than overwrite.
        addSockets(socketList, rand, enchLevel, socketData, statWeights, -1);
    }

    /**
     * Collects the stacks whose sockets count toward attributes: all worn armor, the main-hand and
     * offhand stacks only when they match the respective whitelist, and every Baubles slot when
     * that mod is loaded. Stacks without the SOCKETED enchantment, or not accepted by
     * TYPE_SOCKETED's item check, are then removed.
     */
    public static List<ItemStack> getSockets(EntityPlayer player){
        ArrayList<ItemStack> itemsToCheck = new ArrayList<ItemStack>();

        //Vanilla Armor
        if(player.field_71071_by != null){
            itemsToCheck.addAll(player.field_71071_by.field_70460_b);
        }

        //Main Hand
        ItemStack mainStack = player.func_184614_ca();
        boolean mainWhitelist = false;
        // A whitelist entry with a colon must equal the held item's registry name; any other entry
        // is tested with ClassHelper.hasClassType against the item's class. An empty whitelist
        // leaves the main hand out.
        if(Socketed.mainHandWhitelist.length > 0){
            for(String classString : Socketed.mainHandWhitelist){
                if(mainStack.func_77973_b().getRegistryName() != null){
                    if(classString.contains(":")){
                        if(classString.equals(mainStack.func_77973_b().getRegistryName().toString())){
                            mainWhitelist = true;
                            break;
                        }
                        continue;
                    }

                    if(ClassHelper.hasClassType(classString, mainStack.func_77973_b().getClass())){
                        mainWhitelist = true;
                        break;
                    }
                }
            }
        }
        if(mainWhitelist){
            itemsToCheck.add(mainStack);
        }

        //Offhand
        ItemStack offStack = player.func_184592_cb();
        boolean offWhitelist = false;
        // Same matching rule as the main hand, using offHandWhitelist.
        if(Socketed.offHandWhitelist.length > 0){
            for(String classString : Socketed.offHandWhitelist){
                if(offStack.func_77973_b().getRegistryName() != null){
                    if(classString.contains(":")){
                        if(classString.equals(offStack.func_77973_b().getRegistryName().toString())){
                            offWhitelist = true;
                            break;
                        }
                        continue;
                    }

                    if(ClassHelper.hasClassType(classString, offStack.func_77973_b().getClass())){
                        offWhitelist = true;
                        break;
                    }
                }
            }
        }
        if(offWhitelist){
            itemsToCheck.add(offStack);
        }

        if(Loader.isModLoaded("baubles")){
            IBaublesItemHandler playerBaubles = BaublesApi.getBaublesHandler(player);
            for(int i = 0; i < playerBaubles.getSlots(); i++){
                itemsToCheck.add(playerBaubles.getStackInSlot(i));
            }
        }
        // The SOCKETED level test comes first, so the item-type test only sees enchanted stacks.
        itemsToCheck.removeIf(itemStack -> {
            if(EnchantmentHelper.func_77506_a(EnchantmentRegistryRE.SOCKETED, itemStack) == 0){
                return true;
            }
            return !EnchantmentRE.TYPE_SOCKETED.func_77557_a(itemStack.func_77973_b());
        });
        return itemsToCheck;
    }

    /**
     * Gathers stacks that could hold sockets from the player's three inventory stack lists and,
     * when Baubles is loaded, every bauble slot, keeping those accepted by TYPE_SOCKETED's item
     * check. With requireEnchanted, stacks without the SOCKETED enchantment are dropped as well.
     * Unlike getSockets, held items need no whitelist here.
     */
    public static List<ItemStack> getSocketable(EntityPlayer player, boolean requireEnchanted){
        ArrayList<ItemStack> itemsToCheck = new ArrayList<ItemStack>();

        if(player.field_71071_by != null){
            itemsToCheck.addAll(player.field_71071_by.field_70462_a);
            itemsToCheck.addAll(player.field_71071_by.field_70460_b);
            itemsToCheck.addAll(player.field_71071_by.field_184439_c);
        }

        if(Loader.isModLoaded("baubles")){
            IBaublesItemHandler playerBaubles = BaublesApi.getBaublesHandler(player);
            for(int i = 0; i < playerBaubles.getSlots(); i++){
                itemsToCheck.add(playerBaubles.getStackInSlot(i));
            }
        }
        itemsToCheck.removeIf(itemStack -> !EnchantmentRE.TYPE_SOCKETED.func_77557_a(itemStack.func_77973_b()));

        if(requireEnchanted){
            itemsToCheck.removeIf(itemStack -> EnchantmentHelper.func_77506_a(EnchantmentRegistryRE.SOCKETED, itemStack) == 0);
        }

        return itemsToCheck;
    }

    /**
     * Brings each stack's socket list in line with its SOCKETED level. The list is trimmed from
     * the end when it is longer than the level, then generateSocket adds one entry per missing
     * slot. A full list whose entries are all empty or etch-marked has one of them removed and
     * rolled again on each call. Without the enchantment, the list is deleted when
     * REConfig.Socketed.disenchant is set.
     */
    public static void createSockets(EntityPlayer player, List<ItemStack> itemsToCheck){
        for(ItemStack stack : itemsToCheck){
            if(stack.func_190926_b()){
                continue;
            }
            int socketed = EnchantmentHelper.func_77506_a(EnchantmentRegistryRE.SOCKETED, stack);
            // This lookup can return null and creates nothing, so the compound is only created
            // below for enchanted stacks.
            NBTTagCompound radData = stack.func_179543_a("RadEnchants");

            if(socketed > 0){
                if(radData == null){
                    radData = stack.func_190925_c("RadEnchants");
                }

                if(!radData.func_74764_b("socketed")){
                    radData.func_74782_a("socketed", new NBTTagList());
                }
                NBTTagList socketList = radData.func_150295_c("socketed", Constants.NBT.TAG_COMPOUND);

                // Trimming from the end keeps the oldest sockets; for example, level 2 with four
                // entries removes the entries at indexes 3 and then 2.
                if(socketList.func_74745_c() > socketed){
                    LogHelper.info("More sockets ["+socketList.func_74745_c()+"] than Enchant Level supports ["+socketed+"]");
                    while(socketList.func_74745_c() > socketed){
                        socketList.func_74744_a(socketList.func_74745_c()-1);
                    }
                }

                // The number of missing slots, never negative after the trim.
                int toFill = socketed - socketList.func_74745_c();
                int totalSockets = 0;

                int emptySocket = -1;
                boolean force = false;
                // Counts rolled sockets and remembers the last slot that is empty or etch-marked.
                for(int i = 0; i < socketList.func_74745_c(); i++){
                    NBTTagCompound socketData = socketList.func_150305_b(i);
                    if(socketData.func_186856_d() <= 0 || socketData.func_74764_b("etch")){
                        emptySocket = i;
                        continue;
                    }
                    totalSockets++;
                }

                // When the list is full but holds no rolled stat, the last such slot is removed
                // and one new roll is appended, giving a stack of failed rolls another try on each
                // call. Example: level 2 with two empty entries removes the entry at index 1 and
                // rolls one new entry at the end.
                if(totalSockets == 0 && toFill == 0 && emptySocket != -1){
                    socketList.func_74744_a(emptySocket);
                    toFill = 1;
                    force = true;
                }

                // Each generateSocket call normally adds one entry, so toFill calls bring the list
                // up to the level.
                for(int i = 1; i <= toFill; i++){
                    generateSocket(player, socketList, stack, socketed, force);
                }
            }else{
                // Socket data is removed from an unenchanted stack only when the disenchant option
                // is on. Otherwise the data stays, but getSockets no longer returns the stack, so
                // its stats stop applying.
                if(radData != null && radData.func_74764_b("socketed") && REConfig.Socketed.disenchant){
                    radData.func_82580_o("socketed");
                }
            }
        }
    }

    /**
     * Tests a stack against one configured anvil material string. "ore:" followed by an ore
     * dictionary name accepts any stack matching one of that name's ores, for example
     * "ore:gemDiamond". Any other string containing a colon must equal the item's registry name
     * exactly. Strings without a colon, and unknown ore names, never match.
     */
    public static boolean validAnvilItem(ItemStack itemStack, String upgradeItem){
        if(upgradeItem.contains(":")){
            if(upgradeItem.startsWith("ore:")){
                upgradeItem = upgradeItem.substring("ore:".length());
                if(OreDictionary.doesOreNameExist(upgradeItem)){
                    // false asks for the ore list without having the ore dictionary create an
                    // entry for the name. The non-strict itemMatches lets an ore entry with
                    // wildcard damage match a stack of any damage.
                    NonNullList<ItemStack> ores = OreDictionary.getOres(upgradeItem, false);
                    for(ItemStack ore : ores){
                        if(OreDictionary.itemMatches(ore, itemStack, false)){
                            return true;
                        }
                    }
                }
            }else{
                return itemStack.func_77973_b().getRegistryName().toString().equals(upgradeItem);
            }
        }
        return false;
    }
}
