package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.stringUtils.ellipsize

@ApiSerializable
data class FileAttachment(
    val id: String,
    val sizeBytes: Long,
    val filename: String
    ) : AttachmentIn, LinkIdentity {

    /**
     * Identity depends only on id and filename; sizeBytes never affects it.
     */
    private val identityDelegate = FileIdentity(id, filename)

    override fun identity(): String = identityDelegate.identity()

    /**
     * Shows a document emoji, then the filename cut to 20 characters.
     */
    override fun asText(): String = "\uD83D\uDCC4 " + filename.ellipsize(20)

    /**
     * A name without a dot gives an empty extension, always lowercased.
     */
    fun extension(): String = filename.substringAfterLast('.', missingDelimiterValue = "").lowercase()
}
