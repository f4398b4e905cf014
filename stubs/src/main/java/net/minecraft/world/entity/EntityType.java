// Stand-in for Minecraft: an entity type: how to make one and its size. The types registered here (as
// minecraft:<name>, when this class loads) are the ones the mod names plus the ones tests build scenes with.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity>
{
    /** Enderman. */
    public static final EntityType<EnderMan> f_20566_ = register("enderman", EnderMan::new, 0.6F, 2.9F);
    /** Creeper. */
    public static final EntityType<Creeper> f_20558_ = register("creeper", Creeper::new, 0.6F, 1.7F);
    /** Lightning bolt. */
    public static final EntityType<LightningBolt> f_20465_ = register("lightning_bolt", LightningBolt::new, 0.0F, 0.0F);
    /** Primed TNT. */
    public static final EntityType<PrimedTnt> f_20515_ = register("tnt", PrimedTnt::new, 0.98F, 0.98F);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 0.6F, 1.95F);
    public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand", ArmorStand::new, 0.5F, 1.975F);
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, 0.5F, 0.5F);
    public static final EntityType<ThrownTrident> TRIDENT = register("trident", ThrownTrident::new, 0.5F, 0.5F);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", ExperienceOrb::new, 0.5F, 0.5F);
    public static final EntityType<FishingHook> FISHING_BOBBER = register("fishing_bobber", FishingHook::new, 0.25F, 0.25F);
    /** Players are made with their own constructors; this type only gives their size. */
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F);

    @Nullable
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final float width;
    private final float height;

    public EntityType(@Nullable BiFunction<EntityType<T>, Level, T> factory, float width, float height)
    {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, @Nullable BiFunction<EntityType<T>, Level, T> factory, float width, float height)
    {
        final EntityType<T> type = new EntityType<>(factory, width, height);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    /** A new entity of this type in the level (not yet added to it), or null when the type cannot be made. */
    @Nullable
    public T m_20615_(Level level)
    {
        return factory == null ? null : factory.apply(this, level);
    }

    public float getWidth()
    {
        return width;
    }

    public float getHeight()
    {
        return height;
    }

    @Override
    public String toString()
    {
        final ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return id != null ? id.toString() : "unregistered";
    }
}
