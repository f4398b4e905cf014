// Stand-in for Minecraft: a creative inventory tab whose items are generated when it is shown.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/**
 * Keeps a tab's title, icon supplier and item generator, set through Builder.
 */
public class CreativeModeTab
{
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;

    private CreativeModeTab(Builder builder)
    {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    public Component getDisplayName()
    {
        return displayName;
    }

    public ItemStack getIconItem()
    {
        // The supplier runs on every call, unlike Minecraft, which keeps its first stack.
        return iconGenerator.get();
    }

    /** Generates the tab's items, as the game does each time the tab is opened. */
    public List<ItemStack> getDisplayItems()
    {
        final List<ItemStack> items = new ArrayList<>();
        // Regenerated each call with permissions granted, unlike Minecraft, which returns contents
        // cached by its last build.
        displayItemsGenerator.accept(new ItemDisplayParameters(true), items::add);
        return items;
    }

    public record ItemDisplayParameters(boolean hasPermissions)
    {
    }

    @FunctionalInterface
    public interface Output
    {
        /** Adds a stack to the tab. */
        void m_246342_(ItemStack stack);
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator
    {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder
    {
        private Component displayName = Component.m_237113_("");
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {};

        /** Title. */
        public Builder m_257941_(Component title)
        {
            this.displayName = title;
            return this;
        }

        /** Icon. */
        public Builder m_257737_(Supplier<ItemStack> icon)
        {
            this.iconGenerator = icon;
            return this;
        }

        /** Display items. */
        public Builder m_257501_(DisplayItemsGenerator generator)
        {
            this.displayItemsGenerator = generator;
            return this;
        }

        /** Build. */
        public CreativeModeTab m_257652_()
        {
            return new CreativeModeTab(this);
        }
    }
}
