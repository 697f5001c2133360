/*
 * Implements CustomFieldsValuesApi on the client, sending requests under "CustomFieldsValuesApi"
 * inside __decorator.decorateApiCall. Each method builds its payload with the jsonObjectNode DSL,
 * nesting the entity identifier, field identifier and values as objects through their jsonify_
 * functions. getValue and getValues parse CustomFieldValueData replies with makeCallNotNull.
 * setValue and setValues send with makeCall and parse nothing.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEntityIdentifier
import circlet.client.api.fields.CFIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CustomFieldValueData
import circlet.client.api.fields.CustomFieldValueUpdate
import circlet.client.api.fields.CustomFieldsValuesApi
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each call builds a new proxy with CustomFieldsValuesApiApiDecorators, so the registration in
 * init runs again.
 */
public fun ApiService.customFieldsValuesApi(): CustomFieldsValuesApi = CustomFieldsValuesApiProxy(this, CustomFieldsValuesApiApiDecorators)

/**
 * Holds only the service and the decorator passed in; every method builds its own payload.
 */
@Suppress("UNCHECKED_CAST")
internal class CustomFieldsValuesApiProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : CustomFieldsValuesApi {
    // Registers "CustomFieldsValuesApi" with its version identifier on the service when the proxy
    // is built.
    init {
        __service.registerVersion("CustomFieldsValuesApi", "f67fa3b65d4e0dc7ba91434e39608e5a95d63015")
    }

    // Sends the entity and the field as nested objects and returns the single value read by
    // parse_CustomFieldValueData.
    override suspend fun getValue(entity: CFEntityIdentifier, customField: CFIdentifier): CustomFieldValueData {
        return __decorator.decorateApiCall {
                val _payload: JsonObject = jsonObjectNode {
                    "entity".putValue {
                        value {
                            if (entity != null) {
                                entity.jsonify_CFEntityIdentifier(this, __service.registry)
                            }
                        }
                    }
                    "customField".putValue {
                        value {
                            if (customField != null) {
                                customField.jsonify_CFIdentifier(this, __service.registry)
                            }
                        }
                    }
                }
                __service.makeCallNotNull("CustomFieldsValuesApi", "getValue", _payload, true) { json, registry ->
                    json.parse_CustomFieldValueData(registry)
                }
        }
    }

    // Sends only the entity and parses the reply with parse_List_CustomFieldValueData.
    override suspend fun getValues(entity: CFEntityIdentifier): List<CustomFieldValueData> {
        return __decorator.decorateApiCall {
                val _payload: JsonObject = jsonObjectNode {
                    "entity".putValue {
                        value {
                            if (entity != null) {
                                entity.jsonify_CFEntityIdentifier(this, __service.registry)
                            }
                        }
                    }
                }
                __service.makeCallNotNull("CustomFieldsValuesApi", "getValues", _payload, true) { json, registry ->
                    json.parse_List_CustomFieldValueData(registry)
                }
        }
    }

    // Sends entity, customField and newValue, each as a nested object, and reads no reply.
    override suspend fun setValue(entity: CFEntityIdentifier, customField: CFIdentifier, newValue: CFInputValue) {
        return __decorator.decorateApiCall {
                val _payload: JsonObject = jsonObjectNode {
                    "entity".putValue {
                        value {
                            if (entity != null) {
                                entity.jsonify_CFEntityIdentifier(this, __service.registry)
                            }
                        }
                    }
                    "customField".putValue {
                        value {
                            if (customField != null) {
                                customField.jsonify_CFIdentifier(this, __service.registry)
                            }
                        }
                    }
                    "newValue".putValue {
                        value {
                            if (newValue != null) {
                                newValue.jsonify_CFInputValue(this, __service.registry)
                            }
                        }
                    }
                }
                __service.makeCall("CustomFieldsValuesApi", "setValue", _payload, true)
        }
    }

    // Sends the entity and a "customFieldValues" array with one nested object per
    // CustomFieldValueUpdate, in list order, so several fields are set in one call.
    override suspend fun setValues(entity: CFEntityIdentifier, customFieldValues: List<CustomFieldValueUpdate>) {
        return __decorator.decorateApiCall {
                val _payload: JsonObject = jsonObjectNode {
                    "entity".putValue {
                        value {
                            if (entity != null) {
                                entity.jsonify_CFEntityIdentifier(this, __service.registry)
                            }
                        }
                    }
                    "customFieldValues".putArray {
                        customFieldValues.forEach {
                            pushValue {
                                value {
                                    it.jsonify_CustomFieldValueUpdate(this, __service.registry)
                                }
                            }
                        }
                    }
                }
                __service.makeCall("CustomFieldsValuesApi", "setValues", _payload, true)
        }
    }
}
