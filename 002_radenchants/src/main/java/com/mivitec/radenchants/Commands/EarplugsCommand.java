/*
 * Registers the earplugs command, which has add, remove and list subcommands, and two aliases that
 * redirect to it. Each subcommand calls runEarplugs with its own numeric mode: 0 for add, 1 for
 * remove and 2 for list. runEarplugs finds the player's earplugs stack through EventHandler and
 * makes sure the stack carries a string list of sound names. It then reports on that list, changes
 * it or prints it. Any change is applied through EventHandler.handleEarplugs and also sent to that
 * player as a MessageEarplugsCommand.
 */
package com.mivitec.radenchants.Commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mivitec.radenchants.Events.EventHandler;
import com.mivitec.radenchants.Network.NetworkHandler;
import com.mivitec.radenchants.Network.Packets.MessageEarplugsCommand;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.ResourceLocationArgument;
import net.minecraft.command.arguments.SuggestionProviders;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.util.Constants;

public class EarplugsCommand {
    /**
     * Registration happens in the constructor, so creating an instance with the dispatcher is what
     * installs the command.
     */
    public EarplugsCommand(CommandDispatcher<CommandSource> dispatcher) {
        // The sound argument offers the suggestions from SuggestionProviders.field_197504_c and is
        // passed to runEarplugs as the string form of the parsed resource location.
        LiteralCommandNode<CommandSource> literalcommandnode = dispatcher.register(Commands.func_197057_a("earplugs").requires((source) ->
                source.func_197034_c(0))
                .then(Commands.func_197057_a("add").then(Commands.func_197056_a("sound", ResourceLocationArgument.func_197197_a()).suggests(SuggestionProviders.field_197504_c).executes((context) ->
                        runEarplugs(context.getSource(), 0, String.valueOf(ResourceLocationArgument.func_197195_e(context, "sound"))))
                ).executes((context) -> {
                    // Typing add without a sound ends here and raises the dispatcher's
                    // unknown-argument error, and the bare remove and bare earplugs forms do the
                    // same.
                    throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create();
                }))
                .then(Commands.func_197057_a("remove").then(Commands.func_197056_a("sound", ResourceLocationArgument.func_197197_a()).suggests(SuggestionProviders.field_197504_c).executes((context) ->
                        runEarplugs(context.getSource(), 1, String.valueOf(ResourceLocationArgument.func_197195_e(context, "sound"))))
                ).executes((context) -> {
                    throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create();
                }))
                .then(Commands.func_197057_a("list").executes((context) ->
                        runEarplugs(context.getSource(), 2, ""))
                ).executes((context) -> {
                    throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create();
                })
        );

        // Both aliases redirect to the node built above, so a command such as "plugs add" or
        // "muffle list" runs the same code as the earplugs version.
        dispatcher.register(Commands.func_197057_a("plugs").requires((source) ->
                source.func_197034_c(0)
        ).redirect(literalcommandnode));

        dispatcher.register(Commands.func_197057_a("muffle").requires((source) ->
                source.func_197034_c(0)
        ).redirect(literalcommandnode));
    }

    /**
     * Returns 1 on success and 0 when an add hits the cap or a list finds nothing. It throws when
     * there is no earplugs stack or the mode is unknown.
     */
    private static int runEarplugs(CommandSource source, int mode, String sound) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();

        ItemStack stack = EventHandler.getEarplugs(player);
        // An empty stack means the player has no earplugs, so the command fails with a translated
        // error before any NBT is touched.
        if (stack.func_190926_b()) {
            throw new SimpleCommandExceptionType(new TranslationTextComponent("commands.earplugs.enchant")).create();
        }

        // Creates an empty Earplugs list under the RadEnchants compound the first time, so the
        // read below and the size checks always have a list to work with.
        if (!stack.func_190925_c("RadEnchants").func_74764_b("Earplugs")) {
            stack.func_190925_c("RadEnchants").func_218657_a("Earplugs", new ListNBT());
        }

        // Reading with the string tag type keeps only string entries.
        ListNBT earplugData = stack.func_190925_c("RadEnchants").func_150295_c("Earplugs", Constants.NBT.TAG_STRING);
        // The branches below treat a non-negative index as the sound being present and -1 as it
        // being absent.
        int indx = EventHandler.checkSoundPresent(earplugData, sound);

        switch (mode) {
            case 0: // add
                // The list is capped at 100 entries. With 100 entries, add reports the list as
                // full and returns 0 without calling handleEarplugs or sending a packet.
                if (earplugData.size() >= 100) {
                    source.func_197030_a(new TranslationTextComponent("commands.earplugs.add.full"), true);
                    return 0;
                }
                if (indx >= 0) {
                    source.func_197030_a(new TranslationTextComponent("commands.earplugs.add.fail", sound), true);
                }
                else if (indx == -1) {
                    source.func_197030_a(new TranslationTextComponent("commands.earplugs.add.success", sound), true);
                }

                // The true flag marks an add, both here and in the packet. The packet carries the
                // player's entity id together with the sound name.
                EventHandler.handleEarplugs(sound, stack, true);
                NetworkHandler.sendTo(new MessageEarplugsCommand(player.func_145782_y(), true, sound), player);

                return 1;
            case 1: // remove
                if (indx >= 0) {
                    source.func_197030_a(new TranslationTextComponent("commands.earplugs.remove.success", sound), true);
                }
                else if (indx == -1) {
                    source.func_197030_a(new TranslationTextComponent("commands.earplugs.remove.fail", sound), true);
                }

                // False marks a removal. The call is made after the message, whether or not the
                // sound was found.
                EventHandler.handleEarplugs(sound, stack, false);
                NetworkHandler.sendTo(new MessageEarplugsCommand(player.func_145782_y(), false, sound), player);

                return 1;
            case 2: // list
                // With no stored sounds, list reports failure and returns 0, so it sends no header
                // line.
                if (earplugData.size() == 0) {
                    source.func_197030_a(new TranslationTextComponent("commands.earplugs.list.fail"), true);
                    return 0;
                }

                source.func_197030_a(new TranslationTextComponent("commands.earplugs.list.success"), true);
                for (INBT nbt : earplugData) {
                    // Any entry that is not a StringNBT is skipped, so only sound names are
                    // printed, each as its own " - name" message to the player.
                    if (!(nbt instanceof StringNBT)) continue;
                    String entry = nbt.func_150285_a_();
                    player.func_145747_a(new StringTextComponent(" - " + entry), player.func_110124_au());
                }

                return 1;
            default:
                // Only modes 0 to 2 are produced by the command tree, so any other value fails
                // with the playsound failure message.
                throw new SimpleCommandExceptionType(new TranslationTextComponent("commands.playsound.failed")).create();
        }
    }
}
