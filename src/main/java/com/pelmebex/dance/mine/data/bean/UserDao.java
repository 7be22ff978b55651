/*
 * Maps User objects to the USER table for greenDAO. createTable and dropTable manage the schema,
 * bindValues writes an entity's columns into an insert or update statement, and readEntity fills a
 * User from a cursor row. The key methods all answer with the constant KEY instead of anything
 * stored on User, so every write lands on the same primary key and hasKey always holds.
 */
package com.pelmebex.dance.mine.data.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelmebex.dance.news.data.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER". The table holds one row: every user is stored under the fixed key ID,
 * so insertOrReplace overwrites the previous user and unique() never sees two rows.
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * The only primary key this DAO uses; User has no id field, so the key lives here instead of
     * on the entity.
     */
    private static final Long KEY = 1L;

    public static class Properties {
        /**
         * Property ordinals match the column order in createTable and the bind and read offsets
         * below; changing one means changing all three.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Session = new Property(1, String.class, "session", false, "SESSION");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property AvatarId = new Property(4, String.class, "avatarId", false, "AVATAR_ID");
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property Sex = new Property(6, int.class, "sex", false, "SEX");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement leaves an existing table alone instead of failing; SEX is
        // declared NOT NULL to match the primitive int sex.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SESSION\" TEXT," + // 1: session
                "\"PHONE\" TEXT," + // 2: phone
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"AVATAR_ID\" TEXT," + // 4: avatarId
                "\"ADDRESS\" TEXT," + // 5: address
                "\"SEX\" INTEGER NOT NULL );"); // 6: sex
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Needed because bindString skips nulls: without clearing, a null field could carry over
        // the value bound in the statement's previous use.
        stmt.clearBindings();
        // Column 1 always receives KEY, whatever the entity holds.
        stmt.bindLong(1, KEY);
        bindString(stmt, 2, entity.getSession());
        bindString(stmt, 3, entity.getPhone());
        bindString(stmt, 4, entity.getNickname());
        bindString(stmt, 5, entity.getAvatarId());
        bindString(stmt, 6, entity.getAddress());
        stmt.bindLong(7, entity.getSex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // The raw SQLite overload wraps the statement and reuses the single binding path above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        // A null string stays unbound, which after clearBindings stores SQL NULL.
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static String getString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key column at the given offset; a NULL column gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Reading starts at offset + 1 because User stores no id; with offset 0, session is column
        // 1 and sex column 6.
        entity.setSession(getString(cursor, offset + 1));
        entity.setPhone(getString(cursor, offset + 2));
        entity.setNickname(getString(cursor, offset + 3));
        entity.setAvatarId(getString(cursor, offset + 4));
        entity.setAddress(getString(cursor, offset + 5));
        // SEX is NOT NULL in the schema, so it is read without a null check.
        entity.setSex(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Ignores the SQLite row id and returns KEY, so an inserted user is always known under key
        // 1.
        return KEY;
    }

    @Override
    public Long getKey(User entity) {
        // Any non-null user maps to KEY, so update and delete always target that row; a null
        // entity gives null.
        return entity != null ? KEY : null;
    }

    @Override
    public boolean hasKey(User entity) {
        // Always true, so greenDAO treats every User as already keyed.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() on a User, which User.updateInfo relies on.
        return true;
    }
}
