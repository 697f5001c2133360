package circlet.client.api.attachments.documents

import circlet.client.api.attachments.PreviewInfo
import circlet.common.media.PreviewVariant
import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface DocumentAttachmentPreviews : Api {
    object Flags : ApiFlags("documentAttachmentPreviews") {
        object Previews : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun generateAttachmentPreview(attachmentId: String, documentId: String, previewVariant: PreviewVariant): Boolean

    suspend fun getPreviewStatus(attachmentId: String, documentId: String, previewVariant: PreviewVariant): PreviewInfo
}
