/*
 * Reads certificate details from JSON: subject, issuer and serial number as strings, and the
 * validity bounds validFrom and validTill as long values. Every key is required, so a missing one
 * throws at its !! before the object is built.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CertificateInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing CertificateInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_CertificateInfo(context: CallContext): CertificateInfo =
    CertificateInfo(
        subject = asObject()["subject"]!!.asValue().stringValue(),
        issuer = asObject()["issuer"]!!.asValue().stringValue(),
        serialNumber = asObject()["serialNumber"]!!.asValue().stringValue(),
        validFrom = asObject()["validFrom"]!!.asValue().longValue(),
        validTill = asObject()["validTill"]!!.asValue().longValue()
    )

/**
 * Expects a JSON array and parses each element in order, and an empty array gives an empty list.
 */
suspend fun JsonElement.parse_List_CertificateInfo(context: CallContext): List<CertificateInfo> =
    asArray().map { it.parse_CertificateInfo(context) }
