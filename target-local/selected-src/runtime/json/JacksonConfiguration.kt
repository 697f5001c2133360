package runtime.json

import com.fasterxml.jackson.databind.ObjectMapper

/**
 * The mapper that binds objects: the tree setup plus the Kotlin, null-skipping and date modules.
 */
object JacksonConfiguration {
    val jackson: ObjectMapper by lazy { configureJackson(ObjectMapper()) }
}
