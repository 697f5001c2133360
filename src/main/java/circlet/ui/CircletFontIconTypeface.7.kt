package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

/**
 * Each property is set once, in declaration order, the first time this object is accessed. Every
 * addIcon call therefore runs before any icon here can be read. Each icon pairs a kebab-case name
 * with one character, and no name or character repeats within this list.
 */
object CircletFontIconTypeface : SimpleFontIconTypeface() {
    /**
     * The code points used here sit in the Unicode Private Use Area (U+E000 to U+F8FF). They carry
     * no standard meaning, so a glyph appears only when the typeface's font defines one at that
     * code point. Changing a value here points the icon at a different glyph.
     */
    val CLIP_CLOSED_SMALL: FontIcon = addIcon("clip-closed-small", 0xE872.toChar())
    val CLIP_OPEN_SMALL: FontIcon = addIcon("clip-open-small", 0xE873.toChar())
    val CLOCK_FILL_SMALL: FontIcon = addIcon("clock-fill-small", 0xE874.toChar())
    val CLOCK_LINE: FontIcon = addIcon("clock-line", 0xE875.toChar())
    val CLOCK_SMALL: FontIcon = addIcon("clock-small", 0xE876.toChar())
    val CLOCK_X_SMALL: FontIcon = addIcon("clock-x-small", 0xE877.toChar())
    /**
     * The code points jump from 0xE877 to 0xE9A4 here, so a new icon cannot take the next free
     * number from the line above. From this line on, each entry is exactly one more than the
     * previous one. For example, LOGO_LINUX is 0xE9A4 and LOGO_MACOS_SMALL is 0xE9A5. This run
     * ends at OPEN_SMALL, which is 0xE9E4.
     */
    val LOGO_LINUX: FontIcon = addIcon("logo-linux", 0xE9A4.toChar())
    val LOGO_MACOS_SMALL: FontIcon = addIcon("logo-macos-small", 0xE9A5.toChar())
    val LOGO_MACOS: FontIcon = addIcon("logo-macos", 0xE9A6.toChar())
    val LOGO_PHPSTORM_SMALL: FontIcon = addIcon("logo-phpstorm-small", 0xE9A7.toChar())
    val LOGO_PROJECTOR_SMALL: FontIcon = addIcon("logo-projector-small", 0xE9A8.toChar())
    val LOGO_PROJECTOR: FontIcon = addIcon("logo-projector", 0xE9A9.toChar())
    val LOGO_PYCHARM_SMALL: FontIcon = addIcon("logo-pycharm-small", 0xE9AA.toChar())
    val LOGO_RIDER_SMALL: FontIcon = addIcon("logo-rider-small", 0xE9AB.toChar())
    val LOGO_RUBYMINE_SMALL: FontIcon = addIcon("logo-rubymine-small", 0xE9AC.toChar())
    val LOGO_WEBASSEMBLY_SMALL: FontIcon = addIcon("logo-webassembly-small", 0xE9AD.toChar())
    val LOGO_WEBSTORM_SMALL: FontIcon = addIcon("logo-webstorm-small", 0xE9AE.toChar())
    val LOGO_WINDOWS_SMALL: FontIcon = addIcon("logo-windows-small", 0xE9AF.toChar())
    val LOGO_WINDOWS: FontIcon = addIcon("logo-windows", 0xE9B0.toChar())
    val MAIL_LINE: FontIcon = addIcon("mail-line", 0xE9B1.toChar())
    val MAIL_OUTLINE_SMALL: FontIcon = addIcon("mail-outline-small", 0xE9B2.toChar())
    val MAIL_SMALL: FontIcon = addIcon("mail-small", 0xE9B3.toChar())
    /**
     * A small variant and its base icon are separate glyphs with their own code points. For
     * example, MAIL_SMALL is 0xE9B3 and MAIL is 0xE9B4, so swapping one for the other changes the
     * glyph that is drawn.
     */
    val MAIL: FontIcon = addIcon("mail", 0xE9B4.toChar())
    val MAP_SMALL: FontIcon = addIcon("map-small", 0xE9B5.toChar())
    val MAP: FontIcon = addIcon("map", 0xE9B6.toChar())
    val MARKDOWN_PREVIEW_LINE: FontIcon = addIcon("markdown-preview-line", 0xE9B7.toChar())
    val MARKDOWN_SMALL: FontIcon = addIcon("markdown-small", 0xE9B8.toChar())
    val MAVEN_SMALL: FontIcon = addIcon("maven-small", 0xE9B9.toChar())
    val MAVEN: FontIcon = addIcon("maven", 0xE9BA.toChar())
    val MEMORY_RAM_SMALL: FontIcon = addIcon("memory-ram-small", 0xE9BB.toChar())
    val MERGE_CELLS_LINE: FontIcon = addIcon("merge-cells-line", 0xE9BC.toChar())
    val MERGE_PULL_REQUEST_SMALL: FontIcon = addIcon("merge-pull-request-small", 0xE9BD.toChar())
    val MERGE_REQUEST_LINE: FontIcon = addIcon("merge-request-line", 0xE9BE.toChar())
    val MERGE_REQUEST_SMALL: FontIcon = addIcon("merge-request-small", 0xE9BF.toChar())
    val MIC_OFF: FontIcon = addIcon("mic-off", 0xE9C0.toChar())
    val MIC: FontIcon = addIcon("mic", 0xE9C1.toChar())
    val MINUS_ROUND: FontIcon = addIcon("minus-round", 0xE9C2.toChar())
    val MIRROR_SMALL: FontIcon = addIcon("mirror-small", 0xE9C3.toChar())
    val MOON_SMALL: FontIcon = addIcon("moon-small", 0xE9C4.toChar())
    val MORE_H_SMALL: FontIcon = addIcon("more-h-small", 0xE9C5.toChar())
    val MORE_H_THIN_SMALL: FontIcon = addIcon("more-h-thin-small", 0xE9C6.toChar())
    val MORE_H_THIN: FontIcon = addIcon("more-h-thin", 0xE9C7.toChar())
    val MORE_H: FontIcon = addIcon("more-h", 0xE9C8.toChar())
    val MORE_ROUNDED_BIG: FontIcon = addIcon("more-rounded-big", 0xE9C9.toChar())
    val MORE_V_THIN_SMALL: FontIcon = addIcon("more-v-thin-small", 0xE9CA.toChar())
    val MORE_V: FontIcon = addIcon("more-v", 0xE9CB.toChar())
    val MOUNTAINS: FontIcon = addIcon("mountains", 0xE9CC.toChar())
    val MOVE_DOWN: FontIcon = addIcon("move-down", 0xE9CD.toChar())
    val MOVE_UP: FontIcon = addIcon("move-up", 0xE9CE.toChar())
    val MYCHANGES_SMALL: FontIcon = addIcon("mychanges-small", 0xE9CF.toChar())
    val MYREVIEW_SMALL: FontIcon = addIcon("myreview-small", 0xE9D0.toChar())
    val NEW_EMPLOYEE_SMALL: FontIcon = addIcon("new-employee-small", 0xE9D1.toChar())
    val NEW_EMPLOYEE: FontIcon = addIcon("new-employee", 0xE9D2.toChar())
    val NEW_MESSAGE_SMALL: FontIcon = addIcon("new-message-small", 0xE9D3.toChar())
    /**
     * NO_FAVICON, NO_ICON and NONE are ordinary entries with their own glyphs and code points, not
     * empty placeholders.
     */
    val NO_FAVICON: FontIcon = addIcon("no-favicon", 0xE9D4.toChar())
    val NO_ICON_SMALL: FontIcon = addIcon("no-icon-small", 0xE9D5.toChar())
    val NO_ICON: FontIcon = addIcon("no-icon", 0xE9D6.toChar())
    val NONE_SMALL: FontIcon = addIcon("none-small", 0xE9D7.toChar())
    val NONE_X_SMALL: FontIcon = addIcon("none-x-small", 0xE9D8.toChar())
    val NONE: FontIcon = addIcon("none", 0xE9D9.toChar())
    val NPM_SMALL: FontIcon = addIcon("npm-small", 0xE9DA.toChar())
    val NPM_X_SMALL: FontIcon = addIcon("npm-x-small", 0xE9DB.toChar())
    val NPM: FontIcon = addIcon("npm", 0xE9DC.toChar())
    val NUGET_SMALL: FontIcon = addIcon("nuget-small", 0xE9DD.toChar())
    val NUGET: FontIcon = addIcon("nuget", 0xE9DE.toChar())
    val OBJECTS_CATEGORY: FontIcon = addIcon("objects-category", 0xE9DF.toChar())
    val OFFICE_SMALL: FontIcon = addIcon("office-small", 0xE9E0.toChar())
    val OFFICE_X_SMALL: FontIcon = addIcon("office-x-small", 0xE9E1.toChar())
    val OFFICE: FontIcon = addIcon("office", 0xE9E2.toChar())
    val OPEN_IN_NEW_WINDOW_SMALL: FontIcon = addIcon("open-in-new-window-small", 0xE9E3.toChar())
    val OPEN_SMALL: FontIcon = addIcon("open-small", 0xE9E4.toChar())
}
