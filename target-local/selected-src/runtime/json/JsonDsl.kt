package runtime.json

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.jsontype.TypeSerializer
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.BooleanNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.NullNode
import com.fasterxml.jackson.databind.node.NumericNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode
import com.fasterxml.jackson.databind.node.ValueNode
import com.fasterxml.jackson.databind.util.RawValue
import com.fasterxml.jackson.datatype.joda.JodaModule
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule
import com.fasterxml.jackson.module.kotlin.registerKotlinModule

import java.nio.charset.Charset

import kotlin.reflect.KClass
import kotlin.reflect.KType

import libraries.io.random.UID

val emptyStringBytes = "\"\"".toByteArray()
/**
 * The RPC form is a quoted string, while the HTTP form is a bare JSON null.
 */
val nullStringBytesForRpc = "\"null\"".toByteArray()
val nullStringBytesForHttp = "null".toByteArray()

/**
 * This mapper only gets the base setup: no Kotlin module, no NON_NULL inclusion and no date
 * modules. Tree building and printJson use it, while the parseJson overloads bind through the
 * fully configured jackson.
 */
@PublishedApi
internal val jsonTreeParser: ObjectMapper = configureJacksonBase(ObjectMapper())

inline fun jsonObjectText(worker: JsonBuilderContext.() -> Unit): String {
    // With false, decimal values are normalized rather than kept exact, so 1.50 can be stored as
    // 1.5.
    val nodeFactory = JsonNodeFactory(false)
    val rootNode = nodeFactory.objectNode()
    JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser).worker()
    return jsonTreeParser.writeValueAsString(rootNode)
}

inline fun jsonArrayText(worker: JsonArrayBuilderContext.() -> Unit): String {
    val nodeFactory = JsonNodeFactory(false)
    val rootNode = nodeFactory.arrayNode()
    JsonArrayBuilderContext(rootNode, nodeFactory, jsonTreeParser).worker()
    return jsonTreeParser.writeValueAsString(rootNode)
}

inline fun jsonValueText(worker: JsonValueBuilderContext.() -> Unit): String {
    val nodeFactory = JsonNodeFactory(false)
    var node: JsonNode? = null
    JsonValueBuilderContext({node = it}, nodeFactory, jsonTreeParser).worker()
    // When the worker sets no value, the output is the literal null.
    return jsonTreeParser.writeValueAsString(node ?: NullNode.instance)
}

inline fun jsonObjectNode(worker: JsonBuilderContext.() -> Unit): JsonObject {
    val nodeFactory = JsonNodeFactory(false)
    val rootNode = nodeFactory.objectNode()
    JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser).worker()
    return JsonObjectWrapper(rootNode)
}

inline fun jsonObjectNode(baseObject: JsonObject, worker: JsonBuilderContext.() -> Unit): JsonObject {
    val nodeFactory = JsonNodeFactory(false)
    // The worker runs on the tree made from baseObject, so base fields come first and the worker
    // can overwrite them. If the base does not serialize to a JSON object, the cast fails.
    val rootNode: com.fasterxml.jackson.databind.node.ObjectNode = jsonTreeParser.valueToTree(baseObject) ?: nodeFactory.objectNode()
    JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser).worker()
    return JsonObjectWrapper(rootNode)
}

inline fun jsonArrayNode(worker: JsonArrayBuilderContext.() -> Unit): JsonArray {
    val nodeFactory = JsonNodeFactory(false)
    val rootNode = nodeFactory.arrayNode()
    JsonArrayBuilderContext(rootNode, nodeFactory, jsonTreeParser).worker()
    return JsonArrayWrapper(rootNode)
}

fun jsonElement(text: String): JsonElement {
    // Blank text is rejected up front, because wrap accepts only array, value and object nodes.
    require(text.isNotBlank()) { "Text is empty" }
    val node = jsonTreeParser.readTree(text)
    return wrap(node)
}

fun jsonElement(bytes: ByteArray, offset: Int, length: Int): JsonElement {
    val node = jsonTreeParser.readTree(bytes, offset, length)
    return wrap(node)
}

fun jsonObject(text: String): JsonObject {
    val tree = jsonTreeParser.readTree(text)
    // Text whose root is not an object throws at the cast, and the same applies to arrays in
    // jsonArray.
    return JsonObjectWrapper(tree as ObjectNode)
}

fun jsonArray(text: String): JsonArray {
    val tree = jsonTreeParser.readTree(text)
    return JsonArrayWrapper(tree as ArrayNode)
}

fun JsonElement.text(): String {
    // A RawJsonObject already holds its text, so that text is returned without being serialized
    // again.
    return if (this is RawJsonObject) {
        this.serialized
    } else {
        jsonTreeParser.writeValueAsString(unwrap(this))
    }
}

