/*
 * Top-level extension properties and functions that give any channel contact its icon,
 * description, subscription mode, badge and other presentation details. Each one looks up the
 * contact's per-kind handler through the "space.chat.contactInfo" trait and forwards the call to
 * it. When no handler is registered for the contact, the nullable lookups return null. The icon
 * and subscription lookups also accept a null contact and fall back to defaults. getChatDetails
 * combines two of these lookups into one line of text.
 */
package circlet.m2.extensions

import circlet.app.UserStatusBadgeCache
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.UserStatusBadge
import circlet.m2.ui.ChatIcon
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.Trait
import circlet.ui.CircletFontIconTypeface
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.Property

val log: KLogger = KLoggers.logger("app-state/ContactInfoPresentation.kt")

/**
 * The trait is created lazily through property delegation and maps an M2ChannelContactInfo to its
 * ContactInfoExtensions handler using contactInfoPresentationBuilder.
 */
val contactInfoPresentationEP: Trait<ContactInfoExtensions, M2ChannelContactInfo> by ExtensionsContainer.createTrait(
    "space.chat.contactInfo",
    contactInfoPresentationBuilder
)

val M2ChannelContactInfo.location: String?
    get() {
        val contactInfo = contactInfoPresentationEP.getExtension(this)
        return contactInfo?.location()
    }

fun M2ChannelContactInfo.description(me: String): String? {
    val contactInfo = contactInfoPresentationEP.getExtension(this)
    return contactInfo?.description(me)
}

val M2ChannelContactInfo.gotoEntityTypeName: String?
    get() {
        val contactInfo = contactInfoPresentationEP.getExtension(this)
        return contactInfo?.gotoEntityTypeName
    }

fun M2ChannelContactInfo.getReadOnlyReason(): String? =
    contactInfoPresentationEP.getExtension(this)?.readOnlyReason()

fun M2ChannelContactInfo.badge(userBadgeCache: UserStatusBadgeCache, me: String): Property<UserStatusBadge?>? {
    val contactInfo = contactInfoPresentationEP.getExtension(this)
    return contactInfo?.badge(userBadgeCache, me)
}

/**
 * Missing parts become empty strings, and ": " is added only when both parts are non-blank. For
 * example, "Issue" and "Fix login" give "Issue: Fix login", while "" and "Fix login" give just
 * "Fix login".
 */
fun M2ChannelContactInfo.getChatDetails(me: String): String {
    val recordName = (gotoEntityTypeName ?: "")
    val description = (description(me) ?: "")
    val s = if (recordName.isBlank() || description.isBlank()) "" else ": "
    return "$recordName$s$description"
}

/**
 * A null contact and a contact without a handler both fall back to the small no-icon font glyph,
 * so callers always get an icon.
 */
val M2ChannelContactInfo?.icon: ChatIcon
    get() {
        return this?.let { rec ->
            contactInfoPresentationEP.getExtension(rec)?.icon()
        } ?: ChatIcon.FontIcon(CircletFontIconTypeface.NO_ICON_SMALL)
    }

val M2ChannelContactInfo?.gotoIcon: ChatIcon
    get() {
        return this?.let { rec ->
            contactInfoPresentationEP.getExtension(rec)?.gotoIcon()
        } ?: ChatIcon.FontIcon(CircletFontIconTypeface.NO_ICON_SMALL)
    }

/**
 * Falls back to Unsubscribable when the contact is null or has no handler.
 */
val M2ChannelContactInfo?.subscription: ContactSubscription
    get() {
        return this?.let { rec ->
            contactInfoPresentationEP.getExtension(rec)?.subscription
        } ?: ContactSubscription.Unsubscribable
    }

/**
 * Null means no handler was found for the contact, which is different from an explicit false.
 */
val M2ChannelContactInfo?.supportPostponedMessages: Boolean?
    get() {
        return contactInfoPresentationEP.getExtension(this)?.supportPostponedMessages
    }
