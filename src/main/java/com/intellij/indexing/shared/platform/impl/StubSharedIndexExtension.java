/*
 * Serves the stub index as a shared-index extension. openResources builds a serializer-name store
 * under the index root and an enumerator that maps stub index key names to ints. It then builds a
 * StubUpdatingIndex whose forward-index externalizer writes each key as its int from that
 * enumerator. The enumerator is loaded from stubIndexIds.txt or stubIndexIds.csv when either
 * exists; otherwise it is built from the registered StubIndexKey names and, on closeResources,
 * only the ids actually used are written to the .csv. In read-only mode a per-file-type filter
 * compares the chunk's stub builder versions with the local ones. openResources must run first,
 * since every other instance method reads the fields it sets.
 */
package com.intellij.indexing.shared.platform.impl;

import com.intellij.indexing.shared.platform.api.SharedIndexInfrastructureVersion;
import com.intellij.indexing.shared.util.zipFs.UncompressedZipFileSystem;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.stubs.BinaryFileStubBuilder;
import com.intellij.psi.stubs.BinaryFileStubBuilders;
import com.intellij.psi.stubs.SerializationManagerImpl;
import com.intellij.psi.stubs.SerializedStubTree;
import com.intellij.psi.stubs.StubForwardIndexExternalizer;
import com.intellij.psi.stubs.StubIndexKey;
import com.intellij.psi.stubs.StubUpdatingIndex;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.IStubFileElementType;
import com.intellij.util.containers.ConcurrentFactoryMap;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.indexing.FileBasedIndexExtension;
import com.intellij.util.indexing.ID;
import com.intellij.util.indexing.IndexInfrastructureVersionBase;
import com.intellij.util.indexing.IndexedFile;
import com.intellij.util.io.DataEnumerator;
import com.intellij.util.io.DataEnumeratorEx;
import com.intellij.util.io.DataInputOutputUtil;
import com.intellij.util.io.InMemoryEnumerator;
import com.intellij.util.io.UnmodifiableEnumeratorWrapper;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileSystem;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StubSharedIndexExtension implements SharedIndexExtension<Integer, SerializedStubTree> {
  private static final Logger LOG = Logger.getInstance(StubSharedIndexExtension.class);

  private static final String STUB_INDEX_IDS_FILENAME_LEGACY = "stubIndexIds.txt";
  private static final String STUB_INDEX_IDS_FILENAME = "stubIndexIds.csv";

  /**
   * Fields are assigned in openResources and read by the other methods; volatile makes the
   * assignments visible to threads that call those methods later.
   */
  private volatile StubUpdatingIndex myStubUpdatingIndex;
  private volatile SerializationManagerImpl mySerializationManager;
  private volatile UsageTrackingEnumerator<String> myIndexIdEnumerator;
  private volatile StubBuilderVersionFilter myStubBuilderVersionFilter;

  /**
   * Non-null only when the enumerator was built fresh rather than loaded; closeResources uses it
   * as the place to save the used mappings.
   */
  private volatile Path myStoreStubIndexKeysEnumeratorToPath;

  @Override
  public void openResources(final @NotNull Path indexRoot, final boolean readOnly, final @NotNull SharedIndexInfrastructureVersion chunkVersion) {
    // Serializer names live in indexRoot/serializerNames/names, so a chunk at /idx keeps them in
    // /idx/serializerNames/names.
    mySerializationManager =  new SerializationManagerImpl(getStubSerializerNamesStorageFile(indexRoot), readOnly);

    final Path stubIndexIdsPath = indexRoot.resolve(STUB_INDEX_IDS_FILENAME);
    // A loaded enumerator already matches the ids stored in this chunk, so it must be reused
    // instead of renumbering the keys.
    final UsageTrackingEnumerator<String> stubIndexKeyEnumerator = tryLoadStubIndexKeyEnumerator(stubIndexIdsPath);
    if (stubIndexKeyEnumerator != null) {
      //if stub index keys enumerator is loaded from an existing file -- no need to rewrite it
      myStoreStubIndexKeysEnumeratorToPath = null;
      myIndexIdEnumerator = stubIndexKeyEnumerator;
    }
    else {
      //if stub index keys enumerator is kept in memory, i.e. is fresh -- we need to store the resulting
      // enumeration to stubIndexIds.csv
      myStoreStubIndexKeysEnumeratorToPath = stubIndexIdsPath;
      myIndexIdEnumerator = createFreshStubIndexKeyEnumerator();
    }

    // The externalizer and this class share one enumerator, so every id written into a stub tree
    // is recorded as used and later saved by closeResources.
    myStubUpdatingIndex = new StubUpdatingIndex(new StubExternalizerToStableBinary(myIndexIdEnumerator), mySerializationManager);

    FileSystem fs = indexRoot.getFileSystem();
    // Only an UncompressedZipFileSystem that reports itself prebuilt counts as prebuilt; an index
    // on any other file system does not.
    boolean isPrebuiltIndex = fs instanceof UncompressedZipFileSystem && ((UncompressedZipFileSystem)fs).isPrebuilt();
    // The filter is built only for read-only chunks, whose recorded versions must match the local
    // stub builders before their data is accepted.
    myStubBuilderVersionFilter = readOnly ? new StubBuilderVersionFilter(chunkVersion, isPrebuiltIndex) : null;
  }

  @Override
  public boolean acceptsInputFile(@NotNull IndexedFile file) {
    // The answer is computed once per file type and then served from the filter's cache.
    return myStubBuilderVersionFilter.acceptsFileType(file.getFileType());
  }

  @Override
  public void closeResources() {
    final Path storeStubIndexKeysEnumeratorToPath = myStoreStubIndexKeysEnumeratorToPath;
    // Nothing is written when the enumerator came from an existing file, so that file keeps its
    // original content.
    if (storeStubIndexKeysEnumeratorToPath != null) {
      try {
        myIndexIdEnumerator.saveActuallyUsedValues(storeStubIndexKeysEnumeratorToPath);
      } catch (IOException e) {
        // If saving fails the exception propagates at once, before the serialization manager below
        // is disposed.
        throw new UncheckedIOException(
          "Can't store stubIndexKey enumerator to " + storeStubIndexKeysEnumeratorToPath,
          e
        );
      }
    }
    Disposer.dispose(mySerializationManager);
  }

  @Override
  public @NotNull FileBasedIndexExtension<Integer, SerializedStubTree> getFileBasedIndexExtension() {
    return myStubUpdatingIndex;
  }

  @Override
  public int getVersion() {
    // Fixed at 1 for this extension.
    return 1;
  }

  private static @NotNull Path getStubSerializerNamesStorageFile(@NotNull Path stubIndexesRoot) {
    return stubIndexesRoot.resolve("serializerNames").resolve("names");
  }

  /**
   * Tries to create read-only {@link UsageTrackingEnumerator} pre-filled with known index keys mappings,
   * from .txt (legacy) or .csv, in specified path, by priority of:
   *     stubIndexIds.txt > stubIndexIds.csv
   * Returns null if no stub index id files were found -- then caller may create a fresh enumerator
   * and store later.
   */
  private static @Nullable UsageTrackingEnumerator<String> tryLoadStubIndexKeyEnumerator(@NotNull Path stubIndexIdsPath) {
    // The legacy .txt file is looked up in the same directory as the .csv file and wins whenever
    // it loads without error.
    final Path legacyStubIndexIdsPath = stubIndexIdsPath.getParent().resolve(STUB_INDEX_IDS_FILENAME_LEGACY);
    IOException legacyLoadException = null;
    if (Files.exists(legacyStubIndexIdsPath)) {
      try {
        return UsageTrackingEnumerator.createFromLegacyTextFile(legacyStubIndexIdsPath);
      }
      catch (IOException e) {
        //remember legacy exception, and continue with the .csv file:
        legacyLoadException = new IOException(
          "Can't pre-initialize stubIndexIDs enumerator from " + legacyStubIndexIdsPath,
          e
        );
      }
    }

    // Reached when there is no legacy file or it failed to load. If the .csv is also missing, null
    // is returned and any legacy failure is dropped; if the .csv fails to load, that failure is
    // fatal.
    if (Files.exists(stubIndexIdsPath)) {
      try {
        return UsageTrackingEnumerator.createFromCsvFile(stubIndexIdsPath);
      }
      catch (IOException e) {
        UncheckedIOException exception = new UncheckedIOException(
          "Can't pre-initialize stubIndexIDs enumerator from " + stubIndexIdsPath,
          e
        );
        //if we failed to read legacy stubIndexIds -- add this failure reason as suppressed infromation:
        if (legacyLoadException != null) {
          // The legacy failure travels as a suppressed exception, so both causes show in one stack
          // trace.
          exception.addSuppressed(legacyLoadException);
        }
        throw exception;
      }
    } else {
      return null;
    }
  }

  @NotNull
  private static UsageTrackingEnumerator<String> createFreshStubIndexKeyEnumerator() {
    // Sorting the names makes the ids depend only on the set of registered keys; for keys "b" and
    // "a" the ids are a=1 and b=2.
    final List<String> allStubIndexKeyNames = ID.getRegisteredIds().stream()
      .filter(id -> id instanceof StubIndexKey)
      .map(id -> id.getName())
      .sorted()
      .toList();

    return UsageTrackingEnumerator.createFromValues(allStubIndexKeyNames);
  }

  /**
   * Decides whether a read-only chunk's stubs can be used for a file type by comparing the
   * versions recorded in the chunk with the local builders.
   */
  private static class StubBuilderVersionFilter {
    private final @NotNull Map<String, String> myVersions;
    private final @NotNull Map<FileType, Boolean> myResolutionMap;
    private final @NotNull SortedMap<String, String> myBinaryStubFileBuilderVersions;
    private final boolean myPrebuilt;

    private StubBuilderVersionFilter(@NotNull SharedIndexInfrastructureVersion chunkVersion, boolean isPrebuiltIndex) {
      myVersions = chunkVersion.getStubFileElementTypeVersions();
      myBinaryStubFileBuilderVersions = chunkVersion.getCompositeBinaryStubFileBuilderVersions();
      myPrebuilt = isPrebuiltIndex;

      // The map computes doVersionsMatch the first time a file type is asked for and returns the
      // cached result afterwards, also under concurrent access.
      myResolutionMap = ConcurrentFactoryMap.createMap(this::doVersionsMatch);
    }

    private boolean doVersionsMatch(@NotNull FileType fileType) {
      if (fileType instanceof LanguageFileType) {
        return doLanguageFileTypeVersionsMatch((LanguageFileType)fileType);
      }

      return doBinaryFileTypeVersionsMatch(fileType);
    }

    private boolean doLanguageFileTypeVersionsMatch(@NotNull LanguageFileType fileType) {
      Language language = fileType.getLanguage();
      // In prebuilt chunks JavaScript and its dialects are accepted without checking any version.
      if (myPrebuilt && isJsOrDialect(language)) {
        return true;
      }

      ParserDefinition parserDefinition = LanguageParserDefinitions.INSTANCE.forLanguage(language);
      // A language without a parser definition, or whose file element type builds no stubs, has
      // nothing to compare and is accepted.
      if (parserDefinition == null) return true;

      IFileElementType fileNodeType = parserDefinition.getFileNodeType();
      if (!(fileNodeType instanceof IStubFileElementType)) return true;

      final String key = IndexInfrastructureVersionBase.getStubFileElementTypeKey((IStubFileElementType<?>)fileNodeType);
      final int version = IndexInfrastructureVersionBase.getStubFileElementBaseVersion((IStubFileElementType<?>)fileNodeType);
      // Compares the local base version, as a string, with the chunk's value: local version 3
      // matches "3". A key missing from the chunk yields null and rejects the type.
      return String.valueOf(version).equals(myVersions.get(key));
    }

    private boolean doBinaryFileTypeVersionsMatch(@NotNull FileType fileType) {
      final BinaryFileStubBuilder stubBuilder = BinaryFileStubBuilders.INSTANCE.forFileType(fileType);
      // Only composite binary stub builders carry a recorded version; other binary types,
      // including those with no builder, are accepted.
      if (!(stubBuilder instanceof BinaryFileStubBuilder.CompositeBinaryFileStubBuilder)) return true;

      final String version = IndexInfrastructureVersionBase.getBinaryFileStubBuilderVersion(
        (BinaryFileStubBuilder.CompositeBinaryFileStubBuilder)stubBuilder);
      // The lookup is by file type name; a name the chunk does not list gives null and rejects the
      // type.
      return version.equals(myBinaryStubFileBuilderVersions.get(fileType.getName()));
    }

    boolean acceptsFileType(@NotNull FileType fileType) {
      return myResolutionMap.get(fileType);
    }

    /**
     * @return is the specified language JavaScript or some language based on it
     */
    private static boolean isJsOrDialect(@NotNull Language language) {
      // Walks up the base-language chain, so a language built on a JavaScript dialect also counts,
      // however deep the chain.
      while (language != null) {
        if (language.getID().equals("JavaScript")) {
          return true;
        }
        language = language.getBaseLanguage();
      }
      return false;
    }
  }

  /**
   * Returns null for file types that are not language file types or whose language has no parser
   * definition.
   */
  public static @Nullable IFileElementType getFileElementType(@NotNull FileType fileType) {
    if (fileType instanceof LanguageFileType) {
      final Language language = ((LanguageFileType)fileType).getLanguage();
      final ParserDefinition parserDefinition = LanguageParserDefinitions.INSTANCE.forLanguage(language);
      if (parserDefinition != null) {
        return parserDefinition.getFileNodeType();
      }
    }
    return null;
  }

  private static class StubExternalizerToStableBinary extends StubForwardIndexExternalizer<Void> {

    /**
     * In this class the instance is always the shared UsageTrackingEnumerator, so writing a key
     * also marks its id as used.
     */
    private final @NotNull DataEnumerator<String> indexIdEnumerator;

    public StubExternalizerToStableBinary(@NotNull DataEnumerator<String> indexIdEnumerator) {
      super(true);
      this.indexIdEnumerator = indexIdEnumerator;
    }

    /**
     * Writes the key as the id of its name in {@code indexIdEnumerator}
     */
    @Override
    protected void writeStubIndexKey(@NotNull DataOutput out, @NotNull StubIndexKey key, Void state) throws IOException {
      final int indexId = indexIdEnumerator.enumerate(key.getName());
      // The id is written in DataInputOutputUtil's compact int format, which readStubIndexKey
      // reads back with readINT.
      DataInputOutputUtil.writeINT(out, indexId);
    }

    @Override
    protected ID<?, ?> readStubIndexKey(@NotNull DataInput in, Void state) throws IOException {
      final int indexId = DataInputOutputUtil.readINT(in);
      final String indexName = indexIdEnumerator.valueOf(indexId);
      if (indexName == null) {
        // An id with no name in the enumerator makes the whole read fail rather than skip the key.
        throw new IOException("index name can't be found for indexId(=" + indexId + ")");
      }

      final ID<Object, Object> id = ID.findByName(indexName);
      if (!(id instanceof StubIndexKey)) {
        // A name that is no longer registered, or is registered as something other than a
        // StubIndexKey, is only logged, and null is returned for it.
        LOG.warn("id with name `" + indexName + "`, enumerated id " + indexId + " is not " + (id == null ? "found" : "a StubIndexKey"));
        return null;
      }

      return id;
    }

    @Override
    protected Void createStubIndexKeySerializationState(@NotNull DataOutput out, @NotNull Set<StubIndexKey<?, ?>> set) {
      // No per-call serialization state is needed, as the ids are global, so both state factories
      // return null.
      return null;
    }

    @Override
    protected Void createStubIndexKeySerializationState(@NotNull DataInput in, int stubIndexKeyCount) {
      return null;
    }
  }

  /**
   * Pretty basic version of {@link UnmodifiableEnumeratorWrapper} in-memory {@link DataEnumerator}, with
   * functionality added to track which keys were actually used so far (i.e. was be asked for the id of)
   */
  private static class UsageTrackingEnumerator<Data> implements DataEnumeratorEx<Data> {
    /**
     * Holds the id-to-value mappings; lookups go through the unmodifiable wrapper below, while
     * saveActuallyUsedValues reads this enumerator directly.
     */
    private final InMemoryEnumerator<Data> enumerator;
    private final UnmodifiableEnumeratorWrapper<Data> unmodifiableWrapper;
    /** Ids (not Data) of values that were actually used */
    private final IntSet actuallyUsedIds;

    private UsageTrackingEnumerator(final Iterable<Pair<Integer/*id*/, Data>> idsAndValues) {
      this.enumerator = new InMemoryEnumerator<>();
      this.unmodifiableWrapper = new UnmodifiableEnumeratorWrapper<>(enumerator);
      this.actuallyUsedIds = new IntOpenHashSet();

      // Each value is registered under the id given with it, so ids read from a .csv keep their
      // stored numbers even when there are gaps.
      for (Pair<Integer, Data> idAndValue : idsAndValues) {
        final int id = idAndValue.first;
        final Data value = idAndValue.second;
        enumerator.registerValueWithGivenId(id, value, false);
      }
    }

    /**
     * Enumerates value -- i.e. similar to {@link #tryEnumerate(Object)} but always records
     * the returned id as used.
     */
    @Override
    public synchronized int enumerate(@Nullable Data value) throws IOException {
      // Methods that touch the id set are synchronized because IntOpenHashSet is not thread-safe.
      final int id = unmodifiableWrapper.tryEnumerate(value);
      actuallyUsedIds.add(id);
      return id;
    }

    /**
     * Same as {@link #enumerate(Object)}, but records the id as used only if it is not 0
     */
    public synchronized int tryEnumerate(@Nullable Data value) throws IOException {
      final int id = unmodifiableWrapper.tryEnumerate(value);
      // Id 0 is never recorded, since createFromValues numbers from 1 and here 0 stands for a
      // value that was not enumerated.
      if (id != 0) {
        actuallyUsedIds.add(id);
      }
      return id;
    }


    @Override
    public synchronized @Nullable Data valueOf(int idx) throws IOException {
      return unmodifiableWrapper.valueOf(idx);
    }


    public void saveActuallyUsedValues(@NotNull Path storeToCsv) throws IOException {
      // Produces one "id,value" line per used id in ascending id order, e.g. ids {5, 2} become
      // "2,x" then "5,y".
      final List<String> csvLines = actuallyUsedIds.intStream()
        .sorted()
        .mapToObj(id -> id + "," + enumerator.valueOf(id))
        .toList();
      // An existing file is truncated and a missing one created, so the file holds only the used
      // mappings.
      Files.write(
        storeToCsv,
        csvLines,
          StandardOpenOption.TRUNCATE_EXISTING,
          StandardOpenOption.CREATE
      );
    }

    public static UsageTrackingEnumerator<String> createFromLegacyTextFile(@NotNull Path stubIndexTxtPath) throws IOException {
      // Each line of the legacy file is a value, and its id is its 1-based line number.
      final List<String> values = Files.readAllLines(stubIndexTxtPath);

      return createFromValues(values);
    }

    public static UsageTrackingEnumerator<String> createFromCsvFile(@NotNull Path stubIndexCsvPath) throws IOException {
      final List<String> values = Files.readAllLines(stubIndexCsvPath);
      final List<Pair<Integer, String>> idsAndValues = ContainerUtil.map(
        values, line -> {
          // Splits at the first comma, so values may contain commas: "12,a,b" gives id 12 and
          // value "a,b".
          final int separatorIndex = line.indexOf(',');
          final int id = Integer.parseInt(line.substring(0, separatorIndex));
          final String value = line.substring(separatorIndex + 1);

          return new Pair<>(id, value);
        });
      return new UsageTrackingEnumerator<>(idsAndValues);
    }

    public static UsageTrackingEnumerator<String> createFromValues(@NotNull List<String> valuesKnownInAdvance) {
      final List<Pair<Integer, String>> idsAndValues = new ArrayList<>();
      // Ids start at 1 and follow list order; an empty list yields an enumerator with no values.
      int id = 1;
      for (String value : valuesKnownInAdvance) {
        idsAndValues.add(new Pair<>(id, value));
        id++;
      }
      return new UsageTrackingEnumerator<>(idsAndValues);
    }
  }
}
