package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * No members of its own; everything comes from ApiDecoratorCollection.
 */
object TopicsApiDecorators : ApiDecoratorCollection()
