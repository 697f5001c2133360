package circlet.m2.extensions

import circlet.m2.ui.ChatIcon

/**
 * Leaving this billing channel asks the user for confirmation first.
 */
internal class BillingContactInfoExtensions : ContactInfoExtensions {

    override val subscription: ContactSubscription = ContactSubscription.UnsubscribableWithConfirmation

    override fun icon(): ChatIcon.FontIcon = ChatIcon.spaceBuiltIn()

    /**
     * Shares the built-in icon with the channel icon.
     */
    override fun gotoIcon(): ChatIcon.FontIcon = ChatIcon.spaceBuiltIn()

    override fun description(me: String): String = "This channel notifies you billing events"
}
