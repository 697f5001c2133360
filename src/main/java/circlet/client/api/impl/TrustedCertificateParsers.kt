/*
 * Reads TrustedCertificate objects, and arrays of them, from JSON. Every field is required, so
 * each key must be present or its !! throws. The details in "info" go to parse_CertificateInfo,
 * while "data" is kept as a plain string.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TrustedCertificate
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing TrustedCertificate as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_TrustedCertificate(context: CallContext): List<TrustedCertificate> =
    asArray().map { it.parse_TrustedCertificate(context) }

/**
 * Field order in the JSON does not matter, since each value is looked up by key.
 */
suspend fun JsonElement.parse_TrustedCertificate(context: CallContext): TrustedCertificate =
    TrustedCertificate(
        id = asObject()["id"]!!.asValue().stringValue(),
        alias = asObject()["alias"]!!.asValue().stringValue(),
        data = asObject()["data"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        info = asObject()["info"]!!.parse_CertificateInfo(context)
    )
