@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_ProfileLanguage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing TD_ProfileLanguage as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun TD_ProfileLanguage.jsonify_TD_ProfileLanguage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    name?.let { name -> __builder.put("name") { name.jsonify_TD_ProfileName(this, __registry) } }
    __builder.put("language", language.selector())
    languageCode?.let { languageCode -> __builder.put("languageCode", languageCode) }
}

suspend fun JsonElement.parse_List_TD_ProfileLanguage(context: CallContext): List<TD_ProfileLanguage> =
    asArray().map { it.parse_TD_ProfileLanguage(context) }

suspend fun JsonElement.parse_TD_ProfileLanguage(context: CallContext): TD_ProfileLanguage =
    TD_ProfileLanguage(
        name = asObject()["name"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_TD_ProfileName(context) },
        language = asObject()["language"]!!.parse_Ref_TD_Language(context),
        languageCode = asObject()["languageCode"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
