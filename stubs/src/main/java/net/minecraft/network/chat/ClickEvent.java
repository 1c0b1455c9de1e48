// Stand-in for the host's chat text: what clicking a piece of text does.
package net.minecraft.network.chat;

public class ClickEvent {
    public enum Action {
        RUN_COMMAND,
        SUGGEST_COMMAND
    }

    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    public Action getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }
}
