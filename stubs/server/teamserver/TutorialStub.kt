// Stand-in for the team server's tutorials (TutorialService): which tutorials the member completed or skipped, kept in memory;
// a tutorial is applicable in a context until it is completed or skipped. Register it with TutorialStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import java.util.concurrent.ConcurrentHashMap

class TutorialStub(private val server: TeamServer) {
    private val json = server.json
    private val states = ConcurrentHashMap<String, Pair<Boolean, Boolean>>() // tutorial -> (completed, skipped)

    fun register(): TutorialStub {
        val s = server.services
        s["TutorialService/complete"] = { call -> states[call.payload["tutorial"].asText()] = true to false; json.objectNode() }
        s["TutorialService/skip"] = { call -> states[call.payload["tutorial"].asText()] = false to true; json.objectNode() }
        s["TutorialService/applyModifications"] = { call ->
            call.payload["mods"].forEach { states[it["tutorial"].asText()] = it["completed"].asBoolean().let { done -> done to !done } }
            json.objectNode()
        }
        s["TutorialService/getAllTutorials"] = { call ->
            val names = (states.keys + call.payload["tutorialContext"]["tutorial"].asText()).sorted()
            json.arrayNode().addAll(names.map(::applicable))
        }
        s["TutorialService/getApplicableTutorials"] = { call ->
            val name = call.payload["tutorialContext"]["tutorial"].asText()
            json.arrayNode().addAll(listOf(applicable(name)).filter { !it["completed"].asBoolean() && !it["skipped"].asBoolean() })
        }
        return this
    }

    private fun applicable(name: String): JsonNode {
        val (completed, skipped) = states[name] ?: (false to false)
        return json.objectNode().put("tutorial", name).put("completed", completed).put("skipped", skipped)
    }
}
