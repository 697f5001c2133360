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

// Reading and writing TD_ProfileLanguage as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_TD_ProfileLanguage(context: CallContext): List<TD_ProfileLanguage> =
    asArray().map { it.parse_TD_ProfileLanguage(context) }

suspend fun JsonElement.parse_TD_ProfileLanguage(context: CallContext): TD_ProfileLanguage =
    TD_ProfileLanguage(
        name = asObject()["name"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_TD_ProfileName(context) },
        language = asObject()["language"]!!.parse_Ref_TD_Language(context),
        languageCode = asObject()["languageCode"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
