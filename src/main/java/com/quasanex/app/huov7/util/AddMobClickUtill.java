/*
 * Reports user actions to MobclickAgent from callers that need not hold a context of their own.
 * Most methods send only a bare event id. Others attach a map of string attributes, such as a
 * source, a game id, a title or a result label. Two methods turn a welfare identifier into either
 * a narrower event or a readable result text. The class has no fields, so calls carry no state
 * between them and can be made in any order; each only needs BaseApplication to supply an
 * application context.
 */
package com.quasanex.app.huov7.util;

import android.util.Log;

import com.quasanex.app.huov7.constant.StatClickEventEnum;
import com.liang530.application.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Static wrappers that each report one event through MobclickAgent, always passing
 * BaseApplication.getAppContext() as the context. The string literal is the event id sent to the backend, so
 * renaming it reports under a different event.
 */
public class AddMobClickUtill {

    //任务点击
    public static void renwuClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_renwu_click");
    }

    //省钱卡点击
    public static void shengqiankaClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_shengqianka_click");
    }

    //会员点击
    public static void huiyuanClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_huiyuan_click");
    }

    //积分点击
    public static void jifenClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_jifen_click");
    }

    //领券点击
    public static void lingquanClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_lingquan_click");
    }

    //胶囊点击
    public static void jiaonangClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_jiaonang_click");
    }

    //推荐标签点击
    public static void tuijianTabClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_tuijian_tab_click");
    }

    //排行标签点击
    public static void rankTabClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_rank_tab_click");
    }

    //新游标签点击
    public static void xinyouTabClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_xinyou_tab_click");
    }

    //精选游戏点击
    public static void jingxuanGameClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_jingxuan_game_click");
    }

    //推荐里的小编推荐点击
    public static void xiaobianTuijianClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_xiaobian_tuijian_click");
    }

    //推荐里的人气推荐点击
    public static void renqiTuijianGameClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_renqi_tuijian_game_click");
    }

    //热榜
    public static void xinyouRankClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_xinyou_rank_click");
    }

    //开服表
    public static void xinyouNoticeClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_xinyou_notice_click");
    }

    //新人普通礼包点击
    public static void newUserNormalGiftClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_new_user_normal_gift_click");
    }

    //今日首发图标点击
    public static void jinriShoufaIconClick(){
            MobclickAgent.onEvent(BaseApplication.getAppContext(),"_jinri_shoufa_icon_click");
    }
    /**
     * Sends only the event id with no attributes, as do the icon and banner methods around it, so
     * every tap is counted under one event with nothing to tell the taps apart.
     */
    public static void jinqiXinyouIconClick(){
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_jinqi_xinyou_icon_click");
    }
    public static void jingpingGameIconClick(){
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_jingping_game_icon_click");
    }

    public static void tuijianBannerClick(){
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_tuijian_banner_click");
    }
    //新人福利648领取点击
    private static void newUserWelfare648ClickCount(){
        // Private, so it can only be reached through countWelfareByGameId with G_100001; the
        // mobile and real-name verify counters below are reached the same way, with G_100004 and
        // G_100005.
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_2022_new_user_welfare_648_click_count");
    }
    //新人福利弹框展示，只统计弹窗弹过几次
    public static void newUserWelfarePopCount(){
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_2022_new_user_welfare_pop_count");
    }
    //2022年新人福利弹框进入
    public static void newUserWelfareOpenCount() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_2022_new_user_welfare_open_count");
    }

//  数量即可，充值领648一年卡，领648一年卡数量
    public static void newUserWelfare648EnteredCount(){
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_2022_new_user_welfare_648_entered_count");
    }
//    数量即可，进入88元红包的数量
    public static void newUserWelfare88EnteredCount(){
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_2022_new_user_welfare_88entered_count");
    }
//    对领取八八元红包进行埋点统计
    public static void newUserWelfareRedbagEnteredCount(){
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_2022_new_user_welfare_redbag_entered_count");
    }
