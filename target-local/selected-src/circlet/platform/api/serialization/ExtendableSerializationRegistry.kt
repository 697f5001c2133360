package circlet.platform.api.serialization

import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.Ref
import circlet.platform.api.extensions.IFrontendExtensionLoader
import circlet.platform.api.parseRefSelector
import libraries.collections.concurrentMap
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.isValue
import runtime.json.jsonObjectNode
import runtime.json.stringValue
import runtime.json.text
import kotlin.reflect.KClass

/**
 * Logger for this file, tagged with the ExtendableSerializationRegistry class as its category.
 */
private val log: KLogger = KLoggers.logger(ExtendableSerializationRegistry::class)

open class ExtendableSerializationRegistry {

    private val lock = Object()
    private val subscribers = hashSetOf<suspend (className: String) -> Unit>()
    private val deserializersRegistry: MutableMap<String, suspend (JsonElement, CallContext) -> Any?> = concurrentMap()
    private val serializersRegistry: MutableMap<String, (Any, JsonBuilderContext, ExtendableSerializationRegistry) -> Unit> = concurrentMap()
    private var extensionLoader: IFrontendExtensionLoader? = null

    val arenasRegistry = ClientArenaRegistry()

    /**
     * A second call throws, so the loader can be set only once.
     */
    fun initExtensionLoader(loader: IFrontendExtensionLoader) {
        synchronized(this) {
            if (extensionLoader != null) error("Extension loader has been already initialized")
            extensionLoader = loader
        }
    }

    fun <T : Any> register(kClass: KClass<T>, deserializer: suspend (JsonElement, CallContext) -> T) {
        // The key is the simple name, which serialize also uses, so classes with the same simple
        // name in different packages replace each other.
        val className = kClass.simpleName
            ?: error("can not register type ${kClass.simpleName} because it has no qualified name")
        deserializersRegistry[className] = deserializer
    }

    fun <T> registerImpl(name: String, deserializer: suspend (JsonElement, CallContext) -> T) {
        deserializersRegistry[name] = deserializer
    }

    /**
     * Each entry captures its own name, so one deserializer can serve many classes and still know
     * which one it is parsing.
     */
    fun registerAll(names: List<String>, deserializer: suspend (JsonElement, String, CallContext) -> Any?) {
        names.forEach { name ->
            deserializersRegistry[name] = { json, context ->
                deserializer.invoke(json, name, context)
            }
        }
    }

    fun registerSerializerImpl(name: String, serialize: (Any, JsonBuilderContext, ExtendableSerializationRegistry) -> Unit) {
        serializersRegistry[name] = serialize
    }

