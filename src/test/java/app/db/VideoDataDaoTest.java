/*
 * Checks the video DAO on a fresh database. From the asserts, rows a and b are collected, with b
 * (300) listed before a (100). Rows a and c are in history, with a (300) listed before c (100).
 * Inserting a row with an existing id replaces that row.
 */
package app.db;

import static host.Host.ids;
import static host.Host.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.draromex.showlib.db.entity.VideoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class VideoDataDaoTest {

    @Test
    public void queriesFilterAndOrderNewestFirst() throws Exception {
        VideoDataDao dao = Host.freshDatabase();
        dao.insert(row("a", 1, 100, 1, 300), row("b", 1, 300, 0, 0), row("c", 0, 200, 1, 100));
        assertEquals(Arrays.asList("b", "a"), ids(dao.getCollectedVideos()));
        assertEquals(Arrays.asList("a", "c"), ids(dao.getHistoryVideos()));
        assertNull(dao.query("x"));

        // A row read back is replaced by its id; a new object with a stored videoId replaces that row.
        VideoData a = dao.query("a");
        a.isShou = 0;
        dao.insert(Arrays.asList(a));
        // c is now collected at 400 and out of history, so it leads the collected list and leaves
        // a alone in history.
        dao.insert(row("c", 1, 400, 0, 0));
        assertEquals(Arrays.asList("c", "b"), ids(dao.getCollectedVideos()));
        assertEquals(Arrays.asList("a"), ids(dao.getHistoryVideos()));

        // delete takes the row object read back by query.
        dao.delete(dao.query("b"));
        assertNull(dao.query("b"));
    }
}
