// Stand-in for the team server's billing administration (BillingAdmin): the organization is on no paid plan — features
// answer the Free tier, a trial is not granted (there is no verified card to bill) — and its overdraft limits are kept in
// memory; register it on a TeamServer with BillingStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode

class BillingStub(private val server: TeamServer, private val freeApplications: Int = 3) {
    private val json = server.json
    private val overdrafts = json.objectNode().put("storage", 0).put("bandwidth", 0).put("ciCredits", 0)

    fun register(): BillingStub {
        val s = server.services
        s["BillingAdmin/features"] = { _ ->
            json.objectNode().put("tier", "Free").put("hasCardVerifiedAdmin", false).put("searchHistoryLimit", 0).also {
                it.set<JsonNode>("applications", json.objectNode().put("usage", server.store.arena(ApplicationsStub.APPS) { it.records.size }).put("limit", freeApplications))
                it.set<JsonNode>("availableTrials", json.arrayNode())
            }
        }
        s["BillingAdmin/activateTrial"] = { call -> throw CallFailure("No trial of ${call.payload["trialTier"].asText()}: the organization has no verified payment card") }
        s["BillingAdmin/getOverdrafts"] = { _ -> synchronized(overdrafts) { overdrafts.deepCopy() } }
        s["BillingAdmin/updateOverdrafts"] = { call ->
            val limits = listOf("storage", "bandwidth", "ciCredits").associateWith { call.payload[it].asInt() }
            limits.filterValues { it < 0 }.keys.firstOrNull()?.let { throw CallFailure("The $it overdraft cannot be negative") }
            synchronized(overdrafts) { limits.forEach { (k, v) -> overdrafts.put(k, v) } }
            json.objectNode()
        }
        return this
    }
}
