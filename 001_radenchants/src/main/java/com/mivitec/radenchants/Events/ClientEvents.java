/*
 * Client-side Forge event handlers for this mod's enchantments. A left-click handler swaps the
 * vanilla hit for a Lucky Strike attack that runs locally and is mirrored to the server. A tooltip
 * handler adds lines built from each stack's "RadEnchants" data and from REConfig. A key handler
 * sends open and gallop requests, and a sound hook swaps nearby sounds listed on the earplugs for
 * a muffled wrapper. The handlers keep no state of their own: they read the current client player,
 * KeybindsRE and REConfig, and every server-side effect travels as a PacketHandler.INSTANCE
 * message.
 */
package com.mivitec.radenchants.Events;

import com.mivitec.radenchants.Client.KeybindsRE;
import com.mivitec.radenchants.Gui.ContainerPocket;
import com.mivitec.radenchants.Network.Messages.MessageActivateGallop;
import com.mivitec.radenchants.Network.Messages.MessageCustomAttack;
import com.mivitec.radenchants.Network.Messages.MessageOpenEnderChest;
import com.mivitec.radenchants.Network.Messages.MessageOpenPocket;
import com.mivitec.radenchants.Network.PacketHandler;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Registry.EnchantmentRegistryRE;
import com.mivitec.radenchants.Sounds.PluggedSound;
import com.mivitec.radenchants.Utils.NBTHelper;
import com.mivitec.radenchants.Utils.NumberHelper;
import com.mivitec.radenchants.Utils.SocketHelper;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Registered on the client event bus, so every handler here must stay static and is never reached
 * on a dedicated server.
 */
