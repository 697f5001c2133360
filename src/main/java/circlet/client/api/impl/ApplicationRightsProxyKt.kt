/*
 * Lets an ApiService create an ApplicationRights proxy that uses ApplicationRightsApiDecorators.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationRights
import circlet.platform.client.ApiService

fun ApiService.applicationRights() : ApplicationRights = ApplicationRightsProxy(this, ApplicationRightsApiDecorators)
