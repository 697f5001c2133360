package circlet.m2.extensions

import circlet.m2.ui.ChatIcon

/**
 * Users may leave this channel, but only after a confirmation.
 */
internal class SpaceNewsContactInfoExtensions : ContactInfoExtensions {

    override val subscription: ContactSubscription = ContactSubscription.UnsubscribableWithConfirmation

    override fun icon(): ChatIcon.FontIcon = ChatIcon.spaceBuiltIn()

    /**
     * Uses the same built-in icon for the channel and its goto entry.
     */
    override fun gotoIcon(): ChatIcon.FontIcon = ChatIcon.spaceBuiltIn()

    override fun description(me: String): String =
        "This channel notifies you about new features, useful tips, and other news from JetBrains Space"
}
