/*
 * Implements the TwoFactorAuthentications API on the client by turning each method call into a
 * remote call through the ApiService. Each method builds a JSON payload with a "profile" entry
 * written by jsonify_ProfileIdentifier, plus any other arguments. It passes that payload to
 * makeCall or makeCallNotNull with the service name "TwoFactorAuthentications" and its own method
 * name. Where a result is expected, the method parses the returned JSON with a parse_ function
 * that is given the service registry. Every call runs inside the decorator's decorateApiCall
 * block, and the constructor registers the API with the service before any method can be used.
 */
package circlet.client.api.impl

import runtime.json.arrayElements
import circlet.client.api.ProfileIdentifier
import circlet.client.api.auth.twoFA.Profile2FARequirement
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationSecret
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationStatus
import circlet.client.api.auth.twoFA.TwoFactorAuthentications
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * The service handles both sending calls and supplying the registry for serializing and parsing,
 * and the decorator wraps every call; all methods share these two fields.
 */
internal class TwoFactorAuthenticationsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : TwoFactorAuthentications {

    /**
     * Runs once per instance at construction, so registration with the fixed string shown is done
     * before any call goes through this proxy.
     */
    init {
        __service.registerVersion(
            "TwoFactorAuthentications",
            "493ff964e1b524f822057477023bd81986a2bcf7"
        )
    }

    @Suppress("NAME_SHADOWING", "UNUSED_VARIABLE")
    override suspend
    /**
     * Sends the profile and the numeric code and returns Unit; the value of makeCall is bound to
     * _result but never returned.
     */
    fun confirmTotp(profile: ProfileIdentifier, code: Int): Unit {
        return __decorator.decorateApiCall {
            // The profile goes out as a nested value built by the registry-aware serializer, not
            // as a plain string.
            val _payload: JsonObject = jsonObjectNode {
                "profile".putValue {
                    value {
                        when {
                            profile == null -> {}
                            else -> profile.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
                // Because code is a non-nullable Int, it is always put; for example, 123456 is
                // sent as "code": 123456.
                put(
                    "code",
                    when {
                        else -> code
                    }
                )
            }
            val _result = __service.makeCall(
                "TwoFactorAuthentications",
                "confirmTotp",
                _payload,
                true
            )
        }
    }

    @Suppress("NAME_SHADOWING", "UNUSED_VARIABLE")
    override suspend
    fun getTwoFactorAuthenticationRequirements(profile: ProfileIdentifier): List<Profile2FARequirement> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "profile".putValue {
                    value {
                        when {
                            profile == null -> {}
                            else -> profile.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
            }
            // makeCallNotNull is given the expected type and a parsing lambda, so the raw JSON is
            // turned into typed objects before it reaches the caller.
            val _result = __service.makeCallNotNull<List<Profile2FARequirement>>(
                "TwoFactorAuthentications",
                "getTwoFactorAuthenticationRequirements",
                _payload,
                true
            ) { json, registry ->
                json.arrayElements().map { it.parse_Profile2FARequirement(registry) }
            }
            // As the last expression of the block, the parsed list becomes the value that
            // decorateApiCall returns.
            _result
        }
    }

    @Suppress("NAME_SHADOWING", "UNUSED_VARIABLE")
    override suspend
    fun getTwoFactorAuthenticationStatus(profile: ProfileIdentifier): TwoFactorAuthenticationStatus {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "profile".putValue {
                    value {
                        when {
                            profile == null -> {}
                            else -> profile.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
            }
            // Same flow as the requirements call, but the reply is parsed as a single object
            // rather than an array.
            val _result = __service.makeCallNotNull<TwoFactorAuthenticationStatus>(
                "TwoFactorAuthentications",
                "getTwoFactorAuthenticationStatus",
                _payload,
                true
            ) { json, registry ->
                json.parse_TwoFactorAuthenticationStatus(registry)
            }
            _result
        }
    }

    @Suppress("NAME_SHADOWING", "UNUSED_VARIABLE")
    override suspend
    /**
     * The code is optional here, unlike confirmTotp, so the payload has two possible shapes.
     */
    fun removeTotp(profile: ProfileIdentifier, code: Int?): Unit {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "profile".putValue {
                    value {
                        when {
                            profile == null -> {}
                            else -> profile.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
                when {
                    // When code is null, the "code" key is omitted and no flag check runs, so the
                    // payload holds only the profile.
                    code != null -> {
                        // the server must support the feature flag before the code is sent
                        run {
                            // Because the check comes before put, the flag is checked before
                            // "code" is added, and the remote call happens only after the whole
                            // payload is built.
                            check(TwoFactorAuthentications.Flags.RequireCodeOnDisablingOrDeleting2FA, __service)
                        }; put(
                            "code",
                            when {
                                else -> code
                            }
                        )
                    }
                }
            }
            // Returns Unit; the value of makeCall is not used.
            val _result = __service.makeCall(
                "TwoFactorAuthentications",
                "removeTotp",
                _payload,
                true
            )
        }
    }

    @Suppress("NAME_SHADOWING", "UNUSED_VARIABLE")
    override suspend
    fun setUpTotp(profile: ProfileIdentifier): TwoFactorAuthenticationSecret {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "profile".putValue {
                    value {
                        when {
                            profile == null -> {}
                            else -> profile.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
            }
            // Requests the TOTP secret for the profile and parses the reply with
            // parse_TwoFactorAuthenticationSecret.
            val _result = __service.makeCallNotNull<TwoFactorAuthenticationSecret>(
                "TwoFactorAuthentications",
                "setUpTotp",
                _payload,
                true
            ) { json, registry ->
                json.parse_TwoFactorAuthenticationSecret(registry)
            }
            _result
        }
    }

    @Suppress("NAME_SHADOWING", "UNUSED_VARIABLE")
    override suspend
    /**
     * The enabled flag is always sent, and the code only when it is non-null. For example,
     * updateTotp(p, false, null) sends the profile and "enabled": false, while updateTotp(p,
     * false, 42) also runs the flag check and adds "code": 42.
     */
    fun updateTotp(profile: ProfileIdentifier, enabled: Boolean, code: Int?): Unit {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "profile".putValue {
                    value {
                        when {
                            profile == null -> {}
                            else -> profile.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
                put(
                    "enabled",
                    when {
                        else -> enabled
                    }
                )
                // Uses the same optional-code pattern as removeTotp, including the flag check
                // before put.
                when {
                    code != null -> {
                        // the server must support the feature flag before the code is sent
                        run {
                            check(TwoFactorAuthentications.Flags.RequireCodeOnDisablingOrDeleting2FA, __service)
                        }; put(
                            "code",
                            when {
                                else -> code
                            }
                        )
                    }
                }
            }
            // Returns Unit, and _result stays unused, as in the other calls that return nothing.
            val _result = __service.makeCall(
                "TwoFactorAuthentications",
                "updateTotp",
                _payload,
                true
            )
        }
    }
}
