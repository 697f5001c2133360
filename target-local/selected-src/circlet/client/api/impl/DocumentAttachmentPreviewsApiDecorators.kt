package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * Empty decorator collection with no entries of its own.
 */
object DocumentAttachmentPreviewsApiDecorators : ApiDecoratorCollection()
