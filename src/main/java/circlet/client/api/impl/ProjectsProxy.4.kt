package circlet.client.api.impl

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectFeaturePinsIn
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check

import runtime.json.jsonObjectNode

internal
/**
 * Each method sends a JSON object keyed by its parameter names to the "Projects" service under the
 * method's own name.
 */
class ProjectsProxy(private val __decorator: ApiDecorator) : Projects {

    override suspend
    fun alterProjectPins(project: ProjectIdentifier, featurePins: List<ProjectFeaturePinsIn>): Unit {
        __decorator.decorateApiCall<Unit> {

            // The flag check runs before the payload is built, so nothing is serialized or sent
            // until it returns.
            check(Flags.ProjectSidebarPins, __service)

            val _payload = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
                "featurePins".putArray {
                    // Pins are pushed in list order; an empty list still sends an empty
                    // "featurePins" array.
                    featurePins.forEach {
                        pushValue {
                            value {
                                it.jsonify_ProjectFeaturePinsIn(this, __service.registry)
                            }
                        }
                    }
                }
            }

            // The reply is not parsed because this call returns Unit.
            __service.makeCall("Projects", "alterProjectPins", _payload, true)
        }
    }

    override suspend
    fun archiveProject(project: ProjectIdentifier): Unit {
        __decorator.decorateApiCall<Unit> {

            val _payload = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
            }

            __service.makeCall("Projects", "archiveProject", _payload, true)
        }
    }

    override suspend
    fun completeProject(project: ProjectIdentifier): PR_ProjectComplete {
        return __decorator.decorateApiCall<PR_ProjectComplete> {

            val _payload = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
            }

            // the trailing lambda turns the response into a PR_ProjectComplete
            __service.makeCallNotNull("Projects", "completeProject", _payload, true) { json, registry ->
                json.parse_PR_ProjectComplete(registry)
            }
        }
    }
}
