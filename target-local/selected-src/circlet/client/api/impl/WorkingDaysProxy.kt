package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.TD_ProfileWorkingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.client.api.td.WorkingDays
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.client.api.td.WorkingDaysSpec
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.jsonObjectNode

/**
 * Client-side implementation of WorkingDays: each method serializes its arguments into a JSON
 * object and sends it through __service under the "WorkingDays" service name, wrapped by
 * __decorator.
 */
internal class WorkingDaysProxy(val __service: ApiService,
                                val __decorator: ApiDecorator) : WorkingDays {
    init {
        // Registers this client's interface hash for "WorkingDays" once per instance, before any
        // call can be made through it.
        __service.registerVersion("WorkingDays", "75389c3a95139d8c937c2189f8b9a3bb3648da62")
    }

    override suspend fun allWorkingDays(batchInfo: BatchInfo, profiles: List<ProfileIdentifier>, since: KotlinXDate?,
                                        till: KotlinXDate?): Batch<TD_ProfileWorkingDays> = __decorator.decorateApiCall {
        val params = jsonObjectNode {
            "batchInfo".putValue {
                value {
                    // batchInfo is declared non-null, so this check always passes; the value block
                    // is still written even when nothing is serialized into it.
                    if (batchInfo != null) {
                        batchInfo.jsonify_BatchInfo(this, __service.registry)
                    }
                }
            }

            "profiles".putArray {
                profiles.forEach {
                    pushValue {
                        value {
                            it.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
            }

            // since and till are optional: a null date leaves its key out of the request entirely
            // instead of sending a JSON null.
            since?.let {
                put("since", it.date.toString())
            }

            till?.let {
                put("till", it.date.toString())
            }
        }

        // makeCallNotNull is used because the declared return type is non-null; the lambda turns
        // the response JSON into a batch using the service's type registry.
        val value = __service.makeCallNotNull("WorkingDays", "allWorkingDays", params, true) { json, registry ->
            json.parse_Batch_TD_ProfileWorkingDays(registry)
        }
        value
    }

    override suspend fun createWorkingDays(profile: ProfileIdentifier, dateStart: KotlinXDate?, dateEnd: KotlinXDate?,
                                           workingDaysSpec: WorkingDaysSpec): TD_WorkingDays = __decorator.decorateApiCall {
        val params = jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) {
                        profile.jsonify_ProfileIdentifier(this, __service.registry)
                    }
                }
            }

            // A null dateStart or dateEnd omits the key, unlike update, where the KOption wrapper
            // carries the choice between keeping and clearing a date.
            dateStart?.let {
                put("dateStart", it.date.toString())
            }

            dateEnd?.let {
                put("dateEnd", it.date.toString())
            }

            "workingDaysSpec".putValue {
                value {
                    if (workingDaysSpec != null) {
                        workingDaysSpec.jsonify_WorkingDaysSpec(this, __service.registry)
                    }
                }
            }
        }

        val value = __service.makeCallNotNull("WorkingDays", "createWorkingDays", params, true) { json, registry ->
            json.parse_TD_WorkingDays(registry)
        }
        value
    }

    override suspend fun deleteWorkingDays(profile: ProfileIdentifier, workingDaysId: String): Unit = __decorator.decorateApiCall {
        val params = jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) {
                        profile.jsonify_ProfileIdentifier(this, __service.registry)
                    }
                }
            }

            put("workingDaysId", workingDaysId)
        }

        // Deletion returns Unit, so makeCall is used with no response parser.
        __service.makeCall("WorkingDays", "deleteWorkingDays", params, true)
    }

    override suspend fun updateWorkingDays(profile: ProfileIdentifier, workingDaysId: String,
                                           dateStart: KOption<KotlinXDate?>, dateEnd: KOption<KotlinXDate?>,
                                           workingDaysSpec: WorkingDaysSpec): TD_WorkingDays = __decorator.decorateApiCall {
        val params = jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) {
                        profile.jsonify_ProfileIdentifier(this, __service.registry)
                    }
                }
            }

            put("workingDaysId", workingDaysId)

            "dateStart".putValue {
                value {
                    if (dateStart != null) {
                        dateStart.jsonify_KOption_ADateNullable(this, __service.registry)
                    }
                }
            }

            "dateEnd".putValue {
                value {
                    if (dateEnd != null) {
                        dateEnd.jsonify_KOption_ADateNullable(this, __service.registry)
                    }
                }
            }

            "workingDaysSpec".putValue {
                value {
                    if (workingDaysSpec != null) {
                        workingDaysSpec.jsonify_WorkingDaysSpec(this, __service.registry)
                    }
                }
            }
        }

        // The updated record is parsed from the response, so callers get the server's state rather
        // than their own arguments echoed back.
        val value = __service.makeCallNotNull("WorkingDays", "updateWorkingDays", params, true) { json, registry ->
            json.parse_TD_WorkingDays(registry)
        }
        value
    }

    /**
     * Lists one profile's working-days records a page at a time, with batchInfo deciding which
     * page is fetched.
     */
    override suspend fun workingDays(profile: ProfileIdentifier, batchInfo: BatchInfo): Batch<TD_WorkingDays> = __decorator.decorateApiCall {
        val params = jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) {
                        profile.jsonify_ProfileIdentifier(this, __service.registry)
                    }
                }
            }

            "batchInfo".putValue {
                value {
                    if (batchInfo != null) {
                        batchInfo.jsonify_BatchInfo(this, __service.registry)
                    }
                }
            }
        }

        val value = __service.makeCallNotNull("WorkingDays", "workingDays", params, true) { json, registry ->
            json.parse_Batch_TD_WorkingDays(registry)
        }
        value
    }
}
