package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * Shared by every WidgetSettings proxy, so decorators added here wrap all its calls.
 */
object WidgetSettingsApiDecorators : ApiDecoratorCollection()
