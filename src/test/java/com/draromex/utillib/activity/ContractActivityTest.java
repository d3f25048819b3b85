/*
 * Opens ContractActivity with "type" 1 to 3 and checks the title and the URL loaded into the
 * WebView for each. It also checks the toast shown when there is no active network.
 */
package com.draromex.utillib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.draromex.utillib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContractActivityTest {

    private static ContractActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(ContractActivity.class, intent).setup().get();
    }

    @Test
    public void eachTypeShowsItsTitleAndLoadsItsPage() {
        String[] titles = {"用户协议", "隐私政策", "会员服务协议"};
        String[] pages = {"user", "privacy", "vip"};
        // Types start at 1, so type 2 picks titles[1] and pages[1], "privacy".
        for (int type = 1; type <= 3; type++) {
            ContractActivity contract = open(type);
            assertEquals(titles[type - 1], ((TextView) contract.findViewById(R.id.tv_top)).getText().toString());
            WebView web = contract.findViewById(R.id.wv);
            // The whole URL is compared as one string, so the query parameters must appear in this
            // order.
            assertEquals("https://app.vendor.example/merchants/protocol/" + pages[type - 1]
                    + "?&a=com.zhicheng.chess&v=1.42&c=huawei", shadowOf(web).getLastLoadedUrl());
        }
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void offlineShowsTheToast() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info the screen shows the not-connected toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(2);
        assertEquals("网络未连接，请连网后重新打开！", ShadowToast.getTextOfLatestToast());
    }
}
