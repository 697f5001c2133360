package circlet.pipelines.api.impl

import circlet.pipelines.api.subscriptions.GitCheckout
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.isArray
import runtime.json.map

// Parses a JSON array of checkouts into a list of GitCheckout,
// or returns null when the element is not an array.
private suspend fun JsonElement.parse_ListNullable_GitCheckout(context: CallContext): List<GitCheckout>? {
    // Any non-array value, including an object, yields null rather than an error; each item shares
    // the caller's context.
    return (if (this.isArray()) this.asArray() else null)?.map {
        it.parse_GitCheckout(context)
    }
}
