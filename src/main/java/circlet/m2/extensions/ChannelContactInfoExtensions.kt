/*
 * Describes a shared channel as a contact. Its access level sets the private flag on the icon and
 * decides how leaving the channel is handled.
 */
package circlet.m2.extensions

import circlet.client.api.M2.Access
import circlet.client.api.M2SharedChannelContent
import circlet.m2.ui.ChatIcon
import circlet.ui.CircletFontIconTypeface

class ChannelContactInfoExtensions(
    private val content: M2SharedChannelContent
) : ContactInfoExtensions {

    override val gotoEntityTypeName: String = "Channel"

    override fun icon(): ChatIcon {
        val iconId = content.iconId
        val private = content.access == Access.Private
        val icon = ChatIcon.FontIcon(
            CircletFontIconTypeface.HASH_SMALL,
            private = private
        )
        return when {
            // A non-blank iconId gives a Picture built with the hash font icon as its third
            // argument. A null or blank iconId returns the font icon alone.
            iconId.isNullOrBlank().not() -> ChatIcon.Picture(iconId!!, private, icon)
            else -> icon
        }
    }

    /**
     * Worked out once, at construction. Leaving a private channel needs confirmation, while a
     * public one can be left directly.
     */
    override val subscription: ContactSubscription = when (content.access) {
        Access.Public -> ContactSubscription.Unsubscribable
        Access.Private -> ContactSubscription.UnsubscribableWithConfirmation
    }

    override fun description(me: String): String = content.description

    override val supportPostponedMessages: Boolean = true
}
