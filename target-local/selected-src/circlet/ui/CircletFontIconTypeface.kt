package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

/**
 * Each icon is registered once, when this object is first initialized; the name string and the
 * character code are bound together here, so both must stay unique across the object.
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

    /**
     * addIcon is declared to return a wider type than FontIcon, so each entry is cast; if the base
     * class ever returned another type, the cast would throw during object initialization and no
     * icon here would load.
     */
    val ACTIVITIES_CATEGORY = addIcon("activities-category", '\uE800') as FontIcon
    val ADD_ROUNDED = addIcon("add-rounded", '\uE801') as FontIcon
    val AIRPLANE = addIcon("airplane", '\uE802') as FontIcon
    val ACTIVITY = addIcon("activity", '\uE803') as FontIcon
    val AI_ASSISTANT = addIcon("ai-assistant", '\uE804') as FontIcon
    val ADD_REACTION_DEDICATED = addIcon("add-reaction-dedicated", '\uE805') as FontIcon
    val ACTIVITY_SMALL = addIcon("activity-small", '\uE806') as FontIcon
    val ANIMALS_CATEGORY = addIcon("animals-category", '\uE807') as FontIcon
    val APPEARANCE_SMALL = addIcon("appearance-small", '\uE808') as FontIcon
    val ARCHIVE_SMALL = addIcon("archive-small", '\uE809') as FontIcon
    val ARCHIVE = addIcon("archive", '\uE80A') as FontIcon
    val ARROW_LINE_DOWN_SMALL = addIcon("arrow-line-down-small", '\uE80B') as FontIcon
    val ARROW_LINE_DOWN_X_SMALL = addIcon("arrow-line-down-x-small", '\uE80C') as FontIcon
    val ARROW_LINE_LEFT_SMALL = addIcon("arrow-line-left-small", '\uE80D') as FontIcon
    val ARROW_LINE_RIGHT_SMALL = addIcon("arrow-line-right-small", '\uE80E') as FontIcon
    val ARROW_LINE_RIGHT_X_SMALL = addIcon("arrow-line-right-x-small", '\uE80F') as FontIcon
    val ARROW_LINE_RIGHT = addIcon("arrow-line-right", '\uE810') as FontIcon
    val ARROW_LINE_UP_RIGHT_SMALL = addIcon("arrow-line-up-right-small", '\uE811') as FontIcon
    val ARROW_LINE_UP_RIGHT_X_SMALL = addIcon("arrow-line-up-right-x-small", '\uE812') as FontIcon
    val ARROW_LINE_UP_SMALL = addIcon("arrow-line-up-small", '\uE813') as FontIcon
    val ARROWS_EXPAND_SMALL = addIcon("arrows-expand-small", '\uE814') as FontIcon
    val ARTICLE_SMALL = addIcon("article-small", '\uE815') as FontIcon
    /**
     * Codes jump from E815 to E81E here, so E816 through E81D are unassigned; a new icon placed in
     * that gap must not reuse a code already listed below.
     */
    val AUTOMATION_OUTLINE_SMALL = addIcon("automation-outline-small", '\uE81E') as FontIcon
    val AUTOMATION_OUTLINE = addIcon("automation-outline", '\uE81F') as FontIcon
    val AUTOMATION_SMALL = addIcon("automation-small", '\uE820') as FontIcon
    val AUTOMATION = addIcon("automation", '\uE821') as FontIcon
    val BELL_CROSSED_LINE = addIcon("bell-crossed-line", '\uE822') as FontIcon
    val BELL_CROSSED_SMALL = addIcon("bell-crossed-small", '\uE823') as FontIcon
    val BELL_CROSSED_X_SMALL = addIcon("bell-crossed-x-small", '\uE824') as FontIcon
    val BELL_CROSSED = addIcon("bell-crossed", '\uE825') as FontIcon
    val BELL_LINE = addIcon("bell-line", '\uE826') as FontIcon
    val BELL_OUTLINE_SMALL = addIcon("bell-outline-small", '\uE827') as FontIcon
    val BELL_SMALL = addIcon("bell-small", '\uE828') as FontIcon
    val BG_BLUR = addIcon("bg-blur", '\uE829') as FontIcon
    val BLOG_LINE = addIcon("blog-line", '\uE82A') as FontIcon
    val BLOG_OUTLINE_SMALL = addIcon("blog-outline-small", '\uE82B') as FontIcon
    val BLOG_ROUNDED_BIG = addIcon("blog-rounded-big", '\uE82C') as FontIcon
    val BLOG_SMALL = addIcon("blog-small", '\uE82D') as FontIcon
    val BLOG = addIcon("blog", '\uE82E') as FontIcon
    val BLOGPOST_LINE_SMALL = addIcon("blogpost-line-small", '\uE82F') as FontIcon
    val BLOGPOST_LINE = addIcon("blogpost-line", '\uE830') as FontIcon
    val BLOGPOST_SMALL = addIcon("blogpost-small", '\uE831') as FontIcon
    val BLUR_EFFECT = addIcon("blur-effect", '\uE832') as FontIcon
    val BOARD_OUTLINE_SMALL = addIcon("board-outline-small", '\uE833') as FontIcon
    /**
     * A second gap, E834 through E83B, is left unassigned; the codes are not a dense sequence, so
     * the next code cannot be derived by counting entries.
     */
    val BOOK_SHARED = addIcon("book-shared", '\uE83C') as FontIcon
    val BOOK = addIcon("book", '\uE83D') as FontIcon
    val BRANCHES_SMALL = addIcon("branches-small", '\uE83E') as FontIcon
    val BUG = addIcon("bug", '\uE83F') as FontIcon
    /**
     * Declaration order is not alphabetical everywhere; BUG (E83F) comes before BRANCHES_X_SMALL
     * (E840) because entries follow code order.
     */
    val BRANCHES_X_SMALL = addIcon("branches-x-small", '\uE840') as FontIcon
    val BULLET = addIcon("bullet", '\uE841') as FontIcon
    val BUSINESS_TRIP_SMALL = addIcon("business-trip-small", '\uE842') as FontIcon
    val BUSINESS_TRIP_X_SMALL = addIcon("business-trip-x-small", '\uE843') as FontIcon
    val BUSINESS_TRIP = addIcon("business-trip", '\uE844') as FontIcon
    val CALENDAR_LINE = addIcon("calendar-line", '\uE845') as FontIcon
    val CALENDAR_OUTLINE_SMALL = addIcon("calendar-outline-small", '\uE846') as FontIcon
    val CALENDAR_MAIN = addIcon("calendar-main", '\uE847') as FontIcon
    val CALENDAR_SMALL = addIcon("calendar-small", '\uE848') as FontIcon
    val CALENDAR_X_SMALL = addIcon("calendar-x-small", '\uE849') as FontIcon
    val CALENDAR = addIcon("calendar", '\uE84A') as FontIcon
    val CAMERA_OFF = addIcon("camera-off", '\uE84B') as FontIcon
    val CAMERA = addIcon("camera", '\uE84C') as FontIcon
    val CHANGE_ROLE_SMALL = addIcon("change-role-small", '\uE84D') as FontIcon
    val CHATS_ALL_CHATS = addIcon("chats-all-chats", '\uE84E') as FontIcon
    val CHATS_AUTOMATION = addIcon("chats-automation", '\uE84F') as FontIcon
    val CHANGE_ROLE = addIcon("change-role", '\uE850') as FontIcon
    val CHATS_CHANNELS_SMALL = addIcon("chats-channels-small", '\uE851') as FontIcon
    /**
     * Codes jump from E851 to E85A, leaving E852 through E859 unassigned.
     */
    val CHECKBOX_MULTIPLE_MARKED_SMALL = addIcon("checkbox-multiple-marked-small", '\uE85A') as FontIcon
    val CHECKBOX_MULTIPLE_MARKED = addIcon("checkbox-multiple-marked", '\uE85B') as FontIcon

    /**
     * Each code point lies in the Unicode Private Use Area (U+E000 to U+F8FF), so no standard
     * character is drawn for it. A glyph appears only when this typeface's font is applied. The
     * name string and the code point are passed together, so changing either one alone changes
     * what the pair refers to.
     */
    public val CHECKBOX_SMALL: FontIcon = addIcon("checkbox-small", '\ue85c')

    public val CHECKBOX_UNCHECKED: FontIcon = addIcon("checkbox-unchecked", '\ue85d')

    public val CHECKBOX_X_SMALL: FontIcon = addIcon("checkbox-x-small", '\ue85e')

    public val CHECKLIST: FontIcon = addIcon("checklist", '\ue85f')

    public val CHECKLIST_SMALL: FontIcon = addIcon("checklist-small", '\ue860')

    public val CHECKMARK_X_SMALL: FontIcon = addIcon("checkmark-x-small", '\ue861')

    public val CHECKMARK_SMALL: FontIcon = addIcon("checkmark-small", '\ue862')

    public val CHECKMARK: FontIcon = addIcon("checkmark", '\ue863')

    public val CHEVRON_DOUBLE_LEFT_SMALL: FontIcon = addIcon("chevron-double-left-small", '\ue864')

    public val CHEVRON_DOUBLE_RIGHT_SMALL: FontIcon = addIcon("chevron-double-right-small", '\ue865')

    public val CHEVRON_DOWN_SMALL: FontIcon = addIcon("chevron-down-small", '\ue866')

    public val CHEVRON_DOWN_X_SMALL: FontIcon = addIcon("chevron-down-x-small", '\ue867')

    public val CHEVRON_DOWN: FontIcon = addIcon("chevron-down", '\ue868')

    public val CHEVRON_LEFT_SMALL: FontIcon = addIcon("chevron-left-small", '\ue869')

    public val CHEVRON_LEFT_X_SMALL: FontIcon = addIcon("chevron-left-x-small", '\ue86a')

    public val CHEVRON_LEFT: FontIcon = addIcon("chevron-left", '\ue86b')

    public val CHEVRON_RIGHT_SMALL: FontIcon = addIcon("chevron-right-small", '\ue86c')

    public val CHEVRON_RIGHT_X_SMALL: FontIcon = addIcon("chevron-right-x-small", '\ue86d')

    public val CHEVRON_RIGHT: FontIcon = addIcon("chevron-right", '\ue86e')

    public val CHEVRON_UP_SMALL: FontIcon = addIcon("chevron-up-small", '\ue86f')

    public val CLOCK: FontIcon = addIcon("clock", '\ue878')

    public val CLONE_SMALL: FontIcon = addIcon("clone-small", '\ue879')

    public val CLOSE_SMALL: FontIcon = addIcon("close-small", '\ue87a')

    public val CLOSE_X_SMALL: FontIcon = addIcon("close-x-small", '\ue87b')

    public val CLOSE: FontIcon = addIcon("close", '\ue87c')

    public val COCKTAIL: FontIcon = addIcon("cocktail", '\ue87d')

    public val CODE_CHANGED_SMALL: FontIcon = addIcon("code-changed-small", '\ue87e')

    public val CODE_REVIEW_LINE: FontIcon = addIcon("code-review-line", '\ue87f')

    public val CODE_REVIEW_OUTLINE_SMALL: FontIcon = addIcon("code-review-outline-small", '\ue880')

    public val CODE_REVIEW_OUTLINE_X_SMALL: FontIcon = addIcon("code-review-outline-x-small", '\ue881')

    public val CODE_REVIEW_SMALL: FontIcon = addIcon("code-review-small", '\ue882')

    public val CODE_REVIEW: FontIcon = addIcon("code-review", '\ue883')

    public val CODE_SMALL: FontIcon = addIcon("code-small", '\ue884')

    public val CODE_SNIPPET_LINE: FontIcon = addIcon("code-snippet-line", '\ue885')

    public val COLLAPSE_PANEL_OUTLINE_SMALL: FontIcon = addIcon("collapse-panel-outline-small", '\ue886')

    public val COLLAPSE_PANEL_SMALL: FontIcon = addIcon("collapse-panel-small", '\ue887')

    public val COLLAPSE_PANEL_V_OUTLINE_SMALL: FontIcon = addIcon("collapse-panel-v-outline-small", '\ue888')

    public val COLLAPSE_PANEL_V_SMALL: FontIcon = addIcon("collapse-panel-v-small", '\ue889')

    public val COLLAPSE_SMALL: FontIcon = addIcon("collapse-small", '\ue88a')

    public val COLLAPSE: FontIcon = addIcon("collapse", '\ue88b')

    public val COMMENT_OUTLINE_LINE: FontIcon = addIcon("comment-outline-line", '\ue88c')

    public val COMMENT_OUTLINE_SMALL: FontIcon = addIcon("comment-outline-small", '\ue88d')

    public val COMMENT_OUTLINE_X_SMALL: FontIcon = addIcon("comment-outline-x-small", '\ue88e')

    public val COMMENT_OUTLINE: FontIcon = addIcon("comment-outline", '\ue88f')

    public val COMMENT_SMALL: FontIcon = addIcon("comment-small", '\ue890')

    public val COMMENT_SUGGESTION_OUTLINE_SMALL: FontIcon = addIcon("comment-suggestion-outline-small", '\ue891')

    public val COMMENT_SUGGESTION_OUTLINE_X_SMALL: FontIcon = addIcon("comment-suggestion-outline-x-small", '\ue892')

    public val COMMENT: FontIcon = addIcon("comment", '\ue893')

    public val COMMITS_SMALL: FontIcon = addIcon("commits-small", '\ue894')

    public val COMMITS_X_SMALL: FontIcon = addIcon("commits-x-small", '\ue895')

    public val COMMITS: FontIcon = addIcon("commits", '\ue896')

    public val CONNECT_OUTLINE_SMALL: FontIcon = addIcon("connect-outline-small", '\ue897')

    public val CONNECT_SMALL: FontIcon = addIcon("connect-small", '\ue898')

    public val CONTAINER_SMALL: FontIcon = addIcon("container-small", '\ue899')

    public val CONTAINER: FontIcon = addIcon("container", '\ue89a')

    public val CONVERSATION: FontIcon = addIcon("conversation", '\ue89b')

    public val COPY_FILE_LINK_SMALL: FontIcon = addIcon("copy-file-link-small", '\ue89c')

    public val COPY_LINE: FontIcon = addIcon("copy-line", '\ue89d')

    public val COPY_LINK_SMALL: FontIcon = addIcon("copy-link-small", '\ue89e')

    public val COPY_LINK_X_SMALL: FontIcon = addIcon("copy-link-x-small", '\ue89f')

    public val COPY_LINK: FontIcon = addIcon("copy-link", '\ue8a0')

    public val COPY_SMALL: FontIcon = addIcon("copy-small", '\ue8a1')

    public val COPY_X_SMALL: FontIcon = addIcon("copy-x-small", '\ue8a2')

    public val CPU_SMALL: FontIcon = addIcon("cpu-small", '\ue8a3')

    /**
     * The name string and the property name both carry the trailing 1. They are kept in step with
     * each other like every other entry here.
     */
    public val CREATE_LINE_1: FontIcon = addIcon("create-line-1", '\ue8a4')

    public val CREATE_LINE_SMALL: FontIcon = addIcon("create-line-small", '\ue8a5')

    public val CREATE_LINE_X_SMALL: FontIcon = addIcon("create-line-x-small", '\ue8a6')

    /**
     * Each code point must name the glyph that the font file holds for this icon. All values fall
     * in the Unicode Private Use Area (U+E000 to U+F8FF), so they never match ordinary text
     * characters. They are also below 0xFFFF, so toChar() keeps the full value in one UTF-16 unit.
     */
    val CREATE_LINE: FontIcon = addIcon("create-line", 0xe8a7.toChar())
    val CREATE_OUTLINE_SMALL: FontIcon = addIcon("create-outline-small", 0xe8a8.toChar())
    val CREATE_OUTLINE: FontIcon = addIcon("create-outline", 0xe8a9.toChar())
    val CREATE: FontIcon = addIcon("create", 0xe8aa.toChar())
    val CROP_LINE: FontIcon = addIcon("crop-line", 0xe8ab.toChar())
    val CROWN_OUTLINE_SMALL: FontIcon = addIcon("crown-outline-small", 0xe8ac.toChar())
    val CROWN_SMALL: FontIcon = addIcon("crown-small", 0xe8ad.toChar())
    val CROWN_X_SMALL: FontIcon = addIcon("crown-x-small", 0xe8ae.toChar())
    val CUSTOM_CATEGORY: FontIcon = addIcon("custom-category", 0xe8af.toChar())
    val DART_SMALL: FontIcon = addIcon("dart-small", 0xe8b0.toChar())
    val DART: FontIcon = addIcon("dart", 0xe8b1.toChar())
    val DASHBOARD_SMALL: FontIcon = addIcon("dashboard-small", 0xe8b2.toChar())
    val DASHBOARD: FontIcon = addIcon("dashboard", 0xe8b3.toChar())
    val DAY_OFF: FontIcon = addIcon("day-off", 0xe8b4.toChar())
    val DEBIAN_SMALL: FontIcon = addIcon("debian-small", 0xe8b5.toChar())
    val DEBIAN: FontIcon = addIcon("debian", 0xe8b6.toChar())
    val DEFAULT_MODE: FontIcon = addIcon("default-mode", 0xe8b7.toChar())
    val DELETE_COLUMN_LINE: FontIcon = addIcon("delete-column-line", 0xe8b8.toChar())
    val DELETE_OUTLINE_LINE: FontIcon = addIcon("delete-outline-line", 0xe8b9.toChar())
    val DELETE_OUTLINE_SMALL: FontIcon = addIcon("delete-outline-small", 0xe8ba.toChar())
    val DELETE_OUTLINE: FontIcon = addIcon("delete-outline", 0xe8bb.toChar())
    val DELETE_ROUND: FontIcon = addIcon("delete-round", 0xe8bc.toChar())
    val DELETE_ROW_LINE: FontIcon = addIcon("delete-row-line", 0xe8bd.toChar())
    val DELETE_SMALL: FontIcon = addIcon("delete-small", 0xe8be.toChar())
    val DELETE_TABLE_LINE: FontIcon = addIcon("delete-table-line", 0xe8bf.toChar())
    /**
     * A name and its variants, such as "delete", "delete-small" and "delete-outline", are separate
     * entries with separate code points. Each suffix selects a different glyph, not a scaled copy
     * of the same one.
     */
    val DELETE: FontIcon = addIcon("delete", 0xe8c0.toChar())
    val DESKTOP_SMALL: FontIcon = addIcon("desktop-small", 0xe8c1.toChar())
    val DESKTOP: FontIcon = addIcon("desktop", 0xe8c2.toChar())
    val DEV_ENV_ERROR: FontIcon = addIcon("dev-env-error", 0xe8c3.toChar())
    val DEV_ENV_OK: FontIcon = addIcon("dev-env-ok", 0xe8c4.toChar())
    val DEV_ENV_SLEEP: FontIcon = addIcon("dev-env-sleep", 0xe8c5.toChar())
    val DEV_ENV_STARTING: FontIcon = addIcon("dev-env-starting", 0xe8c6.toChar())
    val DEV_ENV_WARNING: FontIcon = addIcon("dev-env-warning", 0xe8c7.toChar())
    val DISTRACTION_FREE_CLOSE_LINE: FontIcon = addIcon("distraction-free-close-line", 0xe8c8.toChar())
    val DISTRACTION_FREE_OPEN_LINE: FontIcon = addIcon("distraction-free-open-line", 0xe8c9.toChar())
    val DOC_LINE_SMALL: FontIcon = addIcon("doc-line-small", 0xe8ca.toChar())
    val DOC_LINE: FontIcon = addIcon("doc-line", 0xe8cb.toChar())
    val DOC_MARKDOWN_LINE_SMALL: FontIcon = addIcon("doc-markdown-line-small", 0xe8cc.toChar())
    val DOC_MARKDOWN_LINE: FontIcon = addIcon("doc-markdown-line", 0xe8cd.toChar())
    val DOC_MARKDOWN_SMALL: FontIcon = addIcon("doc-markdown-small", 0xe8ce.toChar())
    val DOC_SMALL: FontIcon = addIcon("doc-small", 0xe8cf.toChar())
    val DOC_WYSIWYG_LINE_SMALL: FontIcon = addIcon("doc-wysiwyg-line-small", 0xe8d0.toChar())
    val DOC_WYSIWYG_LINE: FontIcon = addIcon("doc-wysiwyg-line", 0xe8d1.toChar())
    val DOC_WYSIWYG_SMALL: FontIcon = addIcon("doc-wysiwyg-small", 0xe8d2.toChar())
    val DOCKER_COMPOSE_SMALL: FontIcon = addIcon("docker-compose-small", 0xe8d3.toChar())
    val DOCKER_SMALL: FontIcon = addIcon("docker-small", 0xe8d4.toChar())
    val DOCS_SMALL: FontIcon = addIcon("docs-small", 0xe8d5.toChar())
    val DOCS: FontIcon = addIcon("docs", 0xe8d6.toChar())
    val DOCUMENTATION_LINE_SMALL: FontIcon = addIcon("documentation-line-small", 0xe8d7.toChar())
    val DOCUMENTATION_SMALL: FontIcon = addIcon("documentation-small", 0xe8d8.toChar())
    val DOCUMENTATION: FontIcon = addIcon("documentation", 0xe8d9.toChar())
    val DOWNLOAD_LINE: FontIcon = addIcon("download-line", 0xe8da.toChar())
    val DUPLICATE_LINE_SMALL: FontIcon = addIcon("duplicate-line-small", 0xe8db.toChar())
    val DUPLICATE_MESSAGE: FontIcon = addIcon("duplicate-message", 0xe8dc.toChar())
    val DUPLICATE_TAB_SMALL: FontIcon = addIcon("duplicate-tab-small", 0xe8dd.toChar())
    val EDIT_OUTLINE_LINE: FontIcon = addIcon("edit-outline-line", 0xe8de.toChar())
    val EDIT_OUTLINE_SMALL: FontIcon = addIcon("edit-outline-small", 0xe8df.toChar())
    val EDIT_OUTLINE: FontIcon = addIcon("edit-outline", 0xe8e0.toChar())
    val EDIT_SMALL: FontIcon = addIcon("edit-small", 0xe8e1.toChar())
    val EDIT: FontIcon = addIcon("edit", 0xe8e2.toChar())
    val EMOJI_ADD_LINE: FontIcon = addIcon("emoji-add-line", 0xe8e3.toChar())
    val EMOJI_LINE: FontIcon = addIcon("emoji-line", 0xe8e4.toChar())
    val EMOJI_NEUTRAL: FontIcon = addIcon("emoji-neutral", 0xe8e5.toChar())
    val EMOJI_SAD: FontIcon = addIcon("emoji-sad", 0xe8e6.toChar())
    val ENDPOINT_DELETE_SMALL: FontIcon = addIcon("endpoint-delete-small", 0xe8e7.toChar())
    val ENDPOINT_DEPRECATED_SMALL: FontIcon = addIcon("endpoint-deprecated-small", 0xe8e8.toChar())
    val ENDPOINT_EXPERIMENTAL_SMALL: FontIcon = addIcon("endpoint-experimental-small", 0xe8e9.toChar())
    val ENDPOINT_GET_SMALL: FontIcon = addIcon("endpoint-get-small", 0xe8ea.toChar())
    /**
     * This is the last entry, at 0xe8eb. The span 0xe8eb - 0xe8a7 = 0x44 = 68 plus one gives the
     * 69 icons listed here. An icon added after this one would take 0xe8ec.
     */
    val ENDPOINT_PATCH_SMALL: FontIcon = addIcon("endpoint-patch-small", 0xe8eb.toChar())

    val ENDPOINT_POST_SMALL = addIcon("endpoint-post-small", '\ue8ec') as FontIcon

    val ENDPOINT_SMALL = addIcon("endpoint-small", '\ue8ed') as FontIcon

    val ENTER_SMALL = addIcon("enter-small", '\ue8ee') as FontIcon

    val ENTERLEFT_SMALL = addIcon("enterleft-small", '\ue8ef') as FontIcon

    val ERROR_OUTLINE_SMALL = addIcon("error-outline-small", '\ue8f0') as FontIcon

    val ERROR_SMALL = addIcon("error-small", '\ue8f1') as FontIcon

    val ERROR_X_SMALL = addIcon("error-x-small", '\ue8f2') as FontIcon

    /**
     * Plain names like this one are listed after their -small and -x-small variants. Sorting by
     * name would not keep the codes ascending.
     */
    val ERROR = addIcon("error", '\ue8f3') as FontIcon

    val EVENT_SMALL = addIcon("event-small", '\ue8f4') as FontIcon

    val EVENT_X_SMALL = addIcon("event-x-small", '\ue8f5') as FontIcon

    val EVENT = addIcon("event", '\ue8f6') as FontIcon

    val EXPAND_PANEL_OUTLINE_SMALL = addIcon("expand-panel-outline-small", '\ue8f7') as FontIcon

    val EXPAND_PANEL_SMALL = addIcon("expand-panel-small", '\ue8f8') as FontIcon

    val EXPAND_PANEL_V_OUTLINE_SMALL = addIcon("expand-panel-v-outline-small", '\ue8f9') as FontIcon

    val EXPAND_PANEL_V_SMALL = addIcon("expand-panel-v-small", '\ue8fa') as FontIcon

    val EXPAND_SMALL = addIcon("expand-small", '\ue8fb') as FontIcon

    val EXPAND = addIcon("expand", '\ue8fc') as FontIcon

    val EXPORT_SMALL = addIcon("export-small", '\ue8fd') as FontIcon

    val EXTENSION_ROUNDED_BIG = addIcon("extension-rounded-big", '\ue8fe') as FontIcon

    val EYE_CROSSED_SMALL = addIcon("eye-crossed-small", '\ue8ff') as FontIcon

    val EYE_SMALL = addIcon("eye-small", '\ue900') as FontIcon

    val EYE = addIcon("eye", '\ue901') as FontIcon

    val FAILED_TO_START_SMALL = addIcon("failed-to-start-small", '\ue902') as FontIcon

    val FAILED_TO_START_X_SMALL = addIcon("failed-to-start-x-small", '\ue903') as FontIcon

    val FAILED_TO_START = addIcon("failed-to-start", '\ue904') as FontIcon

    val FEED = addIcon("feed", '\ue905') as FontIcon

    val FIGMA = addIcon("figma", '\ue906') as FontIcon

    val FIGURE_SUPERMAN_SMALL = addIcon("figure-superman-small", '\ue907') as FontIcon

    val FIGURE_SUPERMAN = addIcon("figure-superman", '\ue908') as FontIcon

    val FILE_ADD_SMALL = addIcon("file-add-small", '\ue909') as FontIcon

    val FILE_AUDIO_LINE_SMALL = addIcon("file-audio-line-small", '\ue90a') as FontIcon

    val FILE_AUDIO_LINE = addIcon("file-audio-line", '\ue90b') as FontIcon

    val FILE_AUDIO_SMALL = addIcon("file-audio-small", '\ue90c') as FontIcon

    val FILE_BINARY_LINE_SMALL = addIcon("file-binary-line-small", '\ue90d') as FontIcon

    val FILE_BINARY_LINE = addIcon("file-binary-line", '\ue90e') as FontIcon

    val FILE_BINARY_SMALL = addIcon("file-binary-small", '\ue90f') as FontIcon

    val FILE_DOWNLOAD_SMALL = addIcon("file-download-small", '\ue910') as FontIcon

    val FILE_DOWNLOAD = addIcon("file-download", '\ue911') as FontIcon

    val FILE_EXECUTABLE_SMALL = addIcon("file-executable-small", '\ue912') as FontIcon

    val FILE_EXECUTABLE = addIcon("file-executable", '\ue913') as FontIcon

    val FILE_FILL_SMALL = addIcon("file-fill-small", '\ue914') as FontIcon

    val FILE_FILL = addIcon("file-fill", '\ue915') as FontIcon

    val FILE_PDF_LINE_SMALL = addIcon("file-pdf-line-small", '\ue916') as FontIcon

    val FILE_PDF_LINE = addIcon("file-pdf-line", '\ue917') as FontIcon

    val FILE_PDF_SMALL = addIcon("file-pdf-small", '\ue918') as FontIcon

    val FILE_SMALL = addIcon("file-small", '\ue919') as FontIcon

    val FILE_SVG_LINE_SMALL = addIcon("file-svg-line-small", '\ue91a') as FontIcon

    val FILE_SVG_LINE = addIcon("file-svg-line", '\ue91b') as FontIcon

    val FILE_SVG_SMALL = addIcon("file-svg-small", '\ue91c') as FontIcon

    val FILE_TEXT_LINE_SMALL = addIcon("file-text-line-small", '\ue91d') as FontIcon

    val FILE_TEXT_LINE = addIcon("file-text-line", '\ue91e') as FontIcon

    val FILE_TEXT_SMALL = addIcon("file-text-small", '\ue91f') as FontIcon

    val FILE_TREE_SMALL = addIcon("file-tree-small", '\ue920') as FontIcon

    val FILE_UPLOAD_SMALL = addIcon("file-upload-small", '\ue921') as FontIcon

    val FILE_UPLOAD = addIcon("file-upload", '\ue922') as FontIcon

    val FILE_WORD_LINE_SMALL = addIcon("file-word-line-small", '\ue923') as FontIcon

    val FILE_WORD_LINE = addIcon("file-word-line", '\ue924') as FontIcon

    val FILE_WORD_SMALL = addIcon("file-word-small", '\ue925') as FontIcon

    val FILE_XLS_LINE_SMALL = addIcon("file-xls-line-small", '\ue926') as FontIcon

    val FILE_XLS_LINE = addIcon("file-xls-line", '\ue927') as FontIcon

    val FILE_XLS_SMALL = addIcon("file-xls-small", '\ue928') as FontIcon

    val FILE_ZIP_LINE_SMALL = addIcon("file-zip-line-small", '\ue929') as FontIcon

    val FILE_ZIP_LINE = addIcon("file-zip-line", '\ue92a') as FontIcon

    val FILE_ZIP_SMALL = addIcon("file-zip-small", '\ue92b') as FontIcon

    val FILE = addIcon("file", '\ue92c') as FontIcon

    val FILES_SMALL = addIcon("files-small", '\ue92d') as FontIcon

    val FILTERS_SMALL = addIcon("filters-small", '\ue92e') as FontIcon

    val FILTERS = addIcon("filters", '\ue92f') as FontIcon

    /**
     * ```FINAL_PREVIEW_SMALL (final-preview-small)```
     */
    val FINAL_PREVIEW_SMALL: FontIcon = addIcon("final-preview-small", '\ue930')

    /**
     * ```FINISH_EDITING_SMALL (finish-editing-small)```
     */
    val FINISH_EDITING_SMALL: FontIcon = addIcon("finish-editing-small", '\ue931')

    /**
     * ```FISHY_SMALL (fishy-small)```
     */
    val FISHY_SMALL: FontIcon = addIcon("fishy-small", '\ue932')

    /**
     * ```FISHY (fishy)```
     */
    val FISHY: FontIcon = addIcon("fishy", '\ue933')

    /**
     * ```FLAG (flag)```
     */
    val FLAG: FontIcon = addIcon("flag", '\ue934')

    /**
     * ```FLAGS_CATEGORY (flags-category)```
     */
    val FLAGS_CATEGORY: FontIcon = addIcon("flags-category", '\ue935')

    /**
     * ```FLAKY_COMMIT_SMALL (flaky-commit-small)```
     */
    val FLAKY_COMMIT_SMALL: FontIcon = addIcon("flaky-commit-small", '\ue936')

    /**
     * ```FOLDER_COVER (folder-cover)```
     */
    val FOLDER_COVER: FontIcon = addIcon("folder-cover", '\ue937')

    /**
     * ```FOLDER_INTRODUCTION_SMALL (folder-introduction-small)```
     */
    val FOLDER_INTRODUCTION_SMALL: FontIcon = addIcon("folder-introduction-small", '\ue938')

    /**
     * ```FOLDER_LINE_SMALL (folder-line-small)```
     */
    val FOLDER_LINE_SMALL: FontIcon = addIcon("folder-line-small", '\ue939')

    /**
     * ```FOLDER_LINE (folder-line)```
     */
    val FOLDER_LINE: FontIcon = addIcon("folder-line", '\ue93a')

    /**
     * ```FOLDER_OPEN_SMALL (folder-open-small)```
     */
    val FOLDER_OPEN_SMALL: FontIcon = addIcon("folder-open-small", '\ue93b')

    /**
     * ```FOLDER_OPEN (folder-open)```
     */
    val FOLDER_OPEN: FontIcon = addIcon("folder-open", '\ue93c')

    /**
     * ```FOLDER_SMALL (folder-small)```
     */
    val FOLDER_SMALL: FontIcon = addIcon("folder-small", '\ue93d')

    /**
     * ```FOLDER (folder)```
     */
    val FOLDER: FontIcon = addIcon("folder", '\ue93e')

    /**
     * ```FOOD_CATEGORY (food-category)```
     */
    val FOOD_CATEGORY: FontIcon = addIcon("food-category", '\ue93f')

    /**
     * ```FOOTBALL (football)```
     */
    val FOOTBALL: FontIcon = addIcon("football", '\ue940')

    /**
     * ```FOR_YOU (for-you)```
     */
    val FOR_YOU: FontIcon = addIcon("for-you", '\ue941')

    /**
     * ```FULLSCREEN_CLOSE (fullscreen-close)```
     */
    val FULLSCREEN_CLOSE: FontIcon = addIcon("fullscreen-close", '\ue942')

    /**
     * ```FULLSCREEN_SMALL (fullscreen-small)```
     */
    val FULLSCREEN_SMALL: FontIcon = addIcon("fullscreen-small", '\ue943')

    /**
     * ```FULLSCREEN (fullscreen)```
     */
    val FULLSCREEN: FontIcon = addIcon("fullscreen", '\ue944')

    /**
     * ```GAME_CONSOLE (game-console)```
     */
    val GAME_CONSOLE: FontIcon = addIcon("game-console", '\ue945')

    /**
     * ```GITHUB_SMALL (github-small)```
     */
    val GITHUB_SMALL: FontIcon = addIcon("github-small", '\ue946')

    /**
     * ```GITLAB_SMALL (gitlab-small)```
     */
    val GITLAB_SMALL: FontIcon = addIcon("gitlab-small", '\ue947')

    /**
     * ```GOOGLE_HANGOUTS (google-hangouts)```
     */
    val GOOGLE_HANGOUTS: FontIcon = addIcon("google-hangouts", '\ue948')

    /**
     * ```HAPPINESS (happiness)```
     */
    val HAPPINESS: FontIcon = addIcon("happiness", '\ue949')

    /**
     * ```HASH_SMALL (hash-small)```
     */
    val HASH_SMALL: FontIcon = addIcon("hash-small", '\ue94a')

    /**
     * ```HELP_LINE (help-line)```
     */
    val HELP_LINE: FontIcon = addIcon("help-line", '\ue94b')

    /**
     * ```HELP_OUTLINE_SMALL (help-outline-small)```
     */
    val HELP_OUTLINE_SMALL: FontIcon = addIcon("help-outline-small", '\ue94c')

    /**
     * ```HELP_OUTLINE (help-outline)```
     */
    val HELP_OUTLINE: FontIcon = addIcon("help-outline", '\ue94d')

    /**
     * ```HELP_ROUNDED (help-rounded)```
     */
    val HELP_ROUNDED: FontIcon = addIcon("help-rounded", '\ue94e')

    /**
     * ```HELP_SMALL (help-small)```
     */
    val HELP_SMALL: FontIcon = addIcon("help-small", '\ue94f')

    /**
     * ```HELP (help)```
     */
    val HELP: FontIcon = addIcon("help", '\ue950')

    /**
     * ```HIDE_DETAILS_SMALL (hide-details-small)```
     */
    val HIDE_DETAILS_SMALL: FontIcon = addIcon("hide-details-small", '\ue951')

    /**
     * ```HISTORY_SMALL (history-small)```
     */
    val HISTORY_SMALL: FontIcon = addIcon("history-small", '\ue952')

    /**
     * ```HISTORY (history)```
     */
    val HISTORY: FontIcon = addIcon("history", '\ue953')

    /**
     * ```HOME_SMALL (home-small)```
     */
    val HOME_SMALL: FontIcon = addIcon("home-small", '\ue954')

    /**
     * ```HOME_X_SMALL (home-x-small)```
     */
    val HOME_X_SMALL: FontIcon = addIcon("home-x-small", '\ue955')

    /**
     * ```HOME (home)```
     */
    val HOME: FontIcon = addIcon("home", '\ue956')

    /**
     * ```HOSTING_SMALL (hosting-small)```
     */
    val HOSTING_SMALL: FontIcon = addIcon("hosting-small", '\ue957')

    /**
     * ```HOURGLASS_SMALL (hourglass-small)```
     */
    val HOURGLASS_SMALL: FontIcon = addIcon("hourglass-small", '\ue958')

    /**
     * ```HOURGLASS (hourglass)```
     */
    val HOURGLASS: FontIcon = addIcon("hourglass", '\ue959')

    /**
     * ```ICQ (icq)```
     */
    val ICQ: FontIcon = addIcon("icq", '\ue95a')

    /**
     * ```IMAGE_ADD_SMALL (image-add-small)```
     */
    val IMAGE_ADD_SMALL: FontIcon = addIcon("image-add-small", '\ue95b')

    /**
     * ```IMAGE_LINE_SMALL (image-line-small)```
     */
    val IMAGE_LINE_SMALL: FontIcon = addIcon("image-line-small", '\ue95c')

    /**
     * ```IMAGE_LINE (image-line)```
     */
    val IMAGE_LINE: FontIcon = addIcon("image-line", '\ue95d')

    /**
     * ```IMAGE_SMALL (image-small)```
     */
    val IMAGE_SMALL: FontIcon = addIcon("image-small", '\ue95e')

    /**
     * ```IN_FOCUS_SMALL (in-focus-small)```
     */
    val IN_FOCUS_SMALL: FontIcon = addIcon("in-focus-small", '\ue95f')

    /**
     * ```INBOX_OUTLINE_LINE (inbox-outline-line)```
     */
    val INBOX_OUTLINE_LINE: FontIcon = addIcon("inbox-outline-line", '\ue960')

    /**
     * ```INBOX_OUTLINE_SMALL (inbox-outline-small)```
     */
    val INBOX_OUTLINE_SMALL: FontIcon = addIcon("inbox-outline-small", '\ue961')

    /**
     * ```INBOX_ROUNDED_BIG (inbox-rounded-big)```
     */
    val INBOX_ROUNDED_BIG: FontIcon = addIcon("inbox-rounded-big", '\ue962')

    /**
     * ```INBOX_SMALL (inbox-small)```
     */
    val INBOX_SMALL: FontIcon = addIcon("inbox-small", '\ue963')

    /**
     * ```INBOX (inbox)```
     */
    val INBOX: FontIcon = addIcon("inbox", '\ue964')

    /**
     * ```INDENT_LINE (indent-line)```
     */
    val INDENT_LINE: FontIcon = addIcon("indent-line", '\ue965')

    /**
     * ```INDETERMINATE_X_SMALL (indeterminate-x-small)```
     */
    val INDETERMINATE_X_SMALL: FontIcon = addIcon("indeterminate-x-small", '\ue966')

    /**
     * ```INFO_SMALL (info-small)```
     */
    val INFO_SMALL: FontIcon = addIcon("info-small", '\ue967')

    /**
     * ```INFO (info)```
     */
    val INFO: FontIcon = addIcon("info", '\ue968')

    /**
     * ```INHERITED_ACCESS_SMALL (inherited-access-small)```
     */
    val INHERITED_ACCESS_SMALL: FontIcon = addIcon("inherited-access-small", '\ue969')

    /**
     * ```INSERT_COLUMN_AFTER_LINE (insert-column-after-line)```
     */
    val INSERT_COLUMN_AFTER_LINE: FontIcon = addIcon("insert-column-after-line", '\ue96a')

    /**
     * ```INSERT_COLUMN_BEFORE_LINE (insert-column-before-line)```
     */
    val INSERT_COLUMN_BEFORE_LINE: FontIcon = addIcon("insert-column-before-line", '\ue96b')

    /**
     * ```INSERT_ROW_AFTER_LINE (insert-row-after-line)```
     */
    val INSERT_ROW_AFTER_LINE: FontIcon = addIcon("insert-row-after-line", '\ue96c')

    /**
     * ```INSERT_ROW_BEFORE_LINE (insert-row-before-line)```
     */
    val INSERT_ROW_BEFORE_LINE: FontIcon = addIcon("insert-row-before-line", '\ue96d')

    /**
     * ```ISSUE_LINE_SMALL (issue-line-small)```
     */
    val ISSUE_LINE_SMALL: FontIcon = addIcon("issue-line-small", '\ue96e')

    /**
     * ```ISSUE_LINE (issue-line)```
     */
    val ISSUE_LINE: FontIcon = addIcon("issue-line", '\ue96f')

    /**
     * ```ISSUE_SMALL (issue-small)```
     */
    val ISSUE_SMALL: FontIcon = addIcon("issue-small", '\ue970')

    /**
     * ```ISSUE (issue)```
     */
    val ISSUE: FontIcon = addIcon("issue", '\ue971')

    /**
     * ```JOIN_TEAM_SMALL (join-team-small)```
     */
    val JOIN_TEAM_SMALL: FontIcon = addIcon("join-team-small", '\ue972')

    /**
     * ```JOIN_TEAM (join-team)```
     */
    val JOIN_TEAM: FontIcon = addIcon("join-team", '\ue973')

    /**
     * ```KATIKO_SMALL (katiko-small)```
     */
    val KATIKO_SMALL: FontIcon = addIcon("katiko-small", '\ue974')

    /**
     * ```KEY_SMALL (key-small)```
     */
    val KEY_SMALL: FontIcon = addIcon("key-small", '\ue975')

    /**
     * ```KEY (key)```
     */
    val KEY: FontIcon = addIcon("key", '\ue976')

    /**
     * ```KEYBOARD (keyboard)```
     */
    val KEYBOARD: FontIcon = addIcon("keyboard", '\ue977')

    /**
     * ```KNOWLEDGE_BASE_LINE (knowledge-base-line)```
     */
    val KNOWLEDGE_BASE_LINE: FontIcon = addIcon("knowledge-base-line", '\ue978')

    /**
     * Every property here is initialized once, in declaration order, the first time the object is
     * touched. So touching any one icon registers all of them. Each code point is in the Unicode
     * Private Use Area (U+E000 to U+F8FF), so it only draws the intended glyph with this font. A
     * new icon needs both the name and the character taken from the same font build.
     */
    val KNOWLEDGE_BASE_SMALL: FontIcon = addIcon("knowledge-base-small", '\ue979')

    /**
     * Within a block the code points rise by one per entry: the previous entry is U+E979 and this
     * one is U+E97A. A new icon placed between two entries cannot reuse either neighbour's
     * character.
     */
    val KNOWLEDGE_BASE: FontIcon = addIcon("knowledge-base", '\ue97a')

    val KOTLIN_SMALL: FontIcon = addIcon("kotlin-small", '\ue97b')

    val LABEL_OUTLINE_SMALL: FontIcon = addIcon("label-outline-small", '\ue97c')

    val LABEL_SMALL: FontIcon = addIcon("label-small", '\ue97d')

    val LABEL: FontIcon = addIcon("label", '\ue97e')

    val LAPTOP_SMALL: FontIcon = addIcon("laptop-small", '\ue97f')

    val LEAVE_CALL: FontIcon = addIcon("leave-call", '\ue980')

    val LEAVE_TEAM_SMALL: FontIcon = addIcon("leave-team-small", '\ue981')

    val LEAVE_TEAM: FontIcon = addIcon("leave-team", '\ue982')

    val LICENSE_LINE: FontIcon = addIcon("license-line", '\ue983')

    val LIGHTNING_LINE: FontIcon = addIcon("lightning-line", '\ue984')

    val LIGHTNING_MAIN: FontIcon = addIcon("lightning-main", '\ue985')

    val LIGHTNING_OUTLINE_SMALL: FontIcon = addIcon("lightning-outline-small", '\ue986')

    val LIGHTNING_SMALL: FontIcon = addIcon("lightning-small", '\ue987')

    val LIGHTNING: FontIcon = addIcon("lightning", '\ue988')

    val LINK_SMALL: FontIcon = addIcon("link-small", '\ue989')

    val LINK: FontIcon = addIcon("link", '\ue98a')

    val LIST_CHECK_SMALL: FontIcon = addIcon("list-check-small", '\ue98b')

    val LOCATION_OUTLINE_SMALL: FontIcon = addIcon("location-outline-small", '\ue98c')

    val LOCATION_SMALL: FontIcon = addIcon("location-small", '\ue98d')

    val LOCATION_X_SMALL: FontIcon = addIcon("location-x-small", '\ue98e')

    val LOCATION: FontIcon = addIcon("location", '\ue98f')

    val LOCK_OPEN_SMALL: FontIcon = addIcon("lock-open-small", '\ue990')

    val LOCK_OUTLINE_SMALL: FontIcon = addIcon("lock-outline-small", '\ue991')

    val LOCK_SMALL: FontIcon = addIcon("lock-small", '\ue992')

    val LOCK: FontIcon = addIcon("lock", '\ue993')

    val LOGO_ANDROID_SMALL: FontIcon = addIcon("logo-android-small", '\ue994')

    val LOGO_ANDROID: FontIcon = addIcon("logo-android", '\ue995')

    val LOGO_APPCODE_SMALL: FontIcon = addIcon("logo-appcode-small", '\ue996')

    val LOGO_CLION_SMALL: FontIcon = addIcon("logo-clion-small", '\ue997')

    val LOGO_DATAGRIP_SMALL: FontIcon = addIcon("logo-datagrip-small", '\ue998')

    val LOGO_DATASPELL_SMALL: FontIcon = addIcon("logo-dataspell-small", '\ue999')

    val LOGO_FLEET_SMALL: FontIcon = addIcon("logo-fleet-small", '\ue99a')

    val LOGO_FLEET: FontIcon = addIcon("logo-fleet", '\ue99b')

    val LOGO_GATEWAY_SMALL: FontIcon = addIcon("logo-gateway-small", '\ue99c')

    val LOGO_GATEWAY: FontIcon = addIcon("logo-gateway", '\ue99d')

    val LOGO_GOLAND_SMALL: FontIcon = addIcon("logo-goland-small", '\ue99e')

    val LOGO_GOOGLE_PLAY_SMALL: FontIcon = addIcon("logo-google-play-small", '\ue99f')

    val LOGO_GOOGLE_PLAY: FontIcon = addIcon("logo-google-play", '\ue9a0')

    val LOGO_INTELLIJ_SMALL: FontIcon = addIcon("logo-intellij-small", '\ue9a1')

    val LOGO_INTELLIJ: FontIcon = addIcon("logo-intellij", '\ue9a2')

    /**
     * This entry ends the run that started at U+E979. The next property jumps back to U+E816, so
     * declaration order does not follow code point order.
     */
    val LOGO_LINUX_SMALL: FontIcon = addIcon("logo-linux-small", '\ue9a3')

    /**
     * The "article" block begins here. Its characters sit below the earlier run, so a search by
     * code point has to cover the whole object.
     */
    val ARTICLE: FontIcon = addIcon("article", '\ue816')

    val AT_SMALL: FontIcon = addIcon("at-small", '\ue817')

    val AT: FontIcon = addIcon("at", '\ue818')

    val ATTACHMENT_INSERT_SMALL: FontIcon = addIcon("attachment-insert-small", '\ue819')

    val ATTACHMENT_SMALL: FontIcon = addIcon("attachment-small", '\ue81a')

    val ATTACHMENT_X_SMALL: FontIcon = addIcon("attachment-x-small", '\ue81b')

    val ATTACHMENT: FontIcon = addIcon("attachment", '\ue81c')

    val AUTHORIZATIONS_SMALL: FontIcon = addIcon("authorizations-small", '\ue81d')

    /**
     * The characters skip from U+E81D to U+E834 here, and later from U+E83B to U+E852 and from
     * U+E859 to U+E870. Code points in those gaps are not registered by this object.
     */
    val BOARD_SMALL: FontIcon = addIcon("board-small", '\ue834')

    val BOOK_LINE_SMALL: FontIcon = addIcon("book-line-small", '\ue835')

    val BOOK_LINE: FontIcon = addIcon("book-line", '\ue836')

    val BOOK_OPEN: FontIcon = addIcon("book-open", '\ue837')

    val BOOK_PERSONAL_OPEN: FontIcon = addIcon("book-personal-open", '\ue838')

    val BOOK_PERSONAL: FontIcon = addIcon("book-personal", '\ue839')

    val BOOK_SHARED_OPEN: FontIcon = addIcon("book-shared-open", '\ue83a')

    val BOOK_SMALL: FontIcon = addIcon("book-small", '\ue83b')

    val CHATS_CHANNELS: FontIcon = addIcon("chats-channels", '\ue852')

    val CHATS_CODE_REVIEW: FontIcon = addIcon("chats-code-review", '\ue853')

    val CHATS_DIRECT_MESSAGE: FontIcon = addIcon("chats-direct-message", '\ue854')

    val CHATS_ISSUES: FontIcon = addIcon("chats-issues", '\ue855')

    val CHATS_THREADS: FontIcon = addIcon("chats-threads", '\ue856')

    val CHECKBOX_CHECKED: FontIcon = addIcon("checkbox-checked", '\ue857')

    val CHECKBOX_MULTIPLE_MARKED_LINE_SMALL: FontIcon = addIcon("checkbox-multiple-marked-line-small", '\ue858')

    val CHECKBOX_MULTIPLE_MARKED_LINE: FontIcon = addIcon("checkbox-multiple-marked-line", '\ue859')

    val CHEVRON_UP_X_SMALL: FontIcon = addIcon("chevron-up-x-small", '\ue870')

    /**
     * The registered name is the property name in lower case with hyphens, for example CHEVRON_UP
     * becomes "chevron-up". New entries should keep that mapping.
     */
    val CHEVRON_UP: FontIcon = addIcon("chevron-up", '\ue871')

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
