package circlet.platform.api.serialization

class NoDeserializerRegisteredException(val className: String) : RuntimeException("No deserializer is registered for class '$className'")
