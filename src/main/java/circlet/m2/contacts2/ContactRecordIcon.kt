/*
 * Picks the icon shown for a chat contact. ChatContactRecord.icon hands off to
 * ChatContactDetails.icon, which branches on the details subtype. Default channels prefer an
 * explicit picture, then a named font icon, then a choice by channel type. Threads recurse into
 * their parent's details, while profiles, apps and conversations resolve the referenced entities.
 * An unresolved reference falls back to the default icon.
 */
package circlet.m2.contacts2

import circlet.client.api.M2
import circlet.client.api.TD_MemberProfile
import circlet.client.api.dailyDigestFeedName
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.ContactColor
import circlet.m2.ui.getChatIcon
import circlet.m2.ui.toContactColor
import circlet.platform.api.UnresolvedReferenceException
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import circlet.ui.CircletFontIconTypeface
import circlet.ui.CircletFontIconTypeface.AUTOMATION_SMALL
import circlet.ui.CircletFontIconTypeface.CODE_REVIEW_SMALL
import circlet.ui.CircletFontIconTypeface.FEED
import circlet.ui.CircletFontIconTypeface.HASH_SMALL
import circlet.ui.CircletFontIconTypeface.ISSUE_SMALL
import circlet.ui.CircletFontIconTypeface.SPACE_SMALL

fun ChatContactRecord.icon(): ChatIcon {
    return this.details.icon()
}

fun ChatContactDetails.icon(): ChatIcon {
    try {
        return when (this) {
            is ChatContactDetails.Default -> {
                // Order of preference: picture first, then font icon name, then type; a picture
                // carries a hash font icon and a private flag for when it can't be drawn.
                icon?.let { ChatIcon.Picture(it, access == M2.Access.Private, ChatIcon.FontIcon(HASH_SMALL)) }
                    ?: fontIcon?.let {
                        ChatIcon.FontIcon(
                            CircletFontIconTypeface.icon(it) ?: HASH_SMALL,
                            fontIconColor?.toContactColor() ?: ContactColor.Grey
                        )
                    }
                    ?: when (type) {
                        "article" -> ChatIcon.blog()
                        "spnews", "billing", "app" -> ChatIcon.FontIcon(SPACE_SMALL)
                        "feed" -> oldIconByFeedName(name)
                        "issue" -> ChatIcon.FontIcon(
                            ISSUE_SMALL,
                            if (resolved()) ContactColor.Grey else ContactColor.Pink,
                            access == M2.Access.Private
                        )
                        "automation-job-feed" -> ChatIcon.FontIcon(AUTOMATION_SMALL, ContactColor.Orange)
                        "code-disc", "review" -> ChatIcon.ThreadIcon(CODE_REVIEW_SMALL, null, if (resolved()) ContactColor.Grey else ContactColor.Purple)
                        else -> ChatIcon.FontIcon(HASH_SMALL, private = access == M2.Access.Private)
                    }
            }
            is ChatContactDetails.Thread -> resolve(parent).details.copy(resolved()).icon()
            is ChatContactDetails.Profile -> ChatIcon.Member(resolve(user))
            is ChatContactDetails.App -> resolve(app).getChatIcon()
            is ChatContactDetails.Conversation -> ChatIcon.MemberList(users.mapNotNull { resolveOrNull<TD_MemberProfile>(it) })
        }
    }
    catch (ex: UnresolvedReferenceException) {
        // Any resolve call above throws UnresolvedReferenceException for a missing record, which
        // yields ChatIcon.default rather than an error.
        return ChatIcon.default
    }
}

fun oldIconByFeedName(feedName: String): ChatIcon.FontIcon {
    return when (feedName) {
        "Blog" -> ChatIcon.blog()
        "Documents" -> ChatIcon.documents()
        "Absence" -> ChatIcon.absence()
        "Article" -> ChatIcon.blog()
        "Meeting" -> ChatIcon.meetings()
        "Membership" -> ChatIcon.membership()
        "Automation" -> ChatIcon.automation()
        dailyDigestFeedName -> ChatIcon.digest()
        "Packages" -> ChatIcon.packages()
        "Spacebox" -> ChatIcon.space()
        "System Messages" -> ChatIcon.service()
        "Commits" -> ChatIcon.commits()
        else -> ChatIcon.FontIcon(FEED)
    }
}
