package circlet.client.api.impl

import circlet.client.api.apps.ApplicationMenuItems
import circlet.platform.client.ApiService

/**
 * Returns a fresh proxy per call, wired with the menu item decorators.
 */
fun ApiService.applicationMenuItems() : ApplicationMenuItems = ApplicationMenuItemsProxy(this, ApplicationMenuItemsApiDecorators)
