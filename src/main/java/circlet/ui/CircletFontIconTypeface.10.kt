package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

/**
 * Font icon typeface of Circlet; each icon is registered under its name with its glyph.
 */
object CircletFontIconTypeface : SimpleFontIconTypeface("Circlet Font Icon Typeface", CircletFontIconTypeface::class.java, "/fonts/halo-pack.ttf") {

    // Icons

    val TEXT_BOLD_SMALL = addIcon("text-bold-small", '\uEA76') as FontIcon;

    /**
     * Each glyph is one code point above the previous entry's; a new icon needs a code point that
     * is not already used, and its glyph must exist in /fonts/halo-pack.ttf, since this object
     * keeps no check that the character is actually drawn by the font.
     */
    val TEXT_BOLD = addIcon("text-bold", '\uEA77') as FontIcon;

    val TEXT_CODE_LINE = addIcon("text-code-line", '\uEA78') as FontIcon;

    val TEXT_CODE_SMALL = addIcon("text-code-small", '\uEA79') as FontIcon;

    /**
     * The name string is the registration key, so two icons must not share a name; the names
     * follow the kebab-case of the property name, for example TEXT_CODE_X_SMALL becomes
     * "text-code-x-small".
     */
    val TEXT_CODE_X_SMALL = addIcon("text-code-x-small", '\uEA7A') as FontIcon;

    val TEXT_GRID_ON_LINE = addIcon("text-grid-on-line", '\uEA7B') as FontIcon;

    val TEXT_INSERT_H_RULE_LINE = addIcon("text-insert-h-rule-line", '\uEA7C') as FontIcon;

    val TEXT_ITALIC_LINE = addIcon("text-italic-line", '\uEA7D') as FontIcon;

    val TEXT_ITALIC_SMALL = addIcon("text-italic-small", '\uEA7E') as FontIcon;

    val TEXT_JOIN_ABOVE_LINE = addIcon("text-join-above-line", '\uEA7F') as FontIcon;

    val TEXT_JOIN_BELOW_LINE = addIcon("text-join-below-line", '\uEA80') as FontIcon;

    val TEXT_LIFT_OUT_LINE = addIcon("text-lift-out-line", '\uEA81') as FontIcon;

    val TEXT_LIST_BULLETS_LINE = addIcon("text-list-bullets-line", '\uEA82') as FontIcon;

    val TEXT_LIST_BULLETS_SMALL = addIcon("text-list-bullets-small", '\uEA83') as FontIcon;

    val TEXT_LIST_NUMBERS_LINE = addIcon("text-list-numbers-line", '\uEA84') as FontIcon;

    val TEXT_LIST_NUMBERS_SMALL = addIcon("text-list-numbers-small", '\uEA85') as FontIcon;

    val TEXT_QUOTE_LINE = addIcon("text-quote-line", '\uEA86') as FontIcon;

    val TEXT_REDO_LINE = addIcon("text-redo-line", '\uEA87') as FontIcon;

    val TEXT_SELECT_PARENT_NODE_LINE = addIcon("text-select-parent-node-line", '\uEA88') as FontIcon;

    val TEXT_STRIKETHROUGH_LINE = addIcon("text-strikethrough-line", '\uEA89') as FontIcon;

    val TEXT_UNDERLINE_LINE = addIcon("text-underline-line", '\uEA8A') as FontIcon;

    val TEXT_UNDO_LINE = addIcon("text-undo-line", '\uEA8B') as FontIcon;

    val TEXT_UNDO_SMALL = addIcon("text-undo-small", '\uEA8C') as FontIcon;

    /**
     * The properties are initialized in declaration order when the object is first accessed, so
     * addIcon runs for every icon at once, not only for the one being read.
     */
    val THEATRE_MODE = addIcon("theatre-mode", '\uEA8D') as FontIcon;

    val THREAD_ARROW_X_SMALL = addIcon("thread-arrow-x-small", '\uEA8E') as FontIcon;

    val TODO_LINE = addIcon("todo-line", '\uEA8F') as FontIcon;

    val TOGGLE_HEADER_CELL_LINE = addIcon("toggle-header-cell-line", '\uEA90') as FontIcon;

    val TOGGLE_HEADER_COLUMN_LINE = addIcon("toggle-header-column-line", '\uEA91') as FontIcon;

    val TOGGLE_HEADER_ROW_LINE = addIcon("toggle-header-row-line", '\uEA92') as FontIcon;