//    关闭福利弹框的数量
    public static void newUserWelfareClosedCount(){
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_2022_new_user_welfare_closed_count");
    }

    //领取“手机认证”
    private static void newUserWelfareMobileVerifyClickCount(){
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_2022_new_user_welfare_mobile_verify_click_count");
    }
    //领取“实名认证”
    private static void newUserWelfareRealnameVerifyClickCount(){
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_2022_new_user_welfare_realname_verify_click_count");
    }
//    进入 新人礼弹框 的记录
    public static void newUserWelfareDialogEnteredCount(){
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_2022_new_user_welfare_dialog_entered_count");
    }
    //新人福利领取 结果记录
    public static void newUserWelfareReceive(String receiveResultTip){
        // Sends the caller's text unchanged under the receiveResultTip key;
        // newUserWelfareReceiveResult builds its own text but reports to the same event id and
        // key, so both feed one result breakdown.
        Map<String, String> map = new HashMap<>();
        map.put("receiveResultTip",receiveResultTip);
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_2022_new_user_welfare_receive",map);
    }
     /**
     * 按福利标识统计领取按钮点击：
     * 648一年卡、补充手机认证、补充实名认证
     */
    public static void countWelfareByGameId(String countId){
        // Only the three ids below trigger a report; any other id falls through and sends nothing.
        // For example, G_100002 is ignored here even though newUserWelfareReceiveResult labels it.
        // A null countId throws NullPointerException, because a switch on a String dereferences
        // it.
        switch (countId){
            case "G_100001"://充值领648一年卡
                newUserWelfare648ClickCount();
                break;
            case "G_100004"://补充认证（手机）
                newUserWelfareMobileVerifyClickCount();
                break;
            case "G_100005"://补充认证（实名）
                newUserWelfareRealnameVerifyClickCount();
                break;
        }
    }
    //回归礼包领取点击
    public static void getReturnGiftClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_get_return_gift_click");
    }


    //大礼包领取点击
    public static void getBigGiftNormalGiftClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_get_big_gift_normal_gift_click");
    }
    //每日福利领取点击
     public static void getEverydayGiftClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_get_everyday_gift_click");
    }
    //精选分类点击
    public static void jingxuanFenleiClick(String name) {
        // The category name is sent as the name attribute, so taps under this one event id can be
        // broken down by category.
        Map<String, String> map = new HashMap<>();
        map.put("name",name);
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_jingxuan_fenlei_click",map);
    }
    //游戏下载点击，from 为下载来源
    public static void gameDownloadClick(String from,String gameId){
        Map<String, String> map = new HashMap<>();
        map.put("from",from);
        map.put("gameId",gameId);
        // These log lines only echo the inputs to logcat at error level; they do not change what
        // is reported.
        Log.e("AddMobClickUtill", "下载来源: "+from);
        Log.e("AddMobClickUtill", "gameId: "+gameId);
        Log.e("AddMobClickUtill", "下载游戏埋点信息："+from+"  "+gameId);
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_game_download_click",map);
    }

    //精选分类游戏的下载点击
    public static void fenleiGameDownloadClick(String from,String gameId) {
        // Uses the same from and gameId keys as gameDownloadClick but a separate event id, so
        // downloads from the category page are counted apart from the rest.
        Map<String, String> map = new HashMap<>();
        map.put("from",from);
        map.put("gameId",gameId);
        Log.e("AddMobClickUtill", "分类下载游戏埋点信息："+from+"  "+gameId);
        Log.e("AddMobClickUtill", "下载来源: "+from);
        Log.e("AddMobClickUtill", "gameId: "+gameId);
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_fenlei_game_download_click",map);
    }

    //本周热门游戏
    public static void weekHotGameClick(){
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_week_hot_game_click");
    }
        //活动弹窗点击
    public static void huodongDialogClick(){
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_huodong_dialog_click");
    }
        //新游banner点击
    public static void newGameBannerClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_newgame_banner_click");
    }

    //自定义专题图标点击
    public static void coustomZhuantiIconClick() {
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_coustom_zhuanti_icon_click");
    }

    //自定义title点击
    public static void coustomTitleClick(String title){
        // The tapped title is sent under the title key; coustomGirdTitleClick below uses the same
        // key under a different event id.
        Map<String,String> map=new HashMap<>();
        map.put("title",title);
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_coustom_title_click",map);
    }
    //自定义标题内容里面的分块专题点击事件
    public static void coustomGirdTitleClick(String title){
        Map<String,String> map=new HashMap<>();
        map.put("title",title);
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_coustom_gird_title_click",map);
    }
    //自定义专题点击事件
    public static void customThemeClick(String from){
        // The source string is both written to logcat and sent as the from attribute.
        Map<String,String> map=new HashMap<>();
        map.put("from",from);
        Log.e("AddMobClickUtill", "自定义专题点击来源: "+from);
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_custom_theme_click",map);
    }
    //权限申请结果记录(通过数与拒绝数)
    public static void permissionApplyResult(String permissionApplyResultTip, boolean isPass){
        Map<String,String> map= new HashMap<>();
        // Both outcomes go to one event id and one key, with the outcome folded into the value.
        // For example, a tip of 相机 with isPass false is sent as 相机拒绝, and with isPass true as
        // 相机通过.
        map.put("permissionApplyResultTip", isPass ? permissionApplyResultTip+"通过" : permissionApplyResultTip+"拒绝");
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_2022_permission_apply_result_count",map);
    }

    //新人福利领取
    public static void newUserWelfareReceiveResult(String gameId,boolean isSuccess) {
        // The label joins a per-id prefix to this word; for example, G_100002 with isSuccess true
        // gives 7天VIP成功.
        String result = isSuccess ? "成功" : "失败";
        // Starts empty, so an id outside the cases below is still reported, with an empty
        // receiveResultTip. A null gameId throws NullPointerException at the switch.
        String receiveResultTip ="";
        switch (gameId) {
            case "G_100001":
                receiveResultTip = "648充值卡"+result;
                break;
            case "G_100002":
                receiveResultTip = "7天VIP"+result;
                break;
            case "G_100003":
                receiveResultTip = "3天省钱卡"+result;
                break;
            case "G_100004":
                receiveResultTip = "手机认证"+result;
                break;
            case "G_100005":
                receiveResultTip = "实名认证"+result;
                break;
            case "G_100006":
                receiveResultTip = "688积分"+result;
                break;
            case "G_200001":
                receiveResultTip = "888积分"+result;
                break;
            // G_200002 yields the same label as G_100004, so the two ids cannot be told apart in
            // the reported value.
            case "G_200002":
                receiveResultTip = "手机认证"+result;
                break;
            case "G_200003":
                receiveResultTip = "6元优惠券"+result;
                break;
            case "G_200004":
                receiveResultTip = "8元优惠券"+result;
                break;
            case "G_300001":
                receiveResultTip = "12元优惠券"+result;
                break;
            case "G_300002":
                receiveResultTip = "20元优惠券"+result;
                break;
            case "G_300003":
                receiveResultTip = "30元优惠券"+result;
                break;
            case "G_300004":
                receiveResultTip = "50元优惠券"+result;
                break;
        }
        Map<String,String> map= new HashMap<>();
        map.put("receiveResultTip",receiveResultTip);
        MobclickAgent.onEvent(BaseApplication.getAppContext(),"_2022_new_user_welfare_receive",map);
    }

    //按事件枚举上报点击
    public static void trackStatClick(StatClickEventEnum statClickEvent){
        // The event id comes from the enum's getKey(), so any constant in StatClickEventEnum can
        // be tracked without a method of its own here; a null argument throws
        // NullPointerException.
        MobclickAgent.onEvent(BaseApplication.getAppContext(), statClickEvent.getKey());
    }

}
