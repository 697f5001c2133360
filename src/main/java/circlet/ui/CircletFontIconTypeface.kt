package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

/**
 * Each icon is registered once, when this object is first initialized; the name string and the
 * character code are bound together here, so both must stay unique across the object.
 */
object CircletFontIconTypeface : SimpleFontIconTypeface() {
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
}
