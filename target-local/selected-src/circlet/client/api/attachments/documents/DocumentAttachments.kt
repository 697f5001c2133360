package circlet.client.api.attachments.documents

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface DocumentAttachments : Api {
    object Flags : ApiFlags("documentAttachments") {
        object Attachments : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun removeEntityAttachment(attachmentIdAsString: String)
}
