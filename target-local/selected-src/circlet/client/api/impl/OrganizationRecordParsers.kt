@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.OrganizationRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing OrganizationRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_OrganizationRecord(context: CallContext): OrganizationRecord =
    OrganizationRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        slogan = asObject()["slogan"]!!.asValue().stringValue(),
        logoSmall = asObject()["logoSmall"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        logo = asObject()["logo"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        logoId = asObject()["logoId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        timezone = asObject()["timezone"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        allowDomainsEmails = asObject()["allowDomainsEmails"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        domains = asObject()["domains"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        onboardingRequired = asObject()["onboardingRequired"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        createdAt = asObject()["createdAt"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() },
        license = asObject()["license"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        userAgreementAccepted = asObject()["userAgreementAccepted"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        orgSlug = asObject()["orgSlug"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_Ref_OrganizationRecord(context: CallContext): Ref<OrganizationRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_OrganizationRecord(ctx) }!!
