@file:JvmName("ProfilesProxyKt")

package circlet.client.api.impl

import circlet.client.api.td.Profiles
import circlet.platform.client.ApiService

/**
 * Each call returns a fresh proxy with the profiles decorators.
 */
fun ApiService.profiles(): Profiles {
    return ProfilesProxy(this, ProfilesApiDecorators)
}
