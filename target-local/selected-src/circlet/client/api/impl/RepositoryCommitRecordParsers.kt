@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.RepositoryCommitRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing RepositoryCommitRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_RepositoryCommitRecord(context: CallContext): RepositoryCommitRecord =
    RepositoryCommitRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        repositoryId = asObject()["repositoryId"]!!.asValue().stringValue(),
        repositoryName = asObject()["repositoryName"]!!.asValue().stringValue(),
        revision = asObject()["revision"]!!.asValue().stringValue(),
        message = asObject()["message"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        date = asObject()["date"]!!.parse_ADateTime(context),
        authorName = asObject()["authorName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        authorEmail = asObject()["authorEmail"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        committerName = asObject()["committerName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        committerEmail = asObject()["committerEmail"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        authorProfile = asObject()["authorProfile"]?.parse_RefNullable_TD_MemberProfile(context),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
