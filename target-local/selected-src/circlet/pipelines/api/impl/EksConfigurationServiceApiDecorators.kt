package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * An empty collection, so it adds no decorators of its own.
 */
object EksConfigurationServiceApiDecorators : ApiDecoratorCollection() {

}
