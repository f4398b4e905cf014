/*
 * Client-side Forge listeners that turn key presses and attack clicks into server packets, alter
 * nearby sounds, hide or reset player rendering state, redraw the pumpkin helmet overlay and add
 * lines to item tooltips. The key and click handlers check the local player's equipment, mount or
 * crosshair target and then send a NetworkHandler message. The Lucky Strike path also runs the
 * attack locally through EventHandler before telling the server. The sound, render and tooltip
 * handlers read "RadEnchants" compound data from item stacks or from the player's persistent data.
 * The tooltip builder also reads two ClientRegistry key bindings to decide how much socket detail
 * to show.
 */
package com.mivitec.radenchants.Events;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mivitec.radenchants.Client.ClientRegistry;
import com.mivitec.radenchants.Enchantments.EnchantsRE;
import com.mivitec.radenchants.Network.NetworkHandler;
import com.mivitec.radenchants.Network.Packets.MessageActivateGallop;
import com.mivitec.radenchants.Network.Packets.MessageCustomAttack;
import com.mivitec.radenchants.Network.Packets.MessageOpenEnderChest;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Sounds.PluggedSound;
import com.mivitec.radenchants.Utils.EnchantHelper;
import com.mivitec.radenchants.Utils.NumbersHelper;
import com.mivitec.radenchants.Utils.SocketHelper;

import java.util.List;

