package circlet.client.api.impl

import circlet.client.api.auth.invite.Invitations
import circlet.platform.client.ApiService

/**
 * Builds a new Invitations proxy on each call, using its own decorators.
 */
fun ApiService.invitations(): Invitations = InvitationsProxy(this, InvitationsApiDecorators)
