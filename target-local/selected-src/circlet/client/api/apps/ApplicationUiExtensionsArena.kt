package circlet.client.api.apps

import circlet.platform.api.Arena

object ApplicationUiExtensionsArena : Arena<ES_AppUiExtData> {
    override val prefix: String = "application-ui-extensions"
}
