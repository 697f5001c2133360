@file:JvmName("RefServiceExperimentalProxyKt")

package circlet.platform.api.services.impl

import circlet.platform.api.services.RefServiceExperimental
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy tied to this service and its decorators.
 */
public fun ApiService.refServiceExperimental(): RefServiceExperimental = RefServiceExperimentalProxy(this, RefServiceExperimentalApiDecorators)
