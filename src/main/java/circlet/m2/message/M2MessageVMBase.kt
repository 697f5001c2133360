/*
 * View model for one chat message row, built from the message, the channel view model and the
 * channel's chat permissions. Most action flags (edit, delete, copy link, add reaction) are
 * computed once at construction. Quote, pin and thread flags are reactive, mapped from the
 * channel's contact info or the thread-capability property. The reactions model is built lazily on
 * first access. Pin, delete and edit completion delegate to the channel view model, and subclasses
 * override the open hooks (failure, postponing, thread and editing controllers, send-now,
 * reschedule). The companion object decides whether a row shows its sender header and whether it
 * starts a new day.
 */
package circlet.m2.message

import circlet.client.api.Attachment
import circlet.client.api.AttachmentInfo
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.ChannelAction
import circlet.client.api.DetailsWithAttachments
import circlet.client.api.EntityMention
import circlet.client.api.ReactionsGroup
import circlet.client.api.englishFullName
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TodoStatus
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.mc.MCMessage
import circlet.client.api.summarizePreview
import circlet.common.Mention
import circlet.common.mentions.MentionData
import circlet.completion.mentions.ProfileMentionProvider
import circlet.m2.EmojiReactionVM
import circlet.m2.M2MessageEditingVm
import circlet.m2.M2QuotedMessage
import circlet.m2.ReactionsVM
import circlet.m2.ReactionsVMImpl
import circlet.m2.extensions.ReactionsPermissions
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2ChannelVm
import circlet.m2.headers.new_.hasPinnedMessagesOrDefault
import circlet.m2.permissions.ChatPermissions
import circlet.m2.getMessageContentAwareLink
import circlet.m2.getMessageContentAwareLocation
import circlet.m2.isAuthoredByUser
import circlet.m2.suggestedMemberDetails
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.nowMs
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.todo.TodoListVm
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed

import runtime.Math
import runtime.date.formatDate
import runtime.markAsLazy
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.Property
import runtime.reactive.XTrackable
import runtime.reactive.property
import runtime.reactive.awaitNotNull
import runtime.reactive.live
import runtime.reactive.getOrNull
import runtime.reactive.property.map
import runtime.routing.Location

/**
 * A null channel turns off edit, delete, quote and pin. A null permissions object is treated as
 * allowing every action.
 */
