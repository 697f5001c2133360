package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * No decorators are defined here, so calls through this collection are not changed.
 */
object RdWarmupConfigurationServiceApiDecorators : ApiDecoratorCollection() {

}
