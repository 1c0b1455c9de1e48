// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ConsoleText;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * A connected player. What it receives is printed as "[NAME] text" on the server's console.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public int experienceLevel;

    private final GameProfile profile;
    private ServerLevel level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean creative;
    private float health = 20.0F;
    private final FoodData foodData = new FoodData();
    private final List<String> effects = new ArrayList<>();
    private int remainingFireTicks;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private final Inventory inventory = new Inventory(this);
    private final PlayerEnderChestContainer enderChestInventory = new PlayerEnderChestContainer();
    private ChestMenu containerMenu;
    private int containerCounter;
    private Component displayname;
    private Component tabListDisplayName;
    private boolean tabListNameKnown;
    private boolean removed;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        this.server = server;
        this.level = level;
        this.profile = profile;
    }

    public UUID getUUID() {
        return profile.getId();
    }

    public Component getName() {
        return Component.literal(profile.getName());
    }

    /**
     * Posts PlayerEvent.NameFormat the first time it is needed after a refresh.
     */
    public Component getDisplayName() {
        if (displayname == null) {
            displayname = NeoForge.EVENT_BUS.post(new PlayerEvent.NameFormat(this, getName())).getDisplayname();
        }
        return displayname;
    }

    public void refreshDisplayName() {
        displayname = null;
    }

    /**
     * Null shows the plain name in the tab list.
     */
    public Component getTabListDisplayName() {
        if (!tabListNameKnown) {
            refreshTabListName();
        }
        return tabListDisplayName;
    }

    public void refreshTabListName() {
        tabListDisplayName = NeoForge.EVENT_BUS.post(new PlayerEvent.TabListNameFormat(this)).getDisplayName();
        tabListNameKnown = true;
    }

    public ServerLevel level() {
        return level;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    /**
     * Moves the player; the stand-in treats every coordinate and angle as absolute.
     */
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<?> relativeMovements, float yRot, float xRot) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
        return true;
    }

    public boolean isCreative() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public void giveExperienceLevels(int levels) {
        experienceLevel = Math.max(0, experienceLevel + levels);
    }

    public float getHealth() {
        return health;
    }

    /**
     * Fixed at 20 in this stub; in Minecraft it reads the player's max-health attribute, which
     * modifiers and effects can change.
     */
    public float getMaxHealth() {
        return 20.0F;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public FoodData getFoodData() {
        return foodData;
    }

    /**
     * Effects are plain strings here, unlike Minecraft, which returns a collection of
     * MobEffectInstance objects.
     */
    public List<String> getActiveEffects() {
        return effects;
    }

    public boolean removeAllEffects() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        remainingFireTicks = ticks;
    }

    public void clearFire() {
        remainingFireTicks = 0;
    }

    public ResourceKey<Level> getRespawnDimension() {
        return respawnDimension;
    }

    /**
     * Null until a respawn point is set.
     */
    public BlockPos getRespawnPosition() {
        return respawnPosition;
    }

    public float getRespawnAngle() {
        return respawnAngle;
    }

    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos pos, float angle) {
        respawnDimension = dimension;
        respawnPosition = pos;
        respawnAngle = angle;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public PlayerEnderChestContainer getEnderChestInventory() {
        return enderChestInventory;
    }

    /**
     * Null when no menu is open, unlike Minecraft, where the open menu falls back to the player's
     * own inventory menu and is never null.
     */
    public ChestMenu getContainerMenu() {
        return containerMenu;
    }

    /**
     * Opens the menu and prints its title and every slot that holds something.
     */
    public void openMenu(SimpleMenuProvider provider) {
        // The id here keeps counting up, whereas Minecraft cycles it from 1 to 100; the menu is
        // printed to the console instead of being sent to a client.
        containerMenu = provider.createMenu(++containerCounter, inventory, this);
        StringBuilder slots = new StringBuilder();
        for (int slot = 0; slot < containerMenu.getRowCount() * 9; slot++) {
            if (!containerMenu.getContainer().getItem(slot).isEmpty()) {
                slots.append(slots.length() > 0 ? ", " : "").append(slot).append(": ").append(containerMenu.getContainer().getItem(slot));
            }
        }
        System.out.println("[" + profile.getName() + " menu] " + provider.getDisplayName().getString() + " (" + containerMenu.getRowCount() + " rows): " + slots);
    }

    /**
     * Closes the open menu once its container says this player may no longer use it.
     */
    public void tick() {
        // Checks the container directly and leaves no menu open, while Minecraft asks the menu,
        // closes it and switches back to the inventory menu.
        if (containerMenu != null && !containerMenu.getContainer().stillValid(this)) {
            containerMenu = null;
            System.out.println("[" + profile.getName() + " menu] closed");
        }
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[" + profile.getName() + "] " + ConsoleText.of(message));
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println("[" + profile.getName() + (actionBar ? " action bar] " : "] ") + ConsoleText.of(message));
    }

    @Override
    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved() {
        removed = true;
        containerMenu = null;
    }

    /**
     * The player file: Pos, Rotation, Dimension, Inventory, EnderItems, XpLevel, playerGameType.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        ListTag pos = new ListTag();
        pos.add(DoubleTag.valueOf(x));
        pos.add(DoubleTag.valueOf(y));
        pos.add(DoubleTag.valueOf(z));
        tag.put("Pos", pos);
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.valueOf(yRot));
        rotation.add(FloatTag.valueOf(xRot));
        tag.put("Rotation", rotation);
        tag.putString("Dimension", level.dimension().location().toString());
        tag.put("Inventory", inventory.createTag(server.registryAccess()));
        tag.put("EnderItems", enderChestInventory.createTag(server.registryAccess()));
        tag.putInt("XpLevel", experienceLevel);
        // Only survival (0) and creative (1) are written, and load turns any other stored value
        // into survival; Minecraft also keeps adventure (2) and spectator (3).
        tag.putInt("playerGameType", creative ? 1 : 0);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE);
        ListTag rotation = tag.getList("Rotation", Tag.TAG_FLOAT);
        ServerLevel saved = tag.contains("Dimension") ? server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("Dimension")))) : null;
        teleportTo(saved != null ? saved : server.overworld(), pos.getDouble(0), pos.getDouble(1), pos.getDouble(2), Set.of(), rotation.getFloat(0), rotation.getFloat(1));
        inventory.fromTag(tag.getList("Inventory", Tag.TAG_COMPOUND), server.registryAccess());
        enderChestInventory.fromTag(tag.getList("EnderItems", Tag.TAG_COMPOUND), server.registryAccess());
        experienceLevel = tag.getInt("XpLevel");
        creative = tag.getInt("playerGameType") == 1;
    }
}
