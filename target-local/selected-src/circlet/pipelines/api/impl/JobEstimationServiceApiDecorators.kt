package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * An empty collection: no decorators are defined for this service.
 */
object JobEstimationServiceApiDecorators : ApiDecoratorCollection() {
}
