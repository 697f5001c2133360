/*
 * Client-side proxy that forwards two document-attachment preview operations to a remote API
 * service as named calls. Each method runs inside the decorator's decorateApiCall. It first checks
 * the Previews flag against the service. It then builds a JSON object holding the attachment id,
 * the document id and the serialized preview variant, calls makeCallNotNull, and parses the reply
 * as a Boolean or a PreviewInfo. Building the proxy registers an interface version with the
 * service.
 */
package circlet.client.api.impl

import circlet.client.api.attachments.PreviewInfo
import circlet.client.api.attachments.documents.DocumentAttachmentPreviews
import circlet.common.media.PreviewVariant
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.jsonObjectNode

internal class DocumentAttachmentPreviewsProxy(val __service : ApiService, val __decorator : ApiDecorator) : DocumentAttachmentPreviews
{
    init {
        // Runs once per proxy instance, during construction, so the version is registered before
        // either method can issue a call.
        __service.registerVersion("DocumentAttachmentPreviews", "aa9661bc607a63581af1609897703f2f0408c679")
    }
    override suspend fun generateAttachmentPreview(attachmentId: String, documentId: String, previewVariant: PreviewVariant): Boolean {
        return __decorator.decorateApiCall {
            check(DocumentAttachmentPreviews.Flags.Previews, __service)
            val __params = jsonObjectNode {
                put("attachmentId", attachmentId)
                put("documentId", documentId)
                previewVariant?.jsonify_PreviewVariant(putContext("previewVariant"), __service.registry)
            }
            // The reply node is read as a plain JSON value and converted to Boolean.
            __service.makeCallNotNull("DocumentAttachmentPreviews", "generateAttachmentPreview", __params, true) { it, _ -> it.asValue().boolValue() }
        }
    }
    override suspend fun getPreviewStatus(attachmentId: String, documentId: String, previewVariant: PreviewVariant): PreviewInfo {
        return __decorator.decorateApiCall {
            check(DocumentAttachmentPreviews.Flags.Previews, __service)
            val __params = jsonObjectNode {
                put("attachmentId", attachmentId)
                put("documentId", documentId)
                previewVariant?.jsonify_PreviewVariant(putContext("previewVariant"), __service.registry)
            }
            // The node and the second lambda argument both go to parse_PreviewInfo.
            __service.makeCallNotNull("DocumentAttachmentPreviews", "getPreviewStatus", __params, true) { it, it0 -> it.parse_PreviewInfo(it0) }
        }
    }
}
