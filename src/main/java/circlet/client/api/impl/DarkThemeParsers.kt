@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.KOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import platform.common.themes.appThemes.DarkTheme
import runtime.json.JsonBuilderContext

// Reading and writing DarkTheme as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun DarkTheme.jsonify_DarkTheme(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    
}

fun KOption<DarkTheme?>.jsonify_KOption_DarkThemeNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.put("value", null as String?) else __builder.putValue("value") { value { v.jsonify_DarkTheme(this, __registry) } } }
}
