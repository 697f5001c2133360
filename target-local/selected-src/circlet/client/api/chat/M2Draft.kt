package circlet.client.api.chat

import circlet.client.api.AttachmentInfo
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/** A message draft the server keeps for a contact. */
@ApiSerializable
data class M2Draft(
    override val id: String,
    override val arenaId: String,
    val contactKey: String?,
    val channelId: String?,
    val message: String,
    val attachments: List<AttachmentInfo>,
    val version: Long?,
    val tag: String?,
    val time: KotlinXDateTime?,
    override val archived: Boolean = false,
    override val temporaryId: String? = null
) : ARecord
