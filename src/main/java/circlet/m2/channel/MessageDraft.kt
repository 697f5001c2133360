/*
 * Holds a chat message draft as editable text, attachments and a mention cache. It can be built
 * empty, from a local snapshot, from a server draft record, or from raw server text passed through
 * a completion model, and renders itself for previews or as decorated text.
 */
package circlet.m2.channel

import circlet.client.api.Attachment
import circlet.client.api.summarizePreview
import circlet.client.api.chat.M2Draft
import circlet.completion.CompletionVm
import circlet.completion.mentions.CompletedMentionsCache

data class MessageDraft(
    val clientText: String,
    val attachments: List<Attachment>,
    val mentions: CompletedMentionsCache,
    val advanceVersion: Boolean = true,
    val locallyCreated: Boolean = false,
) {
    constructor(advanceVersion: Boolean = true) : this("", emptyList(), CompletedMentionsCache(),
        advanceVersion, false)

    /**
     * The snapshot and record constructors go through the server-text constructor, so the
     * completion model converts their text, with advanceVersion false.
     */
    constructor(local: M2DraftSnapshot, completion: CompletionVm) : this(local.message, local.attachments,
        completion, false)
    /**
     * Attachments without details are dropped.
     */
    constructor(record: M2Draft, completion: CompletionVm) : this(
        record.message, record.attachments.mapNotNull { it.details }, completion, false)
    constructor(
        serverText: String,
        attachments: List<Attachment>,
        completion: CompletionVm,
        advanceVersion: Boolean = true,
    ) : this(completion.editable(serverText), attachments, completion.getCache(serverText), advanceVersion, false)

    /**
     * Joins non-blank text and the attachment summary with a middle dot, giving for example "hi ·
     * S", and returns null when the result is blank.
     */
    fun draft(): String? =
        listOfNotNull(
            clientText.takeIf { it.isNotBlank() },
            summarizePreview(attachments.map { it.asText() }),
        ).joinToString(" · ").takeIf { it.isNotBlank() }

    fun decorate(): String = mentions.decorate(clientText)
}

/**
 * A draft with neither text nor attachments (or none at all) is empty.
 */
fun isEmpty(draft: MessageDraft?): Boolean = draft == null || (draft.clientText.isBlank() && draft.attachments.isEmpty())

fun isNotEmpty(draft: MessageDraft?): Boolean = !isEmpty(draft)
