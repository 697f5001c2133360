package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectSidebarItem
import circlet.client.api.Projects
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each method builds its JSON payload inside the decorator's call scope and sends it to "Projects"
 * under the method's own name.
 */
internal class ProjectsProxy(
        private val __decorator: ApiDecorator
) : Projects {

    override suspend fun setProfileProjectSidebarSettings(project: ProjectIdentifier, settings: List<ProjectSidebarItem>, configurationSettings: List<ProjectSidebarItem>?): Unit {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }

                "settings".putArray {
                    // Items are pushed in list order, so the array keeps the caller's ordering. An
                    // empty list yields an empty array, not a missing key.
                    settings.forEach {
                        pushValue {
                            value {
                                it.jsonify_ProjectSidebarItem(this, __service.registry)
                            }
                        }
                    }
                }

                // When configurationSettings is null the key is left out of the payload entirely,
                // while an empty list still sends an empty array.
                configurationSettings?.let { configurationSettings ->
                    "configurationSettings".putArray {
                        configurationSettings.forEach {
                            pushValue {
                                value {
                                    it.jsonify_ProjectSidebarItem(this, __service.registry)
                                }
                            }
                        }
                    }
                }
            })

            __service.makeCall(
                    "Projects",
                    "setProfileProjectSidebarSettings",
                    _payload,
                    true
            )
        }
    }

    override suspend fun trackTagAccess(tag: String): Unit {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                // The tag is sent exactly as given, with no trimming or empty check here.
                put("tag", tag)
            })

            __service.makeCall(
                    "Projects",
                    "trackTagAccess",
                    _payload,
                    true
            )
        }
    }

}
