package com.intellij.indexing.shared.java.jdk;

import com.intellij.execution.wsl.WslPath;
import com.intellij.openapi.projectRoots.JavaSdk;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.io.DigestUtil;
import com.intellij.util.io.PathKt;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JdkSupport {
  /**
   * @return the only supported SDK type, {@link JavaSdk} instance
   * @see #isJdk(Sdk)
   */
  public static @NotNull JavaSdk getSupportedSdkType() {
    return JavaSdk.getInstance();
  }

  /**
   * @return {@code true} if the given SDK is a configured JDK
   * @see #getSupportedSdkType()
   */
  public static boolean isJdk(@NotNull Sdk sdk) {
    return JavaSdk.getInstance() == sdk.getSdkType();
  }

  /**
   * Computes a content-dependent JDK fingerprint.
   * The resulting fingerprint is expected to satisfy the following:
   * <ul>
   * <li>Equal JDKs at different path locations must have same fingerprint</li>
   * <li>For any update of jar/zip file that has affected java class-files the fingerprint is expected to differ</li>
   * </ul>
   *
   * @return a result fingerprint or {@code null} if the given SDK is not a JDK or the fingerprint can't be computed (e.g. the path is incorrect)
   * @see #isJdk(Sdk)
   */
  public static @Nullable String computeJdkFingerprint(@NotNull Sdk sdk) {
    if (!isJdk(sdk)) {
      return null;
    }

    // Leading version bytes are hashed first, so changing them changes every fingerprint even for
    // identical JDK contents.
    byte[] fingerprintVersion = {1,0,0,0};
    MessageDigest hasher = DigestUtil.sha1();
    hasher.update(fingerprintVersion);

    String path = sdk.getHomePath();
    if (path == null) {
      return null;
    }
    Path homePath = Paths.get(path);

    if (WslPath.isWslUncPath(sdk.getHomePath())) {
      return null;
    }

    if (!PathKt.isDirectory(homePath)) {
      return null;
    }

    // Each entry is hashed under its name, and the order release, version.txt, lib, jmod is part
    // of the fingerprint; reordering these calls changes every result.
    boolean hasRelease = hashIfExists(hasher, homePath, "release");
    boolean hasVersion = hashIfExists(hasher, homePath, "version.txt");
    boolean hasLib = hashIfExists(hasher, homePath, "lib");
    hashIfExists(hasher, homePath, "jmod");

    // Without a release file, version.txt or lib directory the home is not taken as a JDK, and
    // only jmod is not enough.
    if (!hasRelease && !hasVersion && !hasLib) {
      return null;
    }

    return StringUtil.toHexString(hasher.digest());
  }

  private static boolean hashIfExists(@NotNull MessageDigest hasher, @NotNull Path homePath, @NotNull String rel) {
    Path relPath = homePath.resolve(rel);

    if (!Files.exists(relPath)) {
      return false;
    }

    if (PathKt.isFile(relPath)) {
      // The name goes in before the content, so a file moved between names changes the digest.
      hasher.update(rel.getBytes(StandardCharsets.UTF_8));
      DigestUtil.updateContentHash(hasher, relPath);
      return true;
    }

    if (PathKt.isDirectory(relPath)) {
      try (Stream<Path> stream = Files.walk(relPath)) {
        // Files are sorted by relative name before hashing, so the digest does not depend on the
        // order in which the file system lists them.
        stream.filter(p -> PathKt.isFile(p))
              .map(p -> Pair.create(homePath.relativize(p).toString(), p))
              .sorted(Pair.comparingByFirst())
              .forEach(p -> {
                // Names are relative to the JDK home, so the same JDK at two locations yields the
                // same bytes to hash.
                String relativeName = p.first;
                Path path = p.second;

                if (!PathKt.isFile(path)) {
                  return;
                }

                // Only module images, jars, zips and jmods are hashed; other files such as
                // java.base/module-info.class are skipped

                if (relativeName.endsWith("modules") ||
                    relativeName.endsWith(".jar") ||
                    relativeName.endsWith(".zip") ||
                    relativeName.endsWith(".jmod")) {
                  hasher.update(relativeName.getBytes(StandardCharsets.UTF_8));
                  DigestUtil.updateContentHash(hasher, path);
                }
              });
      }
      catch (IOException e) {
        // Walk failures surface as an unchecked exception rather than a null result.
        throw new RuntimeException("Failed to walk " + relPath + ". " + e.getMessage(), e);
      }

      // A directory counts as present even when it holds no matching files.
      return true;
    }

    return false;
  }
}
