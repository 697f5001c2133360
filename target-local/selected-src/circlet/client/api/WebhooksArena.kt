package circlet.client.api

import circlet.platform.api.Arena

object WebhooksArena : Arena<WebhookRecord> {
    override val prefix: String = "webhooks"
}
