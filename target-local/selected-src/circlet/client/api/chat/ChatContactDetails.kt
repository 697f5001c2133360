package circlet.client.api.chat

import circlet.client.api.CPrincipal
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2
import circlet.client.api.MessageInfo
import circlet.client.api.PrivateFeedColor
import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ES_App
import circlet.client.api.content
import circlet.client.api.conversationName
import circlet.client.api.englishFullName
import circlet.common.Mention
import circlet.platform.api.Ref

sealed class ChatContactDetails {
    abstract fun name(context: ContactInfoContext): String

    /**
     * Both title and unfurl names default to name(); only Thread overrides them.
     */
    open fun nameForPageTitle(context: ContactInfoContext): String = name(context)
    open fun nameForUnfurl(context: ContactInfoContext): String = name(context)

    abstract fun resolved(): Boolean
    /**
     * Subclasses without a resolved flag (Profile, Conversation, App) return themselves and ignore
     * the argument, so their resolved() stays false.
     */
    abstract fun copy(resolved: Boolean = false): ChatContactDetails

    class Default(
        val type: String,
        val name: String,
        val icon: String? = null,
        val fontIcon: String? = null,
        val fontIconColor: PrivateFeedColor? = null,
        val access: M2.Access? = null,
        val resolvedImpl: Boolean? = null,
        val extra: ContactExtraTag? = null
    ) : ChatContactDetails() {

        override fun name(context: ContactInfoContext): String = name

        /**
         * A null resolvedImpl counts as unresolved, so only an explicit true reports resolved.
         */
        override fun resolved() = resolvedImpl == true

        /**
         * The rebuilt copy always drops extra (passed as null) and replaces resolvedImpl with the
         * given flag; the other fields carry over unchanged.
         */
        override fun copy(resolved: Boolean): ChatContactDetails {
            return Default(
                type,
                name,
                icon,
                fontIcon,
                fontIconColor,
                access,
                resolved,
                null
            )
        }
    }

    class Thread(
        val parent: Ref<ChatContactRecord>,
        val message: MessageInfo,
        val authors: List<CPrincipal>?,
        val replies: Int?,
        val absorbingParent: Boolean? = false,
        val resolvedImpl: Boolean? = false
    ) : ChatContactDetails() {

        /**
         * The thread is named by its message text with mentions flattened to plain form.
         */
        override fun name(context: ContactInfoContext): String = Mention.plain(message.content())

        override fun nameForPageTitle(context: ContactInfoContext): String {
            // Resolves the parent contact through the context resolver on every call, so the title
            // follows the parent's current name rather than a stored one.
            return "Thread in " + parent.resolveWith(context.resolver).details.name(context)
        }

        override fun nameForUnfurl(context: ContactInfoContext): String {
            // Joins the parent name and the plain-text message as "Parent / text", mentions
            // reduced to plain text.
            return parent.resolveWith(context.resolver).details.name(context) + " / " + Mention.plain(message.content())
        }

        override fun resolved() = resolvedImpl == true

        override fun copy(resolved: Boolean): ChatContactDetails {
            return Thread(parent, message, authors, replies, absorbingParent, resolved)
        }
    }

    data class Profile(val user: Ref<TD_MemberProfile>) : ChatContactDetails() {
        override fun name(context: ContactInfoContext) = user.resolveWith(context.resolver).englishFullName()

        override fun resolved(): Boolean = false

        override fun copy(resolved: Boolean): ChatContactDetails = this
    }

    class Conversation(
        val users: List<Ref<TD_MemberProfile>>,
        val subject: String?
    ) : ChatContactDetails() {

        /**
         * A null, empty or whitespace-only subject falls back to a name built from the participant
         * list.
         */
        override fun name(context: ContactInfoContext) = if (subject.isNullOrBlank()) conversationName(users, context) else subject

        override fun resolved(): Boolean = false

        override fun copy(resolved: Boolean): ChatContactDetails = this
    }

    class App(
        val app: Ref<ES_App>,
        val icon: String? = null
    ) : ChatContactDetails() {

        override fun name(context: ContactInfoContext): String {
            return app.resolveWith(context.resolver).name
        }

        override fun resolved(): Boolean = false

        override fun copy(resolved: Boolean): ChatContactDetails = this
    }
}
