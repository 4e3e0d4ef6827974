/*
 * Runs the hub SPMainActivity against the local shop server, which is started once for the class,
 * and follows taps from screen to screen. Content comes from the server asynchronously, so each
 * test runs the main looper through waitFor until the text it needs appears. Started intents are
 * only recorded, so each next screen is built from the recorded intent.
 */
package com.shop.Attendto;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.shop.Attendto.activity.common.SPAgreementListActivity;
import com.shop.Attendto.activity.common.SPCommonWebActivity;
import com.shop.Attendto.activity.common.SPPrivacyPolicyActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.shop.Attendto.ShopTestSupport.findText;
import static com.shop.Attendto.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SPMainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the server on a free port and points SPMobileConstants.BASE_HOST at it before any
        // activity in the class is created.
        ShopTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ShopTestSupport.stopServer();
    }

    /**
     * The agreement list as a user reaches it, through the hub's 用户须知 row once the server content
     * has put it on screen.
     */
    private SPAgreementListActivity openAgreements() throws Exception {
        final SPMainActivity main = Robolectric.setupActivity(SPMainActivity.class);
        waitFor(() -> findText(main.getWindow().getDecorView(), "用户须知") != null);
        findText(main.getWindow().getDecorView(), "用户须知").performClick();
        // getNextStartedActivity gives the intent the tap recorded; the screen only exists once
        // buildActivity sets it up.
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SPAgreementListActivity.class, next).setup().get();
    }

    @Test
    public void hubShowsTheRecommendedGoods() throws Exception {
        final SPMainActivity main = Robolectric.setupActivity(SPMainActivity.class);
        waitFor(() -> findText(main.getWindow().getDecorView(), "坚果礼盒1kg") != null);
        // The sales line must match exactly, count and unit included.
        assertNotNull(findText(main.getWindow().getDecorView(), "已售出 120件"));
    }

    @Test
    public void privacyRowShowsThePrivacyText() throws Exception {
        SPAgreementListActivity agreements = openAgreements();
        agreements.findViewById(R.id.policy_tv).performClick();
        SPPrivacyPolicyActivity policy = Robolectric.buildActivity(SPPrivacyPolicyActivity.class,
                shadowOf(agreements).getNextStartedActivity()).setup().get();
        assertNotNull(findText(policy.getWindow().getDecorView(), "隐私协议"));
        // The policy's text view must contain its first section heading.
        assertTrue(((TextView) policy.findViewById(R.id.text_tv)).getText().toString().contains("1. 适用范围"));
    }

    @Test
    public void agreementRowOpensTheAgreementPage() throws Exception {
        SPAgreementListActivity agreements = openAgreements();
        agreements.findViewById(R.id.agreement_tv).performClick();
        SPCommonWebActivity web = Robolectric.buildActivity(SPCommonWebActivity.class,
                shadowOf(agreements).getNextStartedActivity()).setup().get();
        assertNotNull(findText(web.getWindow().getDecorView(), "用户注册协议"));
        // The web view's last loaded address must equal this string exactly.
        assertEquals("https://www.shop.example/index.php?m=api&c=Article&a=agreement&doc_code=agreement",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
