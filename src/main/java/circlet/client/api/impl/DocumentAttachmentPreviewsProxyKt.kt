/*
 * Lets an ApiService create a DocumentAttachmentPreviews proxy bound to itself and
 * DocumentAttachmentPreviewsApiDecorators, a new one on each call.
 */
@file:JvmName("DocumentAttachmentPreviewsProxyKt")

package circlet.client.api.impl

import circlet.client.api.attachments.documents.DocumentAttachmentPreviews
import circlet.platform.client.ApiService

fun ApiService.documentAttachmentPreviews() : DocumentAttachmentPreviews = DocumentAttachmentPreviewsProxy(this, DocumentAttachmentPreviewsApiDecorators)