    val TOPICS_SMALL = addIcon("topics-small", '\uEA93') as FontIcon;

    val TRAVEL_CATEGORY = addIcon("travel-category", '\uEA94') as FontIcon;

    val TRIANGLE_DOWN_SMALL = addIcon("triangle-down-small", '\uEA95') as FontIcon;

    val TRIANGLE_LEFT_SMALL = addIcon("triangle-left-small", '\uEA96') as FontIcon;

    val TRIANGLE_RIGHT_SMALL = addIcon("triangle-right-small", '\uEA97') as FontIcon;

    val TRIANGLE_UP_SMALL = addIcon("triangle-up-small", '\uEA98') as FontIcon;

    val TWITTER = addIcon("twitter", '\uEA99') as FontIcon;

    val UNINDENT_LINE = addIcon("unindent-line", '\uEA9A') as FontIcon;

    val UNREAD_LINE = addIcon("unread-line", '\uEA9B') as FontIcon;

    val USER_FOLLOW_SMALL = addIcon("user-follow-small", '\uEA9C') as FontIcon;

    /**
     * The plain, "-small" and "-x-small" variants are separate glyphs at separate code points;
     * USER_FOLLOW_SMALL and USER_FOLLOW differ by one code point (EA9C and EA9D), and neither is
     * derived from the other.
     */
    val USER_FOLLOW = addIcon("user-follow", '\uEA9D') as FontIcon;

    val USER_FOLLOWED_SMALL = addIcon("user-followed-small", '\uEA9E') as FontIcon;

    val USER_FOLLOWED = addIcon("user-followed", '\uEA9F') as FontIcon;

    val USER_OUTLINE_SMALL = addIcon("user-outline-small", '\uEAA0') as FontIcon;

    val USER_SMALL = addIcon("user-small", '\uEAA1') as FontIcon;

    val USER_X_SMALL = addIcon("user-x-small", '\uEAA2') as FontIcon;

    val USER = addIcon("user", '\uEAA3') as FontIcon;

    val VACATION_SMALL = addIcon("vacation-small", '\uEAA4') as FontIcon;

    val VACATION_X_SMALL = addIcon("vacation-x-small", '\uEAA5') as FontIcon;

    val VACATION = addIcon("vacation", '\uEAA6') as FontIcon;

    val VAULT_SMALL = addIcon("vault-small", '\uEAA7') as FontIcon;

    val VIDEO_LINE = addIcon("video-line", '\uEAA8') as FontIcon;

    val VIDEO_SMALL = addIcon("video-small", '\uEAA9') as FontIcon;

    val VIEW_CHART_SMALL = addIcon("view-chart-small", '\uEAAA') as FontIcon;

    val VIEW_PREVIEW_SMALL = addIcon("view-preview-small", '\uEAAB') as FontIcon;

    val VIEW_TABLE_SMALL = addIcon("view-table-small", '\uEAAC') as FontIcon;

    val VOLUME_LOW = addIcon("volume-low", '\uEAAD') as FontIcon;

    val VOLUME_OFF = addIcon("volume-off", '\uEAAE') as FontIcon;

    val VOLUME_SMALL = addIcon("volume-small", '\uEAAF') as FontIcon;

    /**
     * The cast to FontIcon fails with a ClassCastException while the object is being initialized
     * if addIcon returns anything else, and that failure takes every icon down with it.
     */
    val VOLUME = addIcon("volume", '\uEAB0') as FontIcon;

    val WARMUP_SMALL = addIcon("warmup-small", '\uEAB1') as FontIcon;

    val WARNING_PAUSE_SMALL = addIcon("warning-pause-small", '\uEAB2') as FontIcon;

    val WARNING_SMALL = addIcon("warning-small", '\uEAB3') as FontIcon;

    val WARNING_STOP_SMALL = addIcon("warning-stop-small", '\uEAB4') as FontIcon;

    val WARNING_X_SMALL = addIcon("warning-x-small", '\uEAB5') as FontIcon;

    val WARNING = addIcon("warning", '\uEAB6') as FontIcon;

    val ZOOM_IN = addIcon("zoom-in", '\uEAB7') as FontIcon;

    /**
     * This is the last code point in use here (EAB8); a new glyph appended to the font would take
     * the next free one after this.
     */
    val ZOOM_OUT = addIcon("zoom-out", '\uEAB8') as FontIcon;

}