@Mod.EventBusSubscriber(Side.CLIENT)
public class ClientEvents {
    /**
     * receiveCanceled = true makes this run even when another listener has already cancelled the
     * mouse event, so Lucky Strike still takes over those clicks.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = true)
    public static void onClickInput(MouseEvent clickInput) {
        // Only a press of button 0 goes on; releases and any other button return before the client
        // is touched.
        if (!clickInput.isButtonstate() ||   //on finger up
                clickInput.getButton() != 0)   //0 = left mouse button
            return;
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer player = mc.field_71439_g;
        // The whole feature is gated by REConfig.LuckyStrike.enabled as well as by the player
        // state checks, so turning the config off leaves vanilla clicking untouched.
        if (player != null && !player.func_175149_v() && REConfig.LuckyStrike.enabled) {
            // The held stack must be non-empty and carry a nonzero Lucky Strike level; an empty
            // hand or level 0 falls through to the vanilla click.
            if (!player.func_184614_ca().func_190926_b() && EnchantmentHelper.func_77506_a(
                    EnchantmentRegistryRE.LUCKY_STRIKE, player.func_184614_ca()) != 0) {
                // Only a crosshair hit on an entity is handled; block hits and misses keep the
                // event uncancelled and behave as in vanilla.
                if (mc.field_71476_x != null && mc.field_71476_x.field_72313_a.equals(RayTraceResult.Type.ENTITY)) {
                    Entity entityHit = mc.field_71476_x.field_72308_g;
                    // The player itself and non-living entities are skipped, so the custom attack
                    // only ever lands on living targets.
                    if (entityHit != player && entityHit instanceof EntityLivingBase) {
                        // Cancelling keeps the vanilla attack from also firing, which would apply
                        // the hit twice. The swing fields are set for the main hand, the attack
                        // runs locally through EventHandler, and only then does the entity id go
                        // to the server in MessageCustomAttack so it can apply its own side of the
                        // hit.
                        clickInput.setCanceled(true);
                        player.field_82175_bq = true;
                        player.field_184622_au = EnumHand.MAIN_HAND;
                        EventHandler.attackTargetEntityWithCurrentItem(player, entityHit);
                        player.func_184821_cY();
                        PacketHandler.INSTANCE.sendToServer(new MessageCustomAttack(entityHit.func_145782_y()));
                    }
                }
            }
        }
    }

    /**
     * Appends lines to the tooltip list in a fixed order: Dual Edge, Safeguard, Auto Block, Pocket
     * Dimension, Seventh, then the socket block, each only when its enchantment level is above
     * zero.
     */
    @SubscribeEvent
    public static void onAddTooltipInfo(ItemTooltipEvent event) {
        ItemStack itemStack = event.getItemStack();
        List<String> tooltip = event.getToolTip();
        // Both flags stay false while either keybinding is still null, which forces the compact
        // socket view.
        boolean showSockets = false;
        boolean showExtra = false;
        if (KeybindsRE.KEY_SOCKETS_SHOW != null && KeybindsRE.KEY_SOCKETS_INFO != null){
            showSockets = GameSettings.func_100015_a(KeybindsRE.KEY_SOCKETS_SHOW);
            showExtra = GameSettings.func_100015_a(KeybindsRE.KEY_SOCKETS_INFO);
        }
        // The counter lines for Dual Edge, Safeguard, Auto Block and Seventh all read one integer
        // from the "RadEnchants" sub-tag under their own key and pass it into the translated text.
        if (EnchantmentHelper.func_77506_a(EnchantmentRegistryRE.DUAL_EDGE, itemStack) > 0) {
            NBTTagCompound tagCompound = itemStack.func_190925_c("RadEnchants");
            tooltip.add(I18n.func_135052_a("tooltip.radenchants.dual_edge",
                    tagCompound.func_74762_e("dualedge")));
        }
        if (EnchantmentHelper.func_77506_a(EnchantmentRegistryRE.SAFEGUARD, itemStack) > 0) {
            NBTTagCompound tagCompound = itemStack.func_190925_c("RadEnchants");
            tooltip.add(I18n.func_135052_a("tooltip.radenchants.safeguard",
                    tagCompound.func_74762_e("safeguard")));
        }
        // The Auto Block charge line is also hidden when REConfig.AutoBlock.baseCharges is zero or
        // below, so a config with no charges shows no counter.
        if (EnchantmentHelper.func_77506_a(EnchantmentRegistryRE.AUTO_BLOCK, itemStack) > 0 && REConfig.AutoBlock.baseCharges > 0) {
            NBTTagCompound tagCompound = itemStack.func_190925_c("RadEnchants");
            tooltip.add(I18n.func_135052_a("tooltip.radenchants.auto_block",
                    tagCompound.func_74762_e("autoblock")));
        }
        if (EnchantmentHelper.func_77506_a(EnchantmentRegistryRE.POCKET_DIMENSION, itemStack) > 0) {
            // Pocket contents come from NBTHelper.generateNBTCompound rather than the
            // "RadEnchants" sub-tag. Used slots are the number of compounds in "Items", or 0 when
            // that key is missing, shown against ContainerPocket.calculateSlots for the
            // enchantment level.
            NBTTagCompound tagCompound = NBTHelper.generateNBTCompound(itemStack);
            tooltip.add(I18n.func_135052_a("tooltip.radenchants.pocket_dimension", tagCompound.func_74764_b("Items") ? tagCompound.func_150295_c("Items", Constants.NBT.TAG_COMPOUND).func_74745_c() : 0,
                    ContainerPocket.calculateSlots(EnchantmentHelper.func_77506_a(EnchantmentRegistryRE.POCKET_DIMENSION, itemStack))));
        }
        if (EnchantmentHelper.func_77506_a(EnchantmentRegistryRE.SEVENTH, itemStack) > 0) {
            NBTTagCompound tagCompound = itemStack.func_190925_c("RadEnchants");
            tooltip.add(I18n.func_135052_a("tooltip.radenchants.seventh",
                    tagCompound.func_74762_e("seventh")));
        }
        if (EnchantmentHelper.func_77506_a(EnchantmentRegistryRE.SOCKETED, itemStack) > 0) {
            NBTTagCompound tagCompound = itemStack.func_190925_c("RadEnchants");
            // Without a "socketed" list no socket lines are added at all, even when the
            // enchantment is present.
            if (tagCompound.func_74764_b("socketed")) {
                NBTTagList socketList = tagCompound.func_150295_c("socketed", Constants.NBT.TAG_COMPOUND);
                // The compact view counts only entries whose size is above zero, so empty
                // placeholder compounds are left out. For example, a list of three with one empty
                // entry shows 2, followed by a hint naming the show key.
                if (!showSockets && socketList.func_74745_c() > 0) {
                    int tagCount = 0;
                    for (int i = 0; i < socketList.func_74745_c(); i++) {
                        if (socketList.func_150305_b(i).func_186856_d() > 0) {
                            tagCount += 1;
                        }
                    }
                    tooltip.add(I18n.func_135052_a("tooltip.radenchants.sockets.count", String.valueOf(tagCount)) +
                        I18n.func_135052_a("tooltip.radenchants.sockets.hold", KeybindsRE.KEY_SOCKETS_SHOW.getDisplayName()));
                } else {
                    // The detailed view walks every entry: non-empty entries without "etch" become
                    // stat lines, and non-empty ones with "etch" become a pending-etch line.
                    tooltip.add(I18n.func_135052_a("tooltip.radenchants.sockets.show"));
                    for (int i = 0; i < socketList.func_74745_c(); i++) {
                        NBTTagCompound statTag = socketList.func_150305_b(i);
                        if (statTag.func_186856_d() > 0 && !statTag.func_74764_b("etch")) {
                            String statKey = statTag.func_74779_i("name");
                            int statTier = statTag.func_74762_e("tier");
                            double statValue = statTag.func_74769_h("value");
                            // When "original" is absent the current value stands in, so the
                            // extra-info ratio then compares the current value with the maximum.
                            double statOriginal = statTag.func_74764_b("original") ? statTag.func_74769_h("original") : statValue;
                            String statDisplay = String.valueOf(statValue);
                            String starEle = "";
                            // Star levels 1, 2 and 3 add that many star glyphs in bold aqua, gold
                            // and red; any other value leaves the suffix empty.
                            switch (statTag.func_74762_e("star")) {
                                case 1:
                                    starEle = TextFormatting.BOLD + "" + TextFormatting.AQUA +
                                            I18n.func_135052_a("tooltip.radenchants.sockets.star");
                                    break;
                                case 2:
                                    starEle = TextFormatting.BOLD + "" + TextFormatting.GOLD +
                                            I18n.func_135052_a("tooltip.radenchants.sockets.star") +
                                            I18n.func_135052_a("tooltip.radenchants.sockets.star");
                                    break;
                                case 3:
                                    starEle = TextFormatting.BOLD + "" + TextFormatting.RED +
                                            I18n.func_135052_a("tooltip.radenchants.sockets.star") +
                                            I18n.func_135052_a("tooltip.radenchants.sockets.star") +
                                            I18n.func_135052_a("tooltip.radenchants.sockets.star");
                                    break;
                            }
                            // "upgrade" set to true marks a done upgrade with a symbol. An
                            // "enhance" key shows the enhance symbol when true and a pending
                            // notice when false.
                            if (statTag.func_74764_b("upgrade") && statTag.func_74767_n("upgrade")) {
                                starEle += I18n.func_135052_a("tooltip.radenchants.sockets.upgrade.symbol");
                            }
                            if (statTag.func_74764_b("enhance")) {
                                if (statTag.func_74767_n("enhance")) {
                                    starEle += "" + I18n.func_135052_a("tooltip.radenchants.sockets.enhance_symbol");
                                } else {
                                    starEle += "" + TextFormatting.BOLD + TextFormatting.AQUA +
                                            I18n.func_135052_a("tooltip.radenchants.sockets.enhance_pending");
                                }
                            }
                            // getStatRange is read as minimum at index 0 and maximum at index 1;
                            // the casts unbox them, so anything other than Double objects there
                            // throws ClassCastException.
                            Object[] statRange = SocketHelper.getStatRange(statKey, statTier);
                            double statMin = (double)statRange[0];
                            double statMax = (double)statRange[1];
                            // Upgrade bounds are fractions of the stat range, rounded to two
                            // places. With min 2, max 10, upgradeMinimum 0.1 and upgradeMaximum
                            // 0.25, the bounds are 0.8 and 2.5.
                            double upgradeMin = NumberHelper.round(
                                    (statMax - statMin)*REConfig.Socketed.Upgrading.upgradeMinimum, 2);
                            double upgradeMax = NumberHelper.round(
                                    (statMax - statMin)*REConfig.Socketed.Upgrading.upgradeMaximum, 2);
                            double upgradeValue = 0;
                            boolean upgraded = false;
                            // A finished upgrade shows its stored "upValue" in the extra-info
                            // section.
                            if (statTag.func_74767_n("upgrade")) {
                                upgraded = true;
                                upgradeValue = statTag.func_74769_h("upValue");
                            }
                            // An "upgrade" key set to false means an upgrade is still open, so a
                            // preview range is shown. Unless upgradePastMax is set, it is capped
                            // to the headroom left under statMax. With value 9 and max 10,
                            // upgradeMax becomes min(2.5, 1) = 1 and upgradeMin stays min(0.8, 1)
                            // = 0.8.
                            if (statTag.func_74764_b("upgrade") && !statTag.func_74767_n("upgrade")) {
                                if (!REConfig.Socketed.Upgrading.upgradePastMax) {
                                    upgradeMax = NumberHelper.round(Math.min(upgradeMax, statMax-statValue), 2);
                                    upgradeMin = NumberHelper.round(Math.min(upgradeMin, upgradeMax), 2);
                                }
                                starEle += "" + TextFormatting.RESET + TextFormatting.BOLD + TextFormatting.DARK_GRAY +
                                    " +(" + upgradeMin + " - " + upgradeMax + ")";
                            }
                            // The "flat_" and "percent_" prefixes are stripped to find the
                            // attribute. The assert only runs with assertions enabled, so
                            // otherwise a null attribute fails on the next line.
                            IAttribute attribute = SocketHelper.getAttributeFromSocket(
                                    statKey.replace("flat_","").replace("percent_",""));
                            assert attribute != null;
                            String statName = I18n.func_135052_a("attribute.name." + attribute.func_111108_a());
                            // The line is coloured by tier and uses the percent format when the
                            // key contains "percent", otherwise flat. With showExtra it adds
                            // original, range and original/max; original 8 with max 10 gives 0.8.
                            // Upgraded stats also add upValue/upgradeMax, then formatting resets
                            // before the star suffix.
                            tooltip.add(" - " + SocketHelper.getSocketColor(statTag.func_74762_e("tier")) +
                                    I18n.func_135052_a("tooltip.radenchants.sockets.stat." +
                                            (statKey.contains("percent") ? "percent" : "flat"),
                                            statName, statDisplay) +
                                            (showExtra ? TextFormatting.DARK_GRAY + " (" + I18n.func_135052_a("tooltip.radenchants.sockets.original_value",
                                                    statOriginal,
                                                    statMin,
                                                    statMax,
                                                    NumberHelper.round(statOriginal / statMax, 2))
                                                    + ")" : "") +
                                            (showExtra && upgraded ? TextFormatting.DARK_GRAY + " (" + I18n.func_135052_a("tooltip.radenchants.sockets.upgrade_value",
                                                    upgradeValue,
                                                    upgradeMin,
                                                    upgradeMax,
                                                    NumberHelper.round(upgradeValue / upgradeMax, 2)) + ")" : "") +
                                                     TextFormatting.RESET + starEle);
                        } else if (statTag.func_186856_d() > 0 && statTag.func_74764_b("etch")) {
                            // Etch entries show only a pending notice, without any stat value.
                            tooltip.add("" + TextFormatting.DARK_GRAY + TextFormatting.BOLD + TextFormatting.ITALIC +
                                    I18n.func_135052_a("tooltip.radenchants.sockets.etch_pending"));
                        }
                    }
                    // Without the info key held only a hint naming that key is shown; holding it
                    // lists how sockets work and which star symbol is used.
                    if (!showExtra) {
                        tooltip.add(TextFormatting.DARK_GRAY + I18n.func_135052_a("tooltip.radenchants.sockets.hold",
                                KeybindsRE.KEY_SOCKETS_INFO.getDisplayName()));
                    } else {
                        tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("tooltip.radenchants.sockets.info.how"));
                        tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("tooltip.radenchants.sockets.info.stars",
                                I18n.func_135052_a("tooltip.radenchants.sockets.star")));
                        // Each operation line appears only when its configured item string is
                        // non-empty, and shows that operation's quantity, item and level cost;
                        // upgrading and enhancing also show their symbols.
                        if (!REConfig.Socketed.Upgrading.upgradeItem.equals("")) {
                            tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("tooltip.radenchants.sockets.info.upgrade",
                                    I18n.func_135052_a("tooltip.radenchants.sockets.upgrade.symbol")) +
                                            TextFormatting.DARK_GREEN + I18n.func_135052_a("tooltip.radenchants.sockets.info",
                                    REConfig.Socketed.Upgrading.upgradeQuantity, REConfig.Socketed.Upgrading.upgradeItem,
                                    REConfig.Socketed.Upgrading.upgradeLevels));
                        }
                        if (!REConfig.Socketed.Wiping.wipingItem.equals("")) {
                            tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("tooltip.radenchants.sockets.info.wipe") +
                                    TextFormatting.DARK_GRAY + I18n.func_135052_a("tooltip.radenchants.sockets.info",
                                    REConfig.Socketed.Wiping.wipingQuantity, REConfig.Socketed.Wiping.wipingItem,
                                    REConfig.Socketed.Wiping.wipingLevels));
                        }
                        if (!REConfig.Socketed.Etching.etchingItem.equals("")) {
                            tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("tooltip.radenchants.sockets.info.etch") +
                                    TextFormatting.DARK_AQUA + I18n.func_135052_a("tooltip.radenchants.sockets.info",
                                    REConfig.Socketed.Etching.etchingQuantity, REConfig.Socketed.Etching.etchingItem,
                                    REConfig.Socketed.Etching.etchingLevels));
                        }
                        if (!REConfig.Socketed.Enhancing.enhancingItem.equals("")) {
                            tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("tooltip.radenchants.sockets.info.enhance",
                                    I18n.func_135052_a("tooltip.radenchants.sockets.enhance_symbol")) +
                                    TextFormatting.DARK_PURPLE +
                                    I18n.func_135052_a("tooltip.radenchants.sockets.info",
                                    REConfig.Socketed.Enhancing.enhancingQuantity,
                                    REConfig.Socketed.Enhancing.enhancingItem,
                                    REConfig.Socketed.Enhancing.enhancingLevels));
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the ender chest, pocket or gallop request to the server when its key is pressed
     * and the needed enchantment or mount is present.
     */
    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void onKeyInputEvent(InputEvent.KeyInputEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerSP player = mc.field_71439_g;
        // Requests go out only while a player exists and the two game-state checks pass, so key
        // presses made while those checks fail send nothing.
        if (player != null && !mc.func_147113_T() && mc.field_71415_G) {
            // Each key is checked separately, so one event can send several requests. The ender
            // chest request needs Pocket Protector on the chest-slot item.
            if (KeybindsRE.KEY_ACCESS_ENDER_CHEST.func_151468_f() && EnchantmentHelper.func_77506_a(
                    EnchantmentRegistryRE.POCKET_PROTECTOR, player.func_184582_a(EntityEquipmentSlot.CHEST)) > 0) {
                PacketHandler.INSTANCE.sendToServer(new MessageOpenEnderChest());

            }
            // The pocket request needs Pocket Dimension on the leg-slot item, the same enchantment
            // whose level sets the pocket's slot count in the tooltip.
            if (KeybindsRE.KEY_ACCESS_POCKET.func_151468_f() && EnchantmentHelper.func_77506_a(
                    EnchantmentRegistryRE.POCKET_DIMENSION, player.func_184582_a(EntityEquipmentSlot.LEGS)) > 0) {
                PacketHandler.INSTANCE.sendToServer(new MessageOpenPocket());
            }
            // Gallop needs a living ridden entity for which the EntityList lookup returns
            // non-null; only its entity id goes to the server.
            if (KeybindsRE.KEY_GALLOP.func_151468_f() && player.func_184208_bv() instanceof EntityLivingBase &&
                    EntityList.func_191301_a(player.func_184208_bv()) != null) {
                EntityLivingBase mount = (EntityLivingBase)player.func_184208_bv();
                PacketHandler.INSTANCE.sendToServer(new MessageActivateGallop(mount.func_145782_y()));
            }
        }
    }

