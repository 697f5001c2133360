package circlet.client.api.impl

import runtime.json.asBoolean
import circlet.client.api.Unfurls
import circlet.client.api.UnfurlsBlockListEntry
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each method builds a JSON object whose keys must match the server's parameter names exactly, and
 * runs inside decorateApiCall so the decorator wraps every call uniformly.
 */
internal class UnfurlsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Unfurls {
    init {
        // The hash string is sent as-is to identify which "Unfurls" interface version this proxy
        // was built against; it must change together with the method set and payload shapes below.
        __service.registerVersion("Unfurls", "48a8ac3461d94f821a6977a0346b3ddca7066836")
    }
    override suspend fun blockUnfurl(link: String, wholeHost: Boolean): Unit {
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                put("link", link)
                put("wholeHost", wholeHost)
            }
            __service.makeCall("Unfurls", "blockUnfurl", payload, true)
        }
    }

    /**
     * Same payload as blockUnfurl; only the remote method name differs, selecting organization
     * scope.
     */
    override suspend fun blockUnfurlForOrganization(link: String, wholeHost: Boolean): Unit {
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                put("link", link)
                put("wholeHost", wholeHost)
            }
            __service.makeCall("Unfurls", "blockUnfurlForOrganization", payload, true)
        }
    }

    override suspend fun checkBlocked(link: String): Boolean {
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                put("link", link)
            }
            // makeCallNotNull requires a non-null response and reads it as a JSON boolean, so an
            // empty result cannot be silently treated as false.
            __service.makeCallNotNull("Unfurls", "checkBlocked", payload, true) { json, _ ->
                json.asBoolean()
            }
        }
    }

    override suspend fun listBlocked(batchInfo: BatchInfo): Batch<UnfurlsBlockListEntry> {
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                putValue("batchInfo") {
                    value {
                        // batchInfo is non-nullable, so this check always passes; an empty value
                        // block would be emitted only if that type became nullable.
                        if (batchInfo != null) {
                            batchInfo.jsonify_BatchInfo(this, __service.registry)
                        }
                    }
                }
            }
            __service.makeCallNotNull("Unfurls", "listBlocked", payload, true) { json, registry ->
                json.parse_Batch_UnfurlsBlockListEntry(registry)
            }
        }
    }

    override suspend fun unblockUnfurl(link: String, wholeHost: Boolean): Unit {
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                put("link", link)
                put("wholeHost", wholeHost)
            }
            __service.makeCall("Unfurls", "unblockUnfurl", payload, true)
        }
    }

    override suspend fun unblockUnfurlForOrganization(link: String, wholeHost: Boolean): Unit {
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                put("link", link)
                put("wholeHost", wholeHost)
            }
            __service.makeCall("Unfurls", "unblockUnfurlForOrganization", payload, true)
        }
    }
}
