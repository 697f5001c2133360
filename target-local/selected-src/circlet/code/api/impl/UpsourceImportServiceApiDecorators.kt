package circlet.code.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * An empty decorator collection, so calls made through the Upsource import proxy are wrapped by
 * whatever decorators this object holds.
 */
object UpsourceImportServiceApiDecorators : ApiDecoratorCollection()
