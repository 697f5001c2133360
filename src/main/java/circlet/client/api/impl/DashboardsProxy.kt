/*
 * Client-side Dashboards API: each method runs inside the decorator, builds a JSON payload from
 * its arguments and sends it through the service, addressed by the "Dashboards" name and the
 * method name. getDashboard parses the reply into a nullable reference, while updateDashboard
 * returns nothing. The version is registered once, at construction.
 */
package circlet.client.api.impl

import circlet.client.api.DashboardIdentifier
import circlet.client.api.Dashboards
import circlet.client.api.dashboard.DashboardItemData
import circlet.client.api.dashboard.DashboardPreferencesRecord
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObject
import runtime.json.jsonObjectNode

internal class DashboardsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Dashboards {
    init {
        // Runs in the constructor, so the version is registered before any method of the proxy can
        // be called.
        __service.registerVersion("Dashboards", "3b455a99929c415e3b3547c5621e9ce4f0c1a206")
    }

    override suspend fun getDashboard(dashboard: DashboardIdentifier): Ref<DashboardPreferencesRecord>? {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "dashboard".putValue {
                    value { dashboard?.let { it.jsonify_DashboardIdentifier(this, __service.registry) } }
                }
            }
            // The lambda turns the reply JSON into the result using the call context.
            __service.makeCall("Dashboards", "getDashboard", _payload, true) { json, context ->
                json.parse_RefNullable_DashboardPreferencesRecord(context)
            }
        }
    }

    override suspend fun updateDashboard(dashboard: DashboardIdentifier, data: List<List<DashboardItemData>>) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "dashboard".putValue {
                    value { dashboard?.let { it.jsonify_DashboardIdentifier(this, __service.registry) } }
                }
                "data".putArray {
                    // Nested lists are sent as an array of arrays in the same order, so [[a, b],
                    // [c]] becomes [[a, b], [c]] with each item jsonified.
                    data.forEach {
                        pushValue { array {
                            it.forEach {
                                pushValue {
                                    value { it.jsonify_DashboardItemData(this, __service.registry) }
                                }
                            }
                        } }
                    }
                }
            }
            __service.makeCall("Dashboards", "updateDashboard", _payload, true)
        }
    }
}

/**
 * Each call creates a new proxy that uses the shared DashboardsApiDecorators collection.
 */
fun ApiService.dashboards(): Dashboards = DashboardsProxy(this, DashboardsApiDecorators)
