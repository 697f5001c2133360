/*
 * Declares the hooks that chat code asks of a contact, one implementation per kind of contact.
 * Only icon() is abstract; every other member defaults to null, false, Unsubscribable or the plain
 * icon, so an implementation overrides just what applies.
 */
package circlet.m2.extensions

import circlet.app.UserStatusBadgeCache
import circlet.client.api.UserStatusBadge
import circlet.m2.ui.ChatIcon
import runtime.reactive.Property

interface ContactInfoExtensions {

    fun icon(): ChatIcon

    fun gotoIcon(): ChatIcon = icon()

    fun description(me: String): String? = null

    fun badge(
        badgeCache: UserStatusBadgeCache,
        me: String
    ): Property<UserStatusBadge?>? = null

    fun location(): String? = null

    /** Why nobody can write in the contact's channel, when it is read-only. */
    fun readOnlyReason(): String? = null

    val gotoEntityTypeName: String?
        get() = null

    val subscription: ContactSubscription
        get() = ContactSubscription.Unsubscribable

    val supportPostponedMessages: Boolean
        get() = false
}
