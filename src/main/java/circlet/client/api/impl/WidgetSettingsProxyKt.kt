/*
 * Extension that builds a new WidgetSettingsProxy over this ApiService each time it is called.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService

fun ApiService.widgetSettings(): circlet.client.api.WidgetSettings = WidgetSettingsProxy(this, WidgetSettingsApiDecorators)
