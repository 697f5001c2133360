package circlet.client.api.impl

import circlet.client.api.DocumentBodyCreateIn
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyUpdateIn
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.client.api.TextDocumentBodyCreateIn
import circlet.platform.api.KOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writing the generic document body and publication inputs as JSON: polymorphic, through the registry with their "className".

fun DocumentBodyCreateIn<out DocumentBodyInfo>.jsonify_DocumentBodyCreateIn_DocumentBodyInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun DocumentBodyUpdateIn<out DocumentBodyInfo>.jsonify_DocumentBodyUpdateIn_DocumentBodyInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun PublicationDetailsIn<out PublicationDetails>.jsonify_PublicationDetailsIn_PublicationDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun KOption<PublicationDetailsIn<out PublicationDetails>?>.jsonify_KOption_PublicationDetailsInNullable_PublicationDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) {
        val v = value
        if (v == null) __builder.put("value", null as String?)
        else __builder.putValue("value") { value { v.jsonify_PublicationDetailsIn_PublicationDetails(this, __registry) } }
    }
}

fun TextDocumentBodyCreateIn.jsonify_TextDocumentBodyCreateIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("type", type.name)
    model?.let { __builder.put("model", it) }
    markdown?.let { __builder.put("markdown", it) }
}
