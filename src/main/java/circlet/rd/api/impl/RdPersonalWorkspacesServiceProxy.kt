package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.RdPersonalWorkspacesService

// Code is generated. DO NOT EDIT.

/** Generated entry point for [RdPersonalWorkspacesService] */
fun ApiService.rdPersonalWorkspacesService(): RdPersonalWorkspacesService = RdPersonalWorkspacesServiceProxy(this, RdPersonalWorkspacesServiceApiDecorators)
