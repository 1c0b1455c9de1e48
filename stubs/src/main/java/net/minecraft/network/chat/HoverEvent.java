// Stand-in for the host's chat text: what hovering over a piece of text shows.
package net.minecraft.network.chat;

public class HoverEvent {
    public enum Action {
        SHOW_TEXT
    }

    private final Action action;
    private final Component value;

    public HoverEvent(Action action, Component value) {
        this.action = action;
        this.value = value;
    }

    public Action getAction() {
        return action;
    }

    public Component getValue() {
        return value;
    }
}
