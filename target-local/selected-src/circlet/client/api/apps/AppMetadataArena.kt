package circlet.client.api.apps

import circlet.platform.api.Arena

object AppMetadataArena : Arena<ES_AppMetadata> {
    override val prefix: String = "app-metadata"
}
