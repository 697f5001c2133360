package circlet.pipelines.config.ivy.resolver

import circlet.pipelines.config.localM2.findLocalM2RepoPathString
import java.nio.file.Path
import org.apache.ivy.Ivy
import org.apache.ivy.core.module.id.ModuleRevisionId
import org.apache.ivy.core.report.ResolveReport
import org.apache.ivy.core.resolve.ResolveOptions
import org.apache.ivy.core.settings.IvySettings
import org.apache.ivy.plugins.lock.NIOFileLockStrategy
import org.apache.ivy.plugins.resolver.DependencyResolver
import org.apache.ivy.plugins.resolver.FileSystemResolver
import org.apache.ivy.plugins.resolver.IBiblioResolver

/**
 * Creates file system resolver to resolve from local `.m2/repository` folder
 * Can not be used alone to resolve dependency from some folder, as it makes some internal assumptions about file structure
 *
 * @see localFolderResolver
 * @see createLocalM2Resolver
 * @see remoteResolver
 * @see DependencyResolver.resolveArtifact
 */
val localM2Resolver: FileSystemResolver by lazy { createLocalM2Resolver() }

/**
 * Creates file system resolver to resolve from provided path folder
 * Has same limitations as in [createLocalM2Resolver].
 *
 * @param path location on file system to search
 */
fun localFolderResolver(path: Path): FileSystemResolver {
    val localM2Resolver = FileSystemResolver()

    // Flat folder layout, not the Maven repository structure
    localM2Resolver.isM2compatible = false

    // Only module name and extension pick the file, so organisation and revision never affect the
    // lookup: module `core` with ext `jar` maps to `<path>/core.jar`.
    val localRepoPattern = "${path.toAbsolutePath()}/[module].[ext]"

    // Ivy patterns used to resolve the ivy files
    // Artifact patterns used to resolve the Jar dependencies
    localM2Resolver.addIvyPattern(localRepoPattern)
    localM2Resolver.addArtifactPattern(localRepoPattern)
    localM2Resolver.isLocal = true
    localM2Resolver.name = "local-folder"

    return localM2Resolver
}

/**
 * Creates file system resolver to resolve from `.m2/repository` folder
 * Resolve automatically search a local maven repository if any and create pattern restrictions
 *
 * Can not be used alone to resolve, as it makes some internal assumptions about file structure
 *
 * @see localM2Resolver
 * @see localFolderResolver
 * @see remoteResolver
 * @see DependencyResolver.resolveArtifact
 */
private fun createLocalM2Resolver(): FileSystemResolver {
    val localM2Resolver = FileSystemResolver()

    // Maven Local Repository structure (local .m2 folder)
    localM2Resolver.isM2compatible = true

    val localM2RepositoryPath = findLocalM2RepoPathString()
    // Under m2 compatibility the dots in organisation become folders: `a.b:lib:1.0` maps to
    // `<repo>/a/b/lib/1.0/lib-1.0.jar`, and the bracketed classifier part is dropped when there is
    // none.
    val localM2RepoPattern = "$localM2RepositoryPath/[organisation]/[module]/[revision]/[module]-[revision](-[classifier]).[ext]"

    // Ivy patterns used to resolve the ivy files
    // Artifact patterns used to resolve the Jar dependencies
    localM2Resolver.addIvyPattern(localM2RepoPattern)
    localM2Resolver.addArtifactPattern(localM2RepoPattern)
    localM2Resolver.isLocal = true
    localM2Resolver.name = "local"

    return localM2Resolver
}

/**
 * Composes a dependency resolver which knows how to resolve artifacts from a Maven repository mirror
 *
 * @param server a Maven repository mirror to resolve artifacts from
 *
 * @see org.apache.ivy.plugins.resolver.ChainResolver
 * @see localM2Resolver
 */
fun remoteResolver(server: String): IBiblioResolver {
    val remoteResolver = IBiblioResolver()
    remoteResolver.isM2compatible = true
    // Dependencies are read from each module's POM, since the repository publishes no ivy files.
    remoteResolver.setUsepoms(true)
    remoteResolver.setRoot(server)
    // maven-metadata.xml lists the available revisions, which is needed for revisions given as
    // ranges or latest.
    remoteResolver.setUseMavenMetadata(true)

    remoteResolver.name = "remote"

    return remoteResolver
}

/**
 * Resolves a specified maven module using only provided dependency resolver (no ChainResolver wrapping)
 *
 * @param[groupId] A maven group id of module
 * @param[artifactName] A maven artifact id of module
 * @param[revision] A maven artifact revision
 * @receiver dependency resolver used for resolve
 * @param[configureResolution] An code block which is used to configure resolution parameters in Ivy.
 *                             By default configured to use `default` configuration from metadata
 *
 * @see Ivy
 * @see ResolveReport
 */
fun DependencyResolver.resolveArtifact(
        groupId: String,
        artifactName: String,
        revision: String,
        configureResolution: ResolveOptions.() -> Unit = {}
): ResolveReport {
    val ivySettings = IvySettings()
    ivySettings.addResolver(this)
    // The default must name the resolver added above, so every lookup goes only through this
    // receiver.
    ivySettings.setDefaultResolver(this.name)
    // File locks on the cache keep concurrent resolutions from writing the same files at once.
    ivySettings.setDefaultLockStrategy(NIOFileLockStrategy(ivySettings.debugLocking()))

    val ivy = Ivy.newInstance(ivySettings)

    val resolveOptions = ResolveOptions()
    // The `default` configuration brings the module's runtime artifacts and their dependencies.
    resolveOptions.setConfs(arrayOf("default"))
    resolveOptions.setLog("quiet")
    resolveOptions.setOutputReport(false)
    resolveOptions.setDownload(true)
    resolveOptions.setTransitive(true)

    // Applied after the defaults, so the block can override any option set above.
    configureResolution(resolveOptions)

    return ivy.resolve(ModuleRevisionId.newInstance(groupId, artifactName, revision), resolveOptions, true)
}
