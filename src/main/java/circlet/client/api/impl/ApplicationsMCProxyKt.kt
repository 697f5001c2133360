/*
 * Builds an ApplicationsMC client proxy bound to this service and ApplicationsMCApiDecorators.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationsMC
import circlet.platform.client.ApiService

fun ApiService.applicationsMC() : ApplicationsMC {
    return ApplicationsMCProxy(this, ApplicationsMCApiDecorators)
}
