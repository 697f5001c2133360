/*
 * Builds an AuthModules client proxy bound to this service and AuthModulesApiDecorators.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.AuthModules
import circlet.platform.client.ApiService

fun ApiService.authModules() : AuthModules {
    return AuthModulesProxy(this, AuthModulesApiDecorators)
}
