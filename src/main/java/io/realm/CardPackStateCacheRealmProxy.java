/*
 * Maps a model with an int primary key msgId, a nullable String sendId and an int cardPackState
 * onto rows of the table "class_CardPackStateCache". Instances are live views of one row: each
 * accessor first makes sure a ProxyState exists, checks the Realm is valid, then reads or writes
 * the row through column indices held in CardPackStateCacheColumnInfo. Static helpers create the
 * schema and table, check an existing table and return its column indices, build objects from
 * JSON, and copy, update or bulk-insert plain objects into a Realm. Any code that constructs a
 * proxy must set BaseRealm.objectContext first and clear it afterwards, because the constructor
 * reads the row, column info and flags from that thread-local context.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.obmerel.achat.bean.CardPackStateCache;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are made only inside this package, by Realm machinery or by the static helpers below,
 * always bound to one table row; plain CardPackStateCache objects stay unmanaged.
 */
public class CardPackStateCacheRealmProxy extends CardPackStateCache
        implements RealmObjectProxy, CardPackStateCacheRealmProxyInterface {

    /**
     * Stores the column position of each of the three fields, looked up by name, so accessors keep
     * working whatever physical order the columns have in the file.
     */
    static final class CardPackStateCacheColumnInfo extends ColumnInfo
            implements Cloneable {

        public long msgIdIndex;
        public long sendIdIndex;
        public long cardPackStateIndex;

        /**
         * Resolves each index through getValidColumnIndex and also records the name-to-index pairs
         * with setIndicesMap; the map is sized for exactly the three fields.
         */
        CardPackStateCacheColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.msgIdIndex = getValidColumnIndex(path, table, "CardPackStateCache", "msgId");
            indicesMap.put("msgId", this.msgIdIndex);
            this.sendIdIndex = getValidColumnIndex(path, table, "CardPackStateCache", "sendId");
            indicesMap.put("sendId", this.sendIdIndex);
            this.cardPackStateIndex = getValidColumnIndex(path, table, "CardPackStateCache", "cardPackState");
            indicesMap.put("cardPackState", this.cardPackStateIndex);

            setIndicesMap(indicesMap);
        }

        /**
         * Takes over all three indices and the name map from another instance, which must be a
         * CardPackStateCacheColumnInfo or the cast throws ClassCastException.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final CardPackStateCacheColumnInfo otherInfo = (CardPackStateCacheColumnInfo) other;
            this.msgIdIndex = otherInfo.msgIdIndex;
            this.sendIdIndex = otherInfo.sendIdIndex;
            this.cardPackStateIndex = otherInfo.cardPackStateIndex;

            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Uses ColumnInfo's clone; the index fields are primitive longs, so the copy holds their
         * values rather than shared references.
         */
        @Override
        public final CardPackStateCacheColumnInfo clone() {
            return (CardPackStateCacheColumnInfo) super.clone();
        }

    }
    /**
     * Both fields stay null until injectObjectContext runs, which is why every accessor checks
     * proxyState before using it.
     */
    private CardPackStateCacheColumnInfo columnInfo;
    private ProxyState<CardPackStateCache> proxyState;
    /**
     * Order matches the columns added in initTable and the properties in createRealmObjectSchema;
     * the list is unmodifiable so callers cannot alter it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("msgId");
        fieldNames.add("sendId");
        fieldNames.add("cardPackState");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The superclass constructor runs before this body, so any setter it triggers finds proxyState
     * null and injects the context itself; the null check stops a second injection. Until
     * setConstructionFinished is called, the setters take their under-construction branches.
     */
    CardPackStateCacheRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.setConstructionFinished();
    }

    /**
     * Reads the thread-local context, which the creator must have filled with objectContext.set
     * before calling the constructor; without it the row, Realm and column info would be missing.
     * Copies the Realm, row, accept-default flag and excluded fields into a fresh ProxyState.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CardPackStateCacheColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<CardPackStateCache>(CardPackStateCache.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * The column stores a long; the cast keeps only its low 32 bits, which matches what the int
     * setters and createObjectInternal write.
     */
    @SuppressWarnings("cast")
    public int realmGet$msgId() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.msgIdIndex);
    }

    /**
     * During construction the call returns silently, so default values for the key are ignored and
     * the key set at row creation stays. Once construction has finished, it checks validity and
     * then always throws, because the primary key is fixed for the life of the row.
     */
    public void realmSet$msgId(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'msgId' cannot be changed after object was created.");
    }

    /**
     * checkIfValid runs before the read, so a closed Realm or deleted row fails here instead of
     * returning stale data; a null cell comes back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$sendId() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sendIdIndex);
    }

    /**
     * While under construction a value is written only when the context allowed default values;
     * otherwise field initializers would overwrite data that is already in the row.
     */
    public void realmSet$sendId(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The construction branch writes through the Table with the row's index and a trailing
            // true, unlike the Row setters used later.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sendIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.sendIdIndex, row.getIndex(), value, true);
            return;
        }
        // After construction, null clears the cell with setNull and any other value is stored as
        // is, so an empty string stays distinct from null.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sendIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sendIdIndex, value);
    }

    /**
     * Same read path as msgId: validity check, then the long cell narrowed to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$cardPackState() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.cardPackStateIndex);
    }

    /**
     * Mirrors realmSet$sendId except that an int can't be null, so there is no null branch; the
     * int is widened to long on write.
     */
    public void realmSet$cardPackState(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.cardPackStateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.cardPackStateIndex, value);
    }

    /**
     * Returns the existing schema entry untouched if "CardPackStateCache" is already present,
     * without comparing its properties. Otherwise it adds the three properties; the last flag is
     * true for both int fields and false for sendId, which matches the nullability set in
     * initTable.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("CardPackStateCache")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("CardPackStateCache");
            realmObjectSchema.add(new Property("msgId", RealmFieldType.INTEGER, true, true, true));
            realmObjectSchema.add(new Property("sendId", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("cardPackState", RealmFieldType.INTEGER, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.get("CardPackStateCache");
    }

    /**
     * Column order here (msgId, sendId, cardPackState) matches FIELD_NAMES. Only sendId is
     * nullable. The search index on msgId is added before setPrimaryKey, and validateTable later
     * requires both. An existing table is returned as it is.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_CardPackStateCache")) {
            Table table = sharedRealm.getTable("class_CardPackStateCache");
            table.addColumn(RealmFieldType.INTEGER, "msgId", false);
            table.addColumn(RealmFieldType.STRING, "sendId", true);
            table.addColumn(RealmFieldType.INTEGER, "cardPackState", false);
            table.addSearchIndex(table.getColumnIndex("msgId"));
            table.setPrimaryKey("msgId");
            return table;
        }
        return sharedRealm.getTable("class_CardPackStateCache");
    }

    /**
     * Checks the stored table against this model and returns the column indices the accessors will
     * use. Column names are collected into a map, so physical order doesn't matter. Each check
     * throws on its first mismatch, in field order.
     */
    public static CardPackStateCacheColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (sharedRealm.hasTable("class_CardPackStateCache")) {
            Table table = sharedRealm.getTable("class_CardPackStateCache");
            final long columnCount = table.getColumnCount();
            // Example: 2 columns always throws; 4 columns throws unless allowExtraColumns is true,
            // in which case a debug line is logged and checking goes on for the three known
            // fields.
            if (columnCount != 3) {
                if (columnCount < 3) {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 3 but was " + columnCount);
                }
                if (allowExtraColumns) {
                    RealmLog.debug("Field count is more than expected - expected 3 but was %1$d", columnCount);
                } else {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 3 but was " + columnCount);
                }
            }
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // The column info is built before the per-field checks below, so its indices are
            // available for the nullability and index tests.
            final CardPackStateCacheColumnInfo columnInfo = new CardPackStateCacheColumnInfo(sharedRealm.getPath(), table);

            if (!columnTypes.containsKey("msgId")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'msgId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("msgId") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'msgId' in existing Realm file.");
            }
            // A nullable msgId column passes only if no row holds null; a stored null gives
            // IllegalStateException rather than a migration exception, because there is no valid
            // int key to carry over.
            if (table.isColumnNullable(columnInfo.msgIdIndex) && table.findFirstNull(columnInfo.msgIdIndex) != -1L) {
                throw new IllegalStateException("Cannot migrate an object with null value in field 'msgId'. Either maintain the same type for primary key field 'msgId', or remove the object with null value before migration.");
            }
            // The primary key must sit on exactly the msgId column, not merely exist on some
            // column.
            if (table.getPrimaryKey() != table.getColumnIndex("msgId")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'msgId' in existing Realm file. Add @PrimaryKey.");
            }
            // An unindexed msgId fails even when it is the primary key, matching the index added
            // in initTable.
            if (!table.hasSearchIndex(table.getColumnIndex("msgId"))) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'msgId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            if (!columnTypes.containsKey("sendId")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'sendId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("sendId") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'sendId' in existing Realm file.");
            }
            // sendId must be nullable, since the model field is a String and the setters may write
            // null.
            if (!table.isColumnNullable(columnInfo.sendIdIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'sendId' is required. Either set @Required to field 'sendId' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("cardPackState")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cardPackState' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("cardPackState") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'cardPackState' in existing Realm file.");
            }
            // The opposite rule to sendId: a nullable cardPackState column is rejected because the
            // int field could not hold a stored null.
            if (table.isColumnNullable(columnInfo.cardPackStateIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cardPackState' does support null values in the existing Realm file. Use corresponding boxed type for field 'cardPackState' or migrate using RealmObjectSchema.setNullable().");
            }
            return columnInfo;
        } else {
            // A file that lacks the table entirely also needs a migration, whatever
            // allowExtraColumns says.
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'CardPackStateCache' class is missing from the schema for this Realm.");
        }
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, an object whose msgId matches a row becomes a proxy on that row. Otherwise
     * a new object is created with the JSON key. Fields missing from the JSON are left alone.
     * Example: update=true, {"msgId":5,"cardPackState":2} with row 5 present keeps its sendId and
     * sets cardPackState to 2.
     */
    @SuppressWarnings("cast")
    public static CardPackStateCache createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        CardPackStateCache obj = null;
        if (update) {
            Table table = realm.getTable(CardPackStateCache.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // A null or absent msgId leaves rowIndex at -1, so the code falls through to creating
            // a new object.
            if (!json.isNull("msgId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("msgId"));
            }
            if (rowIndex != -1L) {
                // The context is cleared in finally so a failed construction can't leave this row
                // in the thread-local for the next proxy built on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(CardPackStateCache.class), false, Collections.<String> emptyList());
                    obj = new io.realm.CardPackStateCacheRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Creation needs the msgId key to be present. A key that is present but null passes
            // null as the primary key value instead of an int.
            if (json.has("msgId")) {
                if (json.isNull("msgId")) {
                    obj = (io.realm.CardPackStateCacheRealmProxy) realm.createObjectInternal(CardPackStateCache.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.CardPackStateCacheRealmProxy) realm.createObjectInternal(CardPackStateCache.class, json.getInt("msgId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'msgId'.");
            }
        }
        // Only keys present in the JSON are written; an explicit null clears sendId, but an
        // explicit null for cardPackState throws because the column is not nullable.
        if (json.has("sendId")) {
            if (json.isNull("sendId")) {
                ((CardPackStateCacheRealmProxyInterface) obj).realmSet$sendId(null);
            } else {
                ((CardPackStateCacheRealmProxyInterface) obj).realmSet$sendId((String) json.getString("sendId"));
            }
        }
        if (json.has("cardPackState")) {
            if (json.isNull("cardPackState")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cardPackState' to null.");
            } else {
                ((CardPackStateCacheRealmProxyInterface) obj).realmSet$cardPackState((int) json.getInt("cardPackState"));
            }
        }
        return obj;
    }

    /**
     * Fills an unmanaged object from a streamed JSON object, with keys in any order, then hands it
     * to copyToRealm. Unknown keys are skipped; a later duplicate key overwrites the earlier
     * value.
     */
    @SuppressWarnings("cast")
    public static CardPackStateCache createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        CardPackStateCache obj = new CardPackStateCache();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("msgId")) {
                // The null is consumed before throwing, so the reader is past the bad value if the
                // caller catches the exception.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msgId' to null.");
                } else {
                    ((CardPackStateCacheRealmProxyInterface) obj).realmSet$msgId((int) reader.nextInt());
                }
                // The flag is set only after a non-null key has been read; a null key throws above
                // and never reaches this line.
                jsonHasPrimaryKey = true;
            } else if (name.equals("sendId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CardPackStateCacheRealmProxyInterface) obj).realmSet$sendId(null);
                } else {
                    ((CardPackStateCacheRealmProxyInterface) obj).realmSet$sendId((String) reader.nextString());
                }
            } else if (name.equals("cardPackState")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cardPackState' to null.");
                } else {
                    ((CardPackStateCacheRealmProxyInterface) obj).realmSet$cardPackState((int) reader.nextInt());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after the whole object is read, so a key that appears anywhere in the
        // object is accepted.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'msgId'.");
        }
        // No update is attempted; copyToRealm adds a new row, so an msgId that already exists is
        // handled by copyToRealm, not here.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns managed objects from this same file unchanged. Otherwise, with update set and a row
     * holding the same msgId, that row is overwritten via update; in every other case copy inserts
     * a new row. The cache maps source objects to their proxies so one source is copied only once
     * per call.
     */
    public static CardPackStateCache copyOrUpdate(Realm realm, CardPackStateCache object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // The thread check comes before the path check, so an object from the same file but
            // another thread still throws.
            if (otherRealm != null && otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already handled in this operation returns its earlier proxy instead of writing
        // a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CardPackStateCache) cachedRealmObject;
        }
        io.realm.CardPackStateCacheRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CardPackStateCache.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The lookup uses the source's int key; -1 means no such row, and the code falls back
            // to copy.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((CardPackStateCacheRealmProxyInterface) object).realmGet$msgId());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(CardPackStateCache.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.CardPackStateCacheRealmProxy();
                    // The proxy is cached before update runs, so a repeat of the same source
                    // during this operation finds the existing proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the row with the source's msgId as primary key, then copies sendId and
     * cardPackState. The new proxy is cached before the fields are set, so repeated sources map to
     * this one row.
     */
    public static CardPackStateCache copy(Realm realm, CardPackStateCache newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CardPackStateCache) cachedRealmObject;
        }
        CardPackStateCache realmObject = realm.createObjectInternal(CardPackStateCache.class, ((CardPackStateCacheRealmProxyInterface) newObject).realmGet$msgId(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((CardPackStateCacheRealmProxyInterface) realmObject).realmSet$sendId(((CardPackStateCacheRealmProxyInterface) newObject).realmGet$sendId());
        ((CardPackStateCacheRealmProxyInterface) realmObject).realmSet$cardPackState(((CardPackStateCacheRealmProxyInterface) newObject).realmGet$cardPackState());
        return realmObject;
    }

    /**
     * Writes a plain object straight into the table through native calls without building a proxy,
     * and returns the row index. An object already managed by this same file just returns its own
     * row index.
     */
    public static long insert(Realm realm, CardPackStateCache object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(CardPackStateCache.class);
        long tableNativePtr = table.getNativeTablePointer();
        CardPackStateCacheColumnInfo columnInfo = (CardPackStateCacheColumnInfo) realm.schema.getColumnInfo(CardPackStateCache.class);
        long pkColumnIndex = table.getPrimaryKey();
        Integer primaryKeyValue = ((CardPackStateCacheRealmProxyInterface) object).realmGet$msgId();
        long rowIndex = -1L;
        // Boxing the int key gives a non-null Integer, so the lookup by msgId always runs here.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CardPackStateCacheRealmProxyInterface) object).realmGet$msgId());
        }
        // A new row is added only when the key is unused; a match goes to
        // throwDuplicatePrimaryKeyException instead of reusing or adding a row.
        if (rowIndex == -1L) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((CardPackStateCacheRealmProxyInterface) object).realmGet$msgId(), false);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the fields are written, keyed by the source object.
        cache.put(object, rowIndex);
        String realmGet$sendId = ((CardPackStateCacheRealmProxyInterface) object).realmGet$sendId();
        // A null sendId is not written, so the new row keeps whatever its sendId column holds
        // after addEmptyRowWithPrimaryKey.
        if (realmGet$sendId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sendIdIndex, rowIndex, realmGet$sendId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.cardPackStateIndex, rowIndex, ((CardPackStateCacheRealmProxyInterface) object).realmGet$cardPackState(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert that fetches the table, native pointer, column info and key column once
     * for all objects. Objects already in the cache are skipped, so the same instance appearing
     * twice in the iterator is inserted once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CardPackStateCache.class);
        long tableNativePtr = table.getNativeTablePointer();
        CardPackStateCacheColumnInfo columnInfo = (CardPackStateCacheColumnInfo) realm.schema.getColumnInfo(CardPackStateCache.class);
        long pkColumnIndex = table.getPrimaryKey();
        CardPackStateCache object = null;
        while (objects.hasNext()) {
            object = (CardPackStateCache) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                    // Objects already managed by this file are recorded with their current row
                    // index and get no write.
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                Integer primaryKeyValue = ((CardPackStateCacheRealmProxyInterface) object).realmGet$msgId();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CardPackStateCacheRealmProxyInterface) object).realmGet$msgId());
                }
                if (rowIndex == -1L) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((CardPackStateCacheRealmProxyInterface) object).realmGet$msgId(), false);
                } else {
                    // A key that already has a row goes to the duplicate-key exception, as in the
                    // single-object insert.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$sendId = ((CardPackStateCacheRealmProxyInterface) object).realmGet$sendId();
                if (realmGet$sendId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sendIdIndex, rowIndex, realmGet$sendId, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.cardPackStateIndex, rowIndex, ((CardPackStateCacheRealmProxyInterface) object).realmGet$cardPackState(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same msgId is reused and overwritten instead of
     * going to the duplicate-key exception. A null sendId is written as null, clearing an old
     * value: a row with msgId 7 and sendId "a" ends up with null sendId.
     */
    public static long insertOrUpdate(Realm realm, CardPackStateCache object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(CardPackStateCache.class);
        long tableNativePtr = table.getNativeTablePointer();
        CardPackStateCacheColumnInfo columnInfo = (CardPackStateCacheColumnInfo) realm.schema.getColumnInfo(CardPackStateCache.class);
        long pkColumnIndex = table.getPrimaryKey();
        // The key lookup runs unconditionally here, unlike insert's guarded lookup.
        long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CardPackStateCacheRealmProxyInterface) object).realmGet$msgId());
        if (rowIndex == -1L) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((CardPackStateCacheRealmProxyInterface) object).realmGet$msgId(), false);
        }
        cache.put(object, rowIndex);
        String realmGet$sendId = ((CardPackStateCacheRealmProxyInterface) object).realmGet$sendId();
        if (realmGet$sendId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sendIdIndex, rowIndex, realmGet$sendId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sendIdIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.cardPackStateIndex, rowIndex, ((CardPackStateCacheRealmProxyInterface) object).realmGet$cardPackState(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same per-object steps. Objects already in the cache
     * are skipped, and so are objects already managed by this file, which are only recorded with
     * their row index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CardPackStateCache.class);
        long tableNativePtr = table.getNativeTablePointer();
        CardPackStateCacheColumnInfo columnInfo = (CardPackStateCacheColumnInfo) realm.schema.getColumnInfo(CardPackStateCache.class);
        long pkColumnIndex = table.getPrimaryKey();
        CardPackStateCache object = null;
        while (objects.hasNext()) {
            object = (CardPackStateCache) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CardPackStateCacheRealmProxyInterface) object).realmGet$msgId());
                if (rowIndex == -1L) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((CardPackStateCacheRealmProxyInterface) object).realmGet$msgId(), false);
                }
                cache.put(object, rowIndex);
                String realmGet$sendId = ((CardPackStateCacheRealmProxyInterface) object).realmGet$sendId();
                if (realmGet$sendId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sendIdIndex, rowIndex, realmGet$sendId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sendIdIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.cardPackStateIndex, rowIndex, ((CardPackStateCacheRealmProxyInterface) object).realmGet$cardPackState(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy holding the three field values. Returns null when realmObject is
     * null or currentDepth exceeds maxDepth, for example depth 1 with maxDepth 0. The cache keeps
     * one copy per managed object together with the smallest depth at which it was filled.
     */
    public static CardPackStateCache createDetachedCopy(CardPackStateCache realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CardPackStateCache unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (CardPackStateCache) cachedObject.object;
            } else {
                unmanagedObject = (CardPackStateCache) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new CardPackStateCache();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((CardPackStateCacheRealmProxyInterface) unmanagedObject).realmSet$msgId(((CardPackStateCacheRealmProxyInterface) realmObject).realmGet$msgId());
        ((CardPackStateCacheRealmProxyInterface) unmanagedObject).realmSet$sendId(((CardPackStateCacheRealmProxyInterface) realmObject).realmGet$sendId());
        ((CardPackStateCacheRealmProxyInterface) unmanagedObject).realmSet$cardPackState(((CardPackStateCacheRealmProxyInterface) realmObject).realmGet$cardPackState());
        return unmanagedObject;
    }

    /**
     * Copies only sendId and cardPackState from newObject into the managed row; msgId is left
     * alone because it is the key and its setter would throw after construction.
     */
    static CardPackStateCache update(Realm realm, CardPackStateCache realmObject, CardPackStateCache newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((CardPackStateCacheRealmProxyInterface) realmObject).realmSet$sendId(((CardPackStateCacheRealmProxyInterface) newObject).realmGet$sendId());
        ((CardPackStateCacheRealmProxyInterface) realmObject).realmSet$cardPackState(((CardPackStateCacheRealmProxyInterface) newObject).realmGet$cardPackState());
        return realmObject;
    }

    /**
     * An invalid object (closed Realm or deleted row) prints "Invalid object" instead of throwing
     * from the getters. A valid one prints e.g. CardPackStateCache =
     * [{msgId:5},{sendId:null},{cardPackState:2}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CardPackStateCache = [");
        stringBuilder.append("{msgId:");
        stringBuilder.append(realmGet$msgId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sendId:");
        stringBuilder.append(realmGet$sendId() != null ? realmGet$sendId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cardPackState:");
        stringBuilder.append(realmGet$cardPackState());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash comes from the Realm path, table name and row index, not from field values, so two
     * proxies on the same row share a hash even after the fields change. The long index is folded
     * to an int by XORing its high and low 32-bit halves.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only to another proxy of this exact class bound to the same file, table and row index.
     * An unmanaged CardPackStateCache is never equal to a proxy because the getClass test rejects
     * it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CardPackStateCacheRealmProxy aCardPackStateCache = (CardPackStateCacheRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCardPackStateCache.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCardPackStateCache.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aCardPackStateCache.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Must stay the same as the literal used in initTable and validateTable; the "class_" prefix
     * separates the stored table name from the model name "CardPackStateCache" used in the schema.
     */
    public static String getTableName() {
        return "class_CardPackStateCache";
    }

}
