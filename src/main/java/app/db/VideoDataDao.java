/*
 * Declares the reads and writes on the VideoData table: two lists filtered by a flag column and
 * sorted newest first by the matching date, a lookup by videoId, and bulk insert and delete. Room
 * supplies the implementation.
 */
package app.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.draromex.showlib.db.entity.VideoData;

import java.util.List;

/**
 * <p>Description:视频相关数据库操作类</p>
 */
@Dao
public interface VideoDataDao {
    /**
     * 查询收藏列表
     */
    @Query("SELECT * FROM VideoData WHERE isShou = 1 ORDER BY shouDate DESC")
    List<VideoData> getCollectedVideos();


    /**
     * 查询历史收看列表
     */
    @Query("SELECT * FROM VideoData WHERE isHou = 1 ORDER BY houDate DESC")
    List<VideoData> getHistoryVideos();
    //------------------------------------增删改查---------------------
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoData... data);

    /**
     * Rows are matched on id alone, as the DELETE in VideoDataDaoImpl shows, so other field values
     * do not matter.
     */
    @Delete
    void delete(VideoData... data);

    /**
     * Returns null when no row has this videoId.
     */
    @Query("SELECT * FROM VideoData WHERE videoId = :videoId")
    VideoData query(String videoId);

    /**
     * Same replace-on-conflict rule as the varargs insert, taking a list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<VideoData> datas);

    /**
     * Like the varargs delete: each item is matched by id.
     */
    @Delete
    void delete(List<VideoData> datas);
}
