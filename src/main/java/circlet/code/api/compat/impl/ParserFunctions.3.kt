package circlet.code.api.compat.impl

import circlet.client.api.TD_Language
import circlet.client.api.TD_ProfileName
import circlet.code.api.CodeReviewState
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isArray
import runtime.json.map
import runtime.json.stringValue

internal suspend fun JsonElement.parse_Unfurl(context: CallContext) : Unfurl {
        // Only title, link and text are required; if any is missing, !! throws
        // NullPointerException. Every other field becomes null when its key is absent. The JSON
        // key for siteName is lowercase "sitename".
        return Unfurl(
            title = asObject().get("title")!!.asValue().stringValue(),
            link = asObject().get("link")!!.asValue().stringValue(),
            text = asObject().get("text")!!.asValue().stringValue(),
            details = asObject().get("details")?.let { it.parse_UnfurlDetailsNullable(context) },
            siteName = asObject().get("sitename")?.let { it.asValue() }?.let { it.stringValue() },
            image = asObject().get("image")?.let { it.asValue() }?.let { it.stringValue() },
            imageMime = asObject().get("imageMime")?.let { it.asValue() }?.let { it.stringValue() },
            imageWidth = asObject().get("imageWidth")?.let { it.asValue() }?.let { it.intValue() },
            imageHeight = asObject().get("imageHeight")?.let { it.asValue() }?.let { it.intValue() },
            video = asObject().get("video")?.let { it.asValue() }?.let { it.stringValue() },
            videoIFrame = asObject().get("videoIFrame")?.let { it.asValue() }?.let { it.stringValue() },
            videoMime = asObject().get("videoMime")?.let { it.asValue() }?.let { it.stringValue() },
            videoHeight = asObject().get("videoHeight")?.let { it.asValue() }?.let { it.intValue() },
            videoWidth = asObject().get("videoWidth")?.let { it.asValue() }?.let { it.intValue() },
            favicon = asObject().get("favicon")?.let { it.asValue() }?.let { it.stringValue() },
            alwaysInline = asObject().get("alwaysInline")?.let { it.asValue() }?.let { it.boolValue() },
            onlyForCustomLinks = asObject().get("onlyForCustomLinks")?.let { it.asValue() }?.let { it.boolValue() },
            viewTypes = asObject().get("viewTypes")?.let { it.parse_ListNullable_UnfurlViewType(context) }
        )
}

/**
 * Anything that is not a JSON array, such as null, yields a null list instead of throwing. Every
 * element must still carry the fields parse_Unfurl requires.
 */
internal suspend fun JsonElement.parse_ListNullable_Unfurl(context: CallContext) : List<Unfurl>? {
        return (if (isArray()) asArray() else null)?.map { it.parse_Unfurl(context) }
}

/**
 * valueOf matches constant names exactly and case-sensitively. Any other string throws
 * IllegalArgumentException.
 */
internal fun JsonElement.parse_CodeReviewState(context: CallContext) : CodeReviewState {
        return CodeReviewState.valueOf(asValue().stringValue())
}

/**
 * Both name parts are required, so a missing key throws NullPointerException.
 */
internal suspend fun JsonElement.parse_TD_ProfileName(context: CallContext) : TD_ProfileName {
        return TD_ProfileName(
            firstName = asObject().get("firstName")!!.asValue().stringValue(),
            lastName = asObject().get("lastName")!!.asValue().stringValue()
        )
}

/**
 * All seven fields are required, so a missing key throws NullPointerException.
 */
suspend fun JsonElement.parse_TD_Language(context: CallContext) : TD_Language {
        return TD_Language(
            id = asObject().get("id")!!.asValue().stringValue(),
            code = asObject().get("code")!!.asValue().stringValue(),
            name = asObject().get("name")!!.asValue().stringValue(),
            nativeName = asObject().get("nativeName")!!.asValue().stringValue(),
            firstNameTitle = asObject().get("firstNameTitle")!!.asValue().stringValue(),
            lastNameTitle = asObject().get("lastNameTitle")!!.asValue().stringValue(),
            arenaId = asObject().get("arenaId")!!.asValue().stringValue()
        )
}

/**
 * The reference is resolved through the registry, with parse_TD_Language passed as the parser for
 * a language body.
 */
suspend fun JsonElement.parse_Ref_TD_Language(context: CallContext) : Ref<TD_Language>  {
    return context.registry.deserializeRef(this, context, JsonElement::parse_TD_Language)
}
