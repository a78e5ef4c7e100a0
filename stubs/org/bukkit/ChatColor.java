// Stand-in for the server API's ChatColor: chat colour codes behind the section sign.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), RED('c');

    private static final char SECTION_SIGN = '\u00A7';

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "" + SECTION_SIGN + code;
    }

    /** Turns altColorChar before a colour or format code into the section sign; any other is kept. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = SECTION_SIGN;
            }
        }
        return new String(chars);
    }
}
