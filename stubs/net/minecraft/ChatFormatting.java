// Stand-in for Minecraft's ChatFormatting: only the stripping of section-sign formatting codes.
package net.minecraft;

public enum ChatFormatting {
    RESET;

    public static String stripFormatting(String text) {
        return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }
}
