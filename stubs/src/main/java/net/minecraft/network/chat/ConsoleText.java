// Stand-in for the host's chat text: renders a component as one console line with § codes.
package net.minecraft.network.chat;

public final class ConsoleText {
    private final StringBuilder out = new StringBuilder();
    private String previousCodes = "";

    private ConsoleText() {
    }

    /**
     * Walks the component and its siblings depth first. Each piece is written as its effective
     * style's codes (when they differ from the piece before) then its text, followed by its own
     * click and hover events in brackets.
     */
    public static String of(Component component) {
        ConsoleText text = new ConsoleText();
        text.walk(component, Style.EMPTY);
        return text.out.toString();
    }

    private void walk(Component component, Style parentStyle) {
        Style style = component.getStyle().applyTo(parentStyle);
        String text = component.getText();
        if (!text.isEmpty()) {
            writePiece(text, style, component.getStyle());
        }
        for (Component sibling : component.getSiblings()) {
            walk(sibling, style);
        }
    }

    private void writePiece(String text, Style style, Style ownStyle) {
        String flags = flagCodes(style);
        String codes = style.getColor() != null ? style.getColor() + flags : flags;
        if (!codes.equals(previousCodes)) {
            // Only a colour code clears earlier formats, so anything else starts with a reset.
            boolean reset = style.getColor() == null && !previousCodes.isEmpty();
            out.append(reset ? "\u00a7r" : "").append(codes);
        }
        previousCodes = codes;

        out.append(text);
        ClickEvent click = ownStyle.getClickEvent();
        if (click != null) {
            out.append(" (click: ").append(click.getValue()).append(")");
        }
        HoverEvent hover = ownStyle.getHoverEvent();
        if (hover != null && hover.getValue() != null) {
            out.append(" (hover: ").append(hover.getValue().getString()).append(")");
        }
    }

    private static String flagCodes(Style style) {
        StringBuilder codes = new StringBuilder();
        if (style.isBold()) codes.append("\u00a7l");
        if (style.isItalic()) codes.append("\u00a7o");
        if (style.isUnderlined()) codes.append("\u00a7n");
        if (style.isStrikethrough()) codes.append("\u00a7m");
        if (style.isObfuscated()) codes.append("\u00a7k");
        return codes.toString();
    }
}
