package circlet.client.api.impl

import circlet.client.api.Topic
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

/**
 * Turns the JSON result of a project topics call into a list of topic references.
 */
private class GetProjectTopicsResultParser {
    suspend operator fun invoke(element_: JsonElement, context_: CallContext): List<Ref<Topic>> {
        return element_.parse_List_Ref_Topic(context_)
    }
}
