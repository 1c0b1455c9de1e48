/*
 * Replaces how server players' names appear, both as their display name and in the tab list, using
 * a nickname and name colour that ChatManager stores per player UUID. Both handlers take the same
 * path: stop if the chat module is off, and read the nickname and colour only when their own
 * modules are on. They then build either an italic nickname with a hover showing the real name or
 * a plain copy of the real name, and apply the colour unless it is white.
 */
package net.solvilio.gibbsutils.events;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.ChatManager;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber
public class ChatEventHandler {

    @SubscribeEvent
    public static void onNameFormat(final PlayerEvent.NameFormat event) {
        if (!Config.ENABLE_CHAT_MODULE.get()) return;

        // Only a ServerPlayer gives the server reference needed to reach ChatManager, so other
        // players keep their default name.
        if (event.getEntity() instanceof ServerPlayer player) {
            final var manager = ChatManager.get(player.server);
            // A null nickname, whether stored or caused by a disabled nick module, selects the
            // real-name branch below.
            final String nickname = Config.ENABLE_NICK_MODULE.get() ? manager.getNickname(player.getUUID()) : null;
            // White stands for "no colour", so a disabled colour module leaves the name unstyled.
            final ChatFormatting color = Config.ENABLE_COLOR_MODULE.get() ? manager.getNameColor(player.getUUID()) : ChatFormatting.WHITE;

            MutableComponent newName;
            if (nickname != null) {
                // Hover over nicknamed players provides their real name still
                newName = Component.literal(nickname)
                        .withStyle(Style.EMPTY
                                .withItalic(true)
                                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Real Name: " + player.getName().getString())))
                        );
            } else {
                newName = Component.literal(player.getName().getString());
            }

            if (color != ChatFormatting.WHITE) {
                // withStyle adds the colour to the existing italic and hover style instead of
                // replacing it.
                newName = newName.withStyle(color);
            }

            event.setDisplayname(newName);
        }
    }

    @SubscribeEvent
    public static void onTabListNameFormat(final PlayerEvent.TabListNameFormat event) {
        if (!Config.ENABLE_CHAT_MODULE.get()) return;

        if (event.getEntity() instanceof ServerPlayer player) {
            final var manager = ChatManager.get(player.server);
            final String nickname = Config.ENABLE_NICK_MODULE.get() ? manager.getNickname(player.getUUID()) : null;
            final ChatFormatting color = Config.ENABLE_COLOR_MODULE.get() ? manager.getNameColor(player.getUUID()) : ChatFormatting.WHITE;

            MutableComponent newName;
            if (nickname != null) {
                // Hover over nicknamed players provides their real name still
                newName = Component.literal(nickname)
                        .withStyle(Style.EMPTY
                                .withItalic(true)
                                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Real Name: " + player.getName().getString())))
                        );
            } else {
                newName = Component.literal(player.getName().getString());
            }

            if (color != ChatFormatting.WHITE) {
                newName = newName.withStyle(color);
            }

            // The tab-list setter receives the same kind of component, so the nickname, hover and
            // colour match the display name.
            event.setDisplayName(newName);
        }
    }
}
