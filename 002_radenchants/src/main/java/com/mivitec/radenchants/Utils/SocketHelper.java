/*
 * Rolls, stores and applies random stat sockets on items that carry the SOCKETED enchantment, kept
 * as a list of compounds under "socketed" inside each stack's "RadEnchants" tag. getSockets and
 * getSocketable gather stacks from the player's inventory, hands and, when curios is loaded, curio
 * slots. createSockets sizes each list to the enchantment level and fills gaps through
 * generateSocket, checkAvailableTypes and addSockets, which pick a stat by weight and roll its
 * tier and value. The etch, upgrade and enhancement handlers rewrite flagged entries, and
 * updateSocketAttributes turns the summed values into one player attribute modifier per stat key.
 */
package com.mivitec.radenchants.Utils;

import com.google.common.collect.Lists;
import com.mivitec.radenchants.Enchantments.EnchantsRE;
import com.mivitec.radenchants.Events.EventHandler;
import com.mivitec.radenchants.Potions.REPotions;
import com.mivitec.radenchants.REConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fml.ModList;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class SocketHelper {
    /**
     * Fixed modifier UUID per stat key, so updateSocketAttributes finds and replaces the same
     * modifier on every pass instead of stacking a new one each time. The double-brace initialiser
     * builds an anonymous HashMap subclass that is filled once when the class loads.
     */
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
     * Stat keys that updateSocketAttributes seeds with 0.0 and then sums. Each key needs a UUID in
     * socketUUIDs, and after its "flat_" or "percent_" prefix is stripped it must match a case in
     * getAttributeFromSocket.
     */
    private static final List<String> socketNames = Arrays.asList(
            "flat_damage",
            "percent_damage",
            "percent_attackspeed",
            "flat_health",
            "percent_health",
            "flat_armor",
            "percent_armor",
            "flat_tough",
            "percent_tough",
            "percent_movespeed",
            "flat_reach",
            "flat_luck",
            "percent_resistance",
            "percent_projectiledamage",
            "percent_magicshielding",
            "percent_magicdamage",
            "percent_swimspeed");

    /**
     * Appends one entry to socketList: a rolled stat compound, or an empty compound as a
     * placeholder when the chance roll fails or no stat type fits the stack. An empty entry still
     * occupies a slot, so createSockets counts it toward the enchantment level.
     */
    private static void generateSocket(PlayerEntity player, ListNBT socketList, ItemStack stack, int enchLevel, boolean force)
    {
        // The player's own random source drives the chance roll here and the stat, tier and value
        // rolls in addSockets.
        Random rand = player.func_70681_au();

        //generate socket chance
        double roll = rand.nextDouble();
        // Chance grows linearly past level 1: with a base of 0.5, a per-level step of 0.1 and
        // level 3, chance = 0.5 + 0.1 * 2 = 0.7.
        double chance = REConfig.socketChanceBaseSocketed.get() + (enchLevel > 1 ? REConfig.socketChanceLevelSocketed.get() * (double) (enchLevel - 1) : 0);

        // A forced call, or a base chance of 1 or more, skips the roll entirely, so a socket is
        // always attempted in those cases.
        if(force || REConfig.socketChanceBaseSocketed.get() >= 1 || roll <= chance) {
            // Names of the real sockets already on the stack, so checkAvailableTypes can exclude
            // duplicates and configured incompatibilities. Empty placeholders and etches are not
            // counted. Because the list is rebuilt on each call, later calls within one
            // createSockets pass see the names rolled by earlier calls.
            List<String> existingSockets = new ArrayList<>();
            if(socketList.size() > 0) {
                for(int i = 0; i < socketList.size(); i++) {
                    CompoundNBT tagCompound = socketList.func_150305_b(i);
                    if(tagCompound.func_186856_d() > 0 && !tagCompound.func_74764_b("etch")) {
                        existingSockets.add(tagCompound.func_74779_i("name"));
                    }
                }
            }

            Map<String, Map<String, List<Double>>> socketData = new HashMap<>();
            Map<String, Integer> statWeights = new HashMap<>();
            // Fills socketData with min/max tier lists and statWeights with weights for each
            // allowed stat, and returns how many stats qualified.
            int availabe = checkAvailableTypes(stack, socketData, statWeights, existingSockets);
            // Nothing fits this item, so a placeholder is stored to keep the slot count matching
            // the level.
            if(availabe == 0) {
                socketList.add(new CompoundNBT());
            } else {
                // An etchSlot of -1 makes addSockets append rather than replace. If the weighted
                // pick returns null, nothing is appended.
                addSockets(socketList, rand, enchLevel, socketData, statWeights, -1);
            }
        } else {
            // Failed chance roll: the slot exists but holds no stat.
            socketList.add(new CompoundNBT());
        }
    }

    /**
     * Get worn items with the Sockets enchantment.
     * @param player The player entity to pull the worn items from
     * @return List of items with socketed enchantments
     */
    public static List<ItemStack> getSockets(PlayerEntity player)
    {
        // itemsToCheck holds armour and whitelisted hand items that still have to pass the general
        // whitelist. socketable collects the results, and curio stacks go straight into it.
        ArrayList<ItemStack> itemsToCheck = new ArrayList<>();
        ArrayList<ItemStack> socketable = new ArrayList<>();

        // Armour slots are always candidates; hand items join only through the hand-specific lists
        // below.
        if(player.field_71071_by != null) {
            itemsToCheck.addAll(player.field_71071_by.field_70460_b); //Armour
        }

        //Handle whitelisted items in hands
        ItemStack mainStack = player.func_184614_ca();
        boolean mainWhitelist = false;
        // An entry containing ":" is compared with the item's registry id; any other entry is
        // treated as a class name and checked through ClassHelper.hasClassType against the item's
        // class. The first match ends the search.
        if(((List<String>) REConfig.mainhandListSocketed.get()).size() > 0) {
            for(String classString : (List<String>) REConfig.mainhandListSocketed.get()) {
                // Items with no registry name can never match an entry.
                if(mainStack.func_77973_b().getRegistryName() == null) continue;
                if(classString.contains(":")) {
                    //isn't a class name, but an item id instead
                    if(classString.equals(mainStack.func_77973_b().getRegistryName().toString())) {
                        mainWhitelist = true;
                        break;
                    }
                } else {
                    if(ClassHelper.hasClassType(classString, mainStack.func_77973_b().getClass())) {
                        mainWhitelist = true;
                        break;
                    }
                }
            }
        }
        // An empty mainhand list means the mainhand item is never considered.
        if(mainWhitelist) {
            itemsToCheck.add(mainStack);
        }

        // The offhand follows the same id-or-class matching as the mainhand, but against its own
        // config list.
        ItemStack offStack = player.func_184592_cb();
        boolean offWhitelist = false;
        if(((List<String>) REConfig.offhandListSocketed.get()).size() > 0) {
            for(String classString : (List<String>) REConfig.offhandListSocketed.get()) {
                if(offStack.func_77973_b().getRegistryName() == null) continue;
                if(classString.contains(":")) {
                    //isn't a class name, but an item id instead
                    if(classString.equals(offStack.func_77973_b().getRegistryName().toString())) {
                        offWhitelist = true;
                        break;
                    }
                } else {
                    if(ClassHelper.hasClassType(classString, offStack.func_77973_b().getClass())) {
                        offWhitelist = true;
                        break;
                    }
                }
            }
        }
        if(offWhitelist) {
            itemsToCheck.add(offStack);
        }

        // Every non-empty stack in every curio slot handler is added without the whitelist check
        // that armour and hand items face.
        if(ModList.get().isLoaded("curios")) {
            CuriosApi.getCuriosHelper().getCuriosHandler(player).ifPresent(handler -> {
                Map<String, ICurioStacksHandler> curios = handler.getCurios();

                curios.forEach((id, stacksHandler) -> {

                    for(int index = 0; index < stacksHandler.getSlots(); index++)
                    {
                        ItemStack curioStack = stacksHandler.getStacks().getStackInSlot(index);

                        if (!curioStack.func_190926_b()) {
                            socketable.add(curioStack);
                        }
                    }
                });
            });
        }

        // Armour and whitelisted hand items must also match whitelistSocketed. When that list is
        // empty, itemWhitelisted stays false and none of them are kept, so only curio stacks can
        // remain.
        for(ItemStack stack : itemsToCheck) {
            boolean itemWhitelisted = false;
            if(((List<String>) REConfig.whitelistSocketed.get()).size() > 0) {
                for(String classString : (List<String>) REConfig.whitelistSocketed.get()) {
                    if(stack.func_77973_b().getRegistryName() == null) continue;
                    if(classString.contains(":")) {
                        //isn't a class name, but an item id instead
                        if(classString.equals(stack.func_77973_b().getRegistryName().toString())) {
                            itemWhitelisted = true;
                            break;
                        }
                    } else {
                        if(ClassHelper.hasClassType(classString, stack.func_77973_b().getClass())) {
                            itemWhitelisted = true;
                            break;
                        }
                    }
                }
            }
            if(!itemWhitelisted) continue;

            socketable.add(stack);
        }

        //remove items without sockets enchantment
        socketable.removeIf(itemStack -> EnchantHelper.getEnchantLevel(EnchantsRE.SOCKETED, itemStack) == 0);

        // Only stacks that actually have the SOCKETED enchantment at level 1 or higher are
        // returned.
        return socketable;
    }

    /**
     * Get worn items with the Socketable enchantment.
     * @param player The player entity to pull the worn items from
     * @return List of socketable enchantment items
     */
    public static List<ItemStack> getSocketable(PlayerEntity player, boolean requireEnchanted)
    {
        ArrayList<ItemStack> itemsToCheck = new ArrayList<>();
        if(player.field_71071_by != null) {
            // Unlike getSockets, the whole main inventory is included and no whitelist is
            // consulted.
            itemsToCheck.addAll(player.field_71071_by.field_70462_a); // Main inventory
            itemsToCheck.addAll(player.field_71071_by.field_70460_b); // Armour
            itemsToCheck.addAll(player.field_71071_by.field_184439_c); // Offhand
        }

        // Empty curio stacks are skipped here; empty inventory stacks are added and left to the
        // applicability filter below.
        if(ModList.get().isLoaded("curios")) {
            CuriosApi.getCuriosHelper().getCuriosHandler(player).ifPresent(handler -> {
                Map<String, ICurioStacksHandler> curios = handler.getCurios();

                curios.forEach((id, stacksHandler) -> {

                    for(int index = 0; index < stacksHandler.getSlots(); index++)
                    {
                        ItemStack curioStack = stacksHandler.getStacks().getStackInSlot(index);

                        if (!curioStack.func_190926_b()) {
                            itemsToCheck.add(curioStack);
                        }
                    }
                });
            });
        }

        //remove unsocketable items
        itemsToCheck.removeIf(itemStack -> !EnchantsRE.SOCKETED.func_92089_a(itemStack));

        // With requireEnchanted false, stacks that could take the enchantment but do not have it
        // yet are also returned.
        if(requireEnchanted) {
            //remove items without socketable enchantment
            itemsToCheck.removeIf(itemStack -> EnchantHelper.getEnchantLevel(EnchantsRE.SOCKETED, itemStack) == 0);
        }

        // The returned list is newly built on each call, so callers may modify it.
        return itemsToCheck;
    }

    /**
     * Handles creation of Sockets from the socketList.
     * @param player The player entity to pull the worn items from
     * @param itemsToCheck The list of items the player has worn that has Socketed enchantments
     */
    public static void createSockets(PlayerEntity player, List<ItemStack> itemsToCheck)
    {
        // Brings each stack's socket list in line with its SOCKETED level: extra entries are
        // trimmed, missing ones are generated, and a list holding only placeholders or etches gets
        // one slot rerolled with the chance skipped.
        for(ItemStack stack : itemsToCheck) {
            if(stack.func_190926_b()) {
                continue;
            }
            // The level is the target number of entries in the socket list.
            int socketed = EnchantHelper.getEnchantLevel(EnchantsRE.SOCKETED, stack);
            // This lookup does not create the tag, so radData stays null on stacks that never had
            // RadEnchants data; it is only created once the stack is known to be socketed.
            CompoundNBT radData = stack.func_179543_a("RadEnchants");
            if(socketed > 0) {
                if(radData == null) radData = stack.func_190925_c("RadEnchants");
                if(!radData.func_74764_b("socketed")) {
                    radData.func_218657_a("socketed", new ListNBT()); //list of socket compounds, one per socket slot
                }
                // Reads the list as compound entries; putting a new ListNBT first means this
                // always returns the list stored under "socketed".
                ListNBT socketList = radData.func_150295_c("socketed", Constants.NBT.TAG_COMPOUND);
                // Entries are removed from the end, so the earliest sockets survive when the level
                // drops, for example from 3 to 1.
                if(socketList.size() > socketed) {
                    //trim down list, probably removed level from gear
                    while(socketList.size() > socketed) {
                        socketList.remove(socketList.size() - 1);
                    }
                }

                //fill missing socket slots up to the enchantment level
                int toFill = socketed - socketList.size();

                // totalSockets counts real stat entries. emptySocket ends as the index of the last
                // placeholder or etch, or -1 when there is none.
                int totalSockets = 0;
                int emptySocket = -1;

                //Force generate a socket if all sockets are empty or etches and no slots are left to fill.
                boolean force = false;

                for(int i = 0; i < socketList.size(); i++) {
                    CompoundNBT socketData = socketList.func_150305_b(i);
                    if(socketData.func_186856_d() > 0 && !socketData.func_74764_b("etch")) {
                        totalSockets++;
                    } else {
                        emptySocket = i;
                    }
                }

                // Example: level 2 with [empty, etch] gives totalSockets 0, toFill 0 and
                // emptySocket 1. Index 1 is removed, and one forced socket is appended in its
                // place. If checkAvailableTypes still finds nothing, the forced call stores a
                // placeholder again.
                if(totalSockets == 0 && toFill == 0 && emptySocket != -1) {
                    socketList.remove(emptySocket);
                    toFill = 1;
                    force = true;
                }

                // Each generateSocket call appends at most one entry, and the full level is passed
                // so higher levels raise the chance and tier odds.
                for(int i = 1; i <= toFill; i++) {
                    generateSocket(player, socketList, stack, socketed, force);
                }
            } else {
                //Remove new data
                if(radData != null && radData.func_74764_b("socketed") && REConfig.disenchantSocketed.get()) {
                    // The socket list is dropped only when the enchantment is gone and the
                    // disenchant option is on; otherwise the stored sockets stay on the stack.
                    radData.func_82580_o("socketed");
                }
            }
        }
    }

    /**
     * Collect the stat data from collected sockets, and update all player attributes.
     * @param player The player entity to update the attributes for
     * @param socketedList The list of items carrying sockets
     */
    public static void updateSocketAttributes(PlayerEntity player, List<ItemStack> socketedList)
    {
        //sum up all attribute contributions
        Map<String, Double> socketData = new HashMap<>();
        // Starting every known key at 0.0 means that a stat no longer present on any item reaches
        // the removal branch below instead of leaving a stale modifier.
        for(String socketName : socketNames) {
            socketData.put(socketName, 0.0);
        }

        // The RadEnchants tag is created if it is missing, and the socketed list is read from it,
        // so a stack without sockets simply contributes nothing.
        for(ItemStack stack : socketedList) {
            //Get data from compound
            CompoundNBT radData = stack.func_190925_c("RadEnchants");
            ListNBT socketList = radData.func_150295_c("socketed", Constants.NBT.TAG_COMPOUND);

            for(int i = 0; i < socketList.size(); i++) {
                CompoundNBT socketStatData = socketList.func_150305_b(i);
                //If it is a blank list, skip
                if(socketStatData.func_186856_d() <= 0) continue;

                // Etches hold no stat until handleSocketEtches rolls one, so they add nothing to
                // the totals.
                if(socketStatData.func_74764_b("etch")) {
                    //It's etching, don't do stat
                    continue;
                }

                // The entry's name selects which total the value is added to.
                String statName = socketStatData.func_74779_i("name");
                double statValue = socketStatData.func_74769_h("value");

                //handle integer value fixing
                if(socketStatData.func_74764_b("upgrade") && !socketStatData.func_74767_n("upgrade")) {
                    // An entry whose upgrade flag is present but false is rounded to two decimals
                    // and marked true here. handleSocketUpgrades acts on the same
                    // present-but-false flag, so whichever of the two runs first on that entry
                    // consumes it.
                    statValue = NumbersHelper.round(statValue, 2);
                    socketStatData.func_74780_a("value", statValue);
                    socketStatData.func_74757_a("upgrade", true);
                }

                // Values of the same key from different items and slots add together; for example,
                // two flat_armor sockets of 1.5 and 2.0 give 3.5.
                socketData.put(statName, socketData.get(statName) + statValue);
            }
        }

        //generate or update modifiers
        for(Map.Entry<String, Double> entry : socketData.entrySet()) {
            String statKey = entry.getKey();
            // Percent keys become MULTIPLY_TOTAL modifiers and flat keys become ADDITION
            // modifiers.
            AttributeModifier.Operation operation = statKey.contains("percent") ? AttributeModifier.Operation.MULTIPLY_TOTAL : AttributeModifier.Operation.ADDITION;
            // Stripping the prefix leaves the name that getAttributeFromSocket switches on, for
            // example "percent_movespeed" becomes "movespeed".
            String statName = statKey.replace("flat_", "").replace("percent_", "");
            // Percent totals are stored as whole percentages and converted to fractions: a
            // percent_damage total of 15 becomes 0.15, and MULTIPLY_TOTAL then scales the final
            // damage by 1.15.
            double statValue = statKey.contains("percent") ? entry.getValue() / 100 : entry.getValue();

            // The UUID is looked up with the full key, so flat and percent variants of one
            // attribute keep separate modifiers.
            UUID statUUID = socketUUIDs.get(statKey);
            Attribute attributeType = SocketHelper.getAttributeFromSocket(statName);

            assert attributeType != null;

            // A player without this attribute simply gets no modifier for the stat.
            ModifiableAttributeInstance attributeInstance = player.func_110148_a(attributeType);
            if(attributeInstance == null) {
                continue;
            }

            // A zero total removes the modifier. Health changes also call
            // EventHandler.updateHealth so the player's current health is adjusted to the new
            // maximum.
            if(statValue == 0) {
                //if no value found, remove modifier
                attributeInstance.func_188479_b(statUUID);
                //we also need to update health, check Events
                if(attributeType.equals(Attributes.field_233818_a_)) {
                    EventHandler.updateHealth(player);
                }
                continue;
            }

            // The modifier's name is "re.socket_" plus the full stat key.
            AttributeModifier modifier = new AttributeModifier(statUUID, "re.socket_" + statKey, statValue, operation);

            // When the existing modifier's amount differs from the new total it is removed first,
            // so the add below replaces it; an identical amount is left in place untouched.
            if(attributeInstance.func_111127_a(statUUID) != null && attributeInstance.func_111127_a(statUUID).func_111164_d() != statValue) {
                //change in existing modifier, clear it out
                attributeInstance.func_188479_b(statUUID);
                //we also need to update health, check Events
                if(attributeType.equals(Attributes.field_233818_a_)) {
                    EventHandler.updateHealth(player);
                }
            }

            // Reached either with no modifier at all or right after the removal above; an
            // unchanged modifier fails this test and is not re-added.
            if(attributeInstance.func_111127_a(statUUID) == null) {
                //create new modifier
                attributeInstance.func_233767_b_(modifier);
                //we also need to update health, check Events
                if(attributeType.equals(Attributes.field_233818_a_)) {
                    EventHandler.updateHealth(player);
                }
            }
        }
    }

    /** ----- Socket helpers ---------------------------------- **/

    private static String entryByWeight(Map<String, Integer> map, Random rand)
    {
        // Sums all weights as ints.
        int totalWeight = 0;
        for(Map.Entry<String, Integer> entry : map.entrySet()) {
            totalWeight += entry.getValue();
        }

        // r is a uniform value in [0, totalWeight).
        double r = rand.nextDouble() * totalWeight;

        // Walks the cumulative weights and returns the first entry whose running total reaches r.
        // With weights a=3 and b=1, the total is 4 and r = 0.9 * 4 = 3.6; a's running total of 3
        // is below 3.6, b's 4 is not, so b is returned. The result also depends on the map's
        // iteration order.
        int countWeight = 0;
        for(Map.Entry<String, Integer> entry : map.entrySet()) {
            countWeight += entry.getValue();
            if(countWeight >= r) {
                return entry.getKey();
            }
        }

        // Only reached when no running total reaches r, for example when the map is empty.
        return null;
    }

    /**
     * Decides whether the stat named by key may appear on this item. The id-or-class list is
     * checked first, and then the allowed slot names.
     */
    private static boolean checkSocket(String key, ItemStack stack, List<String> blacklist, boolean whitelist, List<String> slots) {
        // An item without a registry name never takes the stat.
        if(stack.func_77973_b().getRegistryName() == null) return false;
        Item item = stack.func_77973_b();

        //check the black/white list first
        for(String blackListString : blacklist) {
            // An entry containing ":" is compared with the item's registry id; any other entry is
            // matched as a class name via ClassHelper.
            if(blackListString.contains(":")) {
                //isn't a class name, but an item id instead
                if(blackListString.equals(item.getRegistryName().toString())) {
                    // A listed item returns the whitelist flag, so in whitelist mode it is
                    // accepted and in blacklist mode it is rejected, with no slot check.
                    return whitelist;
                }
            } else {
                if(ClassHelper.hasClassType(blackListString, item.getClass())) {
                    return whitelist;
                }
            }
        }

        //if whitelist has items, and whitelist is true, then return false, since this isn't included
        if(blacklist.size() > 0 && whitelist && slots.size() == 0) {
            // In whitelist mode with no slots configured, an unlisted item is rejected. When slots
            // are configured, an unlisted item can still qualify through them.
            return false;
        }

        // Each configured slot is tried in order, and the first one that fits the item accepts it;
        // names that match no case are ignored.
        if(slots.size() > 0) {
            for(String slot : slots) {
                switch(slot) {
                    // Head and chest fit is decided by the enchantment types EnchantsRE.HEAD_ITEMS
                    // and EnchantsRE.BODY_ITEMS accepting the item.
                    case "head":
                        if(EnchantsRE.HEAD_ITEMS.func_77557_a(item)) {
                            return true;
                        }
                        break;
                    case "chest":
                        if(EnchantsRE.BODY_ITEMS.func_77557_a(item)) {
                            return true;
                        }
                        break;
                    // Legs and feet need an ArmorItem whose equipment slot is LEGS or FEET
                    // respectively.
                    case "legs":
                        if(item instanceof ArmorItem && (((ArmorItem)item).func_185083_B_() == EquipmentSlotType.LEGS)) {
                            return true;
                        }
                        break;
                    case "feet":
                        if(item instanceof ArmorItem && (((ArmorItem)item).func_185083_B_() == EquipmentSlotType.FEET)) {
                            return true;
                        }
                        break;
                    case "curio":
                        // Any item tag in the "curios:" namespace makes the item a curio. The stat
                        // is then allowed unless its key appears in curioBlacklistSocketed, and
                        // that answer is returned without trying the remaining slots.
                        for(ResourceLocation resourceLocation : ItemTags.func_199903_a().func_199913_a(item)) {
                            if(resourceLocation.toString().startsWith("curios:")) {
                                return !((List<String>) REConfig.curioBlacklistSocketed.get()).contains(key);
                            }
                        }
                }
            }
        } else {
            // With no slots configured and no list match, the stat is never allowed.
            return false;
        }
        return false;
    }

    //prevents rolling a socket that already exists or is incompatible with an existing one
    @SuppressWarnings("RedundantIfStatement")
    private static boolean checkExisting(List<String> existingSockets, List<String> socketIncompat, String socketName) {
        //if name is already rolled check
        if(existingSockets.contains(socketName)) {
            // A stat already present as a real socket on the item is never rolled a second time.
            return false;
        }

        //if incompatible sockets exist
        for(String socket : socketIncompat) {
            // Incompatibility entries are normalised before lookup: lowercased, with spaces and
            // dots replaced by underscores, so "Percent Damage" matches the key "percent_damage".
            String incompatName = socket.toLowerCase().replace(" ", "_").replace(".", "_");
            if(existingSockets.contains(incompatName)) {
                return false;
            }
        }

        // Allowed when the stat is neither a duplicate nor listed as incompatible with anything
        // already present.
        return true;
    }

    /**
     * Counts the stats that are enabled, allowed on the stack by checkSocket, and not blocked by
     * checkExisting. When both maps are non-null it also records each passing stat's copied
     * min/max tier lists and its weight, ready for addSockets; passing null maps just counts.
     */
    public static int checkAvailableTypes(ItemStack stack, Map<String, Map<String, List<Double>>> socketData, Map<String, Integer> statWeights, List<String> existingSockets)
    {
        // Each stat block below follows the same pattern. The empty if-body is the rejected case,
        // and the else branch records and counts the stat.
        int totalAvailable = 0;

        String key = "flat_damage";
        // The conditions short-circuit, so a disabled stat never runs checkSocket and a stat
        // rejected by checkSocket never runs checkExisting.
        if(!REConfig.flat_damage_enabled.get() ||
                !checkSocket(key, stack, Lists.newArrayList((List<String>) REConfig.flat_damage_blacklist.get()),
                        REConfig.flat_damage_whitelist.get(), Lists.newArrayList((List<String>) REConfig.flat_damage_slots.get())) ||
                !checkExisting(existingSockets, Lists.newArrayList((List<String>) REConfig.flat_damage_incompats.get()), key)) {
        } else {
            // The tier lists are copied with Lists.newArrayList, so later changes to the stored
            // map do not touch the config values.
            if(socketData != null && statWeights != null) {
                Map<String, List<Double>> statMap = new HashMap<String, List<Double>>() {{
                    put("min", Lists.newArrayList((List<Double>) REConfig.flat_damage_minimum.get()));
                    put("max", Lists.newArrayList((List<Double>) REConfig.flat_damage_maximum.get()));
                }};

                // A weight of 0 still adds the stat, but entryByWeight picks it only when the
                // random value lands exactly on its running total.
                statWeights.put(key, REConfig.flat_damage_weight.get());
                socketData.put(key, statMap);

                LogHelper.info(key + ": is valid for " + stack.func_200301_q().getString());
            }
            // The count rises even when the maps are null, which lets callers test availability
            // without collecting data.
            totalAvailable++;
        }

        // From here the same check-and-record block repeats for each remaining stat key, each
        // reading its own config entries.
        key = "percent_damage";
        if(!REConfig.percent_damage_enabled.get() ||
                !checkSocket(key, stack, Lists.newArrayList((List<String>) REConfig.percent_damage_blacklist.get()),
                        REConfig.percent_damage_whitelist.get(), Lists.newArrayList((List<String>) REConfig.percent_damage_slots.get())) ||
                !checkExisting(existingSockets, Lists.newArrayList((List<String>) REConfig.percent_damage_incompats.get()), key)) {
        } else {
            if(socketData != null && statWeights != null) {
                Map<String, List<Double>> statMap = new HashMap<String, List<Double>>() {{
                    put("min", Lists.newArrayList((List<Double>) REConfig.percent_damage_minimum.get()));
                    put("max", Lists.newArrayList((List<Double>) REConfig.percent_damage_maximum.get()));
                }};

                statWeights.put(key, REConfig.percent_damage_weight.get());
                socketData.put(key, statMap);

                LogHelper.info(key + ": is valid for " + stack.func_200301_q().getString());
            }
            totalAvailable++;
        }

        key = "percent_attackspeed";
        if(!REConfig.percent_attackspeed_enabled.get() ||
                !checkSocket(key, stack, Lists.newArrayList((List<String>) REConfig.percent_attackspeed_blacklist.get()),
                        REConfig.percent_attackspeed_whitelist.get(), Lists.newArrayList((List<String>) REConfig.percent_attackspeed_slots.get())) ||
                        !checkExisting(existingSockets, Lists.newArrayList((List<String>) REConfig.percent_attackspeed_incompats.get()), key)) {
        } else {
            if(socketData != null && statWeights != null) {
                Map<String, List<Double>> statMap = new HashMap<String, List<Double>>() {{
                    put("min", Lists.newArrayList((List<Double>) REConfig.percent_attackspeed_minimum.get()));
                    put("max", Lists.newArrayList((List<Double>) REConfig.percent_attackspeed_maximum.get()));
                }};

                statWeights.put(key, REConfig.percent_attackspeed_weight.get());
                socketData.put(key, statMap);

                LogHelper.info(key + ": is valid for " + stack.func_200301_q().getString());
            }
            totalAvailable++;
        }

        key = "flat_health";
        if(!REConfig.flat_health_enabled.get() ||
                !checkSocket(key, stack, Lists.newArrayList((List<String>) REConfig.flat_health_blacklist.get()),
                        REConfig.flat_health_whitelist.get(), Lists.newArrayList((List<String>) REConfig.flat_health_slots.get())) ||
                        !checkExisting(existingSockets, Lists.newArrayList((List<String>) REConfig.flat_health_incompats.get()), key)) {
        } else {
            if(socketData != null && statWeights != null) {
                Map<String, List<Double>> statMap = new HashMap<String, List<Double>>() {{
                    put("min", Lists.newArrayList((List<Double>) REConfig.flat_health_minimum.get()));
                    put("max", Lists.newArrayList((List<Double>) REConfig.flat_health_maximum.get()));
                }};

                statWeights.put(key, REConfig.flat_health_weight.get());
                socketData.put(key, statMap);

                LogHelper.info(key + ": is valid for " + stack.func_200301_q().getString());
            }
            totalAvailable++;
        }

        key = "percent_health";
        if(!REConfig.percent_health_enabled.get() ||
                !checkSocket(key, stack, Lists.newArrayList((List<String>) REConfig.percent_health_blacklist.get()),
                        REConfig.percent_health_whitelist.get(), Lists.newArrayList((List<String>) REConfig.percent_health_slots.get())) ||
                        !checkExisting(existingSockets, Lists.newArrayList((List<String>) REConfig.percent_health_incompats.get()), key)) {
        } else {
            if(socketData != null && statWeights != null) {
                Map<String, List<Double>> statMap = new HashMap<String, List<Double>>() {{
                    put("min", Lists.newArrayList((List<Double>) REConfig.percent_health_minimum.get()));
                    put("max", Lists.newArrayList((List<Double>) REConfig.percent_health_maximum.get()));
                }};

                statWeights.put(key, REConfig.percent_health_weight.get());
                socketData.put(key, statMap);

                LogHelper.info(key + ": is valid for " + stack.func_200301_q().getString());
            }
            totalAvailable++;
        }

        key = "flat_armor";
        if(!REConfig.flat_armor_enabled.get() ||
                !checkSocket(key, stack, Lists.newArrayList((List<String>) REConfig.flat_armor_blacklist.get()),
                        REConfig.flat_armor_whitelist.get(), Lists.newArrayList((List<String>) REConfig.flat_armor_slots.get())) ||
                        !checkExisting(existingSockets, Lists.newArrayList((List<String>) REConfig.flat_armor_incompats.get()), key)) {
        } else {
            if(socketData != null && statWeights != null) {
                Map<String, List<Double>> statMap = new HashMap<String, List<Double>>() {{
                    put("min", Lists.newArrayList((List<Double>) REConfig.flat_armor_minimum.get()));
                    put("max", Lists.newArrayList((List<Double>) REConfig.flat_armor_maximum.get()));
                }};

                statWeights.put(key, REConfig.flat_armor_weight.get());
                socketData.put(key, statMap);

                LogHelper.info(key + ": is valid for " + stack.func_200301_q().getString());
            }
            totalAvailable++;
        }

        key = "percent_armor";
        if(!REConfig.percent_armor_enabled.get() ||
                !checkSocket(key, stack, Lists.newArrayList((List<String>) REConfig.percent_armor_blacklist.get()),
                        REConfig.percent_armor_whitelist.get(), Lists.newArrayList((List<String>) REConfig.percent_armor_slots.get())) ||
                        !checkExisting(existingSockets, Lists.newArrayList((List<String>) REConfig.percent_armor_incompats.get()), key)) {
        } else {
            if(socketData != null && statWeights != null) {
                Map<String, List<Double>> statMap = new HashMap<String, List<Double>>() {{
                    put("min", Lists.newArrayList((List<Double>) REConfig.percent_armor_minimum.get()));
                    put("max", Lists.newArrayList((List<Double>) REConfig.percent_armor_maximum.get()));
                }};

                statWeights.put(key, REConfig.percent_armor_weight.get());
                socketData.put(key, statMap);

                LogHelper.info(key + ": is valid for " + stack.func_200301_q().getString());
            }
            totalAvailable++;
        }

        key = "flat_tough";
        if(!REConfig.flat_tough_enabled.get() ||
                !checkSocket(key, stack, Lists.newArrayList((List<String>) REConfig.flat_tough_blacklist.get()),
                        REConfig.flat_tough_whitelist.get(), Lists.newArrayList((List<String>) REConfig.flat_tough_slots.get())) ||
                        !checkExisting(existingSockets, Lists.newArrayList((List<String>) REConfig.flat_tough_incompats.get()), key)) {
        } else {
            if(socketData != null && statWeights != null) {
                Map<String, List<Double>> statMap = new HashMap<String, List<Double>>() {{
                    put("min", Lists.newArrayList((List<Double>) REConfig.flat_tough_minimum.get()));
                    put("max", Lists.newArrayList((List<Double>) REConfig.flat_tough_maximum.get()));
                }};

                statWeights.put(key, REConfig.flat_tough_weight.get());
                socketData.put(key, statMap);

                LogHelper.info(key + ": is valid for " + stack.func_200301_q().getString());
            }
            totalAvailable++;
        }

        key = "percent_tough";
        if(!REConfig.percent_tough_enabled.get() ||
                !checkSocket(key, stack, Lists.newArrayList((List<String>) REConfig.percent_tough_blacklist.get()),
                        REConfig.percent_tough_whitelist.get(), Lists.newArrayList((List<String>) REConfig.percent_tough_slots.get())) ||
                        !checkExisting(existingSockets, Lists.newArrayList((List<String>) REConfig.percent_tough_incompats.get()), key)) {
        } else {
            if(socketData != null && statWeights != null) {
                Map<String, List<Double>> statMap = new HashMap<String, List<Double>>() {{
                    put("min", Lists.newArrayList((List<Double>) REConfig.percent_tough_minimum.get()));
                    put("max", Lists.newArrayList((List<Double>) REConfig.percent_tough_maximum.get()));
                }};

                statWeights.put(key, REConfig.percent_tough_weight.get());
                socketData.put(key, statMap);

                LogHelper.info(key + ": is valid for " + stack.func_200301_q().getString());
            }
            totalAvailable++;
        }

        key = "percent_movespeed";
        if(!REConfig.percent_movespeed_enabled.get() ||
                !checkSocket(key, stack, Lists.newArrayList((List<String>) REConfig.percent_movespeed_blacklist.get()),
                        REConfig.percent_movespeed_whitelist.get(), Lists.newArrayList((List<String>) REConfig.percent_movespeed_slots.get())) ||
                        !checkExisting(existingSockets, Lists.newArrayList((List<String>) REConfig.percent_movespeed_incompats.get()), key)) {
        } else {
            if(socketData != null && statWeights != null) {
                Map<String, List<Double>> statMap = new HashMap<String, List<Double>>() {{
                    put("min", Lists.newArrayList((List<Double>) REConfig.percent_movespeed_minimum.get()));
                    put("max", Lists.newArrayList((List<Double>) REConfig.percent_movespeed_maximum.get()));
                }};

                statWeights.put(key, REConfig.percent_movespeed_weight.get());
                socketData.put(key, statMap);

                LogHelper.info(key + ": is valid for " + stack.func_200301_q().getString());
            }
            totalAvailable++;
        }

        key = "flat_reach";
        if(!REConfig.flat_reach_enabled.get() ||
                !checkSocket(key, stack, Lists.newArrayList((List<String>) REConfig.flat_reach_blacklist.get()),
                        REConfig.flat_reach_whitelist.get(), Lists.newArrayList((List<String>) REConfig.flat_reach_slots.get())) ||
                        !checkExisting(existingSockets, Lists.newArrayList((List<String>) REConfig.flat_reach_incompats.get()), key)) {
        } else {
            if(socketData != null && statWeights != null) {
                Map<String, List<Double>> statMap = new HashMap<String, List<Double>>() {{
                    put("min", Lists.newArrayList((List<Double>) REConfig.flat_reach_minimum.get()));
                    put("max", Lists.newArrayList((List<Double>) REConfig.flat_reach_maximum.get()));
                }};

                statWeights.put(key, REConfig.flat_reach_weight.get());
                socketData.put(key, statMap);

                LogHelper.info(key + ": is valid for " + stack.func_200301_q().getString());
            }
            totalAvailable++;
        }

        key = "flat_luck";
        if(!REConfig.flat_luck_enabled.get() ||
                !checkSocket(key, stack, Lists.newArrayList((List<String>) REConfig.flat_luck_blacklist.get()),
                        REConfig.flat_luck_whitelist.get(), Lists.newArrayList((List<String>) REConfig.flat_luck_slots.get())) ||
                        !checkExisting(existingSockets, Lists.newArrayList((List<String>) REConfig.flat_luck_incompats.get()), key)) {
        } else {
            if(socketData != null && statWeights != null) {
                Map<String, List<Double>> statMap = new HashMap<String, List<Double>>() {{
                    put("min", Lists.newArrayList((List<Double>) REConfig.flat_luck_minimum.get()));
                    put("max", Lists.newArrayList((List<Double>) REConfig.flat_luck_maximum.get()));
                }};

                statWeights.put(key, REConfig.flat_luck_weight.get());
                socketData.put(key, statMap);

                LogHelper.info(key + ": is valid for " + stack.func_200301_q().getString());
            }
            totalAvailable++;
        }

        key = "percent_swimspeed";
        if(!REConfig.percent_swimspeed_enabled.get() ||
                !checkSocket(key, stack, Lists.newArrayList((List<String>) REConfig.percent_swimspeed_blacklist.get()),
                        REConfig.percent_swimspeed_whitelist.get(), Lists.newArrayList((List<String>) REConfig.percent_swimspeed_slots.get())) ||
                        !checkExisting(existingSockets, Lists.newArrayList((List<String>) REConfig.percent_swimspeed_incompats.get()), key)) {
        } else {
            if(socketData != null && statWeights != null) {
                Map<String, List<Double>> statMap = new HashMap<String, List<Double>>() {{
                    put("min", Lists.newArrayList((List<Double>) REConfig.percent_swimspeed_minimum.get()));
                    put("max", Lists.newArrayList((List<Double>) REConfig.percent_swimspeed_maximum.get()));
                }};

                statWeights.put(key, REConfig.percent_swimspeed_weight.get());
                socketData.put(key, statMap);

                LogHelper.info(key + ": is valid for " + stack.func_200301_q().getString());
            }
            totalAvailable++;
        }

        key = "percent_resistance";
        if(!REConfig.percent_resistance_enabled.get() ||
                !checkSocket(key, stack, Lists.newArrayList((List<String>) REConfig.percent_resistance_blacklist.get()),
                        REConfig.percent_resistance_whitelist.get(), Lists.newArrayList((List<String>) REConfig.percent_resistance_slots.get())) ||
                        !checkExisting(existingSockets, Lists.newArrayList((List<String>) REConfig.percent_resistance_incompats.get()), key)) {
        } else {
            if(socketData != null && statWeights != null) {
                Map<String, List<Double>> statMap = new HashMap<String, List<Double>>() {{
                    put("min", Lists.newArrayList((List<Double>) REConfig.percent_resistance_minimum.get()));
                    put("max", Lists.newArrayList((List<Double>) REConfig.percent_resistance_maximum.get()));
                }};

                statWeights.put(key, REConfig.percent_resistance_weight.get());
                socketData.put(key, statMap);

                LogHelper.info(key + ": is valid for " + stack.func_200301_q().getString());
            }
            totalAvailable++;
        }

        key = "percent_projectiledamage";
        if(!REConfig.percent_projectiledamage_enabled.get() ||
                !checkSocket(key, stack, Lists.newArrayList((List<String>) REConfig.percent_projectiledamage_blacklist.get()),
                        REConfig.percent_projectiledamage_whitelist.get(), Lists.newArrayList((List<String>) REConfig.percent_projectiledamage_slots.get())) ||
                        !checkExisting(existingSockets, Lists.newArrayList((List<String>) REConfig.percent_projectiledamage_incompats.get()), key)) {
        } else {
            if(socketData != null && statWeights != null) {
                Map<String, List<Double>> statMap = new HashMap<String, List<Double>>() {{
                    put("min", Lists.newArrayList((List<Double>) REConfig.percent_projectiledamage_minimum.get()));
                    put("max", Lists.newArrayList((List<Double>) REConfig.percent_projectiledamage_maximum.get()));
                }};

                statWeights.put(key, REConfig.percent_projectiledamage_weight.get());
                socketData.put(key, statMap);

                LogHelper.info(key + ": is valid for " + stack.func_200301_q().getString());
            }
            totalAvailable++;
        }

        key = "percent_magicshielding";
        if(!REConfig.percent_magicshielding_enabled.get() ||
                !checkSocket(key, stack, Lists.newArrayList((List<String>) REConfig.percent_magicshielding_blacklist.get()),
                        REConfig.percent_magicshielding_whitelist.get(), Lists.newArrayList((List<String>) REConfig.percent_magicshielding_slots.get())) ||
                        !checkExisting(existingSockets, Lists.newArrayList((List<String>) REConfig.percent_magicshielding_incompats.get()), key)) {
        } else {
            if(socketData != null && statWeights != null) {
                Map<String, List<Double>> statMap = new HashMap<String, List<Double>>() {{
                    put("min", Lists.newArrayList((List<Double>) REConfig.percent_magicshielding_minimum.get()));
                    put("max", Lists.newArrayList((List<Double>) REConfig.percent_magicshielding_maximum.get()));
                }};

                statWeights.put(key, REConfig.percent_magicshielding_weight.get());
                socketData.put(key, statMap);

                LogHelper.info(key + ": is valid for " + stack.func_200301_q().getString());
            }
            totalAvailable++;
        }

        key = "percent_magicdamage";
        if(!REConfig.percent_magicdamage_enabled.get() ||
                !checkSocket(key, stack, Lists.newArrayList((List<String>) REConfig.percent_magicdamage_blacklist.get()),
                        REConfig.percent_magicdamage_whitelist.get(), Lists.newArrayList((List<String>) REConfig.percent_magicdamage_slots.get())) ||
                        !checkExisting(existingSockets, Lists.newArrayList((List<String>) REConfig.percent_magicdamage_incompats.get()), key)) {
        } else {
            if(socketData != null && statWeights != null) {
                Map<String, List<Double>> statMap = new HashMap<String, List<Double>>() {{
                    put("min", Lists.newArrayList((List<Double>) REConfig.percent_magicdamage_minimum.get()));
                    put("max", Lists.newArrayList((List<Double>) REConfig.percent_magicdamage_maximum.get()));
                }};

                statWeights.put(key, REConfig.percent_magicdamage_weight.get());
                socketData.put(key, statMap);

                LogHelper.info(key + ": is valid for " + stack.func_200301_q().getString());
            }
            totalAvailable++;
        }

        // Returns the number of stats added to the maps; generateSocket and handleSocketEtches
        // treat 0 as nothing to roll.
        return totalAvailable;
    }

    /**
     * The tier index must exist in both lists, otherwise get throws. Example: min 2, max 6 and a
     * random 0.375 give 2 + 4 * 0.375 = 3.5, rounded to two decimals.
     */
    private static Double[] getSocketRoll(Random rand, int tier, List<Double> minValues, List<Double> maxValues) {
        //returns {min, max, rolled value between min and max}
        return new Double[] { minValues.get(tier), maxValues.get(tier), NumbersHelper.round(minValues.get(tier) + (maxValues.get(tier) - minValues.get(tier)) * rand.nextDouble(), 2) };
    }

    /**
     * Rolls one socket from the prepared maps and stores it: appended when etchSlot is -1, or
     * written over index etchSlot otherwise.
     */
    private static void addSockets(ListNBT socketList, Random rand, int enchLevel, Map<String, Map<String, List<Double>>> socketData, Map<String, Integer> statWeights, int etchSlot)
    {
        // A null pick means there is nothing to roll, and the list is left unchanged.
        String statKey = entryByWeight(statWeights, rand);
        if(statKey == null) {
            return;
        }

        // statKey came from statWeights, which was filled together with socketData, so the lookup
        // finds the entry's min and max lists.
        Map<String, List<Double>> randomStat = socketData.get(statKey);

        List<Double> statMin = randomStat.get("min");
        List<Double> statMax = randomStat.get("max");

        // Mismatched list lengths only log a warning; getMaxTier below limits tiers to the shorter
        // list.
        if(statMin.size() != statMax.size()) {
            LogHelper.warn("Socket stat '" + statKey + "' has bad Tier count! (min: " + statMin.size() + " / max: " + statMax.size() + ")");
        }

        double rng;
        // The highest tier index both lists support; with three entries in each it is 2, which
        // means two upgrade attempts below.
        int minRollCount = getMaxTier(statMin.size(), statMax.size());

        //roll tier levels
        int tierRoll = -1;

        LogHelper.info("tiers detected: " + minRollCount);
        // Each attempt upgrades with probability min(1, tierChance * level). The first success
        // moves -1 straight to 1, so after k successes tierRoll is k, and with none it stays -1.
        for(int i = 0; i < minRollCount; i++) {
            LogHelper.info("attempting upgrading tierRoll: " + tierRoll);
            // Each iteration draws two numbers; this one is only logged, and the second draw below
            // decides the upgrade.
            rng = rand.nextDouble();
            LogHelper.info("rng: " + rng + " <= " + Math.min(1, REConfig.tierChanceSocketed.get() * enchLevel));

            //roll for upgrade
            if(rand.nextDouble() <= Math.min(1, REConfig.tierChanceSocketed.get() * enchLevel)) {
                // Starting from -1 and jumping to 0 first keeps the count of successes equal to
                // the resulting tier.
                if(tierRoll == -1) {
                    tierRoll = 0;
                }

                LogHelper.info("upgraded tier from " + tierRoll + " to " + (tierRoll + 1));
                tierRoll++;
            }
        }

        // No successes clamps -1 to tier 0. The upper bound keeps the tier inside both lists, so
        // getSocketRoll cannot index past them.
        tierRoll = Math.min(Math.max(0, tierRoll), minRollCount);

        // The value is rolled between the chosen tier's min and max, using the same random source.
        Double[] rollData = getSocketRoll(rand, tierRoll, statMin, statMax);
        double min = rollData[0];
        double max = rollData[1];
        double statResult = rollData[2];

        //noinspection ConstantConditions
        CompoundNBT socketTag = new CompoundNBT();
        // These fields are what the rest of the class reads back: name and value for attributes,
        // tier for the upgrade and enhancement handlers, minVal and maxVal for the stored range.
        socketTag.func_74778_a("name", statKey);
        socketTag.func_74780_a("minVal", min);
        socketTag.func_74780_a("maxVal", max);
        socketTag.func_74780_a("value", statResult);
        socketTag.func_74768_a("tier", tierRoll);

        // The star rating is judged against the tier's max, not the highest tier's max.
        handleSocketStar(socketTag, statResult, max);

        // Replacing in place keeps an etched slot at its original index.
        if(etchSlot != -1) {
            socketList.set(etchSlot, socketTag); //replace old etch
        } else {
            socketList.add(socketTag);
        }
    }

    /**
     * Maps a stat name with its "flat_" or "percent_" prefix already removed to the player
     * attribute it modifies; unknown names give null.
     */
    public static Attribute getAttributeFromSocket(String statName) {
        switch(statName) {
            case "damage":
                return Attributes.field_233823_f_;
            case "attackspeed":
                return Attributes.field_233825_h_;
            case "health":
                return Attributes.field_233818_a_;
            case "armor":
                return Attributes.field_233826_i_;
            case "tough":
                return Attributes.field_233827_j_;
            case "movespeed":
                return Attributes.field_233821_d_;
            case "reach":
                return ForgeMod.REACH_DISTANCE.get();
            case "luck":
                return Attributes.field_233828_k_;
            case "resistance":
                return REPotions.resistance.get();
            case "projectiledamage":
                return REPotions.projectile_damage.get();
            case "magicshielding":
                return REPotions.magic_resistance.get();
            case "magicdamage":
                return REPotions.magic_damage.get();
            case "swimspeed":
                return ForgeMod.SWIM_SPEED.get();
            default:
                return null;
        }
    }

    /**
     * Picks the text colour shown for a socket tier from the configured colour names, falling back
     * to gray.
     */
    public static TextFormatting getSocketColor(int tier) {
        List<String> rarityColors = (List<String>) REConfig.rarityColorsSocketed.get();
        // With no colours configured, every tier shows as gray.
        if(rarityColors.size() == 0) {
            return TextFormatting.GRAY;
        }

        // Tiers beyond the end of the list reuse the last colour; for example, tier 4 with three
        // colours uses index 2. Names are upper-cased with spaces turned into underscores, so
        // "dark aqua" is looked up as "DARK_AQUA".
        TextFormatting color = TextFormatting.func_96300_b(rarityColors.get(Math.min(rarityColors.size() - 1, tier)).toUpperCase().replace(" ", "_"));
        // A failed lookup, or a formatting entry whose colour index is -1, falls through to gray.
        if(color != null && color.func_175746_b() != -1) {
            return color;
        }

        //Invalid colour code, give default.
        return TextFormatting.GRAY;
    }

    /**
     * Highest tier index usable with both lists, the shorter length minus one: sizes 4 and 3 give
     * 2. Empty lists still give 0, and reading index 0 of an empty list would throw.
     */
    public static int getMaxTier(int statMin, int statMax) {
        int maxTier = statMin >= statMax ? statMax - 1 : statMin - 1;
        return Math.max(0, maxTier);
    }

    /**
     * Returns {min at tier, max at tier, highest shared tier, full min list, full max list} for a
     * known key; the tier is clamped to each list's last index, so tier 5 with three entries reads
     * index 2.
     */
    public static Object[] getStatRange(String statKey, int tier) {
        List<Double> min;
        List<Double> max;
        // Each known stat key maps to its own config min and max lists, in the same form that
        // checkAvailableTypes copies.
        switch(statKey) {
            case "flat_damage":
                min = (List<Double>) REConfig.flat_damage_minimum.get();
                max = (List<Double>) REConfig.flat_damage_maximum.get();
                break;
            case "percent_damage":
                min = (List<Double>) REConfig.percent_damage_minimum.get();
                max = (List<Double>) REConfig.percent_damage_maximum.get();
                break;
            case "percent_attackspeed":
                min = (List<Double>) REConfig.percent_attackspeed_minimum.get();
                max = (List<Double>) REConfig.percent_attackspeed_maximum.get();
                break;
            case "flat_health":
                min = (List<Double>) REConfig.flat_health_minimum.get();
                max = (List<Double>) REConfig.flat_health_maximum.get();
                break;
            case "percent_health":
                min = (List<Double>) REConfig.percent_health_minimum.get();
                max = (List<Double>) REConfig.percent_health_maximum.get();
                break;
            case "flat_armor":
                min = (List<Double>) REConfig.flat_armor_minimum.get();
                max = (List<Double>) REConfig.flat_armor_maximum.get();
                break;
            case "percent_armor":
                min = (List<Double>) REConfig.percent_armor_minimum.get();
                max = (List<Double>) REConfig.percent_armor_maximum.get();
                break;
            case "flat_tough":
                min = (List<Double>) REConfig.flat_tough_minimum.get();
                max = (List<Double>) REConfig.flat_tough_maximum.get();
                break;
            case "percent_tough":
                min = (List<Double>) REConfig.percent_tough_minimum.get();
                max = (List<Double>) REConfig.percent_tough_maximum.get();
                break;
            case "percent_movespeed":
                min = (List<Double>) REConfig.percent_movespeed_minimum.get();
                max = (List<Double>) REConfig.percent_movespeed_maximum.get();
                break;
            case "flat_reach":
                min = (List<Double>) REConfig.flat_reach_minimum.get();
                max = (List<Double>) REConfig.flat_reach_maximum.get();
                break;
            case "flat_luck":
                min = (List<Double>) REConfig.flat_luck_minimum.get();
                max = (List<Double>) REConfig.flat_luck_maximum.get();
                break;
            case "percent_resistance":
                min = (List<Double>) REConfig.percent_resistance_minimum.get();
                max = (List<Double>) REConfig.percent_resistance_maximum.get();
                break;
            case "percent_projectiledamage":
                min = (List<Double>) REConfig.percent_projectiledamage_minimum.get();
                max = (List<Double>) REConfig.percent_projectiledamage_maximum.get();
                break;
            case "percent_magicshielding":
                min = (List<Double>) REConfig.percent_magicshielding_minimum.get();
                max = (List<Double>) REConfig.percent_magicshielding_maximum.get();
                break;
            case "percent_magicdamage":
                min = (List<Double>) REConfig.percent_magicdamage_minimum.get();
                max = (List<Double>) REConfig.percent_magicdamage_maximum.get();
                break;
            case "percent_swimspeed":
                min = (List<Double>) REConfig.percent_swimspeed_minimum.get();
                max = (List<Double>) REConfig.percent_swimspeed_maximum.get();
                break;
            default:
                // Unknown keys return only three zeros. Callers that read indexes 3 and 4, such as
                // handleSocketEnhancements, need a known key.
                return new Object[]{0.0, 0.0, 0.0};
        }

        // The raw config lists are returned, not copies, so callers must not modify them.
        return new Object[]{min.get(Math.min(tier, min.size() - 1)), max.get(Math.min(tier, max.size() - 1)),
                getMaxTier(min.size(), max.size()), min, max};
    }

    /**
     * Replaces each etch entry on socketed stacks with a newly rolled stat, avoiding names already
     * present on the same stack.
     */
    public static void handleSocketEtches(PlayerEntity player, List<ItemStack> socketedList) {
        Random rand = player.func_70681_au();

        for(ItemStack stack : socketedList) {
            // Stacks whose SOCKETED level has dropped to 0 keep their entries untouched.
            int enchLevel = EnchantHelper.getEnchantLevel(EnchantsRE.SOCKETED, stack);
            if(enchLevel == 0) {
                continue;
            }

            // The tag is created if missing, and the socket list is read from it.
            CompoundNBT radData = stack.func_190925_c("RadEnchants");

            ListNBT socketList = radData.func_150295_c("socketed", Constants.NBT.TAG_COMPOUND);
            List<String> existingSockets = new ArrayList<>();

            // Existing names come from entries that have a name and no etch flag; placeholders and
            // etches are left out.
            for(int i = 0; i < socketList.size(); i++) {
                if(socketList.func_150305_b(i).func_74764_b("name") && !socketList.func_150305_b(i).func_74764_b("etch")) {
                    existingSockets.add(socketList.func_150305_b(i).func_74779_i("name"));
                }
            }

            // The list is walked by index, so a replaced entry stays in place and the loop length
            // does not change.
            for(int i = 0; i < socketList.size(); i++) {
                CompoundNBT socketStatData = socketList.func_150305_b(i);

                if(socketStatData.func_74764_b("etch")) {
                    LogHelper.info("handleSocketEtches available!");
                    Map<String, Map<String, List<Double>>> socketData = new HashMap<>();
                    Map<String, Integer> statWeights = new HashMap<>();

                    // Fresh maps for each etch, so a stat taken by an earlier etch is excluded
                    // through existingSockets and is no longer offered.
                    int available = checkAvailableTypes(stack, socketData, statWeights, existingSockets);
                    LogHelper.info("etch available: " + available);

                    if(available == 0) {
                        LogHelper.info("handle etch: available 0? WTF");
                        // Only this slot keeps its etch; the remaining slots and stacks still roll.
                        continue;
                    }

                    // The stack's current level sets the tier odds, and i is passed so the etch at
                    // this index is overwritten.
                    addSockets(socketList, rand, enchLevel, socketData, statWeights, i);
                    // The fresh roll joins the names that the later etches must not repeat.
                    if(!socketList.func_150305_b(i).func_74764_b("etch")) {
                        existingSockets.add(socketList.func_150305_b(i).func_74779_i("name"));
                    }
                }
            }
        }
    }

    /**
     * Applies a one-time random boost to each entry whose upgrade flag is present but false,
     * records the boost details on the entry and marks it as upgraded.
     */
    public static void handleSocketUpgrades(PlayerEntity player, List<ItemStack> socketedList) {
        Random rand = player.func_70681_au();

        for(ItemStack stack : socketedList) {
            CompoundNBT radData = stack.func_190925_c("RadEnchants");
            ListNBT socketList = radData.func_150295_c("socketed", Constants.NBT.TAG_COMPOUND);

            for(int i = 0; i < socketList.size(); i++) {
                CompoundNBT socketStatData = socketList.func_150305_b(i);
                // Entries without the upgrade key are never touched, and entries already set true
                // are not upgraded again.
                if(socketStatData.func_74764_b("upgrade") && !socketStatData.func_74767_n("upgrade")) {
                    String statName = socketStatData.func_74779_i("name");
                    double statValue = socketStatData.func_74769_h("value");
                    int statTier = socketStatData.func_74762_e("tier");
                    // Range bounds come from the current config for this stat and tier, not from
                    // the minVal and maxVal stored on the entry.
                    Object[] statRange = getStatRange(statName, statTier);

                    //noinspection ConstantConditions
                    double statMin = (double) statRange[0];
                    double statMax = (double) statRange[1];

                    //upgrade stat, alteration
                    double range = Math.max(REConfig.upgradeMinimum.get(), rand.nextDouble());

                    //NOTE: upgradeAmount and upgradeMax are VERY close, but they aren't the same sometimes due to equation order
                    double upgradeAmount = NumbersHelper.round( (statMax - statMin) * (range * REConfig.upgradeMaximum.get()), 2);
                    // range is a random factor floored at upgradeMinimum. Example: min 2, max 6,
                    // upgradeMaximum 0.25 and range 0.5 give an amount of round(4 * 0.125) = 0.5
                    // and an upMax of round(4 * 0.25) = 1.0; rounding each separately is why the
                    // two can differ slightly even at equal factors.
                    double upgradeMax = NumbersHelper.round( (statMax - statMin) * REConfig.upgradeMaximum.get(), 2);

                    //Cap the upgrade so the value does not go over the original max.
                    if(!REConfig.upgradePastMax.get()) {
                        // Without upgradePastMax the boost is capped by the room left below the
                        // tier max: a value of 5.8 under a max of 6 caps 0.5 down to 0.2.
                        double newAmount = NumbersHelper.round(Math.min(upgradeAmount, statMax - statValue), 2);
                        // When the cap applies, upMax is set to the capped amount, so the stored
                        // boost reads as the full possible upgrade.
                        if(upgradeAmount != newAmount) {
                            //It's rounded correctly, make this match
                            upgradeMax = newAmount;
                        }

                        upgradeAmount = newAmount;
                    }

                    // The new value is rounded to two decimals, for example 5.8 + 0.2 = 6.0.
                    statValue = NumbersHelper.round(statValue + upgradeAmount, 2);

                    // "original" must be written before "value" is overwritten, because it reads
                    // the pre-upgrade value back from the same compound.
                    socketStatData.func_74780_a("original", socketStatData.func_74769_h("value"));
                    socketStatData.func_74780_a("upValue", upgradeAmount);
                    socketStatData.func_74780_a("upMax", upgradeMax);
                    socketStatData.func_74780_a("value", statValue);
                    // Setting the flag true stops this entry from being upgraded again on later
                    // passes.
                    socketStatData.func_74757_a("upgrade", true);

                    // Star 3 is given only when over-upgrading is allowed, the entry already held
                    // a max star, and the roll reached the full upgrade amount.
                    if(socketStatData.func_74762_e("star") == 2 && upgradeAmount == upgradeMax && REConfig.upgradePastMax.get()) {
                        socketStatData.func_74768_a("star", 3); //It has been over-upgraded, cannot get any better!
                    }
                }
            }
        }
    }

    /**
     * Raises each entry whose enhance flag is present but false by one tier, rolling a fresh value
     * in the new tier's range.
     */
    public static void handleSocketEnhancements(PlayerEntity player, List<ItemStack> socketedList) {
        Random rand = player.func_70681_au();

        for(ItemStack stack : socketedList) {
            CompoundNBT radData = stack.func_190925_c("RadEnchants");
            ListNBT socketList = radData.func_150295_c("socketed", Constants.NBT.TAG_COMPOUND);

            for(int i = 0; i < socketList.size(); i++) {
                CompoundNBT socketStatData = socketList.func_150305_b(i);
                // A blank compound is built for every entry, but it is stored only for entries
                // that get enhanced.
                CompoundNBT newSocketData = new CompoundNBT();

                // Only entries with the enhance key set to false qualify, so an entry is enhanced
                // once per flag.
                if(socketStatData.func_74764_b("enhance") && !socketStatData.func_74767_n("enhance")) {
                    String statName = socketStatData.func_74779_i("name");
                    int statTier = socketStatData.func_74762_e("tier");

                    LogHelper.info("Upgrading stat tier: name: " + statName + " // tier: " + statTier);
                    // getStatRange is used here only for its full min and max lists, at indexes 3
                    // and 4.
                    Object[] statRange = getStatRange(statName, statTier + 1);
                    // getSocketRoll reads index tier + 1 directly, so both config lists need an
                    // entry at that tier.
                    Double[] rollData = getSocketRoll(rand, statTier + 1,
                            (List<Double>) statRange[3], (List<Double>) statRange[4]);

                    double min = rollData[0];
                    double max = rollData[1];
                    double statResult = rollData[2];

                    newSocketData.func_74778_a("name", statName);
                    newSocketData.func_74780_a("minVal", min);
                    newSocketData.func_74780_a("maxVal", max);
                    newSocketData.func_74780_a("value", statResult);
                    newSocketData.func_74768_a("tier", statTier + 1);
                    // The replacement carries only these fields, so earlier upgrade data such as
                    // "upgrade", "original" and "upValue" is dropped along with the old value.
                    newSocketData.func_74757_a("enhance", true);

                    // The star is recomputed for the new roll against the new tier's max.
                    handleSocketStar(newSocketData, statResult, max);

                    // The entry is swapped in place, keeping its slot position.
                    socketList.set(i, newSocketData);
                }
            }
        }
    }

    /**
     * Writes the star rating: 2 when the roll equals the tier max exactly, 1 when it is at least
     * 90% of the max, and 0 otherwise. With a max of 6, a roll of 5.4 gets star 1 and 5.39 gets
     * star 0.
     */
    private static void handleSocketStar(CompoundNBT socketTag, double statResult, double max) {
        //STAR checking
        if(statResult == max) {
            //It is the maximum value
            socketTag.func_74768_a("star", 2); //has a max star
        } else if(statResult >= (max * 0.90)) {
            //It is 90% plus the maximum value
            socketTag.func_74768_a("star", 1); //has a 90%+ star
        } else {
            socketTag.func_74768_a("star", 0); //has no star
        }
    }

    /**
     * Checks a stack against an anvil ingredient string: a plain "namespace:path" id must equal
     * the item's registry id, and a "tag:"-prefixed value must name one of the item's tags.
     */
    public static boolean validAnvilItem(ItemStack itemStack, String anvilItem) {
        // Strings without ":" match nothing and return false.
        if(anvilItem.contains(":")) {
            if(!anvilItem.startsWith("tag:")) {
                //check item array
                return itemStack.func_77973_b().getRegistryName().toString().equals(anvilItem);
            } else {
                //check tag array
                for(ResourceLocation resourceLocation : ItemTags.func_199903_a().func_199913_a(itemStack.func_77973_b())) {
                    // Only the first "tag:" is removed before comparing, so "tag:minecraft:logs"
                    // is compared as "minecraft:logs".
                    if(resourceLocation.toString().equals(anvilItem.replaceFirst("tag:", ""))) {
                        return true;
                    }
                }
            }
        }
        // Reached for a tag string that none of the item's tags match, or for a string without
        // ":".
        return false;
    }

    /**
     * Strips a leading "tag:" so tag ingredients display as the plain tag id; other strings are
     * returned unchanged.
     */
    public static String readibleItemName(String anvilItem) {
        if(anvilItem.startsWith("tag:")) {
            return anvilItem.substring(4);
        }
        return anvilItem;
    }
}
