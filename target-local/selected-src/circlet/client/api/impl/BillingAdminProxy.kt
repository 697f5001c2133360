package circlet.client.api.impl

import circlet.client.api.BillingAdmin
import circlet.client.api.BillingReport
import circlet.client.api.Overdrafts
import circlet.client.api.Tier
import circlet.client.api.TierFeatureLimits
import circlet.client.api.TodayBillingReport
import circlet.platform.api.FluxId
import circlet.platform.api.KotlinXDate
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Returns a new proxy on each call that routes through BillingAdminApiDecorators.
 */
fun ApiService.billingAdmin(): BillingAdmin = BillingAdminProxy(this, BillingAdminApiDecorators)

@Suppress("RemoveRedundantBackticks")
internal class BillingAdminProxy(val `__service`: ApiService, val `__decorator`: ApiDecorator) : BillingAdmin {
    init {
        // The hash identifies the BillingAdmin interface shape this proxy was built against; it
        // must change whenever the methods or their parameter types change.
        `__service`.registerVersion("BillingAdmin", "ec306e8515f1c83914f2f8cb9f76dd16f15cd5fb")
    }

    override suspend fun activateTrial(trialTier: Tier) {
        `__decorator`.decorateApiCall {
            // The flag check runs inside the decorator and before any parameters are built, so an
            // unsupported server fails the call without sending a request.
            check(BillingAdmin.Flags.ActivateTrial, `__service`)
            val `_parameters` = JsonNodeFactory(false).objectNode().also {
                // Tier is nested under the "trialTier" key through its own serializer, unlike the
                // plain put used for strings and ints.
                val `_builderContext` = JsonBuilderContext(`it`, JsonNodeFactory(false), jsonTreeParser).putContext("trialTier")
                trialTier.jsonify_Tier(`_builderContext`, `__service`.registry)
            }
            `__service`.makeCall("BillingAdmin", "activateTrial", JsonObjectWrapper(`_parameters`), true)
        }
    }

    override suspend fun billingReport(billingPeriod: String): BillingReport {
        return `__decorator`.decorateApiCall {
            val `_parameters` = JsonNodeFactory(false).objectNode().also {
                val `_builderContext` = JsonBuilderContext(`it`, JsonNodeFactory(false), jsonTreeParser)
                `_builderContext`.put("billingPeriod", billingPeriod)
            }
            // makeCallNotNull expects a result, so an empty reply is treated as an error instead
            // of being returned as null.
            `__service`.makeCallNotNull("BillingAdmin", "billingReport", JsonObjectWrapper(`_parameters`), true) { json, registry ->
                json.parse_BillingReport(registry)
            }
        }
    }

    override suspend fun billingReportByDate(date: KotlinXDate): TodayBillingReport {
        return `__decorator`.decorateApiCall {
            val `_parameters` = JsonNodeFactory(false).objectNode().also {
                val `_builderContext` = JsonBuilderContext(`it`, JsonNodeFactory(false), jsonTreeParser)
                // The date goes as ISO text, the wire form.
                `_builderContext`.put("date", date.date.toString())
            }
            `__service`.makeCallNotNull("BillingAdmin", "billingReportByDate", JsonObjectWrapper(`_parameters`), true) { json, registry ->
                json.parse_TodayBillingReport(registry)
            }
        }
    }

    override suspend fun features(): TierFeatureLimits {
        return `__decorator`.decorateApiCall {
            val `_parameters` = JsonNodeFactory(false).objectNode().also {
                // Parameterless calls still send an empty JSON object rather than no body.
                JsonBuilderContext(`it`, JsonNodeFactory(false), jsonTreeParser)
            }
            `__service`.makeCallNotNull("BillingAdmin", "features", JsonObjectWrapper(`_parameters`), true) { json, registry ->
                json.parse_TierFeatureLimits(registry)
            }
        }
    }

    override suspend fun featuresUpdated(lifetime: LifetimeSource): ReceiveChannel<Unit> {
        return `__decorator`.decorateApiCall {
            val `_parameters` = JsonNodeFactory(false).objectNode().also {
                JsonBuilderContext(`it`, JsonNodeFactory(false), jsonTreeParser)
            }
            // nextId() makes each subscription's flux id unique, so two concurrent featuresUpdated
            // calls on one service get separate channels.
            val featuresUpdatedId = FluxId<Unit>("BillingAdmin::featuresUpdated/${`__service`.nextId()}")
            // each flux event carries no payload and maps to Unit
            val featuresUpdatedChannel = channel(featuresUpdatedId, `__service`, lifetime) { _ -> Unit }
            // The channel is opened before the subscribe call is sent, so events arriving right
            // after the server accepts the flux id already have a receiver; reversing the order
            // could drop early events.
            `__service`.makeCall("flux/BillingAdmin", "featuresUpdated", JsonObjectWrapper(`_parameters`), false, PacketMeta(fluxId = featuresUpdatedId.fluxId))
            featuresUpdatedChannel
        }
    }

    override suspend fun getOverdrafts(): Overdrafts {
        return `__decorator`.decorateApiCall {
            val `_parameters` = JsonNodeFactory(false).objectNode().also {
                JsonBuilderContext(`it`, JsonNodeFactory(false), jsonTreeParser)
            }
            `__service`.makeCallNotNull("BillingAdmin", "getOverdrafts", JsonObjectWrapper(`_parameters`), true) { json, registry ->
                json.parse_Overdrafts(registry)
            }
        }
    }

    override suspend fun updateOverdrafts(storage: Int, bandwidth: Int, ciCredits: Int) {
        `__decorator`.decorateApiCall {
            val `_parameters` = JsonNodeFactory(false).objectNode().also {
                val `_builderContext` = JsonBuilderContext(`it`, JsonNodeFactory(false), jsonTreeParser)
                // All three limits are sent together; the call has no way to update only one of
                // them.
                `_builderContext`.put("storage", storage)
                `_builderContext`.put("bandwidth", bandwidth)
                `_builderContext`.put("ciCredits", ciCredits)
            }
            `__service`.makeCall("BillingAdmin", "updateOverdrafts", JsonObjectWrapper(`_parameters`), true)
        }
    }
}
