package circlet.client.api.attachments.documents

import circlet.platform.api.Arena

object DocumentAttachmentArena : Arena<DocumentAttachmentRecord> {
    override val prefix: String = "document-attachment"
}