    /**
     * Replaces nearby sounds listed on the worn earplugs with a muffled version.
     */
    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void onSoundPlayed(PlaySoundEvent event) {
        WorldClient world = Minecraft.func_71410_x().field_71441_e;
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        // Sounds pass through unchanged when there is no world or player, or when
        // EventHandler.getEarplugs returns an empty stack.
        if (world != null && player != null) {
            ItemStack earplugStack = EventHandler.getEarplugs(player);
            if (!earplugStack.func_190926_b()) {
                ISound sound = event.getSound();
                // Distance runs from the player to the sound's position, and only sounds closer
                // than 16 blocks can be muffled.
                double distance = player.func_70011_f(sound.func_147649_g(), sound.func_147654_h(), sound.func_147651_i());
                if (distance < 16) {
                    String soundLocation = sound.func_147650_b().toString();
                    // The earplug list holds sound ids as strings under "RadEnchants" /
                    // "Earplugs"; entries that are not string tags are skipped in the loop.
                    NBTTagList earplugData = earplugStack.func_190925_c(
                            "RadEnchants").func_150295_c("Earplugs", Constants.NBT.TAG_STRING);
                    boolean muffle = false;
                    for (NBTBase nbt : earplugData) {
                        if (!(nbt instanceof NBTTagString)) continue;
                        String entry = ((NBTTagString)nbt).func_150285_a_();
                        if (entry.equals(soundLocation)) {
                            muffle = true;
                            break;
                        }
                        // A prefix match lets one entry cover a family of sounds:
                        // "minecraft:entity.zombie" also matches
                        // "minecraft:entity.zombie.ambient". The first match ends the search.
                        if (soundLocation.startsWith(entry)) {
                            muffle = true;
                            break;
                        }
                    }
                    if (muffle) {
                        // The original sound is wrapped rather than dropped, and
                        // REConfig.Earplugs.muffle is narrowed to float for PluggedSound.
                        event.setResultSound(new PluggedSound(sound, (float)REConfig.Earplugs.muffle));
                    }
                }
            }
        }
    }
}
