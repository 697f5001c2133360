/*
 * Wraps this ApiService in an InvitationLinks proxy that uses the InvitationLinks decorators.
 */
package circlet.client.api.impl

import circlet.client.api.auth.invite.InvitationLinks
import circlet.platform.client.ApiService

fun ApiService.invitationLinks(): InvitationLinks = InvitationLinksProxy(this, InvitationLinksApiDecorators)
