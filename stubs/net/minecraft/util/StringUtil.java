// Stand-in for Minecraft's StringUtil: which characters chat accepts, and filtering text to them.
package net.minecraft.util;

public class StringUtil {
    public static boolean isAllowedChatCharacter(char c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }

    public static String filterText(String text) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (isAllowedChatCharacter(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
