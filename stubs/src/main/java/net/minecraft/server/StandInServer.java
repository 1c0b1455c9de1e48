// Stand-in for the host (Minecraft server and NeoForge loader): loads this mod, ticks, and takes console lines.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ConsoleText;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.solvilio.gibbsutils.GUClient;
import net.solvilio.gibbsutils.GUMod;
import net.solvilio.gibbsutils.events.ChatEventHandler;

/**
 * The program's start: java net.minecraft.server.StandInServer [RUN_FOLDER] (default run/).
 * Plays the loader's part for this mod, then ticks 20 times a second and runs console lines,
 * read on another thread, on the tick thread between ticks. See the README for the lines.
 */
public class StandInServer {
    private final ModContainer container;
    private final MinecraftServer server;
    private long resumeAt;

    public StandInServer(Path runDir) throws IOException {
        Files.createDirectories(runDir);
        IEventBus modBus = BusBuilder.builder().build();
        container = new ModContainer(GUMod.MODID, runDir.resolve("config"));
        new GUMod(modBus, container);
        new GUClient(container);
        NeoForge.EVENT_BUS.register(ChatEventHandler.class);
        modBus.register(GUClient.class);
        // Both setup events reach the mod bus in one process here. NeoForge posts
        // FMLClientSetupEvent only on a physical client and never on a dedicated server, so any
        // listener for it runs here where a real server would not run it.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        server = new MinecraftServer(runDir);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
    }

    public static void main(String[] args) throws Exception {
        // The event bus logs through log4j's API; the simple logger keeps it off the missing-backend warning.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        StandInServer standIn = new StandInServer(Path.of(args.length > 0 ? args[0] : "run"));
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();
        System.out.println("[Server] Ready: type console lines, or stop");
        standIn.run(lines);
    }

    private void run(LinkedBlockingQueue<String> lines) throws InterruptedException {
        while (true) {
            long tickStart = System.currentTimeMillis();
            while (System.currentTimeMillis() >= resumeAt && !lines.isEmpty()) {
                String line = lines.poll();
                if (line.trim().equals("stop")) {
                    server.saveEverything();
                    System.out.println("[Server] Stopped");
                    return;
                }
                try {
                    handle(line);
                } catch (Exception e) {
                    System.out.println("[Server] Could not run '" + line + "': " + e);
                }
            }
            server.getPlayerList().getPlayers().forEach(ServerPlayer::tick);
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
            Thread.sleep(Math.max(1, 50 - (System.currentTimeMillis() - tickStart)));
        }
    }

    private void handle(String line) throws IOException {
        if (line.isBlank()) {
            return;
        }
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
            return;
        }
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "join" -> server.getPlayerList().placeNewPlayer(words[1]);
            case "config" -> container.getCustomExtension(IConfigScreenFactory.class)
                    .ifPresent(factory -> factory.createScreen(container, null).render().forEach(System.out::println));
            case "wait" -> resumeAt = System.currentTimeMillis() + (long) (Double.parseDouble(words[1]) * 1000);
            case "leave", "op", "move", "xp", "gamemode", "spawnpoint", "give", "hurt", "info", "take", "complete" -> {
                ServerPlayer player = server.getPlayerList().getPlayerByName(words[1]);
                if (player == null) {
                    System.out.println("[Server] " + words[1] + " is not online");
                } else {
                    handlePlayerLine(words, player, line);
                }
            }
            default -> {
                ServerPlayer player = server.getPlayerList().getPlayerByName(words[0]);
                String text = line.trim().substring(words[0].length()).trim();
                if (player == null) {
                    System.out.println("[Server] Unknown console line: " + line);
                } else if (text.startsWith("/")) {
                    server.getCommands().performPrefixedCommand(sourceOf(player), text);
                } else {
                    server.getPlayerList().broadcastSystemMessage(Component.literal("<").append(player.getDisplayName()).append("> " + text), false);
                }
            }
        }
    }

    private void handlePlayerLine(String[] words, ServerPlayer player, String line) {
        switch (words[0]) {
            case "leave" -> server.getPlayerList().remove(player);
            case "op" -> server.getPlayerList().op(player);
            case "move" -> {
                ServerLevel level = words.length == 6 || words.length == 8 ? levelOf(words[words.length - 1]) : player.level();
                boolean rotated = words.length >= 7;
                player.teleportTo(level, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Set.of(),
                        rotated ? Float.parseFloat(words[5]) : player.getYRot(), rotated ? Float.parseFloat(words[6]) : player.getXRot());
            }
            case "xp" -> player.experienceLevel = Integer.parseInt(words[2]);
            case "gamemode" -> player.setCreative(words[2].equals("creative"));
            case "spawnpoint" -> player.setRespawnPosition(player.level().dimension(),
                    new BlockPos(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])),
                    words.length > 5 ? Float.parseFloat(words[5]) : 0.0F);
            case "give" -> {
                Item item = Items.byId(words[2]);
                if (item == null) {
                    System.out.println("[Server] Unknown item " + words[2]);
                    return;
                }
                ItemStack stack = new ItemStack(item, Integer.parseInt(words[3]));
                (words.length > 4 && words[4].equals("ender") ? player.getEnderChestInventory() : player.getInventory()).addItem(stack);
            }
            case "hurt" -> {
                player.setHealth(player.getHealth() / 2);
                player.getFoodData().setFoodLevel(0);
                player.getFoodData().setSaturation(0.0F);
                player.setRemainingFireTicks(160);
                player.getActiveEffects().add("minecraft:poison");
            }
            case "info" -> {
                Component tabName = player.getTabListDisplayName();
                System.out.printf("[Server] %s: pos %.2f %.2f %.2f rot %.1f %.1f dim %s health %.1f food %d saturation %.1f fire %d effects %s xp %d gamemode %s name %s tab %s%n",
                        player.getName().getString(), player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot(),
                        player.level().dimension().location(), player.getHealth(), player.getFoodData().getFoodLevel(),
                        player.getFoodData().getSaturationLevel(), player.getRemainingFireTicks(), player.getActiveEffects(),
                        player.experienceLevel, player.isCreative() ? "creative" : "survival",
                        ConsoleText.of(player.getDisplayName()), ConsoleText.of(tabName != null ? tabName : player.getName()));
            }
            case "take" -> {
                if (player.getContainerMenu() == null) {
                    System.out.println("[Server] " + words[1] + " has no menu open");
                    return;
                }
                Container container = player.getContainerMenu().getContainer();
                int slot = Integer.parseInt(words[2]);
                ItemStack taken = container.removeItem(slot, container.getItem(slot).getCount());
                player.getInventory().addItem(taken);
                System.out.println("[Server] " + words[1] + " took " + (taken.isEmpty() ? "nothing" : taken) + " from slot " + slot);
            }
            case "complete" -> {
                String partial = line.substring(line.indexOf(words[1]) + words[1].length() + 1);
                System.out.println("[Server] Suggestions for '" + partial + "': "
                        + String.join(", ", server.getCommands().getDispatcher().complete(partial.startsWith("/") ? partial.substring(1) : partial, sourceOf(player))));
            }
            default -> throw new IllegalArgumentException(Arrays.toString(words));
        }
    }

    private CommandSourceStack sourceOf(ServerPlayer player) {
        return new CommandSourceStack(server, player, server.getPlayerList().isOp(player) ? 4 : 0);
    }

    private ServerLevel levelOf(String id) {
        ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(id)));
        if (level == null) {
            throw new IllegalArgumentException("no level " + id);
        }
        return level;
    }
}
