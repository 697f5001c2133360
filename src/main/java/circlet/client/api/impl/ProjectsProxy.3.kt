package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.client.api.ToggleableProjectFeaturePins
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client proxy for [Projects]: serializes the call arguments into a JSON payload
 * and sends it through the API service, wrapped by the API decorator.
 */
internal class ProjectsProxy(private val __decorator: ApiDecorator) : Projects {
    override suspend fun addGuestProfile(project: ProjectIdentifier, profile: ProfileIdentifier) {
        return __decorator.decorateApiCall {
            // A new factory and root node are built on each call, so arguments from one call never
            // end up in another's payload.
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __args = JsonBuilderContext(__node, __factory, jsonTreeParser)
            // The JSON keys are the parameter names the call is sent with, so they stay fixed even
            // if the Kotlin parameters are renamed.
            with(__args) {
                "project".putValue {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, get__service().registry)
                        }
                    }
                }
                "profile".putValue {
                    value {
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, get__service().registry)
                        }
                    }
                }
            }
            // The call is routed by the literal "Projects" and method-name strings, not by the
            // Kotlin names.
            get__service().makeCall("Projects", "addGuestProfile", JsonObjectWrapper(__node), true)
        }
    }

    override suspend fun alterPersonalProjectPins(
        project: ProjectIdentifier,
        featurePins: List<ToggleableProjectFeaturePins>
    ) {
        return __decorator.decorateApiCall {
            // The feature-flag check runs before any payload is built.
            check(Projects.Flags.ProjectSidebarPins, get__service())
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __args = JsonBuilderContext(__node, __factory, jsonTreeParser)
            with(__args) {
                "project".putValue {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, get__service().registry)
                        }
                    }
                }
                "featurePins".putArray {
                    // Pins are written in list order, and an empty list still sends an empty
                    // "featurePins" array.
                    for (_x in featurePins) {
                        pushValue { value {
                            _x.jsonify_ToggleableProjectFeaturePins(this, get__service().registry)
                        } }
                    }
                }
            }
            get__service().makeCall("Projects", "alterPersonalProjectPins", JsonObjectWrapper(__node), true)
        }
    }

}