fun JsonArray.text(): String {
    return jsonTreeParser.writeValueAsString((this as JsonArrayWrapper).node)
}

fun JsonObject.text(): String {
    return jsonTreeParser.writeValueAsString((this as JsonObjectWrapper).node)
}

fun JsonValue.text(): String {
    return jsonTreeParser.writeValueAsString((this as JsonValueWrapper).node)
}

fun JsonObject.bytes(): ByteArray {
    return jsonTreeParser.writeValueAsBytes((this as JsonObjectWrapper).node)
}

fun JsonArray.node(): ArrayNode {
    return (this as JsonArrayWrapper).node
}

fun JsonObject.node(): ObjectNode {
    return (this as JsonObjectWrapper).node
}

fun JsonValue.node(): ValueNode {
    return (this as JsonValueWrapper).node
}

fun <TResult> JsonObject.map(parser: JsonObjectParser.() -> TResult): TResult {
    return JsonObjectParserImpl(this).parser()
}

fun <TResult> JsonArray.mapArray(parser: JsonArrayParser.() -> TResult): List<TResult> {
    return (this as JsonArrayWrapper).node.map { JsonArrayParserImpl(it).parser() }
}

suspend fun <TResult> JsonObject.mapAsync(parser: suspend JsonObjectParser.() -> TResult): TResult {
    return JsonObjectParserImpl(this).parser()
}

fun <T : Any> parseJson(text: String, klass: KClass<T>): T {
    return jackson.readValue(text, klass.java)
}

fun <T : Any> parseJson(text: String, clazz: Class<T>): T {
    return jackson.readValue(text, clazz)
}

fun printJson(ref: Any?, pretty: Boolean = false): String {
    return if (pretty) {
        jsonTreeParser.writerWithDefaultPrettyPrinter().writeValueAsString(ref)
    } else {
        jsonTreeParser.writeValueAsString(ref)
    }
}

fun printJsonBytes(ref: Any?, pretty: Boolean = false): ByteArray {
    return if (pretty) {
        jsonTreeParser.writerWithDefaultPrettyPrinter().writeValueAsBytes(ref)
    } else {
        jsonTreeParser.writeValueAsBytes(ref)
    }
}

fun printJson(ref: Any?, replacer: (String, Any?) -> Any?): String {
    return printJson(ref)
}

fun <TResult> JsonObjectParser.mapArray(key: String, parser: JsonArrayParser.() -> TResult): List<TResult> {
    return getArray(key).mapArray(parser)
}

fun <TResult> JsonObjectParser.map(key: String, parser: JsonObjectParser.() -> TResult): TResult {
    return get(key).map(parser)
}

fun JsonObjectParser.getNumber(key: String): Int {
    // A missing key throws here. A present non-numeric node yields 0, and likewise false and 0.0
    // in the Boolean and Double getters below.
    return ((node as JsonObjectWrapper).node.get(key)).intValue()
}

fun JsonObjectParser.getBoolean(key: String): Boolean {
    return ((node as JsonObjectWrapper).node.get(key)).booleanValue()
}

fun JsonObjectParser.getDouble(key: String): Double {
    return ((node as JsonObjectWrapper).node.get(key)).doubleValue()
}

fun JsonObjectParser.getString(key: String): String {
    // asText gives "null" for an explicit JSON null and the plain text of numbers and booleans.
    return ((node as JsonObjectWrapper).node.get(key)).asText()
}

fun JsonObjectParser.getArray(key: String): JsonArray {
    // This throws when the key is missing or the value is not an array, and the same holds for
    // objects in get below.
    return JsonArrayWrapper(((node as JsonObjectWrapper).node.get(key) as ArrayNode))
}

fun JsonObjectParser.get(key: String): JsonObject {
    return JsonObjectWrapper(((node as JsonObjectWrapper).node.get(key) as ObjectNode))
}

fun JsonObjectParser.hasKey(key: String): Boolean {
    // An explicit JSON null counts as absent.
    return (node as JsonObjectWrapper).node.hasNonNull(key)
}

inline fun <reified TResult : Any> JsonArrayParser.map(): TResult {
    return parseJson<TResult>(JsonObjectWrapper(node as ObjectNode))
}

fun <TResult> JsonArrayParser.map(parser: JsonObjectParser.() -> TResult): TResult {
    return JsonObjectParserImpl(JsonObjectWrapper((node as ObjectNode))).parser()
}

fun <TResult> JsonArrayParser.mapObject(mapper: (JsonObject) -> TResult): TResult {
    return mapper(JsonObjectWrapper((node as ObjectNode)))
}

fun JsonArrayParser.getNumber(): Int {
    return (node as ValueNode).intValue()
}

fun JsonArrayParser.getString(): String? {
    // Only text nodes are accepted; numbers and other nodes throw here.
    return (node as TextNode).textValue()
}

