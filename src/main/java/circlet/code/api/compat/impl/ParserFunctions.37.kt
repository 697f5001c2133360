package circlet.code.api.compat.impl

import circlet.client.api.GitAuthorInfo
import circlet.client.api.GitCommitInfo
import circlet.client.api.GitCommitSignature
import circlet.client.api.GitGraphEdgeLineStyle
import circlet.client.api.GitGraphEdgeType
import circlet.platform.api.Unfurl
import circlet.platform.api.UnfurlDetails
import circlet.platform.api.UnfurlViewType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import kotlin.Pair
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext

// Top-level functions that write circlet API values into JSON builder contexts.

internal fun GitCommitSignature.jsonify_GitCommitSignature(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
): Unit { val gitCommitSignature = this
    // The simple class name is the discriminator that tells subtypes apart. The `!!` throws for a
    // subtype without a simple name, such as an anonymous object.
    builder.put("className", gitCommitSignature::class.simpleName!!)
    when (gitCommitSignature) {
    is GitCommitSignature.NotVerified -> {
    // no fields
        }

    is GitCommitSignature.RevokedKey -> {
    val description_ = gitCommitSignature.description
    builder.put("description", description_)
    val revokeComment_ = gitCommitSignature.revokeComment
    // A null revoke comment is left out rather than written as JSON null.
    if (revokeComment_ != null) {
        builder.put("revokeComment", revokeComment_)
    }
        }

    is GitCommitSignature.ExpiredKey -> {
    val description_ = gitCommitSignature.description
    builder.put("description", description_)
        }

    is GitCommitSignature.Verified -> {
    val description_ = gitCommitSignature.description
    builder.put("description", description_)
        }

    is GitCommitSignature.Raw -> {
    val signature_ = gitCommitSignature.signature
    builder.put("signature", signature_)
    val signedDataB64_ = gitCommitSignature.signedDataB64
    builder.put("signedDataB64", signedDataB64_)
        }

    }
}

internal fun GitCommitInfo.jsonify_GitCommitInfo(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
): Unit { val gitCommitInfo = this
    // The object node is written even when the author is missing
    with(builder) {
        "author".putValue {
            // The null check sits inside `value`, so the key is always present and only its
            // contents depend on the author.
            value {
                val author_: GitAuthorInfo? = gitCommitInfo.author
                if (author_ != null) {
                    author_.jsonify_GitAuthorInfo(this, registry)
                }
            }
        }
    }

    val authorDate_ = gitCommitInfo.authorDate
    builder.put("authorDate", authorDate_)
    val authorProfile_ = gitCommitInfo.authorProfile
    if (authorProfile_ != null) {
        // Only the profile's selector is written, not the full profile object.
        builder.put("authorProfile", authorProfile_.selector())
    }

    val commitDate_ = gitCommitInfo.commitDate
    builder.put("commitDate", commitDate_)
    with(builder) {
        "committer".putValue {
            value {
                val committer_: GitAuthorInfo? = gitCommitInfo.committer
                if (committer_ != null) {
                    committer_.jsonify_GitAuthorInfo(this, registry)
                }
            }
        }
    }

    val committerIsSpace_ = gitCommitInfo.committerIsSpace
    if (committerIsSpace_ != null) {
        builder.put("committerIsSpace", committerIsSpace_)
    }

    val committerProfile_ = gitCommitInfo.committerProfile
    if (committerProfile_ != null) {
        builder.put("committerProfile", committerProfile_.selector())
    }

    // This array is written even when there are no heads, giving an empty array.
    with(builder) {
        "heads".putArray {
            for (it_ in gitCommitInfo.heads) {
                push(it_)
            }
        }
    }
    val id_ = gitCommitInfo.id
    builder.put("id", id_)
    val message_ = gitCommitInfo.message
    builder.put("message", message_)
    with(builder) {
        "parents".putArray {
            for (it_ in gitCommitInfo.parents) {
                push(it_)
            }
        }
    }
    // Unlike author and committer, a null signature leaves out the "signature" key entirely rather
    // than writing an empty node.
    val signature_ = gitCommitInfo.signature
    if (signature_ != null) {
        with(builder) {
            "signature".putValue {
                value {
                    val signature_2: GitCommitSignature = signature_
                    signature_2.jsonify_GitCommitSignature(this, registry)
                }
            }
        }

    }
}

