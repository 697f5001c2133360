package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

// Registers the icon glyphs of the typeface, each added to it and exposed as a property.
@Suppress("MemberVisibilityCanPrivate", "unused")
object CircletFontIconTypeface : SimpleFontIconTypeface() {

    /**
     * Each code point must match the glyph at that position in the font file, so renaming a
     * property or moving a line is harmless, but changing a number shows a different glyph or
     * none. The values run one apart in name order, from 0xE9E5 here to 0xEA2D on the last line.
     */
    val OUT_OF_FOCUS_SMALL: FontIcon = addIcon("out-of-focus-small", 0xE9E5.toChar())

    /**
     * Initializers of an object run in source order the first time the object is accessed. So
     * every addIcon call in this object has run before any one of these properties is first read.
     */
    val PACKAGES_SMALL: FontIcon = addIcon("packages-small", 0xE9E6.toChar())

    val PACKAGES: FontIcon = addIcon("packages", 0xE9E7.toChar())

    val PAGES_SMALL: FontIcon = addIcon("pages-small", 0xE9E8.toChar())

    val PANEL_COLLAPSE_ROUNDED: FontIcon = addIcon("panel-collapse-rounded", 0xE9E9.toChar())

    val PANEL_EXPAND_ROUNDED: FontIcon = addIcon("panel-expand-rounded", 0xE9EA.toChar())

    val PAPER_BOAT: FontIcon = addIcon("paper-boat", 0xE9EB.toChar())

    val PARENT_FOLDER_SMALL: FontIcon = addIcon("parent-folder-small", 0xE9EC.toChar())

    val PARENTAL_LEAVE_SMALL: FontIcon = addIcon("parental-leave-small", 0xE9ED.toChar())

    /**
     * The "-x-small" names take their own code points, just like the "-small" ones. Each size is a
     * separate glyph, not a scaled copy of the base icon.
     */
    val PARENTAL_LEAVE_X_SMALL: FontIcon = addIcon("parental-leave-x-small", 0xE9EE.toChar())

    val PARENTAL_LEAVE: FontIcon = addIcon("parental-leave", 0xE9EF.toChar())

    val PAUSE_SMALL: FontIcon = addIcon("pause-small", 0xE9F0.toChar())

    val PAUSE: FontIcon = addIcon("pause", 0xE9F1.toChar())

    val PAVLOVIAN: FontIcon = addIcon("pavlovian", 0xE9F2.toChar())

    val PAW: FontIcon = addIcon("paw", 0xE9F3.toChar())

    val PEOPLE_CATEGORY: FontIcon = addIcon("people-category", 0xE9F4.toChar())

    val PHONE_OUTLINE_SMALL: FontIcon = addIcon("phone-outline-small", 0xE9F5.toChar())

    val PHONE_OUTLINE: FontIcon = addIcon("phone-outline", 0xE9F6.toChar())

    val PHONE_SMALL: FontIcon = addIcon("phone-small", 0xE9F7.toChar())

    val PHONE: FontIcon = addIcon("phone", 0xE9F8.toChar())

    val PHP_SMALL: FontIcon = addIcon("php-small", 0xE9F9.toChar())

    val PHP: FontIcon = addIcon("php", 0xE9FA.toChar())

    val PIN_LINE: FontIcon = addIcon("pin-line", 0xE9FB.toChar())

    val PIN_SMALL: FontIcon = addIcon("pin-small", 0xE9FC.toChar())

    val PIN: FontIcon = addIcon("pin", 0xE9FD.toChar())

    val PLUS_ROUND_THIN: FontIcon = addIcon("plus-round-thin", 0xE9FE.toChar())

    val PLUS_ROUND: FontIcon = addIcon("plus-round", 0xE9FF.toChar())

    /**
     * The sequence goes on across the 0xE9FF to 0xEA00 boundary without a gap, so there is no
     * skipped value that a new icon could take. A new code point must lie outside 0xE9E5..0xEA2D
     * or it will clash with an existing icon.
     */
    val POLL: FontIcon = addIcon("poll", 0xEA00.toChar())

    val PRESENT_SMALL: FontIcon = addIcon("present-small", 0xEA01.toChar())

    val PRESENT: FontIcon = addIcon("present", 0xEA02.toChar())

    val PRINT_SMALL: FontIcon = addIcon("print-small", 0xEA03.toChar())

    val PROFILE_EMPTY_LINE: FontIcon = addIcon("profile-empty-line", 0xEA04.toChar())

    val PROFILE_MAIN: FontIcon = addIcon("profile-main", 0xEA05.toChar())

