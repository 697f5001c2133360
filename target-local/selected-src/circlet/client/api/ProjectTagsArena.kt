package circlet.client.api

import circlet.platform.api.Arena

object ProjectTagsArena : Arena<ProjectTagsRecord> {
    override val prefix: String = "project-tags"
}