internal fun UnfurlDetails.jsonify_UnfurlDetails(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
): Unit { val unfurlDetails = this
    builder.put("className", unfurlDetails::class.simpleName!!)
    // Only the discriminator is written here. The registry writes the remaining fields, looked up
    // by the runtime class rather than the declared `UnfurlDetails` type.
    registry.serialize(unfurlDetails, unfurlDetails::class, builder)
}

internal fun UnfurlViewType.jsonify_UnfurlViewType(
    builder: JsonValueBuilderContext,
    registry: ExtendableSerializationRegistry
): Unit { val unfurlViewType = this
    // Constants are written by name, so renaming a constant changes the JSON that readers see.
    builder.value((unfurlViewType as Enum<*>).name)
}

internal fun Unfurl.jsonify_Unfurl(
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
): Unit { val unfurl = this
    val alwaysInline_ = unfurl.alwaysInline
    if (alwaysInline_ != null) {
        builder.put("alwaysInline", alwaysInline_)
    }

    val details_ = unfurl.details
    if (details_ != null) {
        with(builder) {
            "details".putValue {
                value {
                    val details_2: UnfurlDetails = details_
                    details_2.jsonify_UnfurlDetails(this, registry)
                }
            }
        }

    }

    val favicon_ = unfurl.favicon
    if (favicon_ != null) {
        builder.put("favicon", favicon_)
    }

    val image_ = unfurl.image
    if (image_ != null) {
        builder.put("image", image_)
    }

    val imageHeight_ = unfurl.imageHeight
    if (imageHeight_ != null) {
        // The height is converted with `toInt()` before writing, so it is always emitted as an
        // integer.
        builder.put("imageHeight", imageHeight_.toInt())
    }

    val imageMime_ = unfurl.imageMime
    if (imageMime_ != null) {
        builder.put("imageMime", imageMime_)
    }

    val imageWidth_ = unfurl.imageWidth
    if (imageWidth_ != null) {
        builder.put("imageWidth", imageWidth_.toInt())
    }

    val link_ = unfurl.link
    builder.put("link", link_)
    val onlyForCustomLinks_ = unfurl.onlyForCustomLinks
    if (onlyForCustomLinks_ != null) {
        builder.put("onlyForCustomLinks", onlyForCustomLinks_)
    }

    val sitename_ = unfurl.sitename
    if (sitename_ != null) {
        builder.put("sitename", sitename_)
    }

    val text_ = unfurl.text
    builder.put("text", text_)
    val title_ = unfurl.title
    builder.put("title", title_)
    val video_ = unfurl.video
    if (video_ != null) {
        builder.put("video", video_)
    }

    val videoHeight_ = unfurl.videoHeight
    if (videoHeight_ != null) {
        builder.put("videoHeight", videoHeight_.toInt())
    }

    val videoIFrame_ = unfurl.videoIFrame
    if (videoIFrame_ != null) {
        builder.put("videoIFrame", videoIFrame_)
    }

    val videoMime_ = unfurl.videoMime
    if (videoMime_ != null) {
        builder.put("videoMime", videoMime_)
    }

    val videoWidth_ = unfurl.videoWidth
    if (videoWidth_ != null) {
        builder.put("videoWidth", videoWidth_.toInt())
    }

    val viewTypes_ = unfurl.viewTypes
    // A null list leaves out the key, while an empty list still writes an empty array. Readers can
    // therefore tell the two cases apart.
    if (viewTypes_ != null) {
        with(builder) {
            "viewTypes".putArray {
                for (v in viewTypes_) {
                    pushValue {
                        v.jsonify_UnfurlViewType(this, registry)
                    }

                }
            }
        }

    }
}

internal fun Pair<String, String?>.jsonify_Pair_String_StringNullable(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit { val pair = this
    // "first" is always present, and "second" is left out when it is null.
    builder.put("first", pair.first)
    val second_ = pair.second
    if (second_ != null) {
        builder.put("second", second_)
    }
}

internal fun GitGraphEdgeLineStyle.jsonify_GitGraphEdgeLineStyle(
    builder: JsonValueBuilderContext,
    registry: ExtendableSerializationRegistry
): Unit { val gitGraphEdgeLineStyle = this
    // Written by constant name, so renaming a constant changes the serialized value.
    builder.value((gitGraphEdgeLineStyle as Enum<*>).name)
}

internal fun GitGraphEdgeType.jsonify_GitGraphEdgeType(
    builder: JsonValueBuilderContext,
    registry: ExtendableSerializationRegistry
): Unit { val gitGraphEdgeType = this
    // Written by constant name, so renaming a constant changes the serialized value.
    builder.value((gitGraphEdgeType as Enum<*>).name)
}
