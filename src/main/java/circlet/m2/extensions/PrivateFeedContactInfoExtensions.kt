/*
 * Presents the user's named private feed channels, which are always subscribed. The icon is the
 * channel's own glyph and color when both are set; otherwise it is chosen by the feed's name.
 */
package circlet.m2.extensions

import circlet.client.api.M2ChannelContentNamedPrivateChannel
import circlet.m2.contacts2.oldIconByFeedName
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.toContactColor
import circlet.ui.CircletFontIconTypeface

internal class PrivateFeedContactInfoExtensions(
    private val content: M2ChannelContentNamedPrivateChannel
) : ContactInfoExtensions {

    override val subscription: ContactSubscription = ContactSubscription.AlwaysSubscribed

    /**
     * If the stored icon name has no matching glyph, the glyph is taken from the name-based icon
     * but the custom color is kept. If either icon or color is missing, the whole name-based icon
     * is used.
     */
    override fun icon(): ChatIcon.FontIcon = if (content.icon != null && content.color != null) {
        ChatIcon.FontIcon(
            CircletFontIconTypeface.icon(content.icon!!) ?: oldIconByFeedName(content.name).icon,
            content.color!!.toContactColor()
        )
    } else {
        oldIconByFeedName(content.name)
    }

    override fun description(me: String): String = "Your personal feed"
}