@PublishedApi
internal inline fun arrayNode(worker: JsonArrayBuilderContext.() -> Unit): ArrayNode {
    val nodeFactory = JsonNodeFactory(false)
    val rootNode = nodeFactory.arrayNode()
    JsonArrayBuilderContext(rootNode, nodeFactory, jsonTreeParser).worker()
    return rootNode
}

inline fun objectNode(baseObj: Any? = null, worker: JsonBuilderContext.() -> Unit): ObjectNode {
    val nodeFactory = JsonNodeFactory(false)
    val rootNode: ObjectNode
    if (baseObj != null) {
        // Because jsonTreeParser has no NON_NULL setting, null properties of baseObj become
        // explicit null fields, which the worker can then overwrite.
        rootNode = jsonTreeParser.valueToTree(baseObj) ?: nodeFactory.objectNode()
    } else {
        rootNode = nodeFactory.objectNode()
    }

    JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser).worker()
    return rootNode
}

@PublishedApi
internal inline fun valueNode(worker: JsonValueBuilderContext.() -> Unit): JsonNode {
    val nodeFactory = JsonNodeFactory(false)
    var node: JsonNode? = null
    JsonValueBuilderContext({node = it}, nodeFactory, jsonTreeParser).worker()
    return node ?: NullNode.instance
}

@Suppress("UNUSED")
inline fun <reified T : Any> parseJson(text: String): T {
    return parseJson(text, T::class)
}

@Suppress("UNUSED")
inline fun <reified T : Any> parseJson(text: String, reviver: (String, Any?) -> Any?): T {
    return parseJson(text, T::class)
}

inline fun <reified T : Any> parseJson(node: JsonObject): T {
    return jackson.treeToValue((node as JsonObjectWrapper).node, T::class.java)
}

fun <T : Any> parseJson(node: JsonObject, klass: KClass<T>): T {
    return jackson.treeToValue((node as JsonObjectWrapper).node, klass.java)
}

/**
 * The getter is inlined, so every call reads JacksonConfiguration.jackson afresh rather than
 * caching the mapper.
 */
inline val jackson: ObjectMapper get() = JacksonConfiguration.jackson

private fun configureJacksonBase(mapper: ObjectMapper): ObjectMapper {
    mapper.configure(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES, false)
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    // A single value is accepted where a list is expected and becomes a one-element list. Enum
    // values that are not recognized become null instead of failing.
    mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
    mapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true)

    // JsonObject and JsonArray get custom converters, so wrappers embedded in other objects can be
    // written and read as JSON.
    mapper.registerModule(SimpleModule("ids")
        .addSerializer(UID::class.java, UIDSerializer)
        .addDeserializer(UID::class.java, UIDDeserializer)
        .addSerializer(JsonObject::class.java, JsonObjectSerializer)
        .addDeserializer(JsonObject::class.java, JsonObjectDeserializer)
        .addSerializer(JsonArray::class.java, JsonArraySerializer)
        .addDeserializer(JsonArray::class.java, JsonArrayDeserializer)
    )
    return mapper
}

@PublishedApi
internal fun configureJacksonLazy(mapper: ObjectMapper): ObjectMapper {
    mapper.registerKotlinModule()
    // Null properties are left out when writing, but only for mappers that got this lazy setup.
    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)
    mapper.registerModule(JodaModule())
    mapper.registerModule(JavaTimeModule())
    return mapper
}

fun configureJackson(mapper: ObjectMapper): ObjectMapper {
    // The base setup runs before the lazy one, so a mapper from here has both the custom
    // serializers and the Kotlin and date modules.
    configureJacksonBase(mapper)
    configureJacksonLazy(mapper)
    return mapper
}

@Suppress("UNUSED")
internal fun parsePrimitive(type: KType, node: JsonNode): Any? {
    // Matching is by type name with the nullable marker stripped, so Int and Int? parse the same
    // way. asInt gives 0 for text that is not a number.
    return when (type.toString().trimEnd('?')) {
        "kotlin.Int" -> {
            node.asInt()
        }
        "kotlin.Long" -> {
            node.asLong()
        }
        "kotlin.String" -> {
            node.asText()
        }
        "kotlin.Boolean" -> {
            node.asBoolean()
        }
        else -> {
            // Other types are only supported as enums, matched by constant name
            try {
                val clazz = Class.forName(type.toString().trimEnd('?'))
                if (clazz.isEnum) {
                    // If no constant name matches, first throws, and the catch below turns that
                    // into IllegalStateException. So callers only ever see IllegalStateException
                    // for unsupported types or values.
                    clazz.enumConstants.first { node.asText() == (it as Enum<*>).name }
                } else {
                    throw RuntimeException("Unknown class ${type.toString().trimEnd('?')}")
                }
            } catch (e: Exception) {
                throw IllegalStateException("Can't parse type $type")
            }
        }
    }
}

