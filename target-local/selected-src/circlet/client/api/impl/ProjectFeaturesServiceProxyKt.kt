@file:JvmName("ProjectFeaturesServiceProxyKt")

package circlet.client.api.impl

import circlet.client.api.ProjectFeaturesService
import circlet.platform.client.ApiService

// contract ProjectFeaturesService @a1cd50f2da127315a8a8477788076510bab828ce
fun ApiService.projectFeaturesService(): ProjectFeaturesService = ProjectFeaturesServiceProxy(this, ProjectFeaturesServiceApiDecorators)
