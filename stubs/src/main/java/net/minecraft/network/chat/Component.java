// Stand-in for the host's chat text: styled components, written from the mod's calls.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return new MutableComponent("");
    }

    /** This component's own text only. */
    String getText();

    Style getStyle();

    List<Component> getSiblings();

    /** A new component with the same own text and style, and a new list holding the same siblings. */
    MutableComponent copy();

    /** The own text followed by every sibling's text, recursively. */
    default String getString() {
        StringBuilder out = new StringBuilder(getText());
        for (Component sibling : getSiblings()) {
            out.append(sibling.getString());
        }
        return out.toString();
    }
}
