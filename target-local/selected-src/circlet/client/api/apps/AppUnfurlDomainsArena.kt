package circlet.client.api.apps

import circlet.platform.api.Arena

object AppUnfurlDomainsArena : Arena<ES_AppUnfurlDomains> {
    override val prefix: String = "app-unfurl-domains"
}
