/*
 * Declares the mod's settings as one NeoForge ModConfigSpec. A static initializer walks a single
 * shared builder through nested sections, defines each toggle, cost, range and string, and keeps
 * the returned value handles in public static final fields. The teleport section encloses the
 * home, back, spawn, warp, TPA, TPOffline, TPDim, TPAll and RTP subsections. Chat (with a
 * broadcast subsection) and admin sit beside it at the top level. GUMod registers the finished
 * SPEC as a COMMON config, and other code reads settings through the handles, which only reflect
 * the file once FML has loaded it.
 */
package net.solvilio.gibbsutils;

import net.neoforged.neoforge.common.ModConfigSpec;

// Holds all configurable settings of the mod, grouped by module.
public class Config
{
    /**
     * The builder must be declared above the static block, because static initializers run in
     * textual order. Every push, define and pop below changes the builder's current section path.
     * It is referenced only from the static block, before build() turns it into SPEC.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // --- General Settings ---
    // Module Toggles
    public static final ModConfigSpec.BooleanValue ENABLE_TELEPORT_MODULE;
    // --- Home Module Settings ---
    public static final ModConfigSpec.BooleanValue ENABLE_HOME_MODULE;
    // --- Back Module Settings ---
    public static final ModConfigSpec.BooleanValue ENABLE_BACK_MODULE;
    // --- Spawn Module Settings ---
    public static final ModConfigSpec.BooleanValue ENABLE_SPAWN_MODULE;
    // --- Warp Module Settings ---
    public static final ModConfigSpec.BooleanValue ENABLE_WARP_MODULE;
    /**
     * These toggles have no header comment above them. Each is still assigned in the static block
     * inside the section that matches its prefix, for example ENABLE_TPA_MODULE under
     * teleport_module_settings.tpa_module_settings, and ENABLE_HEAL_MODULE under
     * admin_module_settings.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_TPA_MODULE;
    public static final ModConfigSpec.BooleanValue ENABLE_TPOFFLINE_MODULE;
    public static final ModConfigSpec.BooleanValue ENABLE_TPDIM_MODULE;
    public static final ModConfigSpec.BooleanValue ENABLE_TPALL_MODULE;
    public static final ModConfigSpec.BooleanValue ENABLE_RTP_MODULE;
    /**
     * The chat toggle shares chat_module_settings with the msg, nick and color toggles.
     * ENABLE_BROADCAST_MODULE sits one level deeper, inside broadcast_settings.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_CHAT_MODULE;
    public static final ModConfigSpec.BooleanValue ENABLE_MSG_MODULE;
    public static final ModConfigSpec.BooleanValue ENABLE_BROADCAST_MODULE;
    public static final ModConfigSpec.BooleanValue ENABLE_NICK_MODULE;
    public static final ModConfigSpec.BooleanValue ENABLE_COLOR_MODULE;
    public static final ModConfigSpec.BooleanValue ENABLE_ADMIN_MODULE;
    public static final ModConfigSpec.BooleanValue ENABLE_HEAL_MODULE;
    public static final ModConfigSpec.BooleanValue ENABLE_FEED_MODULE;
    public static final ModConfigSpec.BooleanValue ENABLE_INV_MODULE;
    // Cooldown Settings
    public static final ModConfigSpec.BooleanValue ENABLE_TELEPORT_COOLDOWN;
    /**
     * Holds seconds, bounded 0 to Integer.MAX_VALUE. Whether a cooldown applies at all is stored
     * separately in ENABLE_TELEPORT_COOLDOWN, so a nonzero value here does not by itself mean a
     * cooldown is active.
     */
    public static final ModConfigSpec.IntValue TELEPORT_COOLDOWN;
    // Warmup Settings
    public static final ModConfigSpec.BooleanValue ENABLE_TELEPORT_WARMUP;
    public static final ModConfigSpec.IntValue TELEPORT_WARMUP;
    public static final ModConfigSpec.BooleanValue CANCEL_ON_MOVE;
    /**
     * The lower bound of 1 means a loaded file cannot set the home limit to 0 through this spec.
     */
    public static final ModConfigSpec.IntValue MAX_HOMES;
    public static final ModConfigSpec.BooleanValue SAVE_ROTATION;
    // Home Experience Settings
    public static final ModConfigSpec.BooleanValue HOME_REQUIRES_EXP;
    public static final ModConfigSpec.BooleanValue DEFAULT_HOME_REQUIRES_EXP;
    public static final ModConfigSpec.IntValue HOME_EXP_COST;
    /**
     * Also bounded below at 1, so at least one previous location is always allowed by the spec.
     */
    public static final ModConfigSpec.IntValue MAX_BACK_LOCATIONS;
    public static final ModConfigSpec.BooleanValue BACK_REQUIRES_EXP;
    public static final ModConfigSpec.IntValue BACK_EXP_COST;
    public static final ModConfigSpec.BooleanValue SPAWN_REQUIRES_EXP;
    public static final ModConfigSpec.IntValue SPAWN_EXP_COST;
    public static final ModConfigSpec.BooleanValue WARP_REQUIRES_EXP;
    public static final ModConfigSpec.IntValue WARP_EXP_COST;
    /**
     * Bounded below at 10 seconds, unlike the cost values, which may go down to 0. The default is
     * 60.
     */
    public static final ModConfigSpec.IntValue TPA_TIMEOUT;
    public static final ModConfigSpec.BooleanValue TPA_REQUIRES_EXP;
    public static final ModConfigSpec.IntValue TPA_EXP_COST;
    public static final ModConfigSpec.BooleanValue TPOFFLINE_REQUIRES_EXP;
    public static final ModConfigSpec.IntValue TPOFFLINE_EXP_COST;
    public static final ModConfigSpec.BooleanValue TPDIM_REQUIRES_EXP;
    public static final ModConfigSpec.IntValue TPDIM_EXP_COST;
    public static final ModConfigSpec.BooleanValue TPALL_REQUIRES_EXP;
    public static final ModConfigSpec.IntValue TPALL_EXP_COST;
    /**
     * Each range is checked on its own. The spec does not relate RTP_MIN_RANGE to RTP_RANGE, so a
     * file can hold rtpMinRange=6000 with rtpRange=5000, and code reading both must cope with
     * that.
     */
    public static final ModConfigSpec.IntValue RTP_RANGE;
    public static final ModConfigSpec.IntValue RTP_MIN_RANGE;
    public static final ModConfigSpec.IntValue RTP_MAX_ATTEMPTS;
    public static final ModConfigSpec.BooleanValue RTP_REQUIRES_EXP;
    public static final ModConfigSpec.IntValue RTP_EXP_COST;

