/*
 * Calls each AddMobClickUtill entry point once and compares the messages logged under the
 * MobclickAgent tag, in call order, with the expected event ids and attributes.
 */
package com.quasanex.app.huov7.util;

import static org.junit.Assert.assertEquals;

import com.quasanex.app.huov7.constant.StatClickEventEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddMobClickUtillTest {

    /** Each event reaches the analytics stand-in with id and attributes; a welfare id without a case counts nothing, or an empty tip. */
    @Test
    public void eventsReachTheAnalyticsStandIn() {
        // G_100001 maps to a click event, but G_999999 adds nothing, so these two calls give a
        // single entry.
        AddMobClickUtill.countWelfareByGameId("G_100001");
        AddMobClickUtill.countWelfareByGameId("G_999999");
        // For a known game id a failed receive adds a failure suffix to the welfare name in the
        // tip. An unknown id gives an empty tip even on success.
        AddMobClickUtill.newUserWelfareReceiveResult("G_100002", false);
        AddMobClickUtill.newUserWelfareReceiveResult("G_999999", true);
        // A granted permission puts the pass suffix after the permission name.
        AddMobClickUtill.permissionApplyResult("日历权限", true);
        AddMobClickUtill.trackStatClick(StatClickEventEnum.LINGQUAN_CLICK);
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) events.add(item.msg);
        // Six calls give five entries, because the unknown welfare click logs nothing.
        assertEquals("[_2022_new_user_welfare_648_click_count, _2022_new_user_welfare_receive {receiveResultTip=7天VIP失败}, "
                + "_2022_new_user_welfare_receive {receiveResultTip=}, "
                + "_2022_permission_apply_result_count {permissionApplyResultTip=日历权限通过}, _lingquan_click]", events.toString());
    }
}
