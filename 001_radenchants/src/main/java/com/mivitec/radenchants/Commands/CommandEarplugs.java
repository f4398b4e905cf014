/*
 * Server command "earplugs", with aliases "plugs" and "muffle", that edits a list of sound names
 * kept on the player's earplugs item under the RadEnchants/Earplugs tag. Execution checks the
 * arguments, fetches the item through EventHandler.getEarplugs and makes sure the string list
 * exists. It then either prints the list or reports whether the named sound is already present,
 * before passing the change to EventHandler.handleEarplugs and sending it to every client as a
 * MessageEarplugsCommand. Tab completion offers the three modes, registered sound names for add,
 * and the stored entries for remove.
 */
package com.mivitec.radenchants.Commands;

import com.google.common.collect.Lists;
import com.mivitec.radenchants.Events.EventHandler;
import com.mivitec.radenchants.Network.Messages.MessageEarplugsCommand;
import com.mivitec.radenchants.Network.PacketHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.common.util.Constants;

public class CommandEarplugs extends CommandBase {
    @Nonnull
    @Override
    public String func_71517_b() {
        return "earplugs";
    }

    @Override
    public int func_82362_a() {
        // Level 0 means no operator rights are needed to run the command.
        return 0;
    }

    @Nonnull
    @Override
    public List<String> func_71514_a() {
        return Lists.newArrayList("plugs", "muffle");
    }

    @Nonnull
    @Override
    public String func_71518_a(@Nonnull ICommandSender sender) {
        return "commands.earplugs.usage";
    }

    @ParametersAreNonnullByDefault
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // The valid forms are "list" alone, or "add" or "remove" followed by a sound name;
        // anything else throws with the usage key from the method above.
        if(args.length < 1)
            throw new WrongUsageException(func_71518_a(sender));

        String mode = args[0];
        if(!mode.equals("add") && !mode.equals("remove") && !mode.equals("list"))
            throw new WrongUsageException(func_71518_a(sender));

        if((mode.equals("add") || mode.equals("remove")) && args.length < 2)
            throw new WrongUsageException(func_71518_a(sender));

        EntityPlayerMP player = func_71521_c(sender);
        ItemStack stack = EventHandler.getEarplugs(player);
        // A player without an earplugs item gets an error before any tag is touched.
        if(stack.func_190926_b())
            throw new CommandException("commands.earplugs.enchant");

        // Storing an empty list when the key is absent ensures the list read below is the one held
        // in the stack's tag, so later changes land on the item.
        if(!stack.func_190925_c("RadEnchants").func_74764_b("Earplugs"))
            stack.func_190925_c("RadEnchants").func_74782_a("Earplugs", new NBTTagList());

        NBTTagList earplugData = stack.func_190925_c("RadEnchants").func_150295_c("Earplugs", Constants.NBT.TAG_STRING);

        // Adding is refused once 100 entries exist: at 99 entries an add goes ahead, but at 100 it
        // only sends the full message and returns without changing anything.
        if(mode.equals("add") && earplugData.func_74745_c() >= 100) {
            func_152373_a(sender, this, "commands.earplugs.add.full");
            return;
        }

        if(mode.equals("list")) {
            if(earplugData.func_74745_c() == 0)
                func_152373_a(sender, this, "commands.earplugs.list.fail");
            else {
                func_152373_a(sender, this, "commands.earplugs.list.success");
                for(NBTBase nbt: earplugData) {
                    // Entries that are not string tags are skipped instead of breaking the
                    // listing.
                    if(!(nbt instanceof NBTTagString))
                        continue;

                    String entry = ((NBTTagString)nbt).func_150285_a_();
                    sender.func_145747_a(new TextComponentString(" - " + entry));
                }
            }
        }

        if(mode.equals("add") || mode.equals("remove")) {
            String soundName = args[1];
            boolean adding = mode.equals("add");
            // An index of 0 or more counts as present and -1 as absent; for example "remove foo"
            // with foo at index 2 reports remove.success.
            int indx = EventHandler.checkSoundPresent(earplugData, soundName);
            if(indx >= 0) { // Already have entry
                if(adding)
                    func_152373_a(sender, this, "commands.earplugs.add.fail", soundName);
                else
                    func_152373_a(sender, this, "commands.earplugs.remove.success", soundName);
            } else if(indx == -1) {
                if(adding)
                    func_152373_a(sender, this, "commands.earplugs.add.success", soundName);
                else
                    func_152373_a(sender, this, "commands.earplugs.remove.fail", soundName);
            }

            // The message is sent first, and the change is applied and broadcast whatever the
            // outcome. The broadcast carries the player's entity id, the add flag and the sound
            // name.
            EventHandler.handleEarplugs(soundName, stack, adding);
            PacketHandler.INSTANCE.sendToAll(new MessageEarplugsCommand(player.func_145782_y(), adding, soundName));
        }
    }

    @Nonnull
    @Override
    public List<String> func_184883_a(@Nonnull MinecraftServer server, @Nonnull ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        // One argument gets the modes and two get mode-specific suggestions; any other count, or a
        // mode such as "list", gets an empty list.
        if (args.length == 1)
            return Lists.newArrayList("add", "remove", "list");
        else if(args.length == 2) {
            switch(args[0]) {
                case "add":
                    // Sound registry keys are narrowed by func_175762_a to those matching the
                    // partial last argument.
                    return func_175762_a(args, SoundEvent.field_187505_a.func_148742_b()); // SoundEvent Registry
                case "remove":
                    // Only a player sender gets suggestions here, and, as in execution, this may
                    // create the empty Earplugs list on the item.
                    if(sender instanceof EntityPlayerMP) {
                        EntityPlayerMP player = (EntityPlayerMP) sender;
                        ItemStack stack = EventHandler.getEarplugs(player);
                        if(!stack.func_190926_b()) {
                            if(!stack.func_190925_c("RadEnchants").func_74764_b("Earplugs"))
                                stack.func_190925_c("RadEnchants").func_74782_a("Earplugs", new NBTTagList());

                            NBTTagList earplugData = stack.func_190925_c("RadEnchants").func_150295_c("Earplugs", Constants.NBT.TAG_STRING);
                            if (earplugData.func_74745_c() > 0) {
                                List<String> existing = new ArrayList<>();
                                for (NBTBase nbt : earplugData) {
                                    if (!(nbt instanceof NBTTagString))
                                        continue;

                                    existing.add(((NBTTagString) nbt).func_150285_a_());
                                }

                                if(existing.size() > 0)
                                    return func_175762_a(args, existing);
                            }
                        }
                    }
                    return Collections.emptyList();
            }
        }

        return Collections.emptyList();
    }
}
