/*
 * Recognizes open-in-IDE link parameters for the Space flow and turns them into authorized
 * connection data for the base handler.
 */
package com.intellij.space.gateway.web.flow

import com.intellij.space.gateway.messages.SpaceGatewayBundle

class SpaceGatewayWorkspaceConnectionProvider : SpaceGatewayOpenInIdeHandlerBase() {
    override val connectionHandleTitle: String
        get() = SpaceGatewayBundle.message("connection.window.title")

    override fun isApplicable(parameters: Map<String, String?>): Boolean {
        // A "newui" key excludes this handler whatever its value, even null.
        return !parameters.keys.contains("newui") && parameters["type"] == "space"
    }

    override fun buildConnectionData(parameters: Map<String, String?>): SpaceGatewayOpenInIdeFlow.AuthorizedConnectionData? {
        // If workspaceId, spaceInstance or code is missing or null, the result is null rather than
        // partial data.
        val workspaceId = parameters["workspaceId"] ?: return null
        val space = parameters["spaceInstance"] ?: return null
        val code = parameters["code"] ?: return null
        return SpaceGatewayOpenInIdeFlow.AuthorizedConnectionData(SpaceGatewayOpenInIdeFlow.Connection(workspaceId, space), code)
    }
}
