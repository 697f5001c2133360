package circlet.platform.api.annotations

import kotlin.reflect.KClass

annotation class HttpApiSideExtension(val classes: Array<KClass<*>>)
