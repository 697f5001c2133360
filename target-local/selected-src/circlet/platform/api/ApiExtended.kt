package circlet.platform.api

import kotlin.reflect.KClass

/**
 * Marks an API that extends [baseApi].
 */
annotation class ApiExtended(val baseApi: KClass<*>)
