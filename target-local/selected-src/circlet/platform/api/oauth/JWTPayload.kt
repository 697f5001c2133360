package circlet.platform.api.oauth

import runtime.json.JsonObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

/**
 * The claims of a JWT; [sub] is the subject (the principal the token was given to).
 */
class JWTPayload(val json: JsonObject) {
    val sub: String get() = json["sub"]?.asValue()?.stringValue() ?: error("The token has no subject")
}
