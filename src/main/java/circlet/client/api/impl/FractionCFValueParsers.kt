@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.type.FractionCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.unwrap

// Reading and writing FractionCFValue as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_FractionCFValue(context: CallContext): FractionCFValue =
    FractionCFValue(
        value = asObject()["value"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_Fraction(context) }
    )
