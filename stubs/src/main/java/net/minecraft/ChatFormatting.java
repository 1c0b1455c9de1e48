// Stand-in for the host's chat formatting codes: the 16 colours, the text formats and reset.
package net.minecraft;

import java.util.Locale;

public enum ChatFormatting {
    BLACK('0', false),
    DARK_BLUE('1', false),
    DARK_GREEN('2', false),
    DARK_AQUA('3', false),
    DARK_RED('4', false),
    DARK_PURPLE('5', false),
    GOLD('6', false),
    GRAY('7', false),
    DARK_GRAY('8', false),
    BLUE('9', false),
    GREEN('a', false),
    AQUA('b', false),
    RED('c', false),
    LIGHT_PURPLE('d', false),
    YELLOW('e', false),
    WHITE('f', false),
    OBFUSCATED('k', true),
    BOLD('l', true),
    STRIKETHROUGH('m', true),
    UNDERLINE('n', true),
    ITALIC('o', true),
    RESET('r', false);

    private final char code;
    private final boolean isFormat;

    ChatFormatting(char code, boolean isFormat) {
        this.code = code;
        this.isFormat = isFormat;
    }

    /** The lower-case constant name, e.g. "dark_red". */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The constant whose name is given (any case), or null for null or an unknown name. */
    public static ChatFormatting getByName(String name) {
        if (name == null) return null;
        String lower = name.toLowerCase(Locale.ROOT);
        for (ChatFormatting format : values()) {
            if (format.getName().equals(lower)) return format;
        }
        return null;
    }

    /** True for the 16 colours only. */
    public boolean isColor() {
        return !isFormat && this != RESET;
    }

    /** True for OBFUSCATED, BOLD, STRIKETHROUGH, UNDERLINE and ITALIC. */
    public boolean isFormat() {
        return isFormat;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
