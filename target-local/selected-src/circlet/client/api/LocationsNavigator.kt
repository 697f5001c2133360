package circlet.client.api

import runtime.routing.AsyncRouter
import runtime.routing.Location
import runtime.routing.LocationParameterBuilder

fun getChatLocationParameters(queryParameters: Map<String, String>): ChatLocationParameters = getChatLocationParameters { queryParameters[it] }

fun AsyncRouter.Builder.getChatLocationParameters() = getChatLocationParameters { getParameterValue(it) }

fun getChatLocationParameters(getParameterValue: (String) -> String?): ChatLocationParameters {
    val contactKey = getParameterValue("contact-key")
    val messageId = getParameterValue("message")
    // Only a case-insensitive "true" turns fullscreen on; a missing or other value means false.
    val fullscreen = getParameterValue("fullscreen")?.equals("true", ignoreCase = true) ?: false
    val channelInfoTab = getParameterValue("channelInfoTab")
    return ChatLocationParameters(contactKey, messageId, fullscreen, channelInfoTab)
}

fun LocationParameterBuilder.putChatLocationParameters(parameters: ChatLocationParameters) {
    put("contact-key", parameters.contactKey)
    put("message", parameters.messageId)
    // Writes the flag only when it is true, so a false value leaves the parameter out, matching
    // the false default on read.
    put("fullscreen", parameters.fullscreen.let { if (it == true) it.toString() else null })
    put("channelInfoTab", parameters.channelInfoTab)
}

/**
 * Boolean and list fields become strings, capabilities joined by commas; null fields stay null in
 * the map.
 */
internal fun appPresetParameters(
    appPreset: AppPreset
): Map<String, String?> = mapOf(
    "name" to appPreset.name,
    "description" to appPreset.description,
    "email" to appPreset.email,
    "picture" to appPreset.defaultExternalPicture,
    "endpoint" to appPreset.endpoint,
    "state" to appPreset.state,
    "client-credentials-flow-enabled" to appPreset.clientCredentialsFlowEnabled?.toString(),
    "implicit-flow-enabled" to appPreset.implicitFlowEnabled?.toString(),
    "implicit-flow-redirect-uris" to appPreset.implicitFlowRedirectURIs,
    "code-flow-enabled" to appPreset.codeFlowEnabled?.toString(),
    "code-flow-redirect-uris" to appPreset.codeFlowRedirectURIs,
    "pkce-required" to appPreset.pkceRequired?.toString(),
    "has-signing-key" to appPreset.hasSigningKey?.toString(),
    "has-public-key-signature" to appPreset.hasPublicKeySignature?.toString(),
    "pair" to appPreset.pair?.toString(),
    "marketplace-app" to appPreset.marketplaceAppId,
    "min-space-version" to appPreset.minSpaceVersion,
    "max-space-version" to appPreset.maxSpaceVersion,
    "app-capabilities" to appPreset.appCapabilities?.joinToString(",") { it.value },
    "tracker-name" to appPreset.trackerName,
    "tracker-icon-url" to appPreset.trackerIconUrl,
    "tracker-url" to appPreset.trackerUrl
)

public fun removeForbiddenSymbols(s: String): String {
    // Strips every "/" so the value cannot add path segments, e.g. "a/b" becomes "ab".
    return s.replace("/", "")
}

// Matches `{param}` placeholders in location templates
private val paramRegex = """(\{[^\/{]+\})""".toRegex()

/**
 * Replaces each `{name}` placeholder, in order of appearance, with the argument at the same index;
 * throws IllegalArgumentException when the counts differ.
 */
private fun interpolate(template: String, vararg params: Any): String {
    val paramNames = paramRegex.findAll(template).map { it.value }.toList()
    if (paramNames.size != params.size) {
        throw IllegalArgumentException("Wrong number of params. Names: $paramNames. Values: ${params.toList()}")
    }
    // Uses replace on the whole string, so a placeholder repeated in the template takes the first
    // matching value everywhere, e.g. "{a}/{a}" with ("x","y") fails the count check.
    return paramNames.foldIndexed(template) { idx, result, name ->
        result.replace(name, params[idx].toString())
    }
}

fun Location.location(location: String, vararg params: String): Location = Location(
    this.append(interpolate(location, *params))
)

fun Location.forCompactUnfurl(): Location = this.withParameters(mapOf("compact-unfurl" to "true"))
