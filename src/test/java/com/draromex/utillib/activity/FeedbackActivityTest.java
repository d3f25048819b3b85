/*
 * Runs FeedbackActivity against the backend from Host.backend, through one controller per test.
 * fill checks the second radio button and types the opinion and a contact number. The tests then
 * submit the form or recreate the screen. A successful submit finishes with RESULT_OK, and the
 * server keeps the form fields. An empty opinion sends nothing. A 403 shows the status and keeps
 * the screen open. Recreating the screen keeps what was entered.
 */
package com.draromex.utillib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;

import com.draromex.utillib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import device.DeviceInfo;
import host.Host;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private StubServer server;
    /**
     * Kept so the recreate test can rebuild the same activity.
     */
    private ActivityController<FeedbackActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Host.backend();
        controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FeedbackActivity fill(String input) {
        FeedbackActivity feedback = controller.get();
        ((RadioButton) feedback.findViewById(R.id.rb_2)).setChecked(true);
        ((EditText) feedback.findViewById(R.id.et_input)).setText(input);
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000000");
        return feedback;
    }

    @Test
    public void submitSendsTheFeedbackAndCloses() throws Exception {
        FeedbackActivity feedback = fill("棋谱加载慢");
        feedback.findViewById(R.id.tv_commit).performClick();
        Host.waitFor(feedback::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        // Fields of the first kept submission: rb_2 arrives as type "2", and device_id must match
        // DeviceInfo.
        Map<String, String> kept = server.kept("feedback").get(0);
        assertEquals("2", kept.get("type"));
        assertEquals("棋谱加载慢", kept.get("content"));
        assertEquals("13800000000", kept.get("contact"));
        assertEquals(DeviceInfo.getDeviceId(), kept.get("device_id"));
    }

    @Test
    public void emptyOpinionSendsNothing() {
        fill("").findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入您的意见！", ShadowToast.getTextOfLatestToast());
        // Zero hits shows the empty opinion is rejected before any request is made.
        assertEquals(0, server.hits("feedback"));
    }

    @Test
    public void non200ShowsTheMessageAndStays() throws Exception {
        server.fail("feedback", 403);
        FeedbackActivity feedback = fill("棋谱加载慢");
        feedback.findViewById(R.id.tv_commit).performClick();
        Host.waitFor(() -> "服务异常：403".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        // A failed request leaves nothing kept on the server.
        assertTrue(server.kept("feedback").isEmpty());
    }

    @Test
    public void textAndTypeSurviveARecreatedScreen() {
        fill("棋谱加载慢");
        // recreate() destroys the activity and builds a new one from its saved state, and the
        // checks read the new instance.
        FeedbackActivity again = controller.recreate().get();
        assertTrue(((RadioButton) again.findViewById(R.id.rb_2)).isChecked());
        assertEquals("棋谱加载慢", ((EditText) again.findViewById(R.id.et_input)).getText().toString());
        assertEquals("13800000000", ((EditText) again.findViewById(R.id.et_contact)).getText().toString());
    }
}
