/*
 * Implements SupportService by sending each call to the "SupportService" endpoint through the
 * ApiService, with each call wrapped in decorateApiCall. Each method builds a JSON argument
 * object, calls the method of the same name and parses any reply into SupportProfileDTO. The
 * constructor registers the interface version.
 */
package circlet.client.api.impl

import circlet.client.api.support.JbSupportAccess
import circlet.client.api.support.SupportProfileDTO
import circlet.client.api.support.SupportService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

internal class SupportServiceProxy(val __service: ApiService,
    val __decorator: ApiDecorator) : SupportService {
  /**
   * The argument object is empty. makeCallNotNull expects a reply and parses it into a non-null
   * SupportProfileDTO.
   */
  override suspend fun getOrCreateSupportProfile(): SupportProfileDTO = __decorator.decorateApiCall<SupportProfileDTO> {
    val __args_: JsonObject
    __args_ = jsonObjectNode {
    }
    __service.makeCallNotNull<SupportProfileDTO>("SupportService", "getOrCreateSupportProfile", __args_, true) { json, registry -> json.parse_SupportProfileDTO(registry) }
  }

  /**
   * Unlike the call above, this one may return nothing, so the result is cast to a nullable
   * SupportProfileDTO.
   */
  override suspend fun getSupportProfile(): SupportProfileDTO? = __decorator.decorateApiCall<SupportProfileDTO?> {
    val __args_: JsonObject
    __args_ = jsonObjectNode {
    }
    __service.makeCall("SupportService", "getSupportProfile", __args_, true) { json, registry -> json.parse_SupportProfileDTO(registry) } as SupportProfileDTO?
  }

  override suspend fun updateSupportProfileSettings(access: JbSupportAccess): Unit = __decorator.decorateApiCall<Unit> {
    val __args_: JsonObject
    __args_ = jsonObjectNode {
      "access".putValue {
        if (access != null) {
          access.jsonify_JbSupportAccess(this, this@SupportServiceProxy.__service.registry)
        }
      }
    }
    // No reply parser is given, and the method returns Unit.
    __service.makeCall("SupportService", "updateSupportProfileSettings", __args_, true)
  }

  init {
    __service.registerVersion("SupportService", "2a2c00e19513dc320304635f86fe31575cbc7264")
  }
}