import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.InputMappings;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.passive.horse.HorseEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.potion.Effects;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed on the FORGE bus with Dist.CLIENT, so these static handlers run only on a client and
 * may read Minecraft client state directly.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientEvents {
    
    
    /**
     * Runs for every key input, including canceled ones, and turns the two mod key bindings into
     * server messages; each binding check consumes a queued press, so one press sends at most one
     * message.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = true)
    public static void onKeyEvent(InputEvent.KeyInputEvent ev) {
        Minecraft mc = Minecraft.func_71410_x();
        PlayerEntity player = mc.field_71439_g;
        // There is no local player until a world is joined, so nothing can be checked yet.
        if (player == null) return;
        // Presses made while the game is paused or the window lacks focus are ignored.
        if (mc.func_147113_T() || !mc.func_195544_aj()) {
            return;
        }
        // Keys typed while a GUI screen is open, or with no client world, must not trigger these
        // actions.
        if (Minecraft.func_71410_x().field_71441_e == null || Minecraft.func_71410_x().field_71462_r != null) return;
        if (ClientRegistry.KEY_ACCESS_ENDER_CHEST.func_151468_f()) {
            // Sends only when the chest-slot item has Pocket Protector at level 1 or more; the
            // message carries no data, so the server acts on its own copy of the player.
            if (EnchantHelper.getEnchantLevel(EnchantsRE.POCKET_PROTECTOR, player.func_184582_a(EquipmentSlotType.CHEST)) > 0) {
                NetworkHandler.INSTANCE.sendToServer(new MessageOpenEnderChest());
            }
        }
        if (ClientRegistry.KEY_GALLOP.func_151468_f()){
            // Only a mount that is a HorseEntity qualifies; any other ridden entity, or no mount,
            // sends nothing.
            if (player.func_184208_bv() instanceof HorseEntity){
                LivingEntity mount = (LivingEntity)player.func_184208_bv();
                // The server is told which mount to act on by its numeric entity id.
                NetworkHandler.INSTANCE.sendToServer(new MessageActivateGallop(mount.func_145782_y()));
            }
        }
    }
    
    /**
     * Replaces the vanilla attack click with a locally resolved attack when Lucky Strike applies;
     * any failed guard returns early and leaves the vanilla attack untouched.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = true)
    public static void onClickInput(InputEvent.ClickInputEvent event) {
        if (event.isAttack()) {
            Minecraft mc = Minecraft.func_71410_x();
            PlayerEntity player = mc.field_71439_g;
            if (player == null) return;
            // Spectators cannot attack, so their clicks stay vanilla.
            if (player.func_175149_v()) return;
            if (!REConfig.enableLuckyStrike.get()) return;
            // An empty main hand cannot carry the enchantment.
            if (player.func_184614_ca().func_190926_b()) return;
            if (EnchantHelper.getEnchantLevel(EnchantsRE.LUCKY_STRIKE, player.func_184614_ca()) == 0) return;
            // With nothing under the crosshair there is no hit result to inspect.
            if (mc.field_71476_x == null) return;
            if (mc.field_71476_x.func_216346_c().equals(RayTraceResult.Type.ENTITY)) {
                Entity targetEntity = ((EntityRayTraceResult) mc.field_71476_x).func_216348_a();
                // The player's own body and non-living targets fall through to vanilla handling
                // because the event is not canceled for them.
                if (targetEntity != player && targetEntity instanceof LivingEntity) {
                    // Canceling stops the vanilla attack, so the hit is not applied twice.
                    event.setCanceled(true);
                    // The vanilla swing is suppressed along with the attack, so the swing state
                    // and hand are set by hand to keep the arm animation.
                    player.field_82175_bq = true;
                    player.field_184622_au = Hand.MAIN_HAND;
                    // The attack is resolved locally first, then the cooldown is reset, so the
                    // attack still sees the charge built up before the click; the packet then
                    // passes the target id to the server.
                    EventHandler.attackTargetEntityWithCurrentItem(player, targetEntity);
                    player.func_184821_cY();
                    NetworkHandler.INSTANCE.sendToServer(new MessageCustomAttack(targetEntity.func_145782_y()));
                }
            }
        }
    }
    
    
    /**
     * Replaces sounds played within 16 blocks with a muffled version when the player wears
     * earplugs whose stored entries match the sound's id.
     */
    @SubscribeEvent
    public static void onSoundPlayed(PlaySoundEvent event) {
        ClientWorld world = Minecraft.func_71410_x().field_71441_e;
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        if (world != null && player != null) {
            ItemStack earplugStack = EventHandler.getEarplugs(player);
            if (!earplugStack.func_190926_b()) {
                ISound sound = event.getSound();
                // The squared distance to the sound position is square-rooted, so a sound offset
                // by (3, 4, 0) gives 5 and is muffled, while one 20 blocks away is left alone.
                double distance = MathHelper.func_76133_a(player.func_70092_e(sound.func_147649_g(), sound.func_147654_h(), sound.func_147651_i()));
                if (distance < 16) {
                    String soundLocation = sound.func_147650_b().toString();
                    // The child tag is created when missing, so a stack without stored entries
                    // yields an empty list and nothing is muffled.
                    ListNBT earplugData = earplugStack.func_190925_c("RadEnchants").func_150295_c("Earplugs", Constants.NBT.TAG_STRING);
                    boolean muffle = false;
                    for (INBT nbt : earplugData) {
                        if (!(nbt instanceof StringNBT)) continue;
                        String entry = ((StringNBT) nbt).func_150285_a_();
                        // An exact id match muffles the sound, for example an entry
                        // "minecraft:entity.zombie.ambient".
                        if (entry.equals(soundLocation)) {
                            muffle = true;
                            break;
                        }
                        // A plain string prefix also matches, so an entry
                        // "minecraft:entity.zombie" muffles "minecraft:entity.zombie.ambient" and
                        // every other id starting with those characters.
                        if (soundLocation.startsWith(entry)) {
                            muffle = true;
                            break;
                        }
                    }
                    // The original sound is wrapped together with the configured muffle factor,
                    // narrowed to float.
                    if (muffle)
                        event.setResultSound(new PluggedSound(sound, (float)REConfig.muffleEarplugs.get().doubleValue()));
                }
            }
        }
    }

    /**
     * Hides a player who has the checked effect and shadowmeld; once the effect is gone, clears
     * the stored shadowmeld flag.
     */
    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        PlayerEntity player = event.getPlayer();
        // Rendering is canceled only when the effect is present, the player has "RadEnchants" data
        // and EventHandler reports shadowmeld.
        if (player.func_70660_b(Effects.field_76441_p) != null) {
            if (player.getPersistentData().func_74764_b("RadEnchants")) {
                if (EventHandler.hasShadowmeld(player))
                    event.setCanceled(true);
            }
        }
        else {
            // The flag is written to false only when both the compound and the key already exist,
            // so no new data is created for players without it.
            if (player.getPersistentData().func_74764_b("RadEnchants")) {
                if (player.getPersistentData().func_74775_l("RadEnchants").func_74764_b("shadowmeld")) {
                    player.getPersistentData().func_74775_l("RadEnchants").func_74757_a("shadowmeld", false);
                }
            }
        }
    }


    /**
     * The vanilla pumpkin blur texture, drawn again by the overlay handler below.
     */
    protected static final ResourceLocation PUMPKIN_BLUR_TEX_PATH = new ResourceLocation("textures/misc/pumpkinblur.png");

    /**
     * When the config option is on and the head slot holds the item of the block
     * Blocks.field_196628_cT, draws the blur texture as a full-screen quad in place of the vanilla
     * helmet overlay.
     */
    @SubscribeEvent
    public static void onRenderOverlayPre(RenderGameOverlayEvent.Pre event) {
        if (event.getType().equals(RenderGameOverlayEvent.ElementType.HELMET) && REConfig.blurFixGlare.get()) {
            Minecraft mc = Minecraft.func_71410_x();
            PlayerEntity player = mc.field_71439_g;
            // Assertions run only when enabled; otherwise a null player fails on the next line.
            assert player != null;
            ItemStack headStack = player.func_184582_a(EquipmentSlotType.HEAD);
            // The custom draw is skipped when this game-settings check is false, which leaves the
            // vanilla overlay in place.
            if (!mc.field_71474_y.func_243230_g().func_243192_a()) return;
            if (!headStack.func_190926_b()) {
                if (headStack.func_77973_b() != Blocks.field_196628_cT.func_199767_j()) {
                    return;
                }
            } else return;
            // With the depth test and depth writes off, the quad draws over the whole scene
            // without changing the depth buffer.
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.defaultBlendFunc();
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            // The alpha test is off so that texels with low alpha are blended rather than
            // discarded.
            RenderSystem.disableAlphaTest();
            mc.func_110434_K().func_110577_a(PUMPKIN_BLUR_TEX_PATH);
            Tessellator tessellator = Tessellator.func_178181_a();
            BufferBuilder bufferbuilder = tessellator.func_178180_c();
            // Mode 7 is quads with position and texture vertices; the four corners run
            // bottom-left, bottom-right, top-right, top-left at z -90, and the UVs span the whole
            // texture from 0 to 1.
            bufferbuilder.func_181668_a(7, DefaultVertexFormats.field_181707_g);
            // The corners use the scaled window width and height, so the quad covers the GUI area
            // at any GUI scale.
            bufferbuilder.func_225582_a_(0.0D, mc.func_228018_at_().func_198087_p(), -90.0D).func_225583_a_(0.0F, 1.0F).func_181675_d();
            bufferbuilder.func_225582_a_((double)mc.func_228018_at_().func_198107_o(), mc.func_228018_at_().func_198087_p(), -90.0D).func_225583_a_(1.0F, 1.0F).func_181675_d();
            bufferbuilder.func_225582_a_((double)mc.func_228018_at_().func_198107_o(), 0.0D, -90.0D).func_225583_a_(1.0F, 0.0F).func_181675_d();
            bufferbuilder.func_225582_a_(0.0D, 0.0D, -90.0D).func_225583_a_(0.0F, 0.0F).func_181675_d();
            // Draws the buffered quad; the following calls restore depth, alpha and color state
            // for later overlay elements.
            tessellator.func_78381_a();
            RenderSystem.depthMask(true);
            RenderSystem.enableDepthTest();
            RenderSystem.enableAlphaTest();
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            // The vanilla blur is replaced, not drawn as well.
            event.setCanceled(true);
        }
    }

    /**
     * Appends enchantment counters and socket details to a stack's tooltip; the socket section is
     * either a one-line count or a full list, chosen by whether the show key is held.
     */
    @SubscribeEvent
    public static void onAddTooltipInfo(ItemTooltipEvent event) {
        List<ITextComponent> tooltip = event.getToolTip();
        ItemStack stack = event.getItemStack();
        boolean showSockets = false;
        boolean showExtra = false;
        // The bindings can be null if not yet registered; both flags then stay false and the
        // collapsed view is used.
        if (ClientRegistry.KEY_SOCKETS_SHOW != null && ClientRegistry.KEY_SOCKETS_INFO != null) {
            InputMappings.Input keyShow = ClientRegistry.KEY_SOCKETS_SHOW.getKey();
            InputMappings.Input keyInfo = ClientRegistry.KEY_SOCKETS_INFO.getKey();
            long window = Minecraft.func_71410_x().func_228018_at_().func_198092_i();
            // The physical key state is read through the window handle, so holding a key changes
            // the tooltip on its next redraw.
            showSockets = InputMappings.func_216506_a(window, keyShow.func_197937_c());
            showExtra = InputMappings.func_216506_a(window, keyInfo.func_197937_c());
        }

        // Shows the stored Dual Edge stack count and the percentages it yields; with 3 stacks and
        // a taken factor of 0.05 the first percentage is 0.05 × 100 × 3 = 15.0.
        if (REConfig.enableDualEdge.get() && EnchantHelper.getEnchantLevel(EnchantsRE.DUAL_EDGE, stack) > 0) {
            CompoundNBT tagCompound = stack.func_190925_c("RadEnchants");
            int stacks = tagCompound.func_74762_e("dualedge");
            tooltip.add(new TranslationTextComponent("tooltip.radenchants.dual_edge", tagCompound.func_74762_e("dualedge"),
                    REConfig.takenDualEdge.get() * 100 * stacks, REConfig.dealtDualEdge.get() * 100 * stacks)
                    .func_240699_a_(TextFormatting.GOLD));
        }
        // The child tag is created if missing, and an absent counter reads as 0, so an enchanted
        // stack with no stored counter shows 0.
        if (EnchantHelper.getEnchantLevel(EnchantsRE.SAFEGUARD, stack) > 0) {
            CompoundNBT tagCompound = stack.func_190925_c("RadEnchants");
            tooltip.add(new TranslationTextComponent("tooltip.radenchants.safeguard", tagCompound.func_74762_e("safeguard"))
                    .func_240699_a_(TextFormatting.DARK_PURPLE));
        }
        if (EnchantHelper.getEnchantLevel(EnchantsRE.AUTO_BLOCK, stack) > 0) {
            CompoundNBT tagCompound = stack.func_190925_c("RadEnchants");
            tooltip.add(new TranslationTextComponent("tooltip.radenchants.auto_block", tagCompound.func_74762_e("autoblock"))
                    .func_240699_a_(TextFormatting.DARK_AQUA));
        }
        if (EnchantHelper.getEnchantLevel(EnchantsRE.SEVENTH, stack) > 0) {
            CompoundNBT tagCompound = stack.func_190925_c("RadEnchants");
            tooltip.add(new TranslationTextComponent("tooltip.radenchants.seventh", tagCompound.func_74762_e("seventh"))
                    .func_240699_a_(TextFormatting.GREEN));
        }
        // The socket section appears only when the stack has Socketed and a "socketed" list key.
        if (EnchantHelper.getEnchantLevel(EnchantsRE.SOCKETED, stack) > 0) {
            CompoundNBT tagCompound = stack.func_190925_c("RadEnchants");
            if (tagCompound.func_74764_b("socketed")) {
                ListNBT socketList = tagCompound.func_150295_c("socketed", Constants.NBT.TAG_COMPOUND);
                // The full view is used when the show key is held or the list is empty; an empty
                // list shows only the header and the hint or info lines.
                if (showSockets || socketList.size() <= 0) {
                    tooltip.add(new TranslationTextComponent("tooltip.radenchants.sockets.show").func_240699_a_(TextFormatting.YELLOW));
                    for (int i = 0; i < socketList.size(); i++) {
                        CompoundNBT statTag = socketList.func_150305_b(i);
                        // Empty socket compounds are skipped without output; non-empty compounds
                        // with "etch" print a pending-etch line instead of a stat.
                        if (statTag.func_186856_d() <= 0 || statTag.func_74764_b("etch")) {
                            if (statTag.func_186856_d() > 0 && statTag.func_74764_b("etch")) {
                                tooltip.add(new TranslationTextComponent("tooltip.radenchants.sockets.etch_pending")
                                        .func_240699_a_(TextFormatting.DARK_GRAY).func_240699_a_(TextFormatting.BOLD).func_240699_a_(TextFormatting.ITALIC));
                            }
                            continue;
                        }
                        String statKey = statTag.func_74779_i("name");
                        int statTier = statTag.func_74762_e("tier");
                        double statValue = statTag.func_74769_h("value");
                        // Without a stored "original", the current value counts as the original.
                        double statOriginal = statTag.func_74764_b("original") ? statTag.func_74769_h("original") : statValue;
                        String statDisplay = String.valueOf(statValue);
                        IFormattableTextComponent starSuffix = new StringTextComponent("");
                        TranslationTextComponent starComp = new TranslationTextComponent("tooltip.radenchants.sockets.star");
                        // Stars 1, 2 and 3 add one, two or three star texts coloured aqua, gold or
                        // red; any other value leaves the empty suffix, which the appends below
                        // still extend.
                        switch(statTag.func_74762_e("star")) {
                            case 1:
                                starSuffix = starComp.func_240699_a_(TextFormatting.AQUA); break;
                            case 2:
                                starSuffix = starComp.func_230529_a_(starComp.func_230531_f_()).func_240699_a_(TextFormatting.GOLD); break;
                            case 3:
                                starSuffix = starComp.func_230529_a_(starComp.func_230531_f_()).func_230529_a_(starComp.func_230531_f_()).func_240699_a_(TextFormatting.RED); break;
                        }
                        // A stored upgrade flag of true adds the upgrade symbol.
                        if (statTag.func_74764_b("upgrade") && statTag.func_74767_n("upgrade")) {
                            starSuffix.func_230529_a_(new TranslationTextComponent("tooltip.radenchants.sockets.upgrade_symbol").func_240699_a_(TextFormatting.BOLD));
                        }
                        // With an "enhance" key, true adds the enhance symbol and false adds a
                        // pending marker.
                        if (statTag.func_74764_b("enhance")) {
                            if (statTag.func_74767_n("enhance")) {
                                starSuffix.func_230529_a_(new TranslationTextComponent("tooltip.radenchants.sockets.enhance_symbol"));
                            } else {
                                starSuffix.func_230529_a_(new TranslationTextComponent("tooltip.radenchants.sockets.enhance_pending")
                                        .func_240699_a_(TextFormatting.AQUA));
                            }
                        }
                        // The range must hold boxed Doubles at indexes 0 and 1 for these casts to
                        // succeed.
                        Object[] statRange = SocketHelper.getStatRange(statKey, statTier);
                        double statMin = (double)statRange[0];
                        double statMax = (double)statRange[1];
                        // The upgrade window is the stat span times the configured fractions,
                        // rounded to 2 places; for min 2, max 10 and fractions 0.1 and 0.25 this
                        // gives 0.8 and 2.0.
                        double upgradeMin = NumbersHelper.round((statMax - statMin) * REConfig.upgradeMinimum.get(), 2);
                        double upgradeMax = NumbersHelper.round((statMax - statMin) * REConfig.upgradeMaximum.get(), 2);
                        double upgradeValue = 0;
                        boolean upgraded = false;
                        // An absent "upgrade" key reads as false, so upgradeValue stays 0.
                        if (statTag.func_74767_n("upgrade")) {
                            upgraded = true;
                            upgradeValue = statTag.func_74769_h("upValue");
                        }
                        // An upgrade key stored as false marks a pending upgrade; unless
                        // upgradePastMax is set, the window is capped so value plus upgrade cannot
                        // pass max. With value 9.5, max 10 and a window of 0.8 to 2.0, both ends
                        // become 0.5.
                        if (statTag.func_74764_b("upgrade") && !statTag.func_74767_n("upgrade")) {
                            if (!REConfig.upgradePastMax.get()) {
                                upgradeMax = NumbersHelper.round(Math.min(upgradeMax, statMax - statValue), 2);
                                upgradeMin = NumbersHelper.round(Math.min(upgradeMin, upgradeMax), 2);
                            }
                            starSuffix.func_230529_a_(new StringTextComponent(" +").func_240699_a_(TextFormatting.BOLD)
                                    .func_240702_b_("(" + upgradeMin + " - " + upgradeMax + ")")
                                    .func_240699_a_(TextFormatting.RESET).func_240699_a_(TextFormatting.DARK_GRAY)
                            );
                        }
                        // Flat and percent variants share one attribute lookup key; when no
                        // attribute is found, the socket prints no line.
                        Attribute attribute = SocketHelper.getAttributeFromSocket(statKey.replace("flat_", "").replace("percent_", ""));
                        if (attribute != null) {
                            TranslationTextComponent statName = new TranslationTextComponent(attribute.func_233754_c_());
                            TranslationTextComponent socketDisplay = new TranslationTextComponent("tooltip.radenchants.sockets.stat",
                                    statName.func_240699_a_(SocketHelper.getSocketColor(statTag.func_74762_e("tier"))), statDisplay);
                            // Builds a line such as " - Armor: +2.5%", coloured by tier, with the
                            // percent sign only when the key contains "percent".
                            tooltip.add(new StringTextComponent(" - ").func_240699_a_(TextFormatting.DARK_GRAY)
                                    .func_230529_a_(new TranslationTextComponent(attribute.func_233754_c_()).func_240702_b_(":")
                                            .func_240699_a_(SocketHelper.getSocketColor(statTag.func_74762_e("tier"))))
                                    .func_240702_b_(" +" + statDisplay).func_240699_a_(TextFormatting.RESET)
                                    .func_240702_b_(statKey.contains("percent") ? "%" : "")
                                    .func_230529_a_(
                                            new StringTextComponent((showExtra ? " (" + I18n.func_135052_a("tooltip.radenchants.sockets.original_value",
                                                    new Object[]{statOriginal, statMin, statMax, NumbersHelper.round(statOriginal / statMax, 2)})
                                                    + ")" : "")).func_240699_a_(TextFormatting.DARK_GRAY)
                                    )
                                    .func_230529_a_(
                                            new StringTextComponent((showExtra && upgraded ? " (" + I18n.func_135052_a("tooltip.radenchants.sockets.upgrade_value",
                                                    new Object[]{upgradeValue, upgradeMin, upgradeMax, NumbersHelper.round(upgradeValue / upgradeMax, 2)})
                                                    + ")" : "")).func_240699_a_(TextFormatting.DARK_GRAY)
                                    ).func_230529_a_(starSuffix));
                        }
                    }
                    // Without the info key, the footer names that key in upper case as a hint.
                    if (!showExtra) {
                        tooltip.add(new TranslationTextComponent("tooltip.radenchants.sockets.hold",
                                ClientRegistry.KEY_SOCKETS_INFO.func_238171_j_().getString().toUpperCase())
                                .func_240699_a_(TextFormatting.DARK_GRAY));
                    }
                    else {
                        tooltip.add(new TranslationTextComponent("tooltip.radenchants.sockets.info.how").func_240699_a_(TextFormatting.GRAY));
                        tooltip.add(new TranslationTextComponent("tooltip.radenchants.sockets.info.stars",
                                I18n.func_135052_a("tooltip.radenchants.sockets.star")).func_240699_a_(TextFormatting.GRAY));
                        // Each info line is skipped when its configured item string is empty;
                        // otherwise it shows the configured quantity, the readable item name and
                        // the level cost.
                        if (!REConfig.upgradeItem.get().equals("")) {
                            tooltip.add(new TranslationTextComponent("tooltip.radenchants.sockets.info.upgrade",
                                    I18n.func_135052_a("tooltip.radenchants.sockets.upgrade_symbol")).func_240699_a_(TextFormatting.GRAY)
                                    .func_230529_a_(new TranslationTextComponent("tooltip.radenchants.sockets.info",
                                            REConfig.upgradeQuantity.get(), SocketHelper.readibleItemName(REConfig.upgradeItem.get()),
                                            REConfig.upgradeLevels.get()).func_240699_a_(TextFormatting.DARK_GREEN)));
                        }
                        if (!REConfig.wipingItem.get().equals("")) {
                            tooltip.add(new TranslationTextComponent("tooltip.radenchants.sockets.info.wipe").func_240699_a_(TextFormatting.GRAY)
                                    .func_230529_a_(new TranslationTextComponent("tooltip.radenchants.sockets.info",
                                            REConfig.wipingQuantity.get(), SocketHelper.readibleItemName(REConfig.wipingItem.get()),
                                            REConfig.wipingLevels.get()).func_240699_a_(TextFormatting.DARK_GRAY)));
                        }
                        if (!REConfig.etchItem.get().equals("")) {
                            tooltip.add(new TranslationTextComponent("tooltip.radenchants.sockets.info.etch").func_240699_a_(TextFormatting.GRAY)
                                    .func_230529_a_(new TranslationTextComponent("tooltip.radenchants.sockets.info",
                                            REConfig.etchQuantity.get(), SocketHelper.readibleItemName(REConfig.etchItem.get()),
                                            REConfig.etchLevels.get()).func_240699_a_(TextFormatting.DARK_AQUA)));
                        }
                        if (!REConfig.enhanceItem.get().equals("")) {
                            tooltip.add(new TranslationTextComponent("tooltip.radenchants.sockets.info.enhance",
                                    I18n.func_135052_a("tooltip.radenchants.sockets.enhance_symbol")).func_240699_a_(TextFormatting.GRAY)
                                    .func_230529_a_(new TranslationTextComponent("tooltip.radenchants.sockets.info",
                                            REConfig.enhanceQuantity.get(), SocketHelper.readibleItemName(REConfig.enhanceItem.get()),
                                            REConfig.enhanceLevels.get()).func_240699_a_(TextFormatting.DARK_PURPLE)));
                        }
                    }
                } else {
                    // The collapsed view counts only non-empty socket compounds; a list of three
                    // with one empty compound shows "2", followed by a hint naming the show key.
                    int tagCount = 0;
                    for (int i = 0; i < socketList.size(); i++) {
                        if (socketList.func_150305_b(i).func_186856_d() > 0) {
                            tagCount++;
                        }
                    }
                    tooltip.add(new TranslationTextComponent("tooltip.radenchants.sockets.count", String.valueOf(tagCount)).func_240699_a_(TextFormatting.YELLOW)
                    .func_230529_a_(new TranslationTextComponent("tooltip.radenchants.sockets.hold",
                            ClientRegistry.KEY_SOCKETS_SHOW.func_238171_j_().getString().toUpperCase())
                            .func_240699_a_(TextFormatting.DARK_GRAY)));
                }
            }
        }
    }
}
