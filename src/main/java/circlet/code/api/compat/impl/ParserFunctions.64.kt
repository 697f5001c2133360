package circlet.code.api.compat.impl

import circlet.code.api.DiscussionEventWithDiscussion
import circlet.code.api.GoToEverythingBranchDetails
import circlet.code.api.GoToEverythingCommitInfo
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

public fun DiscussionEventWithDiscussion.jsonify_DiscussionEventWithDiscussion(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
                    with (__builder) {
                        // A null codeIssues list leaves the "codeIssues" key out entirely, while
                        // an empty list still writes an empty array.
                        codeIssues?.let { codeIssues -> "codeIssues".putArray {
                                        codeIssues.forEach { element ->
                                            pushValue {
                                                value {
                                                    element.jsonify_PropagatedCodeIssue(this, __registry)
                                                }
                                            }
                                        }
                                    } }
                        "discussions".putArray {
                                        discussions.forEach { element ->
                                            pushValue {
                                                value {
                                                    element.jsonify_PropagatedCodeDiscussion(this, __registry)
                                                }
                                            }
                                        }
                                    }
                        "payload".putValue {
                                        value {
                                            val element = payload
                                            element?.let { it.jsonify_MergeRequestFiles(this, __registry) }
                                        }
                                    }
                    }
                }

public suspend fun JsonElement.parse_GoToEverythingCommitInfo(context: CallContext): GoToEverythingCommitInfo {
        // Both keys are required. A missing "author" or "date" fails on !! with a
        // NullPointerException instead of falling back to a default.
        return GoToEverythingCommitInfo(author = asObject()["author"]!!.asValue().stringValue(),
                                        date = asObject()["date"]!!.asValue().longValue())
    }

public suspend fun JsonElement.parse_GoToEverythingBranchDetails(context: CallContext): GoToEverythingBranchDetails {
        // All five keys are required, and a missing one throws on !!. Key names must stay
        // identical to those written by jsonify_GoToEverythingBranchDetails, or round trips break.
        return GoToEverythingBranchDetails(projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
                                           repository = asObject()["repository"]!!.asValue().stringValue(),
                                           name = asObject()["name"]!!.asValue().stringValue(),
                                           commit = asObject()["commit"]!!.parse_GoToEverythingCommitInfo(context),
                                           inExplicitContext = asObject()["inExplicitContext"]!!.asValue().boolValue())
    }

public fun GoToEverythingCommitInfo.jsonify_GoToEverythingCommitInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
                    with (__builder) {
                        put("author", author)
                        put("date", date)
                    }
                }

public fun GoToEverythingBranchDetails.jsonify_GoToEverythingBranchDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
                    with (__builder) {
                        "commit".putValue {
                                        value {
                                            val element = commit
                                            element?.let { it.jsonify_GoToEverythingCommitInfo(this, __registry) }
                                        }
                                    }
                        put("inExplicitContext", inExplicitContext)
                        put("name", name)
                        "projectKey".putValue {
                                        value {
                                            val element = projectKey
                                            element?.let { it.jsonify_ProjectKey(this, __registry) }
                                        }
                                    }
                        put("repository", repository)
                    }
                }
