@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurlQueueItem
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

// Reading and writing ApplicationUnfurlQueueItem as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ApplicationUnfurlQueueItem(context: CallContext): ApplicationUnfurlQueueItem =
    ApplicationUnfurlQueueItem(
        id = asObject()["id"]!!.asValue().stringValue(),
        target = asObject()["target"]!!.asValue().stringValue(),
        etag = asObject()["etag"]!!.asValue().longValue()
    )
