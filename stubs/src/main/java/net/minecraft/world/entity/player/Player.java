// Stand-in for Minecraft: a player: name, game mode (a creative flag), hunger, item cooldowns,
// fishing hook, messages received (kept in lists), a melee attack (CriticalHitEvent), a shield knocked out by an
// axe, sleeping (PlayerSleepInBedEvent, PlayerWakeUpEvent), right clicks (RightClickItem, RightClickBlock), and a
// tick wrapped in TickEvent.PlayerTickEvent START and END.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;

public abstract class Player extends LivingEntity
{
    /** Why a player cannot sleep. */
    public enum BedSleepingProblem
    {
        NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, OBSTRUCTED, OTHER_PROBLEM, NOT_SAFE
    }

    private final String name;
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** Chat (system) messages received. */
    public final List<Component> messages = new ArrayList<>();
    /** Action bar texts received. */
    public final List<Component> actionBarMessages = new ArrayList<>();
    /** The player's fishing hook while fishing. */
    @Nullable
    public FishingHook f_36083_;
    private boolean creative;
    private final Abilities abilities = new Abilities();
    @Nullable
    private BlockPos sleepingPos;
    private int sleepTimer;

    protected Player(Level level, String name)
    {
        super(EntityType.PLAYER, level);
        this.name = name;
        m_21051_(Attributes.f_22281_).setBaseValue(1.0);
        m_21051_(Attributes.f_22279_).setBaseValue(0.1);
    }

    @Override
    public Component m_5446_()
    {
        return getCustomName() != null ? getCustomName() : Component.m_237113_(name);
    }

    // ---- game mode ----

    /** Creative mode. */
    public boolean m_7500_()
    {
        return creative;
    }

    public void setCreative(boolean creative)
    {
        this.creative = creative;
        abilities.f_35934_ = creative;
    }

    public Abilities m_150110_()
    {
        return abilities;
    }

    @Override
    public boolean m_5833_()
    {
        return false;
    }

    @Override
    public SoundSource m_5720_()
    {
        return SoundSource.PLAYERS;
    }

    // ---- food ----

    public FoodData m_36324_()
    {
        return foodData;
    }

    /** Adds exhaustion to the food data, except for invulnerable players and on the client side. */
    public void causeFoodExhaustion(float exhaustion)
    {
        if (abilities.f_35934_ || level.f_46443_)
            return;
        foodData.m_38703_(exhaustion);
    }

    public void m_36399_(float exhaustion)
    {
        causeFoodExhaustion(exhaustion);
    }

    /** Eats one of the stack: its food goes to the food data (creative players keep the stack whole). */
    @Override
    public ItemStack eat(ItemStack stack)
    {
        final FoodProperties food = stack.m_41720_().getFoodProperties(stack, this);
        if (food != null)
            foodData.eat(food);
        if (!creative)
            stack.shrink(1);
        return stack;
    }

    // ---- cooldowns, messages ----

    public ItemCooldowns m_36335_()
    {
        return cooldowns;
    }

    /** A system (chat) message to this player. */
    public void m_213846_(Component message)
    {
        messages.add(message);
    }

    /** A message to this player, on the action bar when actionBar is true, else in chat. */
    public void m_5661_(Component message, boolean actionBar)
    {
        (actionBar ? actionBarMessages : messages).add(message);
    }

    // ---- attack ----