    // --- Broadcast Settings ---
    // Defines the format for broadcast messages
    public static final ModConfigSpec.ConfigValue<String> BROADCAST_PREFIX;
    public static final ModConfigSpec.ConfigValue<String> BROADCAST_PREFIX_COLOR;
    public static final ModConfigSpec.ConfigValue<String> BROADCAST_MESSAGE_COLOR;

    /**
     * Package-private and assigned last in the static block; GUMod passes it to registerConfig.
     */
    static final ModConfigSpec SPEC;

    static {
        // Opens the outer table. Everything pushed before the matching pop near the end of the RTP
        // block lands nested in it, so the max homes entry lives at
        // teleport_module_settings.home_module_settings.maxHomes in the file.
        BUILDER.push("teleport_module_settings");

        // Every entry follows the same chain. comment() becomes the text written above the key in
        // the file, translation() gives the label key used by the config screen that GUClient
        // registers, and define() fixes the key and default.
        ENABLE_TELEPORT_MODULE = BUILDER
                .comment("Whether to enable the Teleport module (master switch for teleport-related commands)")
                .translation("gibbsutils.config.enableTeleportModule")
                .define("enableTeleportModule", true);

        ENABLE_TELEPORT_COOLDOWN = BUILDER
                .comment("Whether to enable a cooldown between teleports")
                .translation("gibbsutils.config.enableTeleportCooldown")
                .define("enableTeleportCooldown", false);

        // defineInRange takes the key, the default, then the min and max. Here the default is 10
        // and the allowed range is 0 to Integer.MAX_VALUE, so negative cooldowns are outside the
        // spec.
        TELEPORT_COOLDOWN = BUILDER
                .comment("The cooldown in seconds between teleportations (if enabled)")
                .translation("gibbsutils.config.teleportCooldown")
                .defineInRange("teleportCooldown", 10, 0, Integer.MAX_VALUE);

        ENABLE_TELEPORT_WARMUP = BUILDER
                .comment("Whether to enable a warmup delay before a teleport occurs")
                .translation("gibbsutils.config.enableTeleportWarmup")
                .define("enableTeleportWarmup", false);

        // Same shape as the cooldown. The default is 3 seconds, and 0 is in range.
        TELEPORT_WARMUP = BUILDER
                .comment("The delay in seconds before a teleport occurs (if enabled)")
                .translation("gibbsutils.config.teleportWarmup")
                .defineInRange("teleportWarmup", 3, 0, Integer.MAX_VALUE);

        // Stored even when ENABLE_TELEPORT_WARMUP is false. The spec keeps the two values
        // independent.
        CANCEL_ON_MOVE = BUILDER
                .comment("Whether moving cancels the teleport warmup")
                .translation("gibbsutils.config.cancelOnMove")
                .define("cancelOnMove", true);

        // Home Module Settings
        BUILDER.push("home_module_settings");
        // Because teleport_module_settings is still open, this toggle and the rest of the home
        // block sit one level below the teleport toggles.
        ENABLE_HOME_MODULE = BUILDER
                .comment("Whether to enable the Home command module")
                .translation("gibbsutils.config.enableHomeModule")
                .define("enableHomeModule", true);

        MAX_HOMES = BUILDER
                .comment("The maximum number of homes a player can set")
                .translation("gibbsutils.config.maxHomes")
                .defineInRange("maxHomes", 3, 1, Integer.MAX_VALUE);

        SAVE_ROTATION = BUILDER
                .comment("Whether to save the player's rotation when setting a home")
                .translation("gibbsutils.config.saveRotation")
                .define("saveRotation", true);

        HOME_REQUIRES_EXP = BUILDER
                .comment("Whether teleporting to a home requires experience")
                .translation("gibbsutils.config.homeRequiresExp")
                .define("homeRequiresExp", false);

        // Only its description ties this value to homeRequiresExp. The spec stores the two
        // booleans independently.
        DEFAULT_HOME_REQUIRES_EXP = BUILDER
                .comment("Whether teleporting to the default 'home' requires experience (if homeRequiresExp is true)")
                .translation("gibbsutils.config.defaultHomeRequiresExp")
                .define("defaultHomeRequiresExp", false);

        // The default is 1 and the minimum is 0. A required-experience flag set to true with a
        // cost of 0 is therefore a valid combination in the file.
        HOME_EXP_COST = BUILDER
                .comment("The amount of experience levels required to teleport to a home (if enabled)")
                .translation("gibbsutils.config.homeExpCost")
                .defineInRange("homeExpCost", 1, 0, Integer.MAX_VALUE);

        // Pops back to teleport_module_settings, not to the root. Each module's push must pair
        // with exactly one pop, or the following keys would land in the wrong table.
        BUILDER.pop(); // home_module_settings

        // Back Module Settings
        BUILDER.push("back_module_settings");
        ENABLE_BACK_MODULE = BUILDER
                .comment("Whether to enable the Back command module")
                .translation("gibbsutils.config.enableBackModule")
                .define("enableBackModule", true);

        // The default is 5 with a minimum of 1. Its description ties it to /back history size.
        MAX_BACK_LOCATIONS = BUILDER
                .comment("The maximum number of previous locations to save for /back")
                .translation("gibbsutils.config.maxBackLocations")
                .defineInRange("maxBackLocations", 5, 1, Integer.MAX_VALUE);

        BACK_REQUIRES_EXP = BUILDER
                .comment("Whether using /back requires experience")
                .translation("gibbsutils.config.backRequiresExp")
                .define("backRequiresExp", false);

        // Same 0-to-Integer.MAX_VALUE cost bounds as the other modules, with a default of 1.
        BACK_EXP_COST = BUILDER
                .comment("The amount of experience levels required to use /back (if enabled)")
                .translation("gibbsutils.config.backExpCost")
                .defineInRange("backExpCost", 1, 0, Integer.MAX_VALUE);

        BUILDER.pop(); // back_module_settings

        // Spawn Module Settings
        BUILDER.push("spawn_module_settings");
        ENABLE_SPAWN_MODULE = BUILDER
                .comment("Whether to enable the Spawn command module")
                .translation("gibbsutils.config.enableSpawnModule")
                .define("enableSpawnModule", true);

        SPAWN_REQUIRES_EXP = BUILDER
                .comment("Whether using /spawn or /worldspawn requires experience")
                .translation("gibbsutils.config.spawnRequiresExp")
                .define("spawnRequiresExp", false);

        // Its description covers both /spawn and /worldspawn, yet one cost entry serves both.
        SPAWN_EXP_COST = BUILDER
                .comment("The amount of experience levels required to use spawn commands (if enabled)")
                .translation("gibbsutils.config.spawnExpCost")
                .defineInRange("spawnExpCost", 1, 0, Integer.MAX_VALUE);

        BUILDER.pop(); // spawn_module_settings

        // Warp Module Settings
        BUILDER.push("warp_module_settings");
        ENABLE_WARP_MODULE = BUILDER
                .comment("Whether to enable the Warp command module")
                .translation("gibbsutils.config.enableWarpModule")
                .define("enableWarpModule", true);

        WARP_REQUIRES_EXP = BUILDER
                .comment("Whether teleporting to a warp requires experience")
                .translation("gibbsutils.config.warpRequiresExp")
                .define("warpRequiresExp", false);

        WARP_EXP_COST = BUILDER
                .comment("The amount of experience levels required to teleport to a warp (if enabled)")
                .translation("gibbsutils.config.warpExpCost")
                .defineInRange("warpExpCost", 1, 0, Integer.MAX_VALUE);

        BUILDER.pop(); // warp_module_settings

        // TPA Module Settings
        BUILDER.push("tpa_module_settings");
        ENABLE_TPA_MODULE = BUILDER
                .comment("Whether to enable the TPA command module (/tpa, /tpahere, /tpaccept, /tpdeny)")
                .translation("gibbsutils.config.enableTpaModule")
                .define("enableTpaModule", true);

        // Defaults to 60 seconds, and values below 10 are outside the range.
        TPA_TIMEOUT = BUILDER
                .comment("How long in seconds a TPA request lasts before expiring")
                .translation("gibbsutils.config.tpaTimeout")
                .defineInRange("tpaTimeout", 60, 10, Integer.MAX_VALUE);

        TPA_REQUIRES_EXP = BUILDER
                .comment("Whether TPA teleportation requires experience")
                .translation("gibbsutils.config.tpaRequiresExp")
                .define("tpaRequiresExp", false);

        TPA_EXP_COST = BUILDER
                .comment("The amount of experience levels required to teleport via TPA (if enabled)")
                .translation("gibbsutils.config.tpaExpCost")
                .defineInRange("tpaExpCost", 1, 0, Integer.MAX_VALUE);

        BUILDER.pop(); // tpa_module_settings

        // TPOffline Module Settings
        BUILDER.push("tpoffline_module_settings");
        ENABLE_TPOFFLINE_MODULE = BUILDER
                .comment("Whether to enable the TPOffline command module")
                .translation("gibbsutils.config.enableTpofflineModule")
                .define("enableTpofflineModule", true);

        TPOFFLINE_REQUIRES_EXP = BUILDER
                .comment("Whether TPOffline teleportation requires experience")
                .translation("gibbsutils.config.tpofflineRequiresExp")
                .define("tpofflineRequiresExp", false);

        TPOFFLINE_EXP_COST = BUILDER
                .comment("The amount of experience levels required to teleport via TPOffline (if enabled)")
                .translation("gibbsutils.config.tpofflineExpCost")
                .defineInRange("tpofflineExpCost", 1, 0, Integer.MAX_VALUE);

        BUILDER.pop(); // tpoffline_module_settings

        // TPDim Module Settings
        BUILDER.push("tpdim_module_settings");
        ENABLE_TPDIM_MODULE = BUILDER
                .comment("Whether to enable the TPDim command module")
                .translation("gibbsutils.config.enableTpdimModule")
                .define("enableTpdimModule", true);

        TPDIM_REQUIRES_EXP = BUILDER
                .comment("Whether TPDim teleportation requires experience")
                .translation("gibbsutils.config.tpdimRequiresExp")
                .define("tpdimRequiresExp", false);

        TPDIM_EXP_COST = BUILDER
                .comment("The amount of experience levels required to teleport via TPDim (if enabled)")
                .translation("gibbsutils.config.tpdimExpCost")
                .defineInRange("tpdimExpCost", 1, 0, Integer.MAX_VALUE);

        BUILDER.pop(); // tpdim_module_settings

        // TPAll Module Settings
        BUILDER.push("tpall_module_settings");
        ENABLE_TPALL_MODULE = BUILDER
                .comment("Whether to enable the TPAll command module")
                .translation("gibbsutils.config.enableTpallModule")
                .define("enableTpallModule", true);

        TPALL_REQUIRES_EXP = BUILDER
                .comment("Whether TPAll teleportation requires experience from the executor")
                .translation("gibbsutils.config.tpallRequiresExp")
                .define("tpallRequiresExp", false);

        TPALL_EXP_COST = BUILDER
                .comment("The amount of experience levels required to teleport via TPAll (if enabled)")
                .translation("gibbsutils.config.tpallExpCost")
                .defineInRange("tpallExpCost", 1, 0, Integer.MAX_VALUE);

        BUILDER.pop(); // tpall_module_settings

        // RTP Module Settings
        BUILDER.push("rtp_module_settings");
        ENABLE_RTP_MODULE = BUILDER
                .comment("Whether to enable the RTP command module")
                .translation("gibbsutils.config.enableRtpModule")
                .define("enableRtpModule", true);

        // The default range is 5000 blocks, with the minimum range defaulting to 500 below. With
        // defaults the allowed band is 500 to 5000 blocks from world spawn.
        RTP_RANGE = BUILDER
                .comment("The maximum distance in blocks from world spawn that /rtp can choose")
                .translation("gibbsutils.config.rtpRange")
                .defineInRange("rtpRange", 5000, 1, Integer.MAX_VALUE);

        RTP_MIN_RANGE = BUILDER
                .comment("The minimum distance in blocks from world spawn that /rtp can choose")
                .translation("gibbsutils.config.rtpMinRange")
                .defineInRange("rtpMinRange", 500, 0, Integer.MAX_VALUE);

        // The minimum of 1 keeps the configured attempt count positive. The default is 100 tries.
        RTP_MAX_ATTEMPTS = BUILDER
                .comment("How many random locations /rtp should try before giving up")
                .translation("gibbsutils.config.rtpMaxAttempts")
                .defineInRange("rtpMaxAttempts", 100, 1, Integer.MAX_VALUE);

        RTP_REQUIRES_EXP = BUILDER
                .comment("Whether RTP teleportation requires experience")
                .translation("gibbsutils.config.rtpRequiresExp")
                .define("rtpRequiresExp", false);

        RTP_EXP_COST = BUILDER
                .comment("The amount of experience levels required to teleport via RTP (if enabled)")
                .translation("gibbsutils.config.rtpExpCost")
                .defineInRange("rtpExpCost", 1, 0, Integer.MAX_VALUE);

        // First pop closes rtp_module_settings.
        BUILDER.pop(); // rtp_module_settings
        // Second pop closes the outer teleport table, returning to the root so that
        // chat_module_settings becomes a top-level sibling.
        BUILDER.pop(); // teleport_module_settings

        // Chat Module Settings
        BUILDER.push("chat_module_settings");

        ENABLE_CHAT_MODULE = BUILDER
                .comment("Whether to enable the Chat module (master switch for chat-related commands and features)")
                .translation("gibbsutils.config.enableChatModule")
                .define("enableChatModule", true);

        ENABLE_MSG_MODULE = BUILDER
                .comment("Whether to enable /msg and /r commands")
                .translation("gibbsutils.config.enableMsgModule")
                .define("enableMsgModule", true);

        // --- Broadcast Settings ---
        BUILDER.push("broadcast_settings");

        // Defined after broadcast_settings is pushed, so this toggle lives at
        // chat_module_settings.broadcast_settings.enableBroadcastModule rather than beside the
        // other chat toggles.
        ENABLE_BROADCAST_MODULE = BUILDER
                .comment("Whether to enable /broadcast command")
                .translation("gibbsutils.config.enableBroadcastModule")
                .define("enableBroadcastModule", true);

        BROADCAST_PREFIX = BUILDER
                .comment("The prefix text for broadcast messages")
                .translation("gibbsutils.config.broadcastPrefix")
                .define("broadcastPrefix", "[BROADCAST]");

        // Takes color names such as dark_red or gold, per its description. No check is made that
        // the string is a known color name.
        BROADCAST_PREFIX_COLOR = BUILDER
                .comment("The color of the broadcast prefix (e.g., 'dark_red', 'gold')")
                .translation("gibbsutils.config.broadcastPrefixColor")
                .define("broadcastPrefixColor", "dark_red");

        BROADCAST_MESSAGE_COLOR = BUILDER
                .comment("The color of the broadcast message itself (e.g., 'red', 'white')")
                .translation("gibbsutils.config.broadcastMessageColor")
                .define("broadcastMessageColor", "red");

        // Returns to chat_module_settings, so the nick and color toggles below are chat-level keys
        // again.
        BUILDER.pop(); // broadcast_settings

        ENABLE_NICK_MODULE = BUILDER
                .comment("Whether to enable /nick and /delnick commands")
                .translation("gibbsutils.config.enableNickModule")
                .define("enableNickModule", true);

        ENABLE_COLOR_MODULE = BUILDER
                .comment("Whether to enable /color command")
                .translation("gibbsutils.config.enableColorModule")
                .define("enableColorModule", true);

        // Closes the chat table. The path stack is back at the root before admin is pushed.
        BUILDER.pop(); // chat_module_settings

        // Admin Module Settings
        BUILDER.push("admin_module_settings");

        ENABLE_ADMIN_MODULE = BUILDER
                .comment("Whether to enable the Admin module (master switch for admin-related commands)")
                .translation("gibbsutils.config.enableAdminModule")
                .define("enableAdminModule", true);

        ENABLE_HEAL_MODULE = BUILDER
                .comment("Whether to enable /heal command")
                .translation("gibbsutils.config.enableHealModule")
                .define("enableHealModule", true);

        ENABLE_FEED_MODULE = BUILDER
                .comment("Whether to enable /feed command")
                .translation("gibbsutils.config.enableFeedModule")
                .define("enableFeedModule", true);

        ENABLE_INV_MODULE = BUILDER
                .comment("Whether to enable /inv command (to view player inventories and ender chests)")
                .translation("gibbsutils.config.enableInvModule")
                .define("enableInvModule", true);

        // Last pop, leaving the builder at the root.
        BUILDER.pop(); // admin_module_settings

        // Builds the spec from everything defined so far. It must stay after every define, since
        // entries added to BUILDER after this line would not be in SPEC.
        SPEC = BUILDER.build();
    }
}
