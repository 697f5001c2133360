package circlet.platform.workspaces

import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.oauth.OpenSet
import runtime.net.Http

/**
 * The server a workspace is on ([server], the address the user knows; [apiServer], where the API
 * is), the features the client supports, and how it opens connections ([http]).
 */
open class WorkspaceConfiguration(
    val server: String,
    val apiServer: String = server,
    val features: OpenSet<ClientSupportFlag> = OpenSet.None,
    val http: Http
)
