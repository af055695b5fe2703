/*
 * Maps the GroupMemberCache model onto a Realm table that holds one integer primary key, groupId,
 * and seven nullable string columns. validateTable resolves each column's index into a
 * GroupMemberCacheColumnInfo. Callers fill BaseRealm.objectContext with the realm, row and column
 * info before constructing a proxy, and injectObjectContext copies them into the proxy's
 * ProxyState; every managed getter and setter then reads or writes that Row by index. The static
 * helpers build the schema and table, check an existing file, import JSON, and copy unmanaged
 * objects in through managed setters or direct native table writes. They also make detached
 * copies. The object context is cleared in a finally block after each proxy is built, so every
 * construction needs its own set and clear pair.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.obmerel.achat.bean.GroupMemberCache;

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
 * Managed view of one GroupMemberCache row. Each overridden realmGet$ and realmSet$ goes through
 * the Row held in proxyState rather than through the superclass fields. Unmanaged GroupMemberCache
 * instances, such as the one createUsingJsonStream fills, use the model's own accessors instead.
 */
@SuppressWarnings("all")
public class GroupMemberCacheRealmProxy extends GroupMemberCache
    implements RealmObjectProxy, GroupMemberCacheRealmProxyInterface {

    /**
     * Holds the column index of each of the eight fields in the class_GroupMemberCache table.
     * validateTable builds one of these. injectObjectContext then takes it from the object
     * context, so accessors address columns by a stored index and never look them up by name at
     * call time.
     */
    static final class GroupMemberCacheColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Column positions of the eight fields within the table. They are set from the table in
         * the constructor or from another instance in copyColumnInfoFrom. Every accessor and the
         * native insert helpers read them.
         */
        public long groupIdIndex;
        public long memberIdsIndex;
        public long memberAvatarsIndex;
        public long memberGroupNameIndex;
        public long memberNickNameIndex;
        public long memberNamesIndex;
        public long memberAhatNameIndex;
        public long memberExtraIndex;

        /**
         * Resolves each of the eight field names against the given table and stores each index
         * twice: in its typed field and in a name-to-index map sized for eight entries. The table
         * name passed to each lookup is the model name, without the class_ prefix.
         */
        GroupMemberCacheColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            this.groupIdIndex = getValidColumnIndex(path, table, "GroupMemberCache", "groupId");
            indicesMap.put("groupId", this.groupIdIndex);
            this.memberIdsIndex = getValidColumnIndex(path, table, "GroupMemberCache", "memberIds");
            indicesMap.put("memberIds", this.memberIdsIndex);
            this.memberAvatarsIndex = getValidColumnIndex(path, table, "GroupMemberCache", "memberAvatars");
            indicesMap.put("memberAvatars", this.memberAvatarsIndex);
            this.memberGroupNameIndex = getValidColumnIndex(path, table, "GroupMemberCache", "memberGroupName");
            indicesMap.put("memberGroupName", this.memberGroupNameIndex);
            this.memberNickNameIndex = getValidColumnIndex(path, table, "GroupMemberCache", "memberNickName");
            indicesMap.put("memberNickName", this.memberNickNameIndex);
            this.memberNamesIndex = getValidColumnIndex(path, table, "GroupMemberCache", "memberNames");
            indicesMap.put("memberNames", this.memberNamesIndex);
            this.memberAhatNameIndex = getValidColumnIndex(path, table, "GroupMemberCache", "memberAhatName");
            indicesMap.put("memberAhatName", this.memberAhatNameIndex);
            this.memberExtraIndex = getValidColumnIndex(path, table, "GroupMemberCache", "memberExtra");
            indicesMap.put("memberExtra", this.memberExtraIndex);

            // Registered only after all eight entries are in place, so lookups by name and the
            // typed fields always agree.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every index and the name map with those of another instance, so code holding
         * this object sees the new positions without replacing its reference. The cast throws
         * ClassCastException if the argument is some other ColumnInfo subclass.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final GroupMemberCacheColumnInfo otherInfo = (GroupMemberCacheColumnInfo) other;
            this.groupIdIndex = otherInfo.groupIdIndex;
            this.memberIdsIndex = otherInfo.memberIdsIndex;
            this.memberAvatarsIndex = otherInfo.memberAvatarsIndex;
            this.memberGroupNameIndex = otherInfo.memberGroupNameIndex;
            this.memberNickNameIndex = otherInfo.memberNickNameIndex;
            this.memberNamesIndex = otherInfo.memberNamesIndex;
            this.memberAhatNameIndex = otherInfo.memberAhatNameIndex;
            this.memberExtraIndex = otherInfo.memberExtraIndex;

            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the result of the superclass clone to this type so callers need no cast; the
         * class declares Cloneable for this purpose.
         */
        @Override
        public final GroupMemberCacheColumnInfo clone() {
            return (GroupMemberCacheColumnInfo) super.clone();
        }

    }
    /**
     * Assigned only in injectObjectContext, which runs only while proxyState is null. Neither
     * field has an initializer, so values stored while the superclass constructor runs, for
     * example through a setter the model's constructor calls, are not reset when this class's own
     * field initialization follows.
     */
    private GroupMemberCacheColumnInfo columnInfo;
    private ProxyState<GroupMemberCache> proxyState;
    /**
     * Model field names in the order the schema and the table declare their columns. The list is
     * wrapped unmodifiable so getFieldNames can hand out the one shared instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Filled once when the class loads; the order here matches createRealmObjectSchema and
        // initTable.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("groupId");
        fieldNames.add("memberIds");
        fieldNames.add("memberAvatars");
        fieldNames.add("memberGroupName");
        fieldNames.add("memberNickName");
        fieldNames.add("memberNames");
        fieldNames.add("memberAhatName");
        fieldNames.add("memberExtra");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Expects BaseRealm.objectContext to be filled before construction. If the superclass
     * constructor already triggered injectObjectContext through a setter, the null check prevents
     * a second injection. After this constructor, setters stop taking the construction path.
     */
    GroupMemberCacheRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Ends the construction window in which setters either write defaults or quietly drop the
        // primary key; after this, the primary key setter throws.
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls the realm, row, column info, default-value flag and excluded fields from the context
     * the caller set, and stores them in a new ProxyState bound to this object. The cast assumes
     * the context carries GroupMemberCacheColumnInfo, as the callers in this class supply through
     * realm.schema.getColumnInfo(GroupMemberCache.class).
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (GroupMemberCacheColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<GroupMemberCache>(GroupMemberCache.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key from the row at groupIdIndex. The validity check on the owning realm
     * comes first; the same ordering holds in every getter of this class.
     */
    @SuppressWarnings("cast")
    public long realmGet$groupId() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.groupIdIndex);
    }

    /**
     * While the proxy is under construction, the value is dropped because the key is supplied when
     * the row is created, as copy and createOrUpdateUsingJsonObject do. Once construction has
     * finished, every call ends in RealmException, even when the value equals the stored key.
     */
    public void realmSet$groupId(long value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field.
            return;
        }

        // This is a primary key field. It cannot be changed once the object exists.
        proxyState.getRealm$realm().checkIfValid();
        // Reached only after construction; the validity check above runs first, so a realm that
        // fails it raises that error instead.
        throw new RealmException("Primary key field 'groupId' cannot be changed after object was created.");
    }

    /**
     * Reads the string column at memberIdsIndex after the realm validity check. The other string
     * getters follow the same pattern with their own index.
     */
    @SuppressWarnings("cast")
    public String realmGet$memberIds() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.memberIdsIndex);
    }

    /**
     * Two write paths. Under construction, the value is stored only if the context allowed default
     * values, and it goes through the Table by row index with the final argument true. Afterwards,
     * the realm is checked and the value is written through the Row, with null stored through
     * setNull because the column is nullable.
     */
    public void realmSet$memberIds(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // acceptDefaultValue is false when the update branches of copyOrUpdate and
            // createOrUpdateUsingJsonObject wrap an existing row. In that case values assigned by
            // the model's constructor are discarded, so the stored data survives the wrap.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null value uses setNull rather than setString; the same split appears in each
            // string setter.
            if (value == null) {
                row.getTable().setNull(columnInfo.memberIdsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.memberIdsIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Validity is checked before either write, so no write is attempted on a realm that fails
        // the check.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.memberIdsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.memberIdsIndex, value);
    }

    /**
     * Same read pattern as realmGet$memberIds, using memberAvatarsIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$memberAvatars() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.memberAvatarsIndex);
    }

    /**
     * Same construction and post-construction write rules as realmSet$memberIds, applied to
     * memberAvatarsIndex.
     */
    public void realmSet$memberAvatars(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.memberAvatarsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.memberAvatarsIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.memberAvatarsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.memberAvatarsIndex, value);
    }

    /**
     * Same read pattern as the other string getters, using memberGroupNameIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$memberGroupName() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.memberGroupNameIndex);
    }

    /**
     * Same write rules as realmSet$memberIds, applied to memberGroupNameIndex.
     */
    public void realmSet$memberGroupName(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.memberGroupNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.memberGroupNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.memberGroupNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.memberGroupNameIndex, value);
    }

    /**
     * Same read pattern, using memberNickNameIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$memberNickName() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.memberNickNameIndex);
    }

    /**
     * Same write rules as realmSet$memberIds, applied to memberNickNameIndex.
     */
    public void realmSet$memberNickName(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.memberNickNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.memberNickNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.memberNickNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.memberNickNameIndex, value);
    }

    /**
     * Same read pattern, using memberNamesIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$memberNames() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.memberNamesIndex);
    }

    /**
     * Same write rules as realmSet$memberIds, applied to memberNamesIndex.
     */
    public void realmSet$memberNames(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.memberNamesIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.memberNamesIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.memberNamesIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.memberNamesIndex, value);
    }

    /**
     * Same read pattern, using memberAhatNameIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$memberAhatName() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.memberAhatNameIndex);
    }

    /**
     * Same write rules as realmSet$memberIds, applied to memberAhatNameIndex.
     */
    public void realmSet$memberAhatName(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.memberAhatNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.memberAhatNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.memberAhatNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.memberAhatNameIndex, value);
    }

    /**
     * Same read pattern, using memberExtraIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$memberExtra() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.memberExtraIndex);
    }

    /**
     * Same write rules as realmSet$memberIds, applied to memberExtraIndex.
     */
    public void realmSet$memberExtra(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.memberExtraIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.memberExtraIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.memberExtraIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.memberExtraIndex, value);
    }

    /**
     * Adds the model's description to the schema only when GroupMemberCache is absent. Otherwise
     * it returns the existing entry without comparing its properties. groupId is declared primary
     * key, indexed and required, matching the non-nullable, search-indexed column that initTable
     * creates; the seven strings are declared optional.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("GroupMemberCache")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("GroupMemberCache");
            // The three flags on groupId are the same three facts validateTable later enforces on
            // the stored table: primary key, search index and non-null.
            realmObjectSchema.add(new Property("groupId", RealmFieldType.INTEGER, Property.PRIMARY_KEY, Property.INDEXED, Property.REQUIRED));
            realmObjectSchema.add(new Property("memberIds", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("memberAvatars", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("memberGroupName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("memberNickName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("memberNames", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("memberAhatName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("memberExtra", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            return realmObjectSchema;
        }
        return realmSchema.get("GroupMemberCache");
    }

    /**
     * Creates the table with the class_ prefix and its eight columns in FIELD_NAMES order when it
     * is missing. An existing table is returned unchanged and is not inspected here; checking it
     * is left to validateTable.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_GroupMemberCache")) {
            Table table = sharedRealm.getTable("class_GroupMemberCache");
            table.addColumn(RealmFieldType.INTEGER, "groupId", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "memberIds", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "memberAvatars", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "memberGroupName", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "memberNickName", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "memberNames", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "memberAhatName", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "memberExtra", Table.NULLABLE);
            // The search index is added before groupId becomes the primary key; validateTable
            // requires both to be present.
            table.addSearchIndex(table.getColumnIndex("groupId"));
            table.setPrimaryKey("groupId");
            return table;
        }
        return sharedRealm.getTable("class_GroupMemberCache");
    }

    /**
     * Compares the stored table with this model and throws RealmMigrationNeededException at the
     * first mismatch. If every check passes, it returns the resolved column info. Field checks run
     * in declaration order, so a file with several problems reports only the earliest one.
     */
    public static GroupMemberCacheColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_GroupMemberCache")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'GroupMemberCache' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_GroupMemberCache");
        // Exactly eight columns are expected. With 7 the call fails; with 9 and allowExtraColumns
        // true, only a debug line is logged and validation continues over all 9; with 9 and
        // allowExtraColumns false, it fails.
        final long columnCount = table.getColumnCount();
        if (columnCount != 8) {
            if (columnCount < 8) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 8 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 8 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 8 but was " + columnCount);
            }
        }
        // The name-to-type map covers every column, extras included, so each field check below is
        // a lookup by name and does not depend on column order.
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        // Built before the field checks so the nullability tests can use resolved indices; it is
        // returned only if every check passes.
        final GroupMemberCacheColumnInfo columnInfo = new GroupMemberCacheColumnInfo(sharedRealm.getPath(), table);

        if (!columnTypes.containsKey("groupId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'groupId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // A column with the right name but a non-integer type counts as a mismatch.
        if (columnTypes.get("groupId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'groupId' in existing Realm file.");
        }
        // A nullable groupId column is tolerated only while no row holds null there. A single null
        // row raises IllegalStateException rather than a migration exception, because no migration
        // can give that row a key.
        if (table.isColumnNullable(columnInfo.groupIdIndex) && table.findFirstNull(columnInfo.groupIdIndex) != Table.NO_MATCH) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'groupId'. Either maintain the same type for primary key field 'groupId', or remove the object with null value before migration.");
        }
        // The stored primary key must be the groupId column itself.
        if (table.getPrimaryKey() != table.getColumnIndex("groupId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'groupId' in existing Realm file. Add @PrimaryKey.");
        }
        // The key column must also carry the search index that initTable adds.
        if (!table.hasSearchIndex(table.getColumnIndex("groupId"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'groupId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each string field gets the same three checks: the column exists, its type is STRING, and
        // it is nullable.
        if (!columnTypes.containsKey("memberIds")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'memberIds' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("memberIds") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'memberIds' in existing Realm file.");
        }
        // The string fields are declared optional, so a stored column that is not nullable counts
        // as a mismatch. The same rule repeats for each remaining string field below.
        if (!table.isColumnNullable(columnInfo.memberIdsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'memberIds' is required. Either set @Required to field 'memberIds' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("memberAvatars")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'memberAvatars' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("memberAvatars") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'memberAvatars' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.memberAvatarsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'memberAvatars' is required. Either set @Required to field 'memberAvatars' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("memberGroupName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'memberGroupName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("memberGroupName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'memberGroupName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.memberGroupNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'memberGroupName' is required. Either set @Required to field 'memberGroupName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("memberNickName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'memberNickName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("memberNickName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'memberNickName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.memberNickNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'memberNickName' is required. Either set @Required to field 'memberNickName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("memberNames")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'memberNames' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("memberNames") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'memberNames' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.memberNamesIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'memberNames' is required. Either set @Required to field 'memberNames' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("memberAhatName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'memberAhatName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("memberAhatName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'memberAhatName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.memberAhatNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'memberAhatName' is required. Either set @Required to field 'memberAhatName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("memberExtra")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'memberExtra' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("memberExtra") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'memberExtra' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.memberExtraIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'memberExtra' is required. Either set @Required to field 'memberExtra' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot change the field order other code
     * relies on.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a row whose groupId matches the JSON value, the existing row is wrapped
     * in a proxy and only the keys present in the JSON are written. Otherwise a new row is created
     * with the JSON groupId. Absent keys leave a column untouched, while explicit JSON nulls store
     * null. Example: {"groupId":7,"memberNames":null} with update true and a row 7 present clears
     * memberNames and keeps the other six strings.
     */
    @SuppressWarnings("cast")
    public static GroupMemberCache createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclusion list, so every field of a newly created row goes through the normal
        // default handling.
        final List<String> excludeFields = Collections.emptyList();
        GroupMemberCache obj = null;
        if (update) {
            // The key column is read from the table at runtime instead of assuming the groupId
            // index.
            Table table = realm.getTable(GroupMemberCache.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // A JSON null groupId skips the lookup, so rowIndex stays NO_MATCH and the creation
            // path below handles that key.
            if (!json.isNull("groupId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("groupId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is filled only for the constructor call below, with
                // acceptDefaultValue false, and it is cleared in finally even if construction
                // throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(GroupMemberCache.class), false, Collections.<String> emptyList());
                    // The constructor picks up the row and column info from the context just set,
                    // so the proxy points straight at the matched row.
                    obj = new io.realm.GroupMemberCacheRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. A missing groupId key is rejected. A key
        // that is present but null passes null to createObjectInternal. New rows are created with
        // acceptDefaultValue true.
        if (obj == null) {
            if (json.has("groupId")) {
                if (json.isNull("groupId")) {
                    obj = (io.realm.GroupMemberCacheRealmProxy) realm.createObjectInternal(GroupMemberCache.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.GroupMemberCacheRealmProxy) realm.createObjectInternal(GroupMemberCache.class, json.getLong("groupId"), true, excludeFields);
                }
            } else {
                // Raised only when the key is absent altogether; an explicit null key takes the
                // branch above instead.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'groupId'.");
            }
        }
        // Every string field is handled the same way: has() decides whether the column is touched
        // at all, and isNull() chooses between storing null and storing getString().
        if (json.has("memberIds")) {
            if (json.isNull("memberIds")) {
                ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberIds(null);
            } else {
                ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberIds((String) json.getString("memberIds"));
            }
        }
        // Same has and isNull handling as memberIds.
        if (json.has("memberAvatars")) {
            if (json.isNull("memberAvatars")) {
                ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberAvatars(null);
            } else {
                ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberAvatars((String) json.getString("memberAvatars"));
            }
        }
        // Same has and isNull handling as memberIds.
        if (json.has("memberGroupName")) {
            if (json.isNull("memberGroupName")) {
                ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberGroupName(null);
            } else {
                ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberGroupName((String) json.getString("memberGroupName"));
            }
        }
        // Same has and isNull handling as memberIds.
        if (json.has("memberNickName")) {
            if (json.isNull("memberNickName")) {
                ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberNickName(null);
            } else {
                ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberNickName((String) json.getString("memberNickName"));
            }
        }
        // Same has and isNull handling as memberIds.
        if (json.has("memberNames")) {
            if (json.isNull("memberNames")) {
                ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberNames(null);
            } else {
                ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberNames((String) json.getString("memberNames"));
            }
        }
        // Same has and isNull handling as memberIds.
        if (json.has("memberAhatName")) {
            if (json.isNull("memberAhatName")) {
                ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberAhatName(null);
            } else {
                ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberAhatName((String) json.getString("memberAhatName"));
            }
        }
        // Same has and isNull handling as memberIds.
        if (json.has("memberExtra")) {
            if (json.isNull("memberExtra")) {
                ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberExtra(null);
            } else {
                ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberExtra((String) json.getString("memberExtra"));
            }
        }
        // Returns the managed object, whether it was found by key or newly created.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged GroupMemberCache, then hands it to
     * copyToRealm. No row is written until the whole object has been read. Unknown names are
     * skipped. A null groupId fails as soon as it is read, while a missing groupId fails only
     * after the object is closed.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static GroupMemberCache createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Tracks whether groupId appeared anywhere among the names, because the keys may arrive in
        // any order.
        boolean jsonHasPrimaryKey = false;
        // A plain model instance, not a proxy, so these setters store into the model itself rather
        // than into a row.
        GroupMemberCache obj = new GroupMemberCache();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // groupId is the only field that cannot take null; its value is read with nextLong.
            if (name.equals("groupId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader has moved past the
                    // value when the exception surfaces.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'groupId' to null.");
                } else {
                    ((GroupMemberCacheRealmProxyInterface) obj).realmSet$groupId((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("memberIds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberIds(null);
                } else {
                    ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberIds((String) reader.nextString());
                }
            } else if (name.equals("memberAvatars")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberAvatars(null);
                } else {
                    ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberAvatars((String) reader.nextString());
                }
            } else if (name.equals("memberGroupName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberGroupName(null);
                } else {
                    ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberGroupName((String) reader.nextString());
                }
            } else if (name.equals("memberNickName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberNickName(null);
                } else {
                    ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberNickName((String) reader.nextString());
                }
            } else if (name.equals("memberNames")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberNames(null);
                } else {
                    ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberNames((String) reader.nextString());
                }
            } else if (name.equals("memberAhatName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberAhatName(null);
                } else {
                    ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberAhatName((String) reader.nextString());
                }
            } else if (name.equals("memberExtra")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberExtra(null);
                } else {
                    ((GroupMemberCacheRealmProxyInterface) obj).realmSet$memberExtra((String) reader.nextString());
                }
            } else {
                // Names the model does not declare are consumed and ignored, so extra keys in the
                // stream do not break the import.
                reader.skipValue();
            }
        }
        // The closing brace must follow the last name; the key check then runs on the complete
        // object.
        reader.endObject();
        // Example: {"memberNames":"a"} reads to the end and then fails here, before any row is
        // created.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'groupId'.");
        }
        // The unmanaged object carries the key and every field read above into the realm.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the argument unchanged when it is already managed by a realm with the same path, and
     * rejects objects from realm instances on other threads. The cache maps each source object to
     * its result, so an object seen twice in one operation yields one managed object. With update
     * true and a row holding the same groupId, update overwrites that row; otherwise copy creates
     * a new one.
     */
    public static GroupMemberCache copyOrUpdate(Realm realm, GroupMemberCache object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The thread check runs before the same-path check, so an object from another thread's
        // instance of the same file is rejected rather than returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same realm path means the object already lives in this file, so nothing is copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already handled in this operation returns its earlier result, so no second row
        // is created for it.
        RealmModel cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (GroupMemberCache) cachedRealmObject;
        } else {
            GroupMemberCache realmObject = null;
            // update falls back to a plain copy when no row has the key.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(GroupMemberCache.class);
                long pkColumnIndex = table.getPrimaryKey();
                // Looks the key up in the table's current primary-key column using the source's
                // groupId.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((GroupMemberCacheRealmProxyInterface) object).realmGet$groupId());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(GroupMemberCache.class), false, Collections.<String> emptyList());
                        // Constructed with acceptDefaultValue false from the context, so the
                        // model's constructor cannot overwrite the stored row before update runs.
                        realmObject = new io.realm.GroupMemberCacheRealmProxy();
                        // Cached before update runs, so the mapping from source to managed object
                        // already exists while fields are copied.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            if (canUpdate) {
                // Existing row: only the seven strings are copied, because the key already
                // matches.
                return update(realm, realmObject, object, cache);
            } else {
                // No matching row, or update was false: a new row is created with the source's
                // key.
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the source's groupId with acceptDefaultValue false, caches it,
     * then copies the seven strings through the managed setters.
     */
    public static GroupMemberCache copy(Realm realm, GroupMemberCache newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmModel cachedRealmObject = cache.get(newObject);
        // Returns the object created earlier in this operation for the same source.
        if (cachedRealmObject != null) {
            return (GroupMemberCache) cachedRealmObject;
        } else {
            // Default values are rejected for the new managed object.
            GroupMemberCache realmObject = realm.createObjectInternal(GroupMemberCache.class, ((GroupMemberCacheRealmProxyInterface) newObject).realmGet$groupId(), false, Collections.<String>emptyList());
            // Caching before the fields are copied means a repeated lookup for the same source
            // during this operation returns this object.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((GroupMemberCacheRealmProxyInterface) realmObject).realmSet$memberIds(((GroupMemberCacheRealmProxyInterface) newObject).realmGet$memberIds());
            ((GroupMemberCacheRealmProxyInterface) realmObject).realmSet$memberAvatars(((GroupMemberCacheRealmProxyInterface) newObject).realmGet$memberAvatars());
            ((GroupMemberCacheRealmProxyInterface) realmObject).realmSet$memberGroupName(((GroupMemberCacheRealmProxyInterface) newObject).realmGet$memberGroupName());
            ((GroupMemberCacheRealmProxyInterface) realmObject).realmSet$memberNickName(((GroupMemberCacheRealmProxyInterface) newObject).realmGet$memberNickName());
            ((GroupMemberCacheRealmProxyInterface) realmObject).realmSet$memberNames(((GroupMemberCacheRealmProxyInterface) newObject).realmGet$memberNames());
            ((GroupMemberCacheRealmProxyInterface) realmObject).realmSet$memberAhatName(((GroupMemberCacheRealmProxyInterface) newObject).realmGet$memberAhatName());
            ((GroupMemberCacheRealmProxyInterface) realmObject).realmSet$memberExtra(((GroupMemberCacheRealmProxyInterface) newObject).realmGet$memberExtra());
            // The returned proxy is managed; the source object is not modified.
            return realmObject;
        }
    }

    /**
     * Writes one object straight through native table calls without building a proxy, and returns
     * its row index. A managed object from a realm with the same path returns its existing row
     * index. A groupId that already exists goes to throwDuplicatePrimaryKeyException. Null strings
     * are skipped, leaving those columns as addEmptyRowWithPrimaryKey created them.
     */
    public static long insert(Realm realm, GroupMemberCache object, Map<RealmModel,Long> cache) {
        // Nothing is written for an object already stored in this realm file; its current row
        // index is the result.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(GroupMemberCache.class);
        // The native pointer and column info are fetched once and reused for every write below.
        long tableNativePtr = table.getNativeTablePointer();
        GroupMemberCacheColumnInfo columnInfo = (GroupMemberCacheColumnInfo) realm.schema.getColumnInfo(GroupMemberCache.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        // The long key is boxed so it can be handed to throwDuplicatePrimaryKeyException if the
        // key is taken.
        Object primaryKeyValue = ((GroupMemberCacheRealmProxyInterface) object).realmGet$groupId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((GroupMemberCacheRealmProxyInterface)object).realmGet$groupId());
        }
        // Unlike insertOrUpdate, an existing key is an error here, not a row to reuse.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((GroupMemberCacheRealmProxyInterface)object).realmGet$groupId(), false);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded so callers can map the source object to its row index.
        cache.put(object, rowIndex);
        String realmGet$memberIds = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberIds();
        // Only non-null strings are written; a null leaves the new row's column untouched.
        if (realmGet$memberIds != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdsIndex, rowIndex, realmGet$memberIds, false);
        }
        String realmGet$memberAvatars = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberAvatars();
        if (realmGet$memberAvatars != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberAvatarsIndex, rowIndex, realmGet$memberAvatars, false);
        }
        String realmGet$memberGroupName = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberGroupName();
        if (realmGet$memberGroupName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberGroupNameIndex, rowIndex, realmGet$memberGroupName, false);
        }
        String realmGet$memberNickName = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberNickName();
        if (realmGet$memberNickName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberNickNameIndex, rowIndex, realmGet$memberNickName, false);
        }
        String realmGet$memberNames = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberNames();
        if (realmGet$memberNames != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberNamesIndex, rowIndex, realmGet$memberNames, false);
        }
        String realmGet$memberAhatName = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberAhatName();
        if (realmGet$memberAhatName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberAhatNameIndex, rowIndex, realmGet$memberAhatName, false);
        }
        String realmGet$memberExtra = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberExtra();
        if (realmGet$memberExtra != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberExtraIndex, rowIndex, realmGet$memberExtra, false);
        }
        // The index of the newly added row.
        return rowIndex;
    }

    /**
     * Applies the single-object insert rules to every object the iterator yields. The table,
     * pointer, column info and key column are read once for the whole batch. Objects already in
     * the cache are skipped, so an instance listed twice is written once instead of hitting the
     * duplicate-key check.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(GroupMemberCache.class);
        long tableNativePtr = table.getNativeTablePointer();
        GroupMemberCacheColumnInfo columnInfo = (GroupMemberCacheColumnInfo) realm.schema.getColumnInfo(GroupMemberCache.class);
        long pkColumnIndex = table.getPrimaryKey();
        GroupMemberCache object = null;
        while (objects.hasNext()) {
            object = (GroupMemberCache) objects.next();
            // The cache is checked first, so an object written earlier in the same batch is not
            // written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of the same realm path is recorded with its own row index
                    // and is not rewritten.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((GroupMemberCacheRealmProxyInterface) object).realmGet$groupId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((GroupMemberCacheRealmProxyInterface)object).realmGet$groupId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    // An unused key gets a new row; a key already in the table aborts the batch at
                    // this object, leaving earlier objects written.
                    rowIndex = table.addEmptyRowWithPrimaryKey(((GroupMemberCacheRealmProxyInterface) object).realmGet$groupId(), false);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the strings are written, matching the single-object insert.
                cache.put(object, rowIndex);
                String realmGet$memberIds = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberIds();
                if (realmGet$memberIds != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberIdsIndex, rowIndex, realmGet$memberIds, false);
                }
                String realmGet$memberAvatars = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberAvatars();
                if (realmGet$memberAvatars != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberAvatarsIndex, rowIndex, realmGet$memberAvatars, false);
                }
                String realmGet$memberGroupName = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberGroupName();
                if (realmGet$memberGroupName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberGroupNameIndex, rowIndex, realmGet$memberGroupName, false);
                }
                String realmGet$memberNickName = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberNickName();
                if (realmGet$memberNickName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberNickNameIndex, rowIndex, realmGet$memberNickName, false);
                }
                String realmGet$memberNames = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberNames();
                if (realmGet$memberNames != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberNamesIndex, rowIndex, realmGet$memberNames, false);
                }
                String realmGet$memberAhatName = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberAhatName();
                if (realmGet$memberAhatName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberAhatNameIndex, rowIndex, realmGet$memberAhatName, false);
                }
                String realmGet$memberExtra = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberExtra();
                if (realmGet$memberExtra != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberExtraIndex, rowIndex, realmGet$memberExtra, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same groupId is reused, and every string column is
     * written, null included, so the stored row ends up equal to the source. Example: an existing
     * row with groupId 3 and memberNames "a", given a source with groupId 3 and memberNames null,
     * ends with memberNames null.
     */
    public static long insertOrUpdate(Realm realm, GroupMemberCache object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(GroupMemberCache.class);
        long tableNativePtr = table.getNativeTablePointer();
        GroupMemberCacheColumnInfo columnInfo = (GroupMemberCacheColumnInfo) realm.schema.getColumnInfo(GroupMemberCache.class);
        long pkColumnIndex = table.getPrimaryKey();
        // Stays NO_MATCH only if the lookup finds no row with this key.
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((GroupMemberCacheRealmProxyInterface) object).realmGet$groupId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((GroupMemberCacheRealmProxyInterface)object).realmGet$groupId());
        }
        // A missing key adds a row; a found key reuses its index and raises no error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(((GroupMemberCacheRealmProxyInterface)object).realmGet$groupId(), false);
        }
        // Recorded for the caller, whether the row is new or reused.
        cache.put(object, rowIndex);
        String realmGet$memberIds = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberIds();
        if (realmGet$memberIds != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdsIndex, rowIndex, realmGet$memberIds, false);
        } else {
            // Writing null here, unlike insert, clears a value left in a reused row.
            Table.nativeSetNull(tableNativePtr, columnInfo.memberIdsIndex, rowIndex, false);
        }
        String realmGet$memberAvatars = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberAvatars();
        if (realmGet$memberAvatars != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberAvatarsIndex, rowIndex, realmGet$memberAvatars, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberAvatarsIndex, rowIndex, false);
        }
        String realmGet$memberGroupName = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberGroupName();
        if (realmGet$memberGroupName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberGroupNameIndex, rowIndex, realmGet$memberGroupName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberGroupNameIndex, rowIndex, false);
        }
        String realmGet$memberNickName = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberNickName();
        if (realmGet$memberNickName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberNickNameIndex, rowIndex, realmGet$memberNickName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberNickNameIndex, rowIndex, false);
        }
        String realmGet$memberNames = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberNames();
        if (realmGet$memberNames != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberNamesIndex, rowIndex, realmGet$memberNames, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberNamesIndex, rowIndex, false);
        }
        String realmGet$memberAhatName = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberAhatName();
        if (realmGet$memberAhatName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberAhatNameIndex, rowIndex, realmGet$memberAhatName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberAhatNameIndex, rowIndex, false);
        }
        String realmGet$memberExtra = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberExtra();
        if (realmGet$memberExtra != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberExtraIndex, rowIndex, realmGet$memberExtra, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberExtraIndex, rowIndex, false);
        }
        // Index of the row that now holds the source's values, whether new or reused.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Table data is fetched once, and objects already in the cache
     * are skipped. Managed same-path objects are recorded with their own index. Every other object
     * reuses or adds the row for its key and has all seven strings overwritten, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(GroupMemberCache.class);
        long tableNativePtr = table.getNativeTablePointer();
        GroupMemberCacheColumnInfo columnInfo = (GroupMemberCacheColumnInfo) realm.schema.getColumnInfo(GroupMemberCache.class);
        long pkColumnIndex = table.getPrimaryKey();
        GroupMemberCache object = null;
        while (objects.hasNext()) {
            object = (GroupMemberCache) objects.next();
            // Skips objects already handled, so a repeated instance is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((GroupMemberCacheRealmProxyInterface) object).realmGet$groupId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((GroupMemberCacheRealmProxyInterface)object).realmGet$groupId());
                }
                // An existing key reuses its row instead of failing, which is the difference from
                // the batch insert.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(((GroupMemberCacheRealmProxyInterface) object).realmGet$groupId(), false);
                }
                // Cached before its strings are written, as in the single-object form.
                cache.put(object, rowIndex);
                String realmGet$memberIds = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberIds();
                if (realmGet$memberIds != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberIdsIndex, rowIndex, realmGet$memberIds, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.memberIdsIndex, rowIndex, false);
                }
                String realmGet$memberAvatars = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberAvatars();
                if (realmGet$memberAvatars != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberAvatarsIndex, rowIndex, realmGet$memberAvatars, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.memberAvatarsIndex, rowIndex, false);
                }
                String realmGet$memberGroupName = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberGroupName();
                if (realmGet$memberGroupName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberGroupNameIndex, rowIndex, realmGet$memberGroupName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.memberGroupNameIndex, rowIndex, false);
                }
                String realmGet$memberNickName = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberNickName();
                if (realmGet$memberNickName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberNickNameIndex, rowIndex, realmGet$memberNickName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.memberNickNameIndex, rowIndex, false);
                }
                String realmGet$memberNames = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberNames();
                if (realmGet$memberNames != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberNamesIndex, rowIndex, realmGet$memberNames, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.memberNamesIndex, rowIndex, false);
                }
                String realmGet$memberAhatName = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberAhatName();
                if (realmGet$memberAhatName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberAhatNameIndex, rowIndex, realmGet$memberAhatName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.memberAhatNameIndex, rowIndex, false);
                }
                String realmGet$memberExtra = ((GroupMemberCacheRealmProxyInterface)object).realmGet$memberExtra();
                if (realmGet$memberExtra != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberExtraIndex, rowIndex, realmGet$memberExtra, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.memberExtraIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged GroupMemberCache holding the row's current values. It returns null when
     * the object is null or currentDepth exceeds maxDepth, for example depth 2 with maxDepth 1.
     * The cache keeps one copy per source, together with the smallest depth at which that copy was
     * filled.
     */
    public static GroupMemberCache createDetachedCopy(GroupMemberCache realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Both exits return null, so callers cannot tell a null source from a depth cutoff.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        GroupMemberCache unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: a copy cached at minDepth 2 and revisited at depth 3 is returned as it
                // is.
                return (GroupMemberCache)cachedObject.object;
            }
            // Revisited at a smaller depth, such as 1 after 2, the same instance is refilled below
            // and minDepth drops to 1.
            unmanagedObject = (GroupMemberCache)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // A new copy is cached before its fields are filled. Unlike in update, groupId is
            // copied too, since the copy has no row to supply it.
            unmanagedObject = new GroupMemberCache();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((GroupMemberCacheRealmProxyInterface) unmanagedObject).realmSet$groupId(((GroupMemberCacheRealmProxyInterface) realmObject).realmGet$groupId());
        ((GroupMemberCacheRealmProxyInterface) unmanagedObject).realmSet$memberIds(((GroupMemberCacheRealmProxyInterface) realmObject).realmGet$memberIds());
        ((GroupMemberCacheRealmProxyInterface) unmanagedObject).realmSet$memberAvatars(((GroupMemberCacheRealmProxyInterface) realmObject).realmGet$memberAvatars());
        ((GroupMemberCacheRealmProxyInterface) unmanagedObject).realmSet$memberGroupName(((GroupMemberCacheRealmProxyInterface) realmObject).realmGet$memberGroupName());
        ((GroupMemberCacheRealmProxyInterface) unmanagedObject).realmSet$memberNickName(((GroupMemberCacheRealmProxyInterface) realmObject).realmGet$memberNickName());
        ((GroupMemberCacheRealmProxyInterface) unmanagedObject).realmSet$memberNames(((GroupMemberCacheRealmProxyInterface) realmObject).realmGet$memberNames());
        ((GroupMemberCacheRealmProxyInterface) unmanagedObject).realmSet$memberAhatName(((GroupMemberCacheRealmProxyInterface) realmObject).realmGet$memberAhatName());
        ((GroupMemberCacheRealmProxyInterface) unmanagedObject).realmSet$memberExtra(((GroupMemberCacheRealmProxyInterface) realmObject).realmGet$memberExtra());
        // The unmanaged instance, either new or refilled in place.
        return unmanagedObject;
    }

    /**
     * Overwrites the seven string columns of the managed realmObject with newObject's values and
     * returns realmObject. groupId is left alone because both already share it, and the managed
     * key setter throws after construction.
     */
    static GroupMemberCache update(Realm realm, GroupMemberCache realmObject, GroupMemberCache newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((GroupMemberCacheRealmProxyInterface) realmObject).realmSet$memberIds(((GroupMemberCacheRealmProxyInterface) newObject).realmGet$memberIds());
        ((GroupMemberCacheRealmProxyInterface) realmObject).realmSet$memberAvatars(((GroupMemberCacheRealmProxyInterface) newObject).realmGet$memberAvatars());
        ((GroupMemberCacheRealmProxyInterface) realmObject).realmSet$memberGroupName(((GroupMemberCacheRealmProxyInterface) newObject).realmGet$memberGroupName());
        ((GroupMemberCacheRealmProxyInterface) realmObject).realmSet$memberNickName(((GroupMemberCacheRealmProxyInterface) newObject).realmGet$memberNickName());
        ((GroupMemberCacheRealmProxyInterface) realmObject).realmSet$memberNames(((GroupMemberCacheRealmProxyInterface) newObject).realmGet$memberNames());
        ((GroupMemberCacheRealmProxyInterface) realmObject).realmSet$memberAhatName(((GroupMemberCacheRealmProxyInterface) newObject).realmGet$memberAhatName());
        ((GroupMemberCacheRealmProxyInterface) realmObject).realmSet$memberExtra(((GroupMemberCacheRealmProxyInterface) newObject).realmGet$memberExtra());
        // Returns the managed object that was passed in, now holding the new values.
        return realmObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid fails, before any getter runs. Otherwise
     * it lists every field in schema order, for example GroupMemberCache =
     * [{groupId:5},{memberIds:null},...].
     */
    @Override
    public String toString() {
        // Checked first because every getter below calls checkIfValid on the realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GroupMemberCache = [");
        stringBuilder.append("{groupId:");
        stringBuilder.append(realmGet$groupId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memberIds:");
        // A null string appears as the text null; a non-null string is read twice, once for the
        // test and once for the append.
        stringBuilder.append(realmGet$memberIds() != null ? realmGet$memberIds() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memberAvatars:");
        stringBuilder.append(realmGet$memberAvatars() != null ? realmGet$memberAvatars() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memberGroupName:");
        stringBuilder.append(realmGet$memberGroupName() != null ? realmGet$memberGroupName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memberNickName:");
        stringBuilder.append(realmGet$memberNickName() != null ? realmGet$memberNickName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memberNames:");
        stringBuilder.append(realmGet$memberNames() != null ? realmGet$memberNames() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memberAhatName:");
        stringBuilder.append(realmGet$memberAhatName() != null ? realmGet$memberAhatName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memberExtra:");
        stringBuilder.append(realmGet$memberExtra() != null ? realmGet$memberExtra() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets the static helpers above reach an object's realm and row through the RealmObjectProxy
     * interface.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the realm path, table name and row index, the same three values equals compares, so
     * equal proxies hash alike. The index is folded by XOR of its halves: index 5 gives 5, and
     * index 4294967299, which is 2^32+3, gives (2^32+3) ^ 1, whose low 32 bits are 2.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starts at 17 and multiplies by 31 before adding each component, so the order of path,
        // table and index matters.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Compares location rather than content. Two proxies are equal when they share class, realm
     * path, table name and row index, even as separate instances. A plain GroupMemberCache never
     * equals a proxy, because the classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared, so only another GroupMemberCacheRealmProxy can match.
        if (o == null || getClass() != o.getClass()) return false;

        GroupMemberCacheRealmProxy aGroupMemberCache = (GroupMemberCacheRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aGroupMemberCache.proxyState.getRealm$realm().getPath();
        // Paths match when both are null or both are equal strings.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aGroupMemberCache.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is the last test; two proxies from one file and table are equal only if
        // they point at the same row.
        if (proxyState.getRow$realm().getIndex() != aGroupMemberCache.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * The same class_-prefixed name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_GroupMemberCache";
    }

}
