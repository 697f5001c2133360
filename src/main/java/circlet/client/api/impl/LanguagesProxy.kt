/*
 * Implements the Languages calls on the client side by turning each method's arguments into a JSON
 * object and sending it through the ApiService, under the "Languages" name and the method's own
 * name. Every call runs inside the ApiDecorator's decorateApiCall, so whatever that wrapper adds
 * applies to all four methods alike. Where a result is expected, it is read from the response by a
 * parse function for its type, using the call context.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_Language
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.td.Languages
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

class LanguagesProxy(val __service: ApiService, val __decorator: ApiDecorator) : Languages {
    init {
        // Registers the version string for "Languages" once, when the proxy is constructed, so it
        // is in place before any call goes through this proxy.
        __service.registerVersion("Languages","d99f4a10337da3027fcc5e2c772abd82e2117fd3")
    }
    
    /**
     * Returns nothing: it uses makeCall rather than makeCallNotNull, so no response is parsed.
     */
    override suspend fun deleteSpokenLanguage(profile:ProfileIdentifier, language:String)  {
            __decorator.decorateApiCall {
                val _payload: JsonObject = jsonObjectNode {
                    "profile".putValue {
                        // The profile is written as a nested JSON value, serialized through the
                        // service's registry.
                        value {
                            if (profile != null) {
                                profile.jsonify_ProfileIdentifier(this, __service.registry)
                            }
                        }
                    }
                    put("language", language)
                }
                __service.makeCall("Languages", "deleteSpokenLanguage", _payload, true)
            }
        }

    override suspend fun languages():List<Ref<TD_Language>>  {
            return __decorator.decorateApiCall {
                // The payload is empty because this call takes no arguments.
                val _payload: JsonObject = jsonObjectNode {
                }
                // makeCallNotNull is used because the result is typed non-null.
                __service.makeCallNotNull("Languages", "languages", _payload, true) { json, ctx -> json.parse_List_Ref_TD_Language(ctx) }
            }
        }

    override suspend fun querySpokenLanguages(profile:ProfileIdentifier):List<TD_ProfileLanguage>  {
            return __decorator.decorateApiCall {
                val _payload: JsonObject = jsonObjectNode {
                    "profile".putValue {
                        value {
                            if (profile != null) {
                                profile.jsonify_ProfileIdentifier(this, __service.registry)
                            }
                        }
                    }
                }
                __service.makeCallNotNull("Languages", "querySpokenLanguages", _payload, true) { json, ctx -> json.parse_List_TD_ProfileLanguage(ctx) }
            }
        }

    override suspend fun updateSpokenLanguage(profile:ProfileIdentifier, language:String, firstName:String?, lastName:String?):TD_ProfileLanguage  {
            return __decorator.decorateApiCall {
                val _payload: JsonObject = jsonObjectNode {
                    "profile".putValue {
                        value {
                            if (profile != null) {
                                profile.jsonify_ProfileIdentifier(this, __service.registry)
                            }
                        }
                    }
                    put("language", language)
                    // Optional names are left out of the payload when null rather than sent as
                    // null. For example, firstName "X" with lastName null yields only the keys
                    // profile, language and firstName.
                    firstName?.let { put("firstName", it) }
                    lastName?.let { put("lastName", it) }
                }
                // The response is parsed as a single TD_ProfileLanguage, which becomes the
                // method's result.
                __service.makeCallNotNull("Languages", "updateSpokenLanguage", _payload, true) { json, ctx -> json.parse_TD_ProfileLanguage(ctx) }
            }
        }

    }