fun wrap(node: JsonNode): JsonElement {
    return when (node){
        is ArrayNode -> JsonArrayWrapper(node)
        is ValueNode -> JsonValueWrapper(node)
        is ObjectNode -> JsonObjectWrapper(node)
        else -> throw IllegalStateException("Unsupported node type ${node.nodeType}")
    }
}

fun unwrap(element: JsonElement): JsonNode {
    return when (element){
        is JsonArrayWrapper -> element.node
        is JsonValueWrapper -> element.node
        is JsonObjectWrapper -> element.node
        else -> throw IllegalStateException("Unsupported wrapper type ${element::class.simpleName}")
    }
}

fun JsonBuilderContext.putRaw(key: String, element: ByteArray) {
    // Bytes are inserted verbatim with no JSON check, after decoding with the platform default
    // charset, so non-ASCII content depends on that charset. Both serialize paths are overridden
    // so typed and untyped writes emit the same raw text.
    this.__node.putRawValue(key, object : RawValue(element, true){
        override fun _serialize(gen: JsonGenerator) {
            gen.writeRawValue(String(element, Charset.defaultCharset()))
        }

        override fun serializeWithType(
            gen: JsonGenerator,
            serializers: SerializerProvider?,
            typeSer: TypeSerializer?
        ) {
            gen.writeRawValue(String(element, Charset.defaultCharset()))
        }
    })
}

fun JsonBuilderContext.putRaw(key: String, element: String) {
    // The string is written into the output verbatim and is never parsed or escaped, so it must
    // already be valid JSON.
    this.__node.putRawValue(key, object : RawValue(element, true){
        override fun _serialize(gen: JsonGenerator) {
            gen.writeRawValue(element)
        }

        override fun serializeWithType(
            gen: JsonGenerator,
            serializers: SerializerProvider?,
            typeSer: TypeSerializer?
        ) {
            gen.writeRawValue(element)
        }
    })
}

fun JsonElement.isValue(): Boolean {
    return this is JsonValue
}

fun JsonElement.asValue(): JsonValue {
    return this as JsonValue
}

fun JsonElement.isObject(): Boolean {
    return this is JsonObject
}

fun JsonElement.asObject(): JsonObject {
    return this as JsonObject
}

fun JsonElement.isArray(): Boolean {
    return this is JsonArray
}

fun JsonElement.asArray(): JsonArray {
    return this as JsonArray
}

// Missing keys and explicit JSON nulls both yield null
operator fun JsonObject.get(key: String): JsonElement? {
    return (this as JsonObjectWrapper).node.get(key)?.takeIf { it !is NullNode }?.let { wrap(it) }
}

fun JsonObject.fieldNames(): Set<String> {
    // toSet keeps the object's field order.
    return (this as JsonObjectWrapper).node.fieldNames().asSequence().toSet()
}

fun JsonValue.isStringValue(): Boolean {
    return (this as JsonValueWrapper).node is TextNode
}

fun JsonValue.isNumberValue(): Boolean {
    return (this as JsonValueWrapper).node is NumericNode
}

fun JsonValue.isBoolValue(): Boolean {
    return (this as JsonValueWrapper).node is BooleanNode
}

fun JsonValue.stringValue(): String {
    return (this as JsonValueWrapper).node.asText()
}

fun JsonValue.intValue(): Int {
    return (this as JsonValueWrapper).node.asInt()
}

fun JsonValue.longValue(): Long {
    return (this as JsonValueWrapper).node.asLong()
}

fun JsonValue.doubleValue(): Double {
    return (this as JsonValueWrapper).node.asDouble()
}

fun JsonValue.boolValue(): Boolean {
    return (this as JsonValueWrapper).node.asBoolean()
}

fun JsonArray.elements(): Array<JsonElement> {
    // JSON nulls inside the array are wrapped as values here, unlike JsonObject.get, which returns
    // null for them.
    return ArrayList<JsonElement>().apply {
        (this@elements as JsonArrayWrapper).node.elements().forEach { add(wrap(it)) }
    }.toTypedArray()
}

inline fun <R> JsonArray.map(transform: (JsonElement) -> R): List<R> {
    val arrayNode = (this as JsonArrayWrapper).node
    return List(arrayNode.size()) { transform(wrap(arrayNode[it])) }
}

inline fun <R> JsonArray.mapNotNull(transform: (JsonElement) -> R?): List<R> {
    val arrayNode = (this as JsonArrayWrapper).node
    // The size is only a capacity; elements for which transform returns null are dropped, so the
    // result can be shorter.
    return buildList(arrayNode.size()) {
        for (index in 0 until arrayNode.size()) {
            transform(wrap(arrayNode[index]))?.let { add(it) }
        }
    }
}
