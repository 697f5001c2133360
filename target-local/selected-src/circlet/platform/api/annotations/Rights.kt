package circlet.platform.api.annotations

import circlet.common.permissions.Right
import kotlin.reflect.KClass

/**
 * The rights an API method needs.
 */
annotation class Rights(vararg val rights: KClass<out Right>)
