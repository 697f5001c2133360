package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.SshKeyData
import circlet.client.api.SshKeys
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObject
import runtime.json.asArray
import runtime.json.map
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side SshKeys implementation: each method serializes its arguments into a JSON payload and
 * sends it through the service under the "SshKeys" name, wrapped by the decorator.
 */
class SshKeysProxy(
	val __service : ApiService,
	val __decorator: ApiDecorator
) : SshKeys {
	init {
		// Registers this proxy's interface hash with the service once per instance; the hash
		// string is passed through unchanged.
		__service.registerVersion("SshKeys", "001827011a431c1278195e6668577421ad413bcf")
	}
	
	override suspend fun addSshKey(profile: ProfileIdentifier, key: String, comment: String): Unit {
		return __decorator.decorateApiCall {
			val k = key
			val c = comment
			val profileLocal = profile
			val `__proxy__` = this@SshKeysProxy
			
			val _payload: JsonObject = jsonObjectNode {
				"profile".putValue {
					value {
						// The null check leaves "profile" as an empty value when no profile is
						// given; otherwise the registry serializes it.
						if (profileLocal != null) profileLocal.jsonify_ProfileIdentifier(this, __proxy__.__service.registry)
					}
				}
				put("key", k)
				put("comment", c)
			}
			__service.makeCall("SshKeys", "addSshKey", _payload, true)
		
		}
	}
	
	override suspend fun deleteSshKey(profile: ProfileIdentifier, fingerprint: String): Unit {
		return __decorator.decorateApiCall {
			val f = fingerprint
			val profileLocal = profile
			val `__proxy__` = this@SshKeysProxy
			
			val _payload: JsonObject = jsonObjectNode {
				"profile".putValue {
					value {
						if (profileLocal != null) profileLocal.jsonify_ProfileIdentifier(this, __proxy__.__service.registry)
					}
				}
				put("fingerprint", f)
			}
			__service.makeCall("SshKeys", "deleteSshKey", _payload, true)
		
		}
	}
	
	override suspend fun sshKeys(profile: ProfileIdentifier): List<SshKeyData> {
		return __decorator.decorateApiCall {
			val profileLocal = profile
			val `__proxy__` = this@SshKeysProxy
			
			val _payload: JsonObject = jsonObjectNode {
				"profile".putValue {
					value {
						if (profileLocal != null) profileLocal.jsonify_ProfileIdentifier(this, __proxy__.__service.registry)
					}
				}
			}
			// makeCallNotNull expects a JSON array and maps each element to SshKeyData; an empty
			// array yields an empty list.
			__service.makeCallNotNull<List<SshKeyData>>("SshKeys", "sshKeys", _payload, true) { __json, __registry ->
				__json.asArray().map { it.parse_SshKeyData(__registry) }
			}
		
		}
	}
	
}
