/*
 * Reads and writes typed values on an item stack's compound tag. Each setter first calls
 * generateNBTCompound so a compound exists, then writes the key, while most getters only read and
 * fall back to a default when the compound or key is missing. getTagCompound is the exception: it
 * also creates the compound, so reading through it can leave an empty compound on the stack.
 */
package com.mivitec.radenchants.Utils;

import java.util.UUID;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class NBTHelper {
    /**
     * Returns the stack's existing compound when it reports one; otherwise it attaches a new empty
     * compound and returns it as read back from the stack.
     */
    public static NBTTagCompound generateNBTCompound(ItemStack stack)
    {
        if (stack.func_77942_o())
            return stack.func_77978_p();

        NBTTagCompound tagCompound = new NBTTagCompound();
        stack.func_77982_d(tagCompound);

        return stack.func_77978_p();
    }

    public static void setByte(ItemStack stack, String key, byte val)
    {
        generateNBTCompound(stack);
        // Only checked when assertions are enabled; the preceding call is what guarantees the
        // compound.
        assert stack.func_77978_p() != null;
        stack.func_77978_p().func_74774_a(key, val);
    }

    public static void setBoolean(ItemStack stack, String key, boolean val)
    {
        generateNBTCompound(stack);
        assert stack.func_77978_p() != null;
        stack.func_77978_p().func_74757_a(key, val);
    }

    public static void setInteger(ItemStack stack, String key, int val)
    {
        generateNBTCompound(stack);
        assert stack.func_77978_p() != null;
        stack.func_77978_p().func_74768_a(key, val);
    }

    public static void setFloat(ItemStack stack, String key, float val)
    {
        generateNBTCompound(stack);
        assert stack.func_77978_p() != null;
        stack.func_77978_p().func_74776_a(key, val);
    }

    public static void setString(ItemStack stack, String key, String val)
    {
        generateNBTCompound(stack);
        assert stack.func_77978_p() != null;
        stack.func_77978_p().func_74778_a(key, val);
    }

    public static void setTagCompound(ItemStack stack, String key, NBTTagCompound val)
    {
        generateNBTCompound(stack);
        assert stack.func_77978_p() != null;
        stack.func_77978_p().func_74782_a(key, val);
    }


    /**
     * A missing compound or key yields 0, so a stored 0 and an absent key look the same.
     */
    public static byte getByte(ItemStack stack, String tag)
    {
        return stack.func_77978_p() != null && stack.func_77978_p().func_74764_b(tag) ? stack.func_77978_p().func_74771_c(tag) : 0;
    }

    public static boolean getBoolean(ItemStack stack, String tag)
    {
        return stack.func_77978_p() != null && stack.func_77978_p().func_74764_b(tag) && stack.func_77978_p().func_74767_n(tag);
    }

    public static int getInteger(ItemStack stack, String tag)
    {
        return stack.func_77978_p() != null && stack.func_77978_p().func_74764_b(tag) ? stack.func_77978_p().func_74762_e(tag) : 0;
    }

    public static float getFloat(ItemStack stack, String tag)
    {
        return stack.func_77978_p() != null && stack.func_77978_p().func_74764_b(tag) ? stack.func_77978_p().func_74760_g(tag) : 0;
    }

    public static String getString(ItemStack stack, String tag)
    {
        // Absent values read as an empty string rather than null.
        return stack.func_77978_p() != null && stack.func_77978_p().func_74764_b(tag) ? stack.func_77978_p().func_74779_i(tag) : "";
    }

    public static UUID getUUID(ItemStack stack)
    {
        // Unlike the other getters this uses a fixed key and a separate presence check, returning
        // null when absent.
        return stack.func_77978_p() != null && stack.func_77978_p().func_186855_b("UUID") ? stack.func_77978_p().func_186857_a("UUID") : null;
    }

    public static NBTTagCompound getTagCompound(ItemStack stack, String tag)
    {
        generateNBTCompound(stack);
        assert stack.func_77978_p() != null;
        // Returns null for a missing key even though the compound itself has just been created.
        return (stack.func_77978_p().func_74764_b(tag)) ? stack.func_77978_p().func_74775_l(tag) : null;
    }
}
