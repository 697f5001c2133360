/*
 * maxRunning goes to DevEnvironmentsStub as the cap on running workspaces and defaults to 2. The
 * registered stub is returned so tests can read server state.
 */
package circlet.rd.api

import circlet.platform.client.ServerAndClient
import example.registerDevEnvironments
import teamserver.DevEnvironmentsStub

/**
 * A client and a team server stand-in that serves dev environments, the client knowing the
 * dev-environment records and arenas as the example's client does.
 */
fun rdServerAndClient(maxRunning: Int = 2): Pair<ServerAndClient, DevEnvironmentsStub> {
    val sc = ServerAndClient()
    val stub = DevEnvironmentsStub(sc.server, maxRunning).register()
    registerDevEnvironments(sc.client)
    return sc to stub
}
