package circlet.m2.ui

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.ui.CircletFontIconTypeface

/**
 * Every icon a chat can show; being sealed, a `when` over it must cover all subclasses. The ones
 * also marked ColoredChatIcon expose a color.
 */
sealed class ChatIcon {
    data class Text(
        val text: String,
        override val color: ContactColor = ContactColor.Grey,
        val private: Boolean = false
    ) : ChatIcon(), ColoredChatIcon

    /**
     * Holds a picture id plus a font icon to show when the picture is not available.
     */
    data class Picture(
        val id: String,
        val private: Boolean = false,
        val fallback: FontIcon
    ) : ChatIcon()

    data class ExternalPicture(
        val url: String,
        val fallback: FontIcon
    ) : ChatIcon()

    /**
     * All three color overrides default to null. Round by default.
     */
    data class FontIcon(
        val icon: platform.client.ui.FontIcon,
        override val color: ContactColor = ContactColor.Grey,
        val private: Boolean = false,
        val round: Boolean = true,
        val foregroundColor: String? = null,
        val backgroundColor: String? = null,
        val backgroundGradientStops: Pair<String, String>? = null
    ) : ChatIcon(), ColoredChatIcon

    data class Member(
        val profile: TD_MemberProfile,
        override val color: ContactColor = ContactColor.Grey
    ) : ChatIcon(), ColoredChatIcon

    data class Project(
        val project: PR_Project,
        override val color: ContactColor = ContactColor.Grey
    ) : ChatIcon(), ColoredChatIcon

    data class MemberList(
        val profiles: List<TD_MemberProfile>,
        override val color: ContactColor = ContactColor.Grey
    ) : ChatIcon(), ColoredChatIcon

    /**
     * Keeps the parent's color as a plain field rather than implementing ColoredChatIcon, so it is
     * not matched as one.
     */
    data class ThreadIcon(
        val threadIcon: platform.client.ui.FontIcon,
        val author: TD_MemberProfile?,
        val parentColor: ContactColor = ContactColor.Grey
    ) : ChatIcon()

    data class Emoji(val symbol: String) : ChatIcon()

    companion object {
        /**
         * Created lazily on first read, then the same instance is returned every time. The
         * factories below build a new value on each call.
         */
        val default get() = defaultDelegate.value

        private val defaultDelegate = lazy {
            FontIcon(
                CircletFontIconTypeface.SPACE_OUTLINE_SMALL,
                ContactColor.Grey
            )
        }

        fun absence() = FontIcon(CircletFontIconTypeface.CALENDAR_SMALL, ContactColor.Green)

        fun article() = FontIcon(CircletFontIconTypeface.FILE_SMALL, ContactColor.Blue)

        fun automation() = FontIcon(CircletFontIconTypeface.AUTOMATION_SMALL, ContactColor.Orange)

        fun blog() = FontIcon(CircletFontIconTypeface.BLOG_SMALL, ContactColor.Yellow)

        fun commits() = FontIcon(CircletFontIconTypeface.COMMITS_SMALL, ContactColor.Purple)

        fun digest() = FontIcon(CircletFontIconTypeface.LIGHTNING_SMALL, ContactColor.Blue)

        fun documents() = FontIcon(CircletFontIconTypeface.ARTICLE_SMALL, ContactColor.Grey)

        fun folder() = FontIcon(CircletFontIconTypeface.FOLDER_SMALL, ContactColor.Blue)

        fun meetings() = FontIcon(CircletFontIconTypeface.BELL_SMALL, ContactColor.Yellow)

        fun membership() = FontIcon(CircletFontIconTypeface.USER_SMALL, ContactColor.Green)

        fun packages() = FontIcon(CircletFontIconTypeface.PACKAGES_SMALL, ContactColor.Orange)

        fun service() = FontIcon(CircletFontIconTypeface.SPACE_SMALL, ContactColor.Green)

        fun space() = FontIcon(CircletFontIconTypeface.TESSERACT, ContactColor.Orange)

        /**
         * Same glyph and color as `default`, but a fresh instance. Being a data class, it compares
         * equal to `default`.
         */
        fun spaceBuiltIn() = FontIcon(CircletFontIconTypeface.SPACE_OUTLINE_SMALL, ContactColor.Grey)
    }
}
