package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

// Registers icon glyphs from the font and exposes each registered icon as a property.
object CircletFontIconTypeface : SimpleFontIconTypeface() {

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
}
