@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.AvatarCropSquare
import circlet.platform.api.KOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing AvatarCropSquare as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun AvatarCropSquare.jsonify_AvatarCropSquare(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("x", x)
    __builder.put("y", y)
    __builder.put("length", length)
}

fun KOption<AvatarCropSquare?>.jsonify_KOption_AvatarCropSquareNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.put("value", null as String?) else __builder.putValue("value") { value { v.jsonify_AvatarCropSquare(this, __registry) } } }
}