    /**
     * Melee attack with the attack damage attribute. A vanilla critical is a hit while falling (fall distance
     * above 0, not on the ground, not climbing); CriticalHitEvent is posted with modifier 1.5 and the damage is
     * multiplied by the event's modifier when it is a critical. Attacking a living entity costs 0.1 food
     * exhaustion.
     */
    public void attack(Entity target)
    {
        float damage = (float) getAttributeValue(Attributes.f_22281_);
        final boolean vanillaCritical = f_19789_ > 0 && !onGround() && !onClimbable() && target instanceof LivingEntity;
        final CriticalHitEvent event = new CriticalHitEvent(this, target, 1.5F, vanillaCritical);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.isVanillaCritical())
            damage *= event.getDamageModifier();
        if (target instanceof LivingEntity living)
        {
            living.m_6469_(m_269291_().playerAttack(this), damage);
            causeFoodExhaustion(0.1F);
        }
    }

    // ---- sleeping ----

    /** Tries to sleep in a bed: posts PlayerSleepInBedEvent; returns the problem it sets, or null when asleep. */
    @Nullable
    public BedSleepingProblem startSleepInBed(BlockPos bedPos)
    {
        final PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(this);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResultStatus() != null)
            return event.getResultStatus();
        sleepingPos = bedPos;
        return null;
    }

    public boolean isSleeping()
    {
        return sleepingPos != null;
    }

    /** Ticks slept so far (the level wakes its players once all have slept 100 ticks). */
    public int getSleepTimer()
    {
        return sleepTimer;
    }

    /**
     * Wakes up: posts PlayerWakeUpEvent. Both flags false is the natural wake in the morning; wakeImmediately
     * is a wake before the night ended, updateLevel a wake that updates the sleeping players list.
     */
    public void stopSleepInBed(boolean wakeImmediately, boolean updateLevel)
    {
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this, wakeImmediately, updateLevel));
        sleepingPos = null;
        sleepTimer = 0;
    }

    // ---- ticking ----

    /** PlayerTickEvent START, the sleep count, the living tick, hunger (server side) and cooldowns, PlayerTickEvent END. */
    @Override
    public void tick()
    {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        if (isSleeping())
            sleepTimer++;
        super.tick();
        if (!level.f_46443_)
            foodData.tick(this);
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public String toString()
    {
        return "Player[" + name + "]";
    }

    /** The player's luck (read by BrushableBlockEntity; no luck source exists here, so 0). */
    public float getLuck()
    {
        return 0.0F;
    }

    /** An item on cooldown cannot be used. */
    @Override
    public void startUsingItem(InteractionHand hand)
    {
        if (!cooldowns.m_41519_(getItemInHand(hand).m_41720_()))
            super.startUsingItem(hand);
    }

    /**
     * The raised shield is knocked out (by an axe): its item cools down for 100 ticks, the use ends, the break
     * sound plays and entity event 30 is sent.
     */
    public void disableShield()
    {
        cooldowns.m_41524_(m_21211_().m_41720_(), 100);
        m_5810_();
        level.m_6269_(null, this, SoundEvents.f_12347_, SoundSource.PLAYERS, 1.0F, 1.0F);
        level.m_7605_(this, (byte) 30);
    }

    // ---- right clicks ----

    /**
     * Right click with the item in a hand, not on a block: posts RightClickItem; canceled gives its cancellation
     * result, otherwise the item is used (startUsingItem). CONSUME when a use over time started, else PASS.
     */
    public InteractionResult useItem(InteractionHand hand)
    {
        final PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(this, hand);
        if (MinecraftForge.EVENT_BUS.post(event))
            return event.getCancellationResult();
        startUsingItem(hand);
        return m_6117_() ? InteractionResult.CONSUME : InteractionResult.PASS;
    }

    /**
     * Right click on a block: posts RightClickBlock; canceled gives its cancellation result. Otherwise the block
     * acts (Block.use, a bed is slept in), and if it does not, a held block item is placed against the clicked face.
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit)
    {
        final PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(this, hand, hit);
        if (MinecraftForge.EVENT_BUS.post(event))
            return event.getCancellationResult();
        final InteractionResult result = level.m_8055_(hit.getBlockPos()).m_60734_().use(level, hit.getBlockPos(), this);
        if (result != InteractionResult.PASS)
            return result;
        return getItemInHand(hand).m_41720_() instanceof BlockItem blockItem ? blockItem.place(this, hand, hit) : InteractionResult.PASS;
    }
}
