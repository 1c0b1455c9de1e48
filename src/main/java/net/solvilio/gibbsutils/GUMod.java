/*
 * Serves as the mod's entry point, constructed by FML with the mod event bus and container. During
 * construction it hooks an empty common-setup listener onto the mod bus and registers Config.SPEC
 * as the COMMON config. It also calls TeleportUtils.init() and subscribes onRegisterCommands on
 * the game event bus. When RegisterCommandsEvent fires, that method hands the event's dispatcher
 * to each command class's register method in turn.
 */
package net.solvilio.gibbsutils;

import net.solvilio.gibbsutils.commands.BackCommand;
import net.solvilio.gibbsutils.commands.BroadcastCommand;
import net.solvilio.gibbsutils.commands.ColorCommand;
import net.solvilio.gibbsutils.commands.DelHomeCommand;
import net.solvilio.gibbsutils.commands.DelWarpCommand;
import net.solvilio.gibbsutils.commands.FeedCommand;
import net.solvilio.gibbsutils.commands.HealCommand;
import net.solvilio.gibbsutils.commands.HomeCommand;
import net.solvilio.gibbsutils.commands.HomesListCommand;
import net.solvilio.gibbsutils.commands.InvCommand;
import net.solvilio.gibbsutils.commands.MsgCommand;
import net.solvilio.gibbsutils.commands.NickCommand;
import net.solvilio.gibbsutils.commands.NicksListCommand;
import net.solvilio.gibbsutils.commands.ReplyCommand;
import net.solvilio.gibbsutils.commands.RtpCommand;
import net.solvilio.gibbsutils.commands.SetHomeCommand;
import net.solvilio.gibbsutils.commands.SetWarpCommand;
import net.solvilio.gibbsutils.commands.SpawnCommand;
import net.solvilio.gibbsutils.commands.TeleportUtils;
import net.solvilio.gibbsutils.commands.TpAcceptCommand;
import net.solvilio.gibbsutils.commands.TpAllCommand;
import net.solvilio.gibbsutils.commands.TpDimCommand;
import net.solvilio.gibbsutils.commands.TpOfflineCommand;
import net.solvilio.gibbsutils.commands.TpaCommand;
import net.solvilio.gibbsutils.commands.TpaToggleCommand;
import net.solvilio.gibbsutils.commands.WarpCommand;
import net.solvilio.gibbsutils.commands.WarpsListCommand;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@Mod(GUMod.MODID)
public class GUMod
{
    public static final String MODID = "gibbsutils";

    /**
     * FML supplies both arguments through constructor injection. This body runs once, during mod
     * loading.
     */
    public GUMod(IEventBus modEventBus, ModContainer modContainer)
    {
        // Lifecycle events go to the mod bus, unlike the command event below, which is a game
        // event on NeoForge.EVENT_BUS.
        modEventBus.addListener(this::commonSetup);

        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Runs during construction, before any RegisterCommandsEvent can fire.
        TeleportUtils.init(); // Initialize the utility class

        // Register our command registration method to the NeoForge event bus
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
    }

    /**
     * Empty, so registering it has no effect beyond keeping the hook in place.
     */
    private void commonSetup(FMLCommonSetupEvent event)
    {
    }

    /**
     * RegisterCommandsEvent fires whenever the command dispatcher is built, such as at server
     * start and on /reload, so this runs each time. Registration here does not check the Config
     * module toggles, so every listed command is added to the dispatcher.
     */
    private void onRegisterCommands(RegisterCommandsEvent event) {
        // Register the commands from the command classes
        HomeCommand.register(event.getDispatcher());
        SetHomeCommand.register(event.getDispatcher());
        DelHomeCommand.register(event.getDispatcher());
        HomesListCommand.register(event.getDispatcher());
        BackCommand.register(event.getDispatcher());
        SpawnCommand.register(event.getDispatcher());
        WarpCommand.register(event.getDispatcher());
        SetWarpCommand.register(event.getDispatcher());
        DelWarpCommand.register(event.getDispatcher());
        WarpsListCommand.register(event.getDispatcher());
        TpaCommand.register(event.getDispatcher());
        TpAcceptCommand.register(event.getDispatcher());
        TpaToggleCommand.register(event.getDispatcher());
        TpOfflineCommand.register(event.getDispatcher());
        TpDimCommand.register(event.getDispatcher());
        TpAllCommand.register(event.getDispatcher());
        RtpCommand.register(event.getDispatcher());
        MsgCommand.register(event.getDispatcher());
        ReplyCommand.register(event.getDispatcher());
        BroadcastCommand.register(event.getDispatcher());
        NickCommand.register(event.getDispatcher());
        NicksListCommand.register(event.getDispatcher());
        ColorCommand.register(event.getDispatcher());
        HealCommand.register(event.getDispatcher());
        FeedCommand.register(event.getDispatcher());
        InvCommand.register(event.getDispatcher());
    }

}
