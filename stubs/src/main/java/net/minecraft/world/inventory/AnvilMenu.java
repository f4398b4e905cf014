// Stand-in for Minecraft: a player's anvil menu at an anvil block: two inputs and an output. Setting the inputs
// posts AnvilUpdateEvent and merges the right input's enchantments into a copy of the left one; taking the
// output posts AnvilRepairEvent and may damage the anvil one step. Repairing, renaming and the cost are left out.
package net.minecraft.world.inventory;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;

public class AnvilMenu
{
    private final Player player;
    private final BlockPos pos;
    private ItemStack left = ItemStack.f_41583_;
    private ItemStack right = ItemStack.f_41583_;
    private ItemStack output = ItemStack.f_41583_;

    public AnvilMenu(Player player, BlockPos pos)
    {
        this.player = player;
        this.pos = pos;
    }

    /**
     * Puts the inputs in and works out the output: AnvilUpdateEvent is posted; canceled gives no output.
     * Otherwise the output is a copy of the left input with the right input's enchantments (a book's stored
     * ones) merged in. Each is taken when the left item accepts it (an enchanted book takes any) and it is
     * compatible with every other enchantment on the left item; equal levels add one, otherwise the higher
     * level stays, capped at the max level. A book on the left keeps them as stored enchantments. No output
     * when none is taken.
     */
    public void setInputs(ItemStack left, ItemStack right)
    {
        this.left = left;
        this.right = right;
        output = ItemStack.f_41583_;
        final AnvilUpdateEvent event = new AnvilUpdateEvent(left, right, null, player);
        if (MinecraftForge.EVENT_BUS.post(event) || left.m_41619_() || right.m_41619_())
            return;
        final ItemStack result = left.m_41777_();
        final boolean book = left.m_41720_() instanceof EnchantedBookItem;
        final Map<Enchantment, Integer> onLeft = EnchantmentHelper.getEnchantments(result);
        boolean taken = false;
        for (Map.Entry<Enchantment, Integer> added : EnchantmentHelper.getEnchantments(right).entrySet())
        {
            final Enchantment enchantment = added.getKey();
            if (!book && !enchantment.m_6081_(left))
                continue;
            if (onLeft.keySet().stream().anyMatch(other -> other != enchantment && !enchantment.m_44695_(other)))
                continue;
            final int had = onLeft.getOrDefault(enchantment, 0);
            final int level = Math.min(had == added.getValue() ? had + 1 : Math.max(had, added.getValue()), enchantment.m_6586_());
            EnchantmentHelper.addEnchantment(result, book ? EnchantedBookItem.TAG_STORED_ENCHANTMENTS : ItemStack.TAG_ENCH, enchantment, level);
            onLeft.put(enchantment, level);
            taken = true;
        }
        if (taken)
            output = result;
    }

    public ItemStack getOutput()
    {
        return output;
    }

    /**
     * The player takes the output: AnvilRepairEvent is posted and the inputs are used up. Unless the player is
     * creative, a roll of the player's random below the event's break chance damages the anvil: anvil, chipped,
     * damaged, gone. Returns the output taken.
     */
    public ItemStack onTake()
    {
        final ItemStack taken = output;
        final AnvilRepairEvent event = new AnvilRepairEvent(player, left, right, taken);
        MinecraftForge.EVENT_BUS.post(event);
        left = ItemStack.f_41583_;
        right = ItemStack.f_41583_;
        output = ItemStack.f_41583_;
        final Level level = player.m_9236_();
        final Block anvil = level.m_8055_(pos).m_60734_();
        if (!player.m_7500_() && player.m_217043_().m_188501_() < event.getBreakChance())
            level.m_46597_(pos, (anvil == Blocks.ANVIL ? Blocks.CHIPPED_ANVIL : anvil == Blocks.CHIPPED_ANVIL ? Blocks.DAMAGED_ANVIL : Blocks.AIR).m_49966_());
        return taken;
    }
}
