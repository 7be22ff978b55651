/*
 * Maps BrowseRecordBean to the BROWSE_RECORD_BEAN SQLite table for greenDAO. createTable and
 * dropTable manage the schema. bindValues writes an entity's twelve fields into a prepared
 * statement in column order, and readEntity reads them back from a cursor at the same positions.
 * The Properties ordinals, the CREATE TABLE column list, the bind indexes and the cursor offsets
 * must therefore all agree. The key is the article id string, so the row id an insert generates is
 * never used as the key.
 */
package com.pelmebex.dance.news.data.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BROWSE_RECORD_BEAN". Keyed by ARTICLE_ID, so revisiting an article replaces its record.
 */
public class BrowseRecordBeanDao extends AbstractDao<BrowseRecordBean, String> {

    public static final String TABLENAME = "BROWSE_RECORD_BEAN";

    /** Ordinals follow the column order in createTable and the cursor offsets in readEntity. */
    public static class Properties {
        public final static Property ArticleId = new Property(0, String.class, "articleId", true, "ARTICLE_ID");
        public final static Property CategoryId = new Property(1, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property PusblishTime = new Property(4, String.class, "pusblishTime", false, "PUSBLISH_TIME");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ExpirationTime = new Property(6, long.class, "expirationTime", false, "EXPIRATION_TIME");
        public final static Property Author = new Property(7, String.class, "author", false, "AUTHOR");
        public final static Property IsVideo = new Property(8, boolean.class, "isVideo", false, "IS_VIDEO");
        public final static Property VideoUrl = new Property(9, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property ImgId = new Property(10, String.class, "imgId", false, "IMG_ID");
        public final static Property Description = new Property(11, String.class, "description", false, "DESCRIPTION");
    }

    public BrowseRecordBeanDao(DaoConfig config) {
        super(config);
    }

    public BrowseRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BROWSE_RECORD_BEAN\" (" +
                "\"ARTICLE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: articleId
                "\"CATEGORY_ID\" TEXT," + // 1: categoryId
                "\"TITLE\" TEXT," + // 2: title
                "\"TYPE\" TEXT," + // 3: type
                "\"PUSBLISH_TIME\" TEXT," + // 4: pusblishTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"EXPIRATION_TIME\" INTEGER NOT NULL ," + // 6: expirationTime
                "\"AUTHOR\" TEXT," + // 7: author
                "\"IS_VIDEO\" INTEGER NOT NULL ," + // 8: isVideo
                "\"VIDEO_URL\" TEXT," + // 9: videoUrl
                "\"IMG_ID\" TEXT," + // 10: imgId
                "\"DESCRIPTION\" TEXT);"); // 11: description
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BROWSE_RECORD_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BrowseRecordBean entity) {
        // Prepared statements can be reused across entities. Clearing first makes a null string
        // field, which bindString skips, go in as NULL instead of the previous entity's value.
        stmt.clearBindings();
        // Bind indexes are 1-based, one above the Property ordinal: ARTICLE_ID is ordinal 0 and
        // index 1, and DESCRIPTION is ordinal 11 and index 12.
        bindString(stmt, 1, entity.getArticleId());
        bindString(stmt, 2, entity.getCategoryId());
        bindString(stmt, 3, entity.getTitle());
        bindString(stmt, 4, entity.getType());
        bindString(stmt, 5, entity.getPusblishTime());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getExpirationTime());
        bindString(stmt, 8, entity.getAuthor());
        // SQLite has no boolean type, so isVideo is stored as 1 or 0 in the INTEGER column.
        stmt.bindLong(9, entity.getIsVideo() ? 1L : 0L);
        bindString(stmt, 10, entity.getVideoUrl());
        bindString(stmt, 11, entity.getImgId());
        bindString(stmt, 12, entity.getDescription());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BrowseRecordBean entity) {
        // The SQLiteStatement overload wraps the statement and reuses the generic binding above,
        // so both paths bind identically.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Turns SQL NULL into a Java null for the nullable TEXT columns.
     */
    private static String getString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is in column offset plus 0, the same position readEntity reads articleId from.
        return getString(cursor, offset);
    }

    @Override
    public BrowseRecordBean readEntity(Cursor cursor, int offset) {
        BrowseRecordBean entity = new BrowseRecordBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BrowseRecordBean entity, int offset) {
        // Each field is read at offset plus its Property ordinal; with offset 0, for example,
        // TITLE comes from column 2.
        entity.setArticleId(getString(cursor, offset));
        entity.setCategoryId(getString(cursor, offset + 1));
        entity.setTitle(getString(cursor, offset + 2));
        entity.setType(getString(cursor, offset + 3));
        entity.setPusblishTime(getString(cursor, offset + 4));
        // The two times and IS_VIDEO are NOT NULL columns, so they are read without a null check.
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setExpirationTime(cursor.getLong(offset + 6));
        entity.setAuthor(getString(cursor, offset + 7));
        // Any nonzero value counts as true, which matches the 1 that bindValues writes.
        entity.setIsVideo(cursor.getShort(offset + 8) != 0);
        entity.setVideoUrl(getString(cursor, offset + 9));
        entity.setImgId(getString(cursor, offset + 10));
        entity.setDescription(getString(cursor, offset + 11));
    }

    @Override
    protected final String updateKeyAfterInsert(BrowseRecordBean entity, long rowId) {
        // The primary key is the article id the entity already carries, so the SQLite row id from
        // the insert is ignored.
        return entity.getArticleId();
    }

    @Override
    public String getKey(BrowseRecordBean entity) {
        return entity != null ? entity.getArticleId() : null;
    }

    @Override
    public boolean hasKey(BrowseRecordBean entity) {
        // Unlike getKey, this does not accept a null entity.
        return entity.getArticleId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
