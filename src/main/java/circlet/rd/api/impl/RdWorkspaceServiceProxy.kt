package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.RdWorkspaceService

/**
 * Every proxy built here gets RdWorkspaceServiceApiDecorators applied.
 */
fun ApiService.rdWorkspaceService(): RdWorkspaceService =
    RdWorkspaceServiceProxy(this, RdWorkspaceServiceApiDecorators)
