package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Who stands behind a principal: a member, an application, a built-in service or an outside user
 * known by e-mail.
 */
interface CPrincipalDetails

@ApiSerializable
data class CUserPrincipalDetails(val user: Ref<TD_MemberProfile>) : CPrincipalDetails

@ApiSerializable
data class CApplicationPrincipalDetails(val app: Ref<ES_App>) : CPrincipalDetails

@ApiSerializable
data class CBuiltInServicePrincipalDetails(val serviceName: String) : CPrincipalDetails

@ApiSerializable
data class CUserWithEmailPrincipalDetails(val name: String, val email: String) : CPrincipalDetails
