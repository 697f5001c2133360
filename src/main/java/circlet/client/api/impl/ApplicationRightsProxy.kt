/*
 * Client-side implementation of ApplicationRights that turns each interface call into a remote
 * call over ApiService. Each method builds a JSON object from its arguments, using the payload
 * keys named after the parameters and the jsonify helpers for nested types. It then sends that
 * object under the interface name "ApplicationRights" and its own method name. Every call runs
 * inside ApiDecorator.decorateApiCall. Unit methods use makeCall and ignore any reply, while
 * data-returning methods use makeCallNotNull with a lambda that parses the reply. The only state
 * is the service and decorator given at construction.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.RightDTO
import circlet.client.api.RightUpdateDTO
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ApplicationRights
import circlet.client.api.apps.ScopeApprovalStatus
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asValue
import runtime.json.jsonObjectNode
import runtime.json.stringValue

internal class ApplicationRightsProxy(val __service: ApiService, val __decorator: ApiDecorator): ApplicationRights {
    /**
     * Runs once per proxy instance, before any call can be made. It registers a version string
     * under the same "ApplicationRights" name passed to every makeCall below, so a rename must
     * change both places.
     */
    init {__service.registerVersion("ApplicationRights", "de7cbc4d73a19d5cb63be607b037a80583d97851")}
    /**
     * The payload has the shape {"application": {...}, "scope": "<scope>"}. Nothing is returned,
     * because makeCall's reply is not read.
     */
    override suspend fun approveScope(application: ApplicationIdentifier, scope: String): Unit {
      __decorator.decorateApiCall<Unit>({
        val __payload__: JsonObject = jsonObjectNode {
          // putValue with a value block nests the object written by jsonify_ApplicationIdentifier
          // under the "application" key, using the service registry for any type lookups.
          putValue("application") {
            value {
              if (application != null) application.jsonify_ApplicationIdentifier(this, __service.registry)
            }
          }
          put("scope", scope)
        }
        __service.makeCall("ApplicationRights", "approveScope", __payload__, true);
      })
    }
    /**
     * The payload carries both the application and the permission context as nested objects. The
     * reply is parsed into a list of RightDTO.
     */
    override suspend fun getAuthorizedRights(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier): List<RightDTO> {
      return __decorator.decorateApiCall<List<RightDTO>>({
        val __payload__: JsonObject = jsonObjectNode {
          putValue("application") {
            value {
              if (application != null) application.jsonify_ApplicationIdentifier(this, __service.registry)
            }
          }
          putValue("contextIdentifier") {
            value {
              if (contextIdentifier != null) contextIdentifier.jsonify_PermissionContextIdentifier(this, __service.registry)
            }
          }
        }
        // The lambda receives the reply JSON and the registry, and parse_List_RightDTO turns the
        // reply into the returned list.
        __service.makeCallNotNull<List<RightDTO>>("ApplicationRights", "getAuthorizedRights", __payload__, true) { json, registry ->
          json.parse_List_RightDTO(registry)
        }
      })
    }
    /**
     * This is the same pattern as getAuthorizedRights, but the payload holds only the application,
     * so no context is sent.
     */
    override suspend fun getRequiredRights(application: ApplicationIdentifier): List<RightDTO> {
      return __decorator.decorateApiCall<List<RightDTO>>({
        val __payload__: JsonObject = jsonObjectNode {
          putValue("application") {
            value {
              if (application != null) application.jsonify_ApplicationIdentifier(this, __service.registry)
            }
          }
        }
        __service.makeCallNotNull<List<RightDTO>>("ApplicationRights", "getRequiredRights", __payload__, true) { json, registry ->
          json.parse_List_RightDTO(registry)
        }
      })
    }
    override suspend fun requestRights(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier, rightCodes: List<String>): Unit {
      __decorator.decorateApiCall<Unit>({
        val __payload__: JsonObject = jsonObjectNode {
          putValue("application") {
            value {
              if (application != null) application.jsonify_ApplicationIdentifier(this, __service.registry)
            }
          }
          putValue("contextIdentifier") {
            value {
              if (contextIdentifier != null) contextIdentifier.jsonify_PermissionContextIdentifier(this, __service.registry)
            }
          }
          // Each right code is pushed as a plain string in list order. putArray is still called
          // when rightCodes is empty.
          putArray("rightCodes") {
            rightCodes.forEach { push(it) }
          }
        }
        __service.makeCall("ApplicationRights", "requestRights", __payload__, true);
      })
    }
    override suspend fun scopeApprovalStatus(scope: String): ScopeApprovalStatus {
      return __decorator.decorateApiCall<ScopeApprovalStatus>({
        val __payload__: JsonObject = jsonObjectNode {
          put("scope", scope)
        }
        // The reply is read as a single string value and mapped by enum valueOf. A string that
        // matches no ScopeApprovalStatus constant name throws IllegalArgumentException out of this
        // block. The registry argument is not used here.
        __service.makeCallNotNull<ScopeApprovalStatus>("ApplicationRights", "scopeApprovalStatus", __payload__, true) { json, registry ->
          ScopeApprovalStatus.valueOf(json.asValue().stringValue())
        }
      })
    }
    override suspend fun updateAuthorizedRights(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier, updates: List<RightUpdateDTO>): Unit {
      __decorator.decorateApiCall<Unit>({
        val __payload__: JsonObject = jsonObjectNode {
          putValue("application") {
            value {
              if (application != null) application.jsonify_ApplicationIdentifier(this, __service.registry)
            }
          }
          putValue("contextIdentifier") {
            value {
              if (contextIdentifier != null) contextIdentifier.jsonify_PermissionContextIdentifier(this, __service.registry)
            }
          }
          putArray("updates") {
            // Each RightUpdateDTO becomes its own object element through pushValue and
            // jsonify_RightUpdateDTO, keeping the list order.
            updates.forEach { update ->
              pushValue {
                value { update.jsonify_RightUpdateDTO(this, __service.registry) }
              }
            }
          }
        }
        __service.makeCall("ApplicationRights", "updateAuthorizedRights", __payload__, true);
      })
    }
    /**
     * Codes to add and codes to remove are sent as two separate string arrays. The boolean is sent
     * as a JSON value under "requestRightsInAuthorizedContexts".
     */
    override suspend fun updateRequiredRights(application: ApplicationIdentifier, rightCodesToAdd: List<String>, rightCodesToRemove: List<String>, requestRightsInAuthorizedContexts: Boolean): Unit {
      __decorator.decorateApiCall<Unit>({
        val __payload__: JsonObject = jsonObjectNode {
          putValue("application") {
            value {
              if (application != null) application.jsonify_ApplicationIdentifier(this, __service.registry)
            }
          }
          putArray("rightCodesToAdd") {
            rightCodesToAdd.forEach { push(it) }
          }
          putArray("rightCodesToRemove") {
            rightCodesToRemove.forEach { push(it) }
          }
          put("requestRightsInAuthorizedContexts", requestRightsInAuthorizedContexts)
        }
        __service.makeCall("ApplicationRights", "updateRequiredRights", __payload__, true);
      })
    }
    /**
     * This takes structured RightUpdateDTO updates rather than two code lists, and is sent under
     * the method name "updateRequiredRightsInternal". Its updates array is built the same way as
     * in updateAuthorizedRights.
     */
    override suspend fun updateRequiredRightsInternal(application: ApplicationIdentifier, updates: List<RightUpdateDTO>, requestRightsInAuthorizedContexts: Boolean): Unit {
      __decorator.decorateApiCall<Unit>({
        val __payload__: JsonObject = jsonObjectNode {
          putValue("application") {
            value {
              if (application != null) application.jsonify_ApplicationIdentifier(this, __service.registry)
            }
          }
          putArray("updates") {
            updates.forEach { update ->
              pushValue {
                value { update.jsonify_RightUpdateDTO(this, __service.registry) }
              }
            }
          }
          put("requestRightsInAuthorizedContexts", requestRightsInAuthorizedContexts)
        }
        __service.makeCall("ApplicationRights", "updateRequiredRightsInternal", __payload__, true);
      })
    }
}
