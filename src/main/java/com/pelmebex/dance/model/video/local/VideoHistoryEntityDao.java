/*
 * Maps VideoHistoryEntity objects to rows of the VIDEO_HISTORY_ENTITY SQLite table through
 * greenDAO's AbstractDao, keyed by the video id string. createTable and dropTable manage the
 * schema. bindValues writes the three fields into statement slots 1–3 in column order. readKey and
 * readEntity read the same columns at cursor positions offset+0 to offset+2. The Properties
 * ordinals, the CREATE TABLE column order, the bind indexes and the cursor offsets must all stay
 * in step, or values land in the wrong column.
 */
package com.pelmebex.dance.model.video.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelmebex.dance.news.data.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_HISTORY_ENTITY".
 */
public class VideoHistoryEntityDao extends AbstractDao<VideoHistoryEntity, String> {

    /**
     * Must match the quoted table name used in the createTable and dropTable SQL strings.
     */
    public static final String TABLENAME = "VIDEO_HISTORY_ENTITY";

    /**
     * Properties of entity VideoHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0–2 follow the CREATE TABLE column order and the cursor offsets in readEntity.
         * The true flag marks videoId as the primary key column.
         */
        public final static Property VideoId = new Property(0, String.class, "videoId", true, "VIDEO_ID");
        public final static Property CreateTime = new Property(1, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Source = new Property(2, String.class, "source", false, "SOURCE");
    }


    public VideoHistoryEntityDao(DaoConfig config) {
        super(config);
    }

    public VideoHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the plain CREATE TABLE makes SQLite raise an error if the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_HISTORY_ENTITY\" (" +
                "\"VIDEO_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: videoId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 1: createTime
                "\"SOURCE\" TEXT);"); // 2: source
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoHistoryEntity entity) {
        // Clearing first means a field skipped below because it is null is written as NULL,
        // instead of keeping a value bound for a previous entity on a reused statement.
        stmt.clearBindings();
 
        String videoId = entity.getVideoId();
        // A null id is left unbound, so it is written as NULL, which the NOT NULL primary key
        // column rejects.
        if (videoId != null) {
            stmt.bindString(1, videoId);
        }
        // createTime is a primitive long, so it is always bound, with no null branch.
        stmt.bindLong(2, entity.getCreateTime());
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoHistoryEntity entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement;
        // the two must be kept identical.
        stmt.clearBindings();
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(1, videoId);
        }
        stmt.bindLong(2, entity.getCreateTime());
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * @inheritdoc
     */
    @Override
    public VideoHistoryEntity readEntity(Cursor cursor, int offset) {
        // getLong on createTime has no null check because the column is declared NOT NULL.
        VideoHistoryEntity entity = new VideoHistoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // videoId
            cursor.getLong(offset + 1), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // source
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, VideoHistoryEntity entity, int offset) {
        // Fills an existing instance in place using the same column mapping as the
        // constructor-based readEntity.
        entity.setVideoId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreateTime(cursor.getLong(offset + 1));
        entity.setSource(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(VideoHistoryEntity entity, long rowId) {
        // The key is the video id the entity already carries, so the SQLite rowId is ignored.
        return entity.getVideoId();
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public String getKey(VideoHistoryEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getVideoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoHistoryEntity entity) {
        // Unlike getKey, this does not check the entity itself for null; an entity with a null id
        // counts as having no key.
        return entity.getVideoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations on this entity.
        return true;
    }
    
}
