package circlet.client.api

/**
 * Something attached to a message, a document or a review; [asText] is its one-line plain-text
 * form.
 */
interface Attachment {
    fun asText(): String
}

/**
 * An attachment a client may send with a message.
 */
interface AttachmentIn : Attachment

/**
 * An attachment shown as media (images, videos).
 */
interface MediaAttachment : AttachmentIn