    val PROFILE_OUTLINE_SMALL: FontIcon = addIcon("profile-outline-small", 0xEA06.toChar())

    val PROFILE_SMALL: FontIcon = addIcon("profile-small", 0xEA07.toChar())

    val PROGRESS_SMALL: FontIcon = addIcon("progress-small", 0xEA08.toChar())

    val PROGRESS_X_SMALL: FontIcon = addIcon("progress-x-small", 0xEA09.toChar())

    val PROJECTS_OUTLINE_SMALL: FontIcon = addIcon("projects-outline-small", 0xEA0A.toChar())

    val PROJECTS_ROUNDED_BIG: FontIcon = addIcon("projects-rounded-big", 0xEA0B.toChar())

    val PROJECTS_SMALL: FontIcon = addIcon("projects-small", 0xEA0C.toChar())

    val PROJECTS: FontIcon = addIcon("projects", 0xEA0D.toChar())

    val PUBLIC_SMALL: FontIcon = addIcon("public-small", 0xEA0E.toChar())

    val PUBLIC: FontIcon = addIcon("public", 0xEA0F.toChar())

    val PULL_REQUEST_SMALL: FontIcon = addIcon("pull-request-small", 0xEA10.toChar())

    val PUZZLE_PIECE_SMALL: FontIcon = addIcon("puzzle-piece-small", 0xEA11.toChar())

    val PUZZLE_PIECE: FontIcon = addIcon("puzzle-piece", 0xEA12.toChar())

    val PYTHON_SMALL: FontIcon = addIcon("python-small", 0xEA13.toChar())

    val PYTHON: FontIcon = addIcon("python", 0xEA14.toChar())

    val QUIT_SMALL: FontIcon = addIcon("quit-small", 0xEA15.toChar())

    val QUIT: FontIcon = addIcon("quit", 0xEA16.toChar())

    val QUOTE_LINE: FontIcon = addIcon("quote-line", 0xEA17.toChar())

    /**
     * The dedicated variant has its own name and code point. It is a separate icon from
     * "raise-hand", not a size of it.
     */
    val RAISE_HAND_DEDICATED: FontIcon = addIcon("raise-hand-dedicated", 0xEA18.toChar())

    val RAISE_HAND: FontIcon = addIcon("raise-hand", 0xEA19.toChar())

    val RAISED_HAND_QUEUE: FontIcon = addIcon("raised-hand-queue", 0xEA1A.toChar())

    val RECENT_CATEGORY: FontIcon = addIcon("recent-category", 0xEA1B.toChar())

    val REFRESH_SMALL: FontIcon = addIcon("refresh-small", 0xEA1C.toChar())

    val REFRESH: FontIcon = addIcon("refresh", 0xEA1D.toChar())

    val REMOTE_WORKSPACE_SMALL: FontIcon = addIcon("remote-workspace-small", 0xEA1E.toChar())

    val REMOTE_WORKSPACE: FontIcon = addIcon("remote-workspace", 0xEA1F.toChar())

    val REORDER_SMALL: FontIcon = addIcon("reorder-small", 0xEA20.toChar())

    val REORDER: FontIcon = addIcon("reorder", 0xEA21.toChar())

    val REPLY_LINE: FontIcon = addIcon("reply-line", 0xEA22.toChar())

    val REPO_SMALL: FontIcon = addIcon("repo-small", 0xEA23.toChar())

    val REPO: FontIcon = addIcon("repo", 0xEA24.toChar())

    val REQUESTED_RIGHTS_SMALL: FontIcon = addIcon("requested-rights-small", 0xEA25.toChar())

    val RESPONSIBILITIES_SMALL: FontIcon = addIcon("responsibilities-small", 0xEA26.toChar())

    val RESTORE_SMALL: FontIcon = addIcon("restore-small", 0xEA27.toChar())

    val RESTORE: FontIcon = addIcon("restore", 0xEA28.toChar())

    val ROCKET_OUTLINE_SMALL: FontIcon = addIcon("rocket-outline-small", 0xEA29.toChar())

    val ROCKET_SMALL: FontIcon = addIcon("rocket-small", 0xEA2A.toChar())

    val ROCKET: FontIcon = addIcon("rocket", 0xEA2B.toChar())

    val RUN_OUTLINE_SMALL: FontIcon = addIcon("run-outline-small", 0xEA2C.toChar())

    /**
     * This is the highest code point here. All values are inside the Unicode Private Use Area
     * (0xE000..0xF8FF), where text fonts define no characters. They also fit in 16 bits, so
     * toChar() keeps each value unchanged.
     */
    val RUN_OUTLINE: FontIcon = addIcon("run-outline", 0xEA2D.toChar())

}
