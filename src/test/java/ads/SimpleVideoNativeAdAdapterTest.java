/*
 * Checks that the video adapter puts feed ads in rows of their own between videos. With four
 * videos and two stub ads it lays out five rows. Binding an ad row attaches the ad's view to that
 * row's view and records a fresh show time under the adapter's code. After destroy the adapter has
 * no rows.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.draromex.utillib.ad.SimpleVideoNativeAdAdapter;
import com.draromex.utillib.entity.Type1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class SimpleVideoNativeAdAdapterTest {

    @Test
    public void adsTakeRowsOfTheirOwn() {
        // Paper is initialised because the show time checked below is stored there.
        Paper.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleVideoNativeAdAdapter adapter = new SimpleVideoNativeAdAdapter(activity, "Video-xxl", view -> { });
        List<Type1> videos = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Type1 video = new Type1();
            video.id = "v" + i;
            video.title = "视频" + i;
            video.view = "1" + i;
            videos.add(video);
        }
        View adView = new View(activity);
        adapter.setData(videos);
        adapter.setAdList(Arrays.asList(new Ad(adView), new Ad(new View(activity))));
        // Three videos, the first ad, the fourth video; the second ad waits for more videos.
        assertEquals(5, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(activity);
        // The view type of row 3 selects the ad row holder, so binding it exercises the ad path.
        RecyclerView.ViewHolder adRow = adapter.onCreateViewHolder(parent, adapter.getItemViewType(3));
        adapter.onBindViewHolder(adRow, 3);
        assertSame(adRow.itemView, adView.getParent());
        // false means that binding the ad row just recorded a show time under Video-xxl.
        assertEquals(false, PangleAdManager.getInstance().isExpired("Video-xxl", 60_000L));

        adapter.destroy();
        assertEquals(0, adapter.getItemCount());
    }

    /**
     * Stub ad that returns a fixed view and does nothing on destroy.
     */
    static class Ad implements TTFeedAd {
        final View view;

        Ad(View view) {
            this.view = view;
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void destroy() {
        }
    }
}
