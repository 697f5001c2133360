@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Unfurl
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing Unfurl as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Unfurl(context: CallContext): Unfurl =
    Unfurl(
        title = asObject()["title"]!!.asValue().stringValue(),
        link = asObject()["link"]!!.asValue().stringValue(),
        text = asObject()["text"]!!.asValue().stringValue(),
        details = asObject()["details"]?.parse_UnfurlDetailsNullable(context),
        siteName = asObject()["siteName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        image = asObject()["image"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        imageMime = asObject()["imageMime"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        imageWidth = asObject()["imageWidth"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        imageHeight = asObject()["imageHeight"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        video = asObject()["video"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        videoIFrame = asObject()["videoIFrame"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        videoMime = asObject()["videoMime"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        videoHeight = asObject()["videoHeight"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        videoWidth = asObject()["videoWidth"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        favicon = asObject()["favicon"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        alwaysInline = asObject()["alwaysInline"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        onlyForCustomLinks = asObject()["onlyForCustomLinks"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        viewTypes = asObject()["viewTypes"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_UnfurlViewType(context) }
    )
