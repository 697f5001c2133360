@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.aDateTime
import circlet.platform.api.millis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import kotlinx.datetime.Instant
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.longValue

// Reading and writing ADateTime as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun KOption<KotlinXDateTime>.jsonify_KOption_ADateTime(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.put("value", value.millis)
}

fun KOption<KotlinXDateTime?>.jsonify_KOption_ADateTimeNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.put("value", null as String?) else __builder.put("value", v.millis) }
}

suspend fun JsonElement.parse_ADateTime(context: CallContext): KotlinXDateTime =
    Instant.fromEpochMilliseconds(asValue().longValue()).aDateTime
