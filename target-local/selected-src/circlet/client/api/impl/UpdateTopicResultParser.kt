package circlet.client.api.impl

import circlet.client.api.Topic
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

/**
 * Turns the JSON result of a topic update call into a reference to the updated topic.
 */
private class UpdateTopicResultParser {
    suspend operator fun invoke(element_: JsonElement, context_: CallContext): Ref<Topic> {
        return element_.parse_Ref_Topic(context_)
    }
}
