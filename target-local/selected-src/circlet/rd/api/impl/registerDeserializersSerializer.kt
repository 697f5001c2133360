package circlet.rd.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * The serializer ApiClassesDeserializer registers under every name of this package: it writes a value by its type name.
 */
internal val registerDeserializersSerializer: Any.(JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit = ApiClassesSerializerDispatch
