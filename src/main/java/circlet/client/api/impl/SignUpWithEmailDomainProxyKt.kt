/*
 * Builds a new SignUpWithEmailDomain proxy over the receiving ApiService using
 * SignUpWithEmailDomainApiDecorators.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.SignUpWithEmailDomain
import circlet.platform.client.ApiService

fun ApiService.signUpWithEmailDomain() : SignUpWithEmailDomain = SignUpWithEmailDomainProxy(this, SignUpWithEmailDomainApiDecorators)
