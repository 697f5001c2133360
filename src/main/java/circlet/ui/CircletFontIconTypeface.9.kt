package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

// Icon glyphs of the font, each registered with addIcon under its code point.
object CircletFontIconTypeface : SimpleFontIconTypeface() {

    /**
     * Each glyph is registered as its property initializes, in declaration order. The cast expects
     * addIcon to return a FontIcon and throws ClassCastException on first access to the object if
     * it does not.
     */
    val RUN_OUTLINE: FontIcon = addIcon("run-outline", '\uea2d') as FontIcon

    val RUN_ROUND_SMALL: FontIcon = addIcon("run-round-small", '\uea2e') as FontIcon

    val RUN_SMALL: FontIcon = addIcon("run-small", '\uea2f') as FontIcon

    val RUN: FontIcon = addIcon("run", '\uea30') as FontIcon

    val RUST_SMALL: FontIcon = addIcon("rust-small", '\uea31') as FontIcon

    val RUST: FontIcon = addIcon("rust", '\uea32') as FontIcon

    val SEARCH_LINE: FontIcon = addIcon("search-line", '\uea33') as FontIcon

    val SEARCH_ROUNDED_BIG: FontIcon = addIcon("search-rounded-big", '\uea34') as FontIcon

    val SEARCH_SMALL: FontIcon = addIcon("search-small", '\uea35') as FontIcon

    val SEARCH: FontIcon = addIcon("search", '\uea36') as FontIcon

    val SEND_LINE: FontIcon = addIcon("send-line", '\uea37') as FontIcon

    val SEND_REACTION: FontIcon = addIcon("send-reaction", '\uea38') as FontIcon

    val SEND: FontIcon = addIcon("send", '\uea39') as FontIcon

    val SETTINGS_MAIN: FontIcon = addIcon("settings-main", '\uea3a') as FontIcon

    val SETTINGS_OUTLINE_LINE: FontIcon = addIcon("settings-outline-line", '\uea3b') as FontIcon

    val SETTINGS_OUTLINE_SMALL: FontIcon = addIcon("settings-outline-small", '\uea3c') as FontIcon

    val SETTINGS_ROUNDED_BIG: FontIcon = addIcon("settings-rounded-big", '\uea3d') as FontIcon

    val SETTINGS_SMALL: FontIcon = addIcon("settings-small", '\uea3e') as FontIcon

    val SETTINGS: FontIcon = addIcon("settings", '\uea3f') as FontIcon

    val SHARE_MESSAGE: FontIcon = addIcon("share-message", '\uea40') as FontIcon

    val SHARE_SCREEN: FontIcon = addIcon("share-screen", '\uea41') as FontIcon

    val SHARE_SMALL: FontIcon = addIcon("share-small", '\uea42') as FontIcon

    val SHARE_X_SMALL: FontIcon = addIcon("share-x-small", '\uea43') as FontIcon

    val SHARE: FontIcon = addIcon("share", '\uea44') as FontIcon

    val SHELL_SMALL: FontIcon = addIcon("shell-small", '\uea45') as FontIcon

    val SHOW_CURSOR_LINE: FontIcon = addIcon("show-cursor-line", '\uea46') as FontIcon

    val SHOW_CURSOR_SMALL: FontIcon = addIcon("show-cursor-small", '\uea47') as FontIcon

    val SHOW_DETAILS_SMALL: FontIcon = addIcon("show-details-small", '\uea48') as FontIcon

    val SICK_LEAVE_SMALL: FontIcon = addIcon("sick-leave-small", '\uea49') as FontIcon

    val SICK_LEAVE_X_SMALL: FontIcon = addIcon("sick-leave-x-small", '\uea4a') as FontIcon

    val SICK_LEAVE: FontIcon = addIcon("sick-leave", '\uea4b') as FontIcon

    val SIGN_OUT: FontIcon = addIcon("sign-out", '\uea4c') as FontIcon

    val SKYPE: FontIcon = addIcon("skype", '\uea4d') as FontIcon

    val SLACK: FontIcon = addIcon("slack", '\uea4e') as FontIcon

    val SORT_SMALL_1: FontIcon = addIcon("sort-small-1", '\uea4f') as FontIcon

    val SORT_SMALL: FontIcon = addIcon("sort-small", '\uea50') as FontIcon