@Suppress("MemberVisibilityCanBePrivate")
open class M2MessageVMBase(
    override val lifetime: LifetimeSource,
    private val channel: M2ChannelVm?,
    val channelKey: Property<String>,
    val workspace: Workspace,
    val message: ChannelItemModel,
    val highlight: Boolean,
    val inThread: Boolean,
    val isThreadHead: Boolean,
    val tags: List<MessageTag>,
    val showSender: Boolean,
    val canHaveThreads: Property<Boolean>?,
    reactionsInitialState: List<EmojiReactionVM>,
    val permissions: ChatPermissions?,
    val newDay: Boolean
) : Lifetimed {
    /**
     * Lazy creation matters here: `canAddReaction` is declared below and is only assigned after
     * this line runs. Building the reactions model eagerly would read it before it is set.
     */
    private val reactionsModelDelegate : kotlin.Lazy<ReactionsVM> = lazy { markAsLazy { reactionsModelFactory(lifetime, reactionsInitialState) } }

    /** The message's reactions (the chat group), sent as the channel permits. */
    private fun reactionsModelFactory(lifetime: Lifetime, initialState: List<EmojiReactionVM>): ReactionsVM =
        ReactionsVMImpl(lifetime, client, message.reactions, chatReactionsGroup, initialState, property(ReactionsPermissions(true, canAddReaction)))

    val client: KCircletClient get() = workspace.client

    val reactionsModel: ReactionsVM get() = reactionsModelDelegate.value

    open val channelVm: M2ChannelVm? get() = channel

    open val failed: Boolean get() = false
    val delivered: Boolean get() = !message.isTemporary
    val temporaryId: String? get() = message.temporaryId

    open val postpone: KotlinXDateTime? get() = null
    val isPostponed: Boolean get() = postpone != null

    val attachments: List<AttachmentInfo> get() = message.attachments ?: emptyList()

    /**
     * Casts the workspace's current member record to ARecord, so it throws if that value is not
     * one. Builds a ref from the record's id and arena id.
     */
    val me: Ref<TD_MemberProfile> = (workspace.me.value as ARecord).let { Ref(it.id, it.arenaId, workspace.client.arena as RefResolver) }

    private val canSendMessages: Boolean = permissions?.check(ChannelAction.SendMessages)?.permitted ?: true
    /**
     * A message counts as mine only if the current user authored it and no importer app created
     * it.
     */
    val isMine: Boolean =
        message.isAuthoredByUser(me.id) && message.importerAppId == null
    /**
     * The `Self` variants check only the message's own details. `canEdit` and `canDelete` also
     * accept the details of the projected item. All four require a channel, permission to send,
     * and authorship.
     */
    val canEditSelf: Boolean = channel != null && canSendMessages && isMine && (message.details?.canEdit() == true)
    val canEdit: Boolean = channel != null && canSendMessages && isMine && (message.details?.canEdit() == true || (message.projectedItem?.value)?.details?.canEdit() == true)
    val canDeleteSelf: Boolean = channel != null && canSendMessages && isMine && (message.details?.canDelete() == true)
    val canDelete: Boolean = channel != null && canSendMessages && isMine && (message.details?.canDelete() == true || (message.projectedItem?.value)?.details?.canDelete() == true)
    /**
     * Temporary (undelivered) messages never offer a link.
     */
    val canCopyLink: Boolean = (message.details?.canCopyLink() == true) && !message.isTemporary
    val contactInfo: Property<M2ChannelContactInfo?>? = channel?.contactInfo
    /**
     * Re-evaluated whenever the channel's contact info changes. With no channel the source is
     * NULL_PROPERTY, and null contact info always yields false.
     */
    val canQuote: Property<Boolean> = map(channel?.contactInfo ?: NULL_PROPERTY) { contactInfo ->
            channel != null &&
                    canSendMessages &&
                    contactInfo != null &&
                    !contactInfo.isReadOnly(workspace.client.arena as RefResolver) &&
                    message.details?.canQuote() == true
        }
    /**
     * Fixed at construction. It does not react to later permission changes.
     */
    val canAddReaction: Boolean = (permissions?.check(ChannelAction.AddReactions)?.permitted ?: true) &&
            message.details?.canAddReaction() == true &&
            !message.isTemporary
    /**
     * Needs contact info that reports the channel can hold pinned messages, in addition to the
     * permission and the message's own details.
     */
    val canPin: Property<Boolean> = map(channel?.contactInfo ?: NULL_PROPERTY) { contactInfo ->
            channel != null &&
                (permissions?.check(ChannelAction.EditPinnedMessagesList)?.permitted ?: true) &&
                contactInfo?.canHavePinnedMessages == true &&
                message.details?.canPin() == true &&
                !message.isTemporary
        }

    /**
     * Checks that sending is supported rather than permitted. False inside a thread, or when
     * `canHaveThreads` is null or false.
     */
    val canOpenThread: Property<Boolean> = map(canHaveThreads ?: NULL_PROPERTY) { t ->
        !inThread &&
                (permissions?.check(ChannelAction.SendMessages, true)?.supported ?: true) &&
                message.details?.canStartThread() == true &&
                t == true &&
                !message.isTemporary
    }

    /**
     * True if any single action is available. Only the thread part is reactive; the other flags
     * are fixed values.
     */
    val hasActionsPopup: Property<Boolean> = map(canOpenThread) { openThread ->
        openThread ||
            canAddReaction ||
            canEdit ||
            canDelete ||
            canCopyLink
    }

    suspend fun pin() {
        // Returns silently if there is no channel, no header, or the header's extension reports no
        // pinned messages.
        val pinnedMessages = channel?.header?.takeIf { it.ext.value.hasPinnedMessagesOrDefault }?.pinnedMessages ?: return
        // Suspends until the pinned-messages model becomes non-null within this lifetime, then
        // pins this message.
        pinnedMessages.awaitNotNull(lifetime)?.pin(message)
    }

    /**
     * Reads `channelKey.live` inside `live`, so a tracking caller gets a new link when the channel
     * key changes. Returns null when copying a link is not allowed.
     */
    fun getLink(hostUrl: String): (XTrackable) -> String? = live {
         if (canCopyLink) {
             getMessageContentAwareLink(
                 channelKey.live,
                 message,
                 hostUrl,
                 workspace.client.arena as RefResolver
             )
         } else {
             null
         }
    }

    /**
     * Throws IllegalArgumentException for temporary messages. Uses the current channel key without
     * tracking it.
     */
    fun permalink() : Location {
        require(!message.isTemporary) { "Can not take link to not delivered message" }
        return getMessageContentAwareLocation(channelKey.value, message, workspace.client.arena as RefResolver)
    }

    /**
     * Null whenever `canHaveThreads` is null or false. In this base class it is always null,
     * because `threadControllerOrNull` returns null.
     */
    val threadController: (XTrackable) -> MessageThreadViewModel? =
        live {
            threadControllerOrNull().takeIf { canHaveThreads?.live == true }
        }

    protected open fun threadControllerOrNull() : MessageThreadViewModel? = null

    open fun editingController() : MessageEditingController? = null

    val suggestedMemberDetails : DetailsWithAttachments<MCMessage>?
        get() = message.suggestedMemberDetails(workspace)

    fun todoStatus(todoListVm: TodoListVm): TodoStatus? {
        if(message.isTemporary) {
            return null
        }

        var status : TodoStatus? = todoListVm.itemsByCategories.todoMessageIds.value[message.id]
        if (status == null) {
            val internalExtId = message.details?.customExtId()
            status = todoListVm.itemsByCategories.todoBlogIds.value[internalExtId]

            if (status == null) {
                status = todoListVm.itemsByCategories.todoDocumentIds.value[internalExtId]

                if(status == null) {
                    status = todoListVm.itemsByCategories.todoIssueIds.value[internalExtId]
                }
            }
        }
        return status
    }

    /**
     * Quotes each line and ends the result with exactly one blank line. For text "a\nb" with
     * onLineStart=false the result is "\n> a\n> b\n\n". The text parameter, when given, replaces
     * the message content.
     */
    fun quoteTextWithMention(me: String, onLineStart: Boolean = true, text: String? = null): M2QuotedMessage {
        val text = text ?: Mention.plain(content(message))
        val linesWithQuote = text.split('\n')
            .joinToString(separator = "\n", prefix = if (!onLineStart) "\n" else "", transform = { line -> "> $line" })
            .trimEnd('\n') + "\n\n"
        // The author is mentioned unless they are `me`, or the channel is a profile chat, or it is
        // a thread whose parent resolves to a profile chat.
        val authorMention: MentionData? =
            (message.author.details as? CUserPrincipalDetails)?.user?.takeIf { authorUser ->
                authorUser.id != me &&
                        channel?.contactRecord?.value?.details?.let {
                            it is ChatContactDetails.Thread && it.parent?.let { parent ->
                                parent.resolve()?.details is ChatContactDetails.Profile
                            } == true ||
                                    it is ChatContactDetails.Profile
                        } != true
            }?.resolve()?.let { ProfileMentionProvider.data(it.id, it.username, it.englishFullName()) }
        val authorText = authorMention?.let { it.text + " " } ?: ""
        return M2QuotedMessage(message.id, linesWithQuote + authorText, authorMention)
    }

    /**
     * Produces the message text followed by " · " and the attachments' summary. When the text is
     * blank, only the summary is used. With text present, the summary is appended only if it is
     * non-null.
     */
    private fun content(m: ChannelItemModel): String {
        val cmp = buildString {
            if (m.text.isNotBlank()) {
                append(m.text)
            }
            m.attachments?.let {
                if (m.text.isBlank()) {
                    append(summarizePreview(it.mapNotNull { it.details?.asText() }))
                } else {
                    val s = summarizePreview(it.mapNotNull { it.details?.asText() })
                    if (s != null) {
                        append(
                            " · " + summarizePreview(
                                it.mapNotNull { att -> att.details?.asText() })
                        )
                    }
                }
            }
        }
        return cmp
    }

    open suspend fun deleteMessage() {
        // No-op without a channel.
        channel?.deleteCurrentOrOriginalMessage(message.id)
    }

    /**
     * Base rows always ask for confirmation; subclasses may override this.
     */
    open fun deleteMustBeConfirmed(): Boolean = true

    /**
     * The base class always throws; only subclasses that override it support sending now.
     */
    open suspend fun sendNow() {
        throw RuntimeException("Send now operation is not available for chat messages.")
    }

    open suspend fun reschedule(postpone: KotlinXDateTime) {
        throw RuntimeException("Reschedule operation is not available for chat messages.")
    }

    /**
     * Acts on the editing view model's message and channel, not this row's. Does nothing if that
     * channel has not loaded yet.
     */
    open suspend fun completeEdit(editingVm: M2MessageEditingVm, newText: String, attachments: List<Attachment>, mentions: List<EntityMention>) {
        val message = editingVm.message
        val channel = editingVm.channel.value.getOrNull()
        // Clearing both the text and the attachments deletes the message instead of editing it.
        if (newText.isBlank() && attachments.isEmpty()) {
            channel?.deleteCurrentOrOriginalMessage(message.id)
        } else {
            // Only AttachmentIn attachments are passed on; attachments of any other type are
            // dropped.
            channel?.alterMessage(message.id, newText, attachments.filterIsInstance<circlet.client.api.AttachmentIn>(), mentions, message.pending)
        }
    }

    companion object {
        /** The reactions group of chat messages. */
        val chatReactionsGroup = ReactionsGroup("chat")

        /**
         * The header is hidden only when every condition holds. Once an earlier view model for
         * this row showed the sender, it keeps showing. Example: the same author posting at
         * 10:00:00 and 10:06:59, both with no thread or tags, shares one header.
         */
        fun shouldShowSender(
            old: M2MessageVMBase?,
            prev: ChannelItemModel?,
            sourceMessage: ChannelItemModel,
            contactInfo: M2ChannelContactInfo?,
            newDay: Boolean,
            tags: List<MessageTag>,
            highlight: Boolean = false,
            unreadMarker: Boolean = false,
            forceShow: Boolean = false
        ): Boolean {

            fun isInDifferentIntervals(first: ChannelItemModel, other: ChannelItemModel): Boolean =
                Math.abs(first.time - other.time) > 1000 * 60 * 7

            if (
                !forceShow &&
                prev != null &&
                old?.showSender != true &&
                sourceMessage.details?.canSkipSender() == true &&
                contactInfo?.canSkipSender() != false &&
                !newDay &&
                !highlight &&
                !sourceMessage.pending &&
                !sourceMessage.pinned &&
                prev.author == sourceMessage.author &&
                prev.thread == null &&
                unreadMarker == false &&
                sourceMessage.thread == null &&
                !isInDifferentIntervals(sourceMessage, prev) &&
                tags.isEmpty() &&
                (
                    prev.details == null ||
                    sourceMessage.details?.let{ it::class } == prev.details?.let{ it::class }
                )
            ) return false
            return true
        }

        /**
         * With no previous message, a separator appears only if `start` is true and the message's
         * date differs from today's. Otherwise the message's formatted date is compared with the
         * previous message's.
         */
        fun newDay(start: Boolean, prev: ChannelItemModel?, message: ChannelItemModel) =
            prev == null && start && formatDate(message.time) != formatDate(nowMs) ||
                    prev != null && formatDate(message.time) != formatDate(prev.time)
    }
}
