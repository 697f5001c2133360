package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * Empty decorator collection; it adds no members of its own.
 */
object DocumentAttachmentsApiDecorators : ApiDecoratorCollection()