    val SORT_X_SMALL_1: FontIcon = addIcon("sort-x-small-1", '\uea51') as FontIcon

    val SORT_X_SMALL_2: FontIcon = addIcon("sort-x-small-2", '\uea52') as FontIcon

    val SORT_X_SMALL: FontIcon = addIcon("sort-x-small", '\uea53') as FontIcon

    val SPACE_OUTLINE_SMALL: FontIcon = addIcon("space-outline-small", '\uea54') as FontIcon

    val SPACE_OUTLINE: FontIcon = addIcon("space-outline", '\uea55') as FontIcon

    val SPACE_SMALL: FontIcon = addIcon("space-small", '\uea56') as FontIcon

    val SPACE: FontIcon = addIcon("space", '\uea57') as FontIcon

    val SPLIT_CELLS_LINE: FontIcon = addIcon("split-cells-line", '\uea58') as FontIcon

    val SSH_KEYS_SMALL: FontIcon = addIcon("ssh-keys-small", '\uea59') as FontIcon

    val STAR_OUTLINE_LINE: FontIcon = addIcon("star-outline-line", '\uea5a') as FontIcon

    val STAR_OUTLINE_SMALL: FontIcon = addIcon("star-outline-small", '\uea5b') as FontIcon

    val STAR_OUTLINE: FontIcon = addIcon("star-outline", '\uea5c') as FontIcon

    val STAR_SMALL: FontIcon = addIcon("star-small", '\uea5d') as FontIcon

    val STAR: FontIcon = addIcon("star", '\uea5e') as FontIcon

    val STARS_SMALL: FontIcon = addIcon("stars-small", '\uea5f') as FontIcon

    val STARS: FontIcon = addIcon("stars", '\uea60') as FontIcon

    val STICKER_ADD_LINE: FontIcon = addIcon("sticker-add-line", '\uea61') as FontIcon

    val STICKER_LINE: FontIcon = addIcon("sticker-line", '\uea62') as FontIcon

    val STORAGE_SMALL: FontIcon = addIcon("storage-small", '\uea63') as FontIcon

    /**
     * SUBMENU has no size suffix. With no plain variant beside it, it is the only form of this
     * glyph, unlike SEARCH, which has -line, -rounded-big and -small siblings.
     */
    val SUBMENU: FontIcon = addIcon("submenu", '\uea64') as FontIcon

    val SUCCESS_SMALL: FontIcon = addIcon("success-small", '\uea65') as FontIcon

    val SUCCESS_X_SMALL: FontIcon = addIcon("success-x-small", '\uea66') as FontIcon

    val SUCCESS: FontIcon = addIcon("success", '\uea67') as FontIcon

    val SUGGESTION_SMALL: FontIcon = addIcon("suggestion-small", '\uea68') as FontIcon

    val SYMBOLS_CATEGORY: FontIcon = addIcon("symbols-category", '\uea69') as FontIcon

    val TASKS: FontIcon = addIcon("tasks", '\uea6a') as FontIcon

    val TEAM_LINE_SMALL: FontIcon = addIcon("team-line-small", '\uea6b') as FontIcon

    val TEAM_ROUNDED_BIG: FontIcon = addIcon("team-rounded-big", '\uea6c') as FontIcon

    val TEAM_SMALL: FontIcon = addIcon("team-small", '\uea6d') as FontIcon

    val TEAM: FontIcon = addIcon("team", '\uea6e') as FontIcon

    val TELEGRAM: FontIcon = addIcon("telegram", '\uea6f') as FontIcon

    val TESSERACT: FontIcon = addIcon("tesseract", '\uea70') as FontIcon

    val TEXT_ALIGN_CENTER_LINE: FontIcon = addIcon("text-align-center-line", '\uea71') as FontIcon

    val TEXT_ALIGN_JUSTIFY_LINE: FontIcon = addIcon("text-align-justify-line", '\uea72') as FontIcon

    val TEXT_ALIGN_LEFT_LINE: FontIcon = addIcon("text-align-left-line", '\uea73') as FontIcon

    val TEXT_ALIGN_RIGHT_LINE: FontIcon = addIcon("text-align-right-line", '\uea74') as FontIcon

    val TEXT_ATTACH_LINE: FontIcon = addIcon("text-attach-line", '\uea75') as FontIcon
}
