package circlet.client.api

import runtime.routing.Location
import java.util.LinkedHashMap

class ProjectsLocation(location: String) : Location(location) {

    fun project(
        key: ProjectKey,
        restoreLocation: Boolean = false
    ): ProjectLocation =
        ProjectLocation(append(key.key.lowercase()), "projectLocation", restoreLocation)

    /**
     * An empty or null tag adds no query parameter.
     */
    fun query(tag: String? = null): Location =
        Location(url, LinkedHashMap<String, String>().apply {
            if (!tag.isNullOrEmpty())
                put("tag", tag)
        })
}