    fun registerSerializerAll(names: List<String>, serializer: Any.(JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit) {
        names.forEach { name ->
            serializersRegistry[name] = { value, json, extendableSerializationRegistry ->
                serializer.invoke(value, json, name, extendableSerializationRegistry)
            }
        }
    }

    open fun getSerializer(name: String): ((Any, JsonBuilderContext, ExtendableSerializationRegistry) -> Unit)? {
        return serializersRegistry[name]
    }

    /**
     * The cast does not check T, so a wrong T fails only where the caller uses the result.
     */
    open fun <T : Any> getDeserializer(name: String): (suspend (JsonElement, CallContext) -> T?)? {
        @Suppress("UNCHECKED_CAST")
        val deserializer = deserializersRegistry[name] as (suspend (JsonElement, CallContext) -> T?)?
        return deserializer
    }

    fun serialize(value: Any, valueClass: KClass<out Any>, context: JsonBuilderContext) {
        val qualifiedName = valueClass.simpleName
            ?: error("can not serialize value of type $valueClass because it has no simple name")
        val serializer = getSerializer(qualifiedName) ?: error("no serializer found for class $valueClass")
        serializer(value, context, this)
    }

    /**
     * [value] as a JSON object with its class name, as [tryDeserialize] reads it back.
     */
    fun serialize(value: Any): JsonObject = jsonObjectNode {
        put("className", value::class.simpleName)
        serialize(value, value::class, this)
    }

    /**
     * Sinks receive only names passed to loadDeserializer later, never names fired before they
     * subscribed. A lifetime that has already ended registers nothing.
     */
    fun forEachClassName(context: Lifetime, sink: suspend (className: String) -> Unit): Unit = when {
        context.isTerminated -> Unit
        else -> {
            val lftime = LifetimeContext(context)
            synchronized(lock) { subscribers.add(sink) }
            lftime.afterTermination { synchronized(lock) { subscribers.remove(sink) } }
        }
    }

    suspend fun loadDeserializer(className: String) = fire(className)

    private suspend fun fire(className: String) {
        subscribers().forEach {
            it.invoke(className)
        }
    }

    /**
     * The set is copied under the lock so that suspending sinks run outside it and may subscribe
     * or unsubscribe during delivery.
     */
    private fun subscribers(): Set<suspend (className: String) -> Unit> {
        return synchronized(lock) { subscribers.toHashSet() }
    }

    suspend fun <T : Any> deserialize(
        json: JsonObject,
        context: CallContext,
        defaultImplClassName: String? = null,
        baseClassName: String? = null
    ): T {
        // A class name equal to the base class falls back to the default implementation
        val className = when (val classNameObj = json["className"]?.asValue()?.stringValue()) {
            null -> defaultImplClassName
            baseClassName -> defaultImplClassName
            else -> classNameObj
        } ?: error("no class name in ${json.text()}, may be ApiSerializable annotation is missed?")

        // The module is loaded before the lookup so that it can register this name's deserializer
        // first.
        extensionLoader?.ensureModule(className)

        val deserializer = getDeserializer<T>(className) ?: throw NoDeserializerRegisteredException(className)
        return deserializer.invoke(json, context) ?: throw NoDeserializerRegisteredException(className)
    }

    suspend fun <T : Any> tryDeserialize(
        json: JsonObject,
        context: CallContext,
        defaultImplClassName: String? = null,
        baseClassName: String? = null
    ): T? {
        val className = when (val classNameObj = json["className"]?.asValue()?.stringValue()) {
            null -> defaultImplClassName
            baseClassName -> defaultImplClassName
            else -> classNameObj
        } ?: error("no class name in ${json.text()}, may be ApiSerializable annotation is missed?")

        return log.catchWarning({ "exception in tryDeserialize `${className}`" }) {
            extensionLoader?.ensureModule(className)
            // An unregistered name yields null instead of throwing, but a missing class name still
            // fails above, outside catchWarning.
            val deserializer = getDeserializer<T>(className) ?: return null
            deserializer.invoke(json, context)
        }
    }

    suspend fun <T : ARecord> deserializeRef(
        json: JsonElement,
        context: CallContext,
        parseInlinedRecord: suspend (JsonElement, CallContext) -> T
    ): Ref<out T>? {
        return if (json.isValue()) {
            context.createRefFromSelector(parseRefSelector(json.asValue().stringValue())) as Ref<T>
        }
        else {
            context.createRefFromInlinedRecord(parseInlinedRecord(json, context))
        }
    }

    suspend fun <T : ARecord> tryDeserializeRef(
        json: JsonElement,
        context: CallContext,
        parseInlinedRecord: suspend (JsonElement, CallContext) -> T
    ): Ref<out T>? {
        return if (json.isValue()) {
            // This parse runs outside catchWarning, so a malformed selector throws instead of
            // being logged.
            val selector = parseRefSelector(json.asValue().stringValue())
            log.catchWarning({ "exception in tryDeserializeRefFromSelector: $selector" }) {
                context.createRefFromSelector(parseRefSelector(json.asValue().stringValue())) as Ref<T>
            }
        }
        else {
            log.catchWarning({ "exception in tryDeserializeRefFromJson: $json" }) {
                context.createRefFromInlinedRecord(parseInlinedRecord(json, context))
            }
        }
    }

    companion object {
        val global: ExtendableSerializationRegistry = ExtendableSerializationRegistry()
    }
}
