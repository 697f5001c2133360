package circlet.client.api.impl

import circlet.client.api.attachments.documents.DocumentAttachments
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import runtime.json.jsonObjectNode

/**
 * Client-side implementation of DocumentAttachments that turns each method into a remote call
 * through the given ApiService, wrapped by the given decorator.
 */
internal class DocumentAttachmentsProxy(val __service: ApiService, val __decorator: ApiDecorator) : DocumentAttachments {
    init {
        // Registers this interface's version hash with the service once per proxy instance.
        __service.registerVersion("DocumentAttachments", "26e893271bb23f32dd62a0b2f4d01aa9f18c4843")
    }

    override suspend fun removeEntityAttachment(attachmentIdAsString: String): Unit {
        __decorator.decorateApiCall {
            // Runs inside the decorated call, before the payload is built.
            check(DocumentAttachments.Flags.Attachments, __service)
            val __payload = jsonObjectNode {
                put("attachmentIdAsString", attachmentIdAsString)
            }
            // Sends the single-field JSON payload to removeEntityAttachment; the Unit result is
            // discarded.
            __service.makeCall("DocumentAttachments", "removeEntityAttachment", __payload, true)
        }
    }
}

/**
 * Each call builds a new proxy, which registers its version again.
 */
fun ApiService.documentAttachments(): DocumentAttachments {
    return DocumentAttachmentsProxy(this, DocumentAttachmentsApiDecorators)
}
