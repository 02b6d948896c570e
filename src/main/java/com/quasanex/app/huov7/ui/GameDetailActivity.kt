/*
 * Shows one game's detail page: a header with score, tags, favourite and reminder state, an
 * optional looping video at the top, and a tabbed pager of per-game pages. On create or on a new
 * intent, initFromIntent reads the extras and calls requestDynamicServerDetail. When that returns,
 * initFragments builds the pages and calls renderGameBean, which fills the header, video and click
 * handlers. It also points later retries and pull-to-refresh at requestGameDetail, which only
 * re-renders. Much state is kept in SdkConstant fields (score, video position, is4GPlay, isExpand
 * and others) rather than in the activity. Reminders go through calendar permission, then a
 * calendar insert or delete, then a report to game/gamePrebook.
 */
package com.quasanex.app.huov7.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.player.VideoViewManager
import com.quasanex.app.huov7.R
import com.quasanex.app.huov7.adapter.GameDetailTypeAdapter
import com.quasanex.app.huov7.adapter.TagAdapter
import com.quasanex.app.huov7.adapter.VpAdapter
import com.quasanex.app.huov7.base.BaseAppUtil
import com.quasanex.app.huov7.base.ImmerseActivity
import com.quasanex.app.huov7.comment.model.AddFavoriteEvent
import com.quasanex.app.huov7.comment.ui.CommentOnActivity
import com.quasanex.app.huov7.comment.ui.fragment.CommentListFragment
import com.quasanex.app.huov7.coupon.model.DownLoadGameEvent
import com.quasanex.app.huov7.http.AppApi
import com.quasanex.app.huov7.model.GameBean
import com.quasanex.app.huov7.model.GameBeanList
import com.quasanex.app.huov7.model.GameDetail
import com.quasanex.app.huov7.model.GameDetailMsgEvent
import com.quasanex.app.huov7.model.IsAllowCommentInfo
import com.quasanex.app.huov7.model.IsAllowCommentRequestBean
import com.quasanex.app.huov7.share.ui.MakeMoneyActivity
import com.quasanex.app.huov7.shop.model.AccountOperationFavorRequestBean
import com.quasanex.app.huov7.shop.model.CommPageRequstBean
import com.quasanex.app.huov7.shop.model.ResultBean
import com.quasanex.app.huov7.shop.ui.fragment.TransactionListFragment
import com.quasanex.app.huov7.ui.fragment.GameDetailFragment
import com.quasanex.app.huov7.ui.fragment.GameStartServerFragment
import com.quasanex.app.huov7.ui.fragment.GameWelfareFragment
import com.quasanex.app.huov7.util.AuthLoginUtil
import com.quasanex.app.huov7.util.CommonUtil
import com.quasanex.app.huov7.util.DateUtil
import com.quasanex.app.huov7.util.GlideUtils
import com.quasanex.app.huov7.util.PermissionApplyDialogUtil
import com.quasanex.app.huov7.util.PhoneUtil
import com.quasanex.app.huov7.util.RecyclerViewNoAnimator
import com.quasanex.app.huov7.util.RxVolleyUtil
import com.quasanex.app.huov7.util.StatusBarUtils
import com.quasanex.app.huov7.video.view.MainVideoController
import com.quasanex.app.huov7.view.AppBarStateChangeListener
import com.quasanex.app.huov7.view.LoadStatusView
import com.quasanex.app.huov7.view.MyLinearLayoutManager
import com.quasanex.permission.UsesPermission
import com.quasanex.rxvolley.HttpJsonCallBackDialog
import com.quasanex.rxvolley.NetRequest
import com.flyco.tablayout.listener.OnTabSelectListener
import com.game.sdk.SdkConstant
import com.game.sdk.http.HttpCallbackDecode
import com.game.sdk.http.HttpParamsBuild
import com.game.sdk.log.L
import com.game.sdk.util.GsonUtil
import com.google.android.material.appbar.AppBarLayout
import com.jaeger.library.StatusBarUtil
import com.kyle.calendarprovider.calendar.CalendarEvent
import com.kyle.calendarprovider.calendar.CalendarProviderManager
import com.kymjs.rxvolley.RxVolley
import com.kymjs.rxvolley.client.HttpCallback
import com.liang530.log.T

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_game_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

/**
 * 游戏详情页
 */
class GameDetailActivity : ImmerseActivity(), SwipeRefreshLayout.OnRefreshListener {


    /**
     * Replaced by a new MainVideoController on each setupVideoController call; it supplies the
     * thumbnail view that Glide fills.
     */
    private var videoController: MainVideoController? = null

    private var pagerAdapter: VpAdapter? = null
    /**
     * Null until renderGameBean first runs. The collapsed-state handler checks it before use,
     * while the comment, favourite-event and video-cover paths read it directly.
     */
    private var gameBean: GameBean? = null

    /**
     * The page fragments are created only in initFragments. Which of them exist depends on
     * trailerMode and SdkConstant.isHideDeal at that moment.
     */
    private var detailFragment: GameDetailFragment? = null
    private var welfareFragment: GameWelfareFragment? = null
    private var startServerFragment: GameStartServerFragment? = null
    private var commentFragment: CommentListFragment? = null
    private var transactionFragment: TransactionListFragment? = null

    /**
     * Only the value 1 is checked: with it, leaving by back or the title arrow first starts
     * MainActivity with 0.
     */
    private var launchFlag = 0  //1：返回时回到首页
    /**
     * Set when the user explicitly starts playback. The EXPANDED app-bar state then resumes the
     * video even without Wi-Fi.
     */
    private var playRequested = false
    /**
     * Sampled in initFromIntent and again on each play click and each EXPANDED state, so it
     * reflects the network at those moments only.
     */
    private var wifiConnected = false
    /**
     * Read by onPause: only when true does the player save its progress and get released, after
     * which the flag is reset to false.
     */
    private var backPressed = false
    /**
     * Mirrors whether a calendar event with this game's description exists. It is set by
     * renderGameBean's scan, insertReservation and deleteReservation, and toggleReservation uses
     * it to pick add or delete.
     */
    private var reserved = false
    private var appBarListener: AppBarStateChangeListener? = null
    /**
     * Starts from is_collect == 1 in renderGameBean and is inverted after each toggleFavorite the
     * server answers with code "200".
     */
    private var favorited = false
    /**
     * Starts from the "isEnterTrailer" extra, then both detail requests overwrite it from
     * isRelease: 0 gives true, 1 gives false, and any other value keeps the previous setting.
     */
    private var trailerMode = false
    /**
     * True when the server bean has a video URL; onPause and setupAppBarListener read it even when
     * the intent's URL is the one played.
     */
    private var hasVideo = false
    /**
     * Holds 0 or 1. The non-Wi-Fi message is shown only while it is 0, so it appears on the first
     * non-Wi-Fi play click; a Wi-Fi resume from the video view sets it back to 0.
     */
    private var playClickCount = 0
    /**
     * Filled from the "issueTime" extra and written to the log; the calendar event uses the bean's
     * gameIssueTime instead.
     */
    private var issueTime: Long = 0
    /**
     * Rebuilt on every render. deleteReservation finds the event to remove by comparing against
     * this object's description.
     */
    private var calendarEvent: CalendarEvent? = null
    /**
     * Emptied in initFromIntent before initFragments appends, so a new intent does not add to the
     * previous list.
     */
    private var fragments = ArrayList<Fragment>()
    /**
     * The three title arrays must match, in order and count, the fragments initFragments adds for
     * each mode. updateTabStyles loops over the size of the same array, so a mismatch would style
     * too few or too many tabs.
     */
    private val tabTitles = arrayOf("详情", "福利", "开服", "社区", "交易")
    private val trailerTabTitles = arrayOf("详情", "福利")
    private val hideDealTabTitles = arrayOf("详情", "福利", "开服", "社区")
    /**
     * Height in dp of the video area. The game-info and gradient margins below it are computed
     * from this value.
     */
    private val coverHeightDp = 210f
    /**
     * Initial tab; the default 1 opens the second page rather than the first.
     */
    private var tabPosition = 1        //Tab位置
    /**
     * Replaced in initFromIntent by the "gameId" extra, which is what every request and fragment
     * receives.
     */
    private var gameId: String? = "0"
    /**
     * When non-empty, this intent URL is played in preference to the bean's videoUrl, and onPause
     * treats the page as having video.
     */
    private var videoUrl: String? = ""
    /**
     * Both read and write calendar permission are needed: reading finds an existing reminder, and
     * writing adds or deletes one.
     */
    private val calendarPermissions = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)

    /**
     * Applies one server GameBean to the whole page. It is called from initFragments on the first
     * load and from requestGameDetail on refresh or retry. Every call re-creates the adapters, the
     * calendar event and all click listeners, so the newest bean and resolved video URL are what
     * those handlers capture. It needs detailFragment to exist already.
     */
    @SuppressLint("SetTextI18n")
    private fun renderGameBean(bean: GameBean) {
        gameBean = bean

        SdkConstant.gameName = bean.gamename

        // Lifts the bar now and expands it 300 ms later. Because the expand is posted, a page
        // scrolled up before a refresh opens back out after the new content is laid out.
        appBarLayout.setLifted(true)
        appBarLayout.postDelayed({ appBarLayout.setExpanded(true) }, 300)

        // Trailer games show a zero score whatever the bean holds, and SdkConstant gets the same
        // zero values.
        if (trailerMode) {
            SdkConstant.score = 0.0f
            SdkConstant.scoredCount = 0
            tv_graded.text = "0.0"
            rating_score.rating = 0.0f
            tv_score_count.text = "暂无评分"
        } else {
            // A positive score is halved for the rating bar, so a score of 8.6 shows "8.6" as text
            // and 4.3 on the bar. A null, zero or negative score takes the same zero display as
            // trailer mode.
            if (bean.score != null && bean.score!!.toFloat() > 0) {
                SdkConstant.score = bean.score!!.toFloat()
                val score = bean.score!!.toFloat() / 2
                tv_graded.text = bean.score.toString()
                rating_score.rating = score
                tv_score_count.text = bean.scoredCount.toString() + "评分"
                SdkConstant.scoredCount = bean.scoredCount
            } else {
                SdkConstant.score = 0.0f
                SdkConstant.scoredCount = 0
                tv_graded.text = "0.0"
                rating_score.rating = 0.0f
                tv_score_count.text = "暂无评分"
            }
        }

        // Glide rejects loads started for a destroyed activity, and this method runs from network
        // callbacks that can arrive after the page is gone.
        if (!isDestroyed) {
            GlideUtils.loadRoundImage(iv_game_img, bean.icon, R.mipmap.default_icon_2, 10f)
        }
        tv_game_name.text = bean.gamename
        tv_game_size.text = bean.size.toString()

        val consultInfo = bean.consultInfo
        // Kept in SdkConstant rather than passed to the pages, so other screens read it from
        // there.
        SdkConstant.answerCount = consultInfo.answerCount


        val playerCount = consultInfo.playerCount
        if (trailerMode) {
            tv_played_count.visibility = View.GONE
        } else {
            tv_played_count.visibility = View.VISIBLE
            tv_played_count.text = CommonUtil.formatCount(playerCount) + "人在玩"
        }

        //游戏分类
        val gameTypeList = bean.gameTypeList
        // The label is inserted at the front of the bean's own list, ahead of the server's
        // categories.
        if (bean.isCommon == 1) {
            gameTypeList!!.add(0, "双端互通")
        }
        val adapter = GameDetailTypeAdapter(gameTypeList)
        // The layout manager, item animator and adapter are all replaced on each render; the
        // spacing decoration is added once in initFragments.
        rlv_game_category.layoutManager = MyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rlv_game_category.itemAnimator = RecyclerViewNoAnimator()
        rlv_game_category.adapter = adapter

        // Swaps the loading or failure view for the content and reveals the bottom action bar,
        // which stays hidden until the first successful render.
        loadview.showSuccess()
        rl_bottom_container.visibility = View.VISIBLE

        // Requires initFragments to have created detailFragment. This holds because
        // requestGameDetail is wired to refresh and retry only inside initFragments, after the
        // fragments exist.
        detailFragment!!.setGameBean(bean)

        gameDetailDownView.setGameBean(bean)

        // Only tags whose listorder is 1, 4 or 5 are kept, at most three, in list order. For
        // listorders [2, 1, 4, 5, 1] the 1, 4 and 5 entries are shown and the last 1 is dropped. A
        // null or empty list makes the row INVISIBLE, which keeps its space in the layout.
        var typeBeanList = bean.getType()
        if (typeBeanList != null && typeBeanList.size > 0) {
            val shownTypes = ArrayList<GameBean.TypeBean>()
            for (i in typeBeanList.indices){
                val typeBean = typeBeanList.get(i)
                if ((1 == typeBean.getListorder() || 4 == typeBean.getListorder() || 5 == typeBean.getListorder()) && shownTypes.size<3){
                    shownTypes.add(typeBean)
                }
            }
            rcy_tag.visibility = View.VISIBLE
            val tagAdapter = TagAdapter(shownTypes,true)
            rcy_tag.adapter = tagAdapter
        }else{
            rcy_tag.visibility = View.INVISIBLE
        }

        //是否收藏
        favorited = bean.is_collect == 1
        // The icon's bounds are set to its intrinsic minimum size before it becomes the view
        // background; toggleFavorite repeats the same step after a successful change.
        val drawable: Drawable = if (favorited) {
            mContext.resources.getDrawable(R.mipmap.game_detail_favorite)
        } else {
            mContext.resources.getDrawable(R.mipmap.game_detail_favorite_default)
        }
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        iv_favorite.background = drawable
        // BaseAppUtil.dip2px converts 20 dp to pixels for the tab indicator width.
        tablayout.setIndicatorWidth(BaseAppUtil.dip2px(mContext, 20f).toFloat())

        // Trailer games swap the download view for the reminder button and hide the favourite and
        // comment buttons; released games show the reverse.
        if (trailerMode) {
            gameDetailDownView.visibility = View.GONE
            ll_reservation_container.visibility = View.VISIBLE
            ll_favorite_container.visibility = View.GONE
            ll_comment_on_container.visibility = View.GONE
        } else {
            gameDetailDownView.visibility = View.VISIBLE
            ll_reservation_container.visibility = View.GONE
            ll_favorite_container.visibility = View.VISIBLE
            ll_comment_on_container.visibility = View.VISIBLE
        }

        // The description built here is the match key: this render's scan and deleteReservation
        // both look for a calendar event whose description is exactly this string.
        val title: String = bean.gamename + "-" + "首发上线提醒"
        val description: String = bean.gamename + "(" + CommonUtil.formatId(bean.gameid.toLong()) + ")"
        val eventLocation: String = bean.gamename + "-" + "30分钟后即将首发上线"
        // gameIssueTime is in seconds, so it is multiplied by 1000 for milliseconds. Start and end
        // are the same instant, and the 30 matches the thirty-minute notice promised in
        // insertReservation's message.
        calendarEvent = CalendarEvent(title, description, eventLocation,
                bean.gameIssueTime * 1000L, bean.gameIssueTime * 1000L, 30, null)

        // Without calendar permission the list stays empty and no scan happens, so the button
        // keeps whatever `reserved` state it already had.
        var calendarEvents:List<CalendarEvent>? = ArrayList()
        if (hasCalendarPermission()) {
            val calendars = CalendarProviderManager.obtainCalendarAccountID(mContext)
            calendarEvents = CalendarProviderManager.queryAccountEvent(mContext, calendars)
        }
        if (calendarEvents.isNullOrEmpty()) {
        } else {
            // Any event with the matching description marks the game as reserved and switches the
            // button to its cancel style. Events with an empty description are skipped.
            for (i in calendarEvents.indices) {
                val existingEvent = calendarEvents[i]
                if (!TextUtils.isEmpty(existingEvent.description)) {
                    if (existingEvent.description == bean.gamename + "(" + CommonUtil.formatId(bean.gameid.toLong()) + ")") {
                        tv_reservation.text = "取消提醒"
                        reserved = true
                        iv_alarm.visibility = View.GONE
                        ll_reservation_container.setBackgroundResource(R.drawable.game_detail_reservation_gray_bg)
                    }
                }

            }

        }
        // The issue time is converted from seconds to milliseconds, then formatted as month, day,
        // hour and minute for the first-release label.
        val time = DateUtil.formatDate(bean.gameIssueTime * 1000L, "MM月dd日 HH:mm")
        tv_first_publish_time.text = time + "首发"

        //----------------------------------------------
        //设置视频部分
        hasVideo = !TextUtils.isEmpty(bean.videoUrl)
        var actualVideoUrl: String? = ""
        // The URL from the intent wins. Only when it is empty is the bean's videoUrl used, and
        // with neither URL the video area is hidden.
        if (!TextUtils.isEmpty(videoUrl)) {
            ll_gradient.visibility = View.VISIBLE
            rl_video_container.visibility = View.VISIBLE
            // The page is drawn under a transparent status bar (setupStatusBar), so the video is
            // pushed down by the status-bar height.
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext)
            val videoParams = rl_video_container.layoutParams as RelativeLayout.LayoutParams
            videoParams.topMargin = statusBarHeight
            rl_video_container.layoutParams = videoParams

            val gameInfoParams = rl_game_info_container.layoutParams as RelativeLayout.LayoutParams
            // The info block starts 7 dp above the video's bottom edge, so it overlaps the video
            // slightly. With a 72 px status bar at density 3, this gives 72 + 630 − 21 = 681 px.
            gameInfoParams.topMargin = statusBarHeight + BaseAppUtil.dip2px(mContext, coverHeightDp) - BaseAppUtil.dip2px(mContext, 7f)
            rl_game_info_container.layoutParams = gameInfoParams

            val gradientParams = ll_gradient.layoutParams as RelativeLayout.LayoutParams
            // The gradient's bottom edge is placed at the video's bottom edge by subtracting the
            // gradient image's current height.
            gradientParams.topMargin = statusBarHeight + BaseAppUtil.dip2px(mContext, coverHeightDp) - iv_gradient.height
            ll_gradient.layoutParams = gradientParams

            // Progress saved for this URL by the video library's progress manager is restored, and
            // startVideoPlayback later skips to it.
            SdkConstant.mVideoCurPlayPosition = VideoViewManager.getConfig().mProgressManager.getSavedProgress(videoUrl).toLong()
            actualVideoUrl = videoUrl
            // Playback choice: on Wi-Fi it autoplays. Off Wi-Fi it autoplays with a data-use
            // message if SdkConstant.is4GPlay was accepted earlier. Otherwise a first entry shows
            // the confirm tip, and later entries only prepare the thumbnail and show the start
            // button.
            if (wifiConnected) {
                setupVideoController(videoUrl!!)
                startVideoPlayback(videoUrl!!)

            } else if (SdkConstant.is4GPlay) {
                T.show(mContext,"当前为非WIFI环境，请注意流量消耗")
                setupVideoController(videoUrl!!)
                startVideoPlayback(videoUrl!!)

            } else {
                if (SdkConstant.isFirstEnterDetail) {
                    video_play_tip.visibility = View.VISIBLE
                } else {
                    setupVideoController(videoUrl!!)
                    center_start.visibility = View.VISIBLE
                }
            }

        } else {
            // No intent URL means no saved position for it, so the shared position is cleared
            // before the bean's URL, if any, looks up its own.
            SdkConstant.mVideoCurPlayPosition = 0
            if (hasVideo) {
                ll_gradient.visibility = View.VISIBLE
                rl_video_container.visibility = View.VISIBLE

                val statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext)
                val videoParams = rl_video_container.layoutParams as RelativeLayout.LayoutParams
                videoParams.topMargin = statusBarHeight
                rl_video_container.layoutParams = videoParams

                val gameInfoParams = rl_game_info_container.layoutParams as RelativeLayout.LayoutParams
                gameInfoParams.topMargin = statusBarHeight + BaseAppUtil.dip2px(mContext, coverHeightDp) - BaseAppUtil.dip2px(mContext, 7f)
                rl_game_info_container.layoutParams = gameInfoParams

                val gradientParams = ll_gradient.layoutParams as RelativeLayout.LayoutParams
                gradientParams.topMargin = statusBarHeight + BaseAppUtil.dip2px(mContext, coverHeightDp) - iv_gradient.height
                ll_gradient.layoutParams = gradientParams

                SdkConstant.mVideoCurPlayPosition = VideoViewManager.getConfig().mProgressManager.getSavedProgress(bean.videoUrl).toLong()
                actualVideoUrl = bean.videoUrl
                if (wifiConnected) {
                    setupVideoController(bean.videoUrl)
                    startVideoPlayback(bean.videoUrl)

                } else if (SdkConstant.is4GPlay) {
                    T.show(mContext,"当前为非WIFI环境，请注意流量消耗")
                    setupVideoController(bean.videoUrl)
                    startVideoPlayback(bean.videoUrl)

                } else {
                    if (SdkConstant.isFirstEnterDetail) {
                        video_play_tip.visibility = View.VISIBLE
                    } else {
                        setupVideoController(bean.videoUrl)
                        center_start.visibility = View.VISIBLE
                    }
                }

            } else {
                rl_video_container.visibility = View.GONE
                ll_gradient.visibility = View.GONE

                // Without video the info block sits 72 dp from the top instead of under the video
                // area.
                val gameInfoParams = rl_game_info_container.layoutParams as RelativeLayout.LayoutParams
                gameInfoParams.topMargin = BaseAppUtil.dip2px(mContext, 72f)
                rl_game_info_container.layoutParams = gameInfoParams
            }
        }
        // The status bar and toolbar style follow whether the bean has a video, even when the
        // intent's URL is the one playing.
        setupAppBarListener(hasVideo)

        // A click on the player pauses it while playing. Otherwise, on Wi-Fi it resumes the
        // current player and resets the message counter. Off Wi-Fi it rebuilds the controller and
        // restarts the resolved URL from SdkConstant's saved position, and marks playRequested.
        cacheVideoView.setOnClickListener {
            if (cacheVideoView.isPlaying) {
                cacheVideoView.pause()
            } else {
                wifiConnected = BaseAppUtil.isWifiConnected(mContext)
                if (wifiConnected) {
                    cacheVideoView.resume()
                    playClickCount = 0
                } else {
                    if (playClickCount < 1) {
                        T.show(mContext,"当前为非WIFI环境，请注意流量消耗")
                    }
                    playClickCount = 1
                    playRequested = true
                    setupVideoController(actualVideoUrl!!)
                    startVideoPlayback(actualVideoUrl!!)
                }
            }
        }
        // The start button plays on any network. Off Wi-Fi the data-use message appears only on
        // the first click, and playRequested lets later app-bar expansions resume playback.
        center_start.setOnClickListener(View.OnClickListener {
            wifiConnected = BaseAppUtil.isWifiConnected(mContext)
            if (wifiConnected) {
            } else {
                if (playClickCount < 1) {
                    T.show(mContext,"当前为非WIFI环境，请注意流量消耗")
                }
                playClickCount = 1
            }
            playRequested = true
            setupVideoController(actualVideoUrl!!)
            startVideoPlayback(actualVideoUrl!!)
            center_start.visibility = View.GONE
        })


        // The current state is passed as isCancel, so a favourited game sends a removal.
        ll_favorite_container.setOnClickListener(View.OnClickListener { view -> toggleFavorite(favorited,true) })

        // The title arrow sets backPressed before finish, so onPause saves progress and releases
        // the player.
        iv_titleLeft.setOnClickListener(
                View.OnClickListener {
                    if (launchFlag == 1) {
                        MainActivity.start(mContext, 0)
                    }
                    backPressed = true
                    finish()      //回退
                }
        )

        // The message icon opens the message page only for a logged-in user; otherwise it starts
        // the login flow. Rapid repeat clicks are ignored.
        iv_downManager.setOnClickListener(
                View.OnClickListener { view ->
                    if (!CommonUtil.isFastDoubleClick()) {
                        AuthLoginUtil.getInstance().checkLogin(mContext, object : AuthLoginUtil.OnLoginListener {
                            override fun onLoginSuccess() {
                                //已经登录
                                MessageNewActivity.start(mContext)
                            }

                            override fun onLoginFailed(token: String?) {
                                AuthLoginUtil.getInstance().startLogin(mContext, false)
                            }
                        })
                    }
                }
        )
        // The share icon asks the server whether the user is logged in before opening
        // MakeMoneyActivity.
        iv_share.setOnClickListener(View.OnClickListener {
            if (!CommonUtil.isFastDoubleClick()) {
                checkLoginAndOpenMakeMoney()
            }
        })

        // A user flagged in SdkConstant.isForbiddenWords gets the banned message and no server
        // check; anyone else goes through checkAllowComment.
        ll_comment_on_container.setOnClickListener(View.OnClickListener {
            if (!CommonUtil.isFastDoubleClick()) {
                if (SdkConstant.isForbiddenWords) {
                    T.show(mContext,"您当前已被禁止发言")
                } else {
                    checkAllowComment()
                }
            }
        })

        // The container and its label both toggle, so a tap on either one acts the same.
        ll_reservation_container.setOnClickListener(View.OnClickListener {
            toggleReservation()
        })

        tv_reservation.setOnClickListener(View.OnClickListener {
            toggleReservation()
        })

        // Declining the first-entry tip keeps the thumbnail and start button. Clearing
        // isFirstEnterDetail means later non-Wi-Fi entries skip the tip, and is4GPlay false means
        // they do not autoplay.
        tv_cancel.setOnClickListener(View.OnClickListener {
            setupVideoController(actualVideoUrl!!)
            video_play_tip.visibility = View.GONE
            center_start.visibility = View.VISIBLE
            SdkConstant.is4GPlay = false
            SdkConstant.isFirstEnterDetail = false
        })

        // Accepting the tip plays now and sets is4GPlay, so later non-Wi-Fi entries autoplay with
        // only the data-use message.
        tv_confirm.setOnClickListener(View.OnClickListener {
            video_play_tip.visibility = View.GONE
            setupVideoController(actualVideoUrl!!)
            startVideoPlayback(actualVideoUrl!!)
            SdkConstant.is4GPlay = true
            SdkConstant.isFirstEnterDetail = false
        })
    }

    /**
     * Reports the reminder change to the server after the calendar has already changed. The
     * response is only passed to L.i, and no failure callback is overridden, so the local state is
     * not rolled back.
     */
    private fun requestReservation(typeId: Int){
        // typeId：0 取消预约，1 添加预约
        var params = AppApi.getCommonHttpParams("game/gamePrebook")
        params.put("gameId",gameId)
        params.put("typeId",typeId)
        RxVolleyUtil.post(AppApi.getUrl("game/gamePrebook"),params,object : HttpCallback() {
            override fun onSuccess(t: String?) {
                L.i(TAG, "game/gamePrebook: " + t)
            }
        })

    }
    /**
     * Shared setup for onCreate, which passes null so the activity's own intent is read, and
     * onNewIntent, which passes the new intent. Extras absent from the intent fall back to flag 0,
     * trailer false, issueTime 0 and position 1. The title is blanked and the loading view shown
     * before the first detail request.
     */
    fun initFromIntent(intent:Intent?) {
        iv_share.visibility = View.VISIBLE
        iv_downManager.visibility = View.VISIBLE


        fragments.clear()
        wifiConnected = BaseAppUtil.isWifiConnected(mContext)

        if (intent != null){
            gameId = intent.getStringExtra("gameId")
            videoUrl = intent.getStringExtra("videoUrl")
            launchFlag = intent.getIntExtra("flag", 0)
            trailerMode = intent.getBooleanExtra("isEnterTrailer", false)
            issueTime = intent.getLongExtra("issueTime", 0)
            tabPosition = intent.getIntExtra("position", 1)

        }else{
            gameId = this.intent.getStringExtra("gameId")
            videoUrl = this.intent.getStringExtra("videoUrl")
            launchFlag = this.intent.getIntExtra("flag", 0)
            trailerMode = this.intent.getBooleanExtra("isEnterTrailer", false)
            issueTime = this.intent.getLongExtra("issueTime", 0)
            tabPosition = this.intent.getIntExtra("position", 1)

        }
        Log.e(TAG, "首发时间戳001: "+issueTime)

        tv_titleName.text = ""

        loadview.showLoading()
        loadview.setOnLoadRefreshListener(object : LoadStatusView.OnLoadRefreshListener {
            override fun onLoadRefresh() {
                requestDynamicServerDetail()
            }
        })

        // The first load, and a retry before it succeeds, go through requestDynamicServerDetail,
        // which builds the pages. Pull-to-refresh and later retries use requestGameDetail, which
        // only re-renders.
        requestDynamicServerDetail()
    }
    /**
     * The layout must be set before initFromIntent touches any synthetic view. EventBus
     * registration comes first so events from the new page reach it, and onDestroy unregisters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_detail)
        PhoneUtil.init(this)

        EventBus.getDefault().register(this)
        initFromIntent(null)

    }

    /**
     * An existing instance receiving a new intent rebuilds its pages and content from the new
     * extras.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initFromIntent(intent)
    }

    /**
     * Asks the server whether this user may comment on the game. Only the three-argument
     * onDataSuccess acts: a null body or commentInfo does nothing. A refusal shows the server's
     * own message, and an allowed user opens CommentOnActivity with the rendered game's name.
     * Failures only reach L.i.
     */
    private fun checkAllowComment() {
        val bean = IsAllowCommentRequestBean()
        bean.game_id = gameId!!

        val build = HttpParamsBuild(GsonUtil.getGson().toJson(bean))
        val decode = object : HttpCallbackDecode<IsAllowCommentInfo>(mContext,build.authkey){
            override fun onDataSuccess(data: IsAllowCommentInfo?, code: String?, msg: String?) {
                if (data != null && data.commentInfo != null){
                    if (!data.commentInfo!!.isAllowComment){
                        T.show(mContext,data.commentInfo!!.msg)
                    }else{
                        CommentOnActivity.start(mContext, gameId, gameBean!!.gamename)
                    }
                }
            }

            override fun onDataSuccess(data: IsAllowCommentInfo?) {
            }

            override fun onFailure(code: String?, msg: String?) {
                L.i(TAG, code + " " + msg)
            }

        }
        decode.setShowTs(true)
        decode.setLoadingCancel(false)
        decode.setShowLoading(false)
        RxVolley.post(AppApi.getUrl("comment/isAllowComment"),build.httpParams,decode)
    }

    /**
     * Posts an empty page bean to user/isLogin. Success opens MakeMoneyActivity. Failure code
     * "1002" starts the login flow, and any other failure is only passed to L.i.
     */
    private fun checkLoginAndOpenMakeMoney() {
        val bean = CommPageRequstBean()
        val build = HttpParamsBuild(GsonUtil.getGson().toJson(bean))
        val decode = object : HttpCallbackDecode<Any>(mContext,build.authkey,true){

            override fun onDataSuccess(data: Any) {
                MakeMoneyActivity.start(mContext)
            }

            override fun onFailure(code: String?, msg: String?) {
                L.i(TAG, code + " " + msg)
                if ("1002" == code){
                    AuthLoginUtil.getInstance().startLogin(mContext,false)
                }
            }

            override fun onDataSuccess(data: Any, code: String, msg: String) {
                super.onDataSuccess(data, code, msg)
            }
        }
        RxVolley.post(AppApi.getUrl("user/isLogin"),build.httpParams,decode)
    }

    /**
     * Starts the download only for a download event on a released game; any other event, including
     * one with isDownLoad false, shows the coming-soon message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadGameEvent(event: DownLoadGameEvent) {
        if (event.isDownLoad && !trailerMode){
            gameDetailDownView.download()
        }else{
            T.show(this@GameDetailActivity, "敬请期待新游开放")
        }
    }

    /**
     * Adds a reminder when none is set and removes it otherwise. Without permission, an
     * explanation dialog is shown first; confirming requests permission and then performs the same
     * action, and cancelling does nothing.
     */
    private fun toggleReservation() {
        // `reserved` changes only once the calendar does, in insertReservation or deleteReservation.
        if (!reserved) {
            if (hasCalendarPermission()) {
                insertReservation()
            } else {
                PermissionApplyDialogUtil().showDialog(this@GameDetailActivity, 8, object : PermissionApplyDialogUtil.OnButtonListener {
                    override fun onConfirm() {
                        requestCalendarPermission(getPermissions(), true)
                    }

                    override fun cancel() {

                    }
                })

            }
        } else {
            if (hasCalendarPermission()) {
                deleteReservation()
            } else {
                PermissionApplyDialogUtil().showDialog(this@GameDetailActivity, 8, object : PermissionApplyDialogUtil.OnButtonListener {
                    override fun onConfirm() {
                        requestCalendarPermission(getPermissions(), false)
                    }

                    override fun cancel() {

                    }
                })
            }
        }
    }

    /**
     * Works only when a render has built calendarEvent and the calendar provider returns 0 for the
     * insert. Then the button switches to cancel style and the server is told with typeId 1. Any
     * other result leaves the page unchanged with no message.
     */
    private fun insertReservation() {
        if (calendarEvent != null && CalendarProviderManager.addCalendarEvent(mContext, calendarEvent!!) == 0) {
            T.show(mContext,"添加成功，首发前30分钟会收到提醒")
            reserved = true
            tv_reservation.text = "取消提醒"
            iv_alarm.visibility = View.GONE
            ll_reservation_container.setBackgroundResource(R.drawable.game_detail_reservation_gray_bg)
            requestReservation(1)
        }
    }

    /**
     * Re-reads the calendar and deletes the first event whose description equals the current
     * calendarEvent's, then stops looking. A null or empty query returns quietly. Any delete
     * result except -2 resets the button and reports typeId 0 to the server.
     */
    private fun deleteReservation() {
        val calendars = CalendarProviderManager.obtainCalendarAccountID(mContext)
        val calendarEvents = CalendarProviderManager.queryAccountEvent(mContext, calendars) ?: return
        if (calendarEvents.isEmpty()) {
            return
        }
        for (i in calendarEvents.indices) {
            val existingEvent = calendarEvents[i]
            if (!TextUtils.isEmpty(existingEvent.description)) {
                if (existingEvent.description == calendarEvent?.description) {
                    val ret = CalendarProviderManager.deleteCalendarEvent(mContext, existingEvent.id)
                    // -2：要删除的事件不存在
                    if (ret != -2) {
                        T.show(mContext,"取消提醒成功")
                        reserved = false
                        tv_reservation.text = "首发前提醒我"
                        iv_alarm.visibility = View.VISIBLE
                        ll_reservation_container.setBackgroundResource(R.drawable.game_detail_reservation_bg)
                        requestReservation(0)
                    }
                    break
                }
            }
        }
    }

    /**
     * Both calendar permissions must be granted; one of the two alone counts as no permission.
     */
    private fun hasCalendarPermission(): Boolean {
        return EasyPermissions.hasPermissions(mContext, *calendarPermissions)
    }

    /** 请求游戏详情，记录是否为动态服务器后初始化页面  */
    private fun requestDynamicServerDetail() {
        val params = AppApi.getCommonHttpParams("game/detail")
        params.put("gameid", gameId + "")
        val netRequest = NetRequest.request(this)
        netRequest.setParams(params)
        netRequest.execute(AppApi.getDetailUrl("game/detail"), object : HttpJsonCallBackDialog<GameDetail>(){
            override fun onDataSuccess(detail: GameDetail?) {
                swiperefresh.isRefreshing = false
                // An empty response shows the fail view, as in requestGameDetail.
                if (detail == null || detail.getData() == null) {
                    loadview.showFail()
                    return
                }
                // 1 marks a released game and 0 a trailer; any other value leaves the mode taken
                // from the intent.
                if (detail.getData()!!.getIsRelease() == 1) {
                    //适用于正式模式
                    trailerMode = false
                } else if (detail.getData()!!.getIsRelease() == 0) {
                    trailerMode = true
                }
                Log.e(TAG, "首发时间戳002: "+detail.getData()!!.getGameIssueTime()*1000L)

                // Stored globally in SdkConstant, so the pages read them from there instead of
                // receiving them as arguments.
                SdkConstant.isDynamicServer = detail.getData()!!.getIsDynamicServer() == 1
                SdkConstant.dynamicServerContent = detail.getData()!!.getDynamicServerDescribe()
                initFragments(detail.getData()!!)
            }

            override fun onFailure(code: Int, msg: String?, response: String?) {
                swiperefresh.isRefreshing = false
                loadview.showFail()
            }
        })
    }

    /**
     * Refresh and retry request. It re-renders the existing pages with a fresh bean and updates
     * SdkConstant.rebateInfoBean. Both failure callbacks stop the spinner and show the fail view.
     */
    private fun requestGameDetail() {
        val params = AppApi.getCommonHttpParams("game/detail")
        params.put("gameid", gameId + "")
        val netRequest = NetRequest.request(this)
        netRequest.setParams(params)
        netRequest.execute(AppApi.getDetailUrl("game/detail"), object : HttpJsonCallBackDialog<GameDetail>() {
            override fun onDataSuccess(detail: GameDetail?) {
                swiperefresh.isRefreshing = false
                if (detail == null || detail.getData() == null) {
                    loadview.showFail()
                    return
                }
                Log.e(TAG, "游戏详情接口: " + detail.toString());
                SdkConstant.rebateInfoBean = detail.getData()!!.getRebateParam()
                if (detail.getData()!!.getIsRelease() == 1) {
                    //适用于正式模式
                    trailerMode = false
                } else if (detail.getData()!!.getIsRelease() == 0) {
                    trailerMode = true
                }
                renderGameBean(detail.getData()!!)
            }

            override fun onDataFailure(code: Int, msg: String, data: String) {
                swiperefresh.isRefreshing = false
                loadview.showFail()
            }

            override fun onFailure(code: Int, msg: String?, response: String?) {
                swiperefresh.isRefreshing = false
                loadview.showFail()
            }
        })
    }

    /**
     * The anonymous UsesPermission is created for this request and not kept. On grant, `insert`
     * picks between adding and removing the reminder, and the denial tip is a fixed string.
     */
    private fun requestCalendarPermission(permissions: Array<String>, insert: Boolean) {
        object : UsesPermission(this@GameDetailActivity, permissions, "请求权限") {
            override fun onGranted(lowerPermissions: ArrayList<String>) {
                if (insert) {
                    insertReservation()
                } else {
                    deleteReservation()
                }
            }

            override fun getDeniedTips(requestCode: Int, lowerPermissions: ArrayList<String>, always: Boolean): String {
                return "请求权限"
            }
        }
    }



    /**
     * The player is paused before its position is read, so the stored position matches the paused
     * frame. mIsMainVideo records whether an intent URL was present. Progress is saved and the
     * player released only after a back action; otherwise it stays paused for onResume.
     */
    override fun onPause() {
        super.onPause()
        SdkConstant.mIsTopVideo = false
        SdkConstant.mIsMainVideo = !TextUtils.isEmpty(videoUrl)
        if (!TextUtils.isEmpty(videoUrl)) {
            SdkConstant.isVideoPlaying = cacheVideoView.isPlaying
            cacheVideoView.pause()
            SdkConstant.mVideoCurPlayPosition = cacheVideoView.currentPosition
        } else {
            if (hasVideo) {
                SdkConstant.isVideoPlaying = cacheVideoView.isPlaying
                cacheVideoView.pause()
                SdkConstant.mVideoCurPlayPosition = cacheVideoView.currentPosition
            }
        }
        if (backPressed) {
            L.i(TAG, "视频执行了释放资源操作")
            VideoViewManager.getConfig().mProgressManager.saveProgress(cacheVideoView.getCurUrl(), cacheVideoView.currentPosition)
            cacheVideoView.release()
            backPressed = false
        }
    }

    /**
     * Releases the player even if onPause already did. It also clears AppApi.currentGameId and
     * stops EventBus delivery to this page.
     */
    override fun onDestroy() {
        super.onDestroy()
        cacheVideoView.release()
        AppApi.currentGameId = ""
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddFavoriteEvent(event: AddFavoriteEvent) {
        if (gameBean!!.isLogin && !favorited){
            //登录并且未收藏
            toggleFavorite(false,false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageCountUpdateEvent(msgEvent:GameDetailMsgEvent){
        if (msgEvent.hasUnreadMessage){
            has_msg_tip.visibility = View.VISIBLE
        }else{
            has_msg_tip.visibility = View.GONE
        }
    }

    /**
     * Back is always consumed. With launchFlag 1 it opens MainActivity then finishes. In
     * fullscreen it leaves fullscreen and forces portrait, clearing backPressed so the player
     * survives. Otherwise it finishes. Other keys return false without calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true
            if (launchFlag == 1) {
                MainActivity.start(mContext, 0)
                finish()
            } else if (cacheVideoView != null) {
                if (cacheVideoView.isFullScreen()){
                    backPressed = false // the page stays, so its player is kept
                    cacheVideoView.stopFullScreen()
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }else{
                    finish()
                }
            } else {
                finish()
            }
            return true
        }
        return false
    }

    /**
     * Pull-to-refresh re-renders with fresh detail data and reloads the guess-like list, without
     * rebuilding the pages.
     */
    override fun onRefresh() {
        requestGameDetail()
        loadGuessLike()
    }

    /**
     * Playback resumes only if the app bar was last seen expanded (SdkConstant.isExpand); a
     * collapsed page stays paused.
     */
    override fun onResume() {
        super.onResume()
        SdkConstant.mIsTopVideo = true
        SdkConstant.mIsMainVideo = false
        if (SdkConstant.isExpand) {
            L.i(TAG, "onResume 视频当前播放进度为 ===> " + cacheVideoView.getCurrentPosition())
            cacheVideoView.resume()
        }
    }

    override fun onStop() {
        super.onStop()
        L.i(TAG, "onStop is excute");
    }

    /**
     * Passes the guess-like list to the detail page. Both the null data and detailFragment are
     * dereferenced directly, so this runs only after initFragments.
     */
    fun loadGuessLike() {
        val params = AppApi.getCommonHttpParams("game/guesslike")
        params.put("gameid", gameId)
        val netRequest = NetRequest.request(this)

        netRequest.setParams(params)
        netRequest.execute(AppApi.getUrl("game/guesslike"), object : HttpJsonCallBackDialog<GameBeanList>() {
            override fun onDataSuccess(data: GameBeanList?) {
                detailFragment!!.setGuessLikeList(data!!)
            }
        })
    }

    /**
     * A transparent status bar lets the video sit under it; renderGameBean adds the status-bar
     * height to the margins to compensate.
     */
    override fun setupStatusBar() {
        StatusBarUtils.setTransparent(this)
    }

    /**
     * 统一Tab手动样式设置
     * @param tabPos 选择的Tab的下标
     */
    fun updateTabStyles(tabPos:Int){
        if (trailerMode){
            (0 until trailerTabTitles.size).forEach { i -> updateTabStyle(i,tabPos) }
        }else{
            if (SdkConstant.isHideDeal) {
                (0 until hideDealTabTitles.size).forEach { i -> updateTabStyle(i,tabPos) }
            }else{
                (0 until tabTitles.size).forEach { i -> updateTabStyle(i,tabPos) }
            }
        }
    }

    /**
     * 初始化滑动TAB
     * @param bean GameBean实体
     */
    private fun initFragments(bean: GameBean) {

        //游戏状态（1：正式区，0：新游开放）
        if (trailerMode) {
            detailFragment = GameDetailFragment.newInstance(gameId)
            fragments.add(detailFragment!!)

            welfareFragment = GameWelfareFragment.newInstance(gameId, bean.gamename, true)
            fragments.add(welfareFragment!!)

            pagerAdapter = VpAdapter(supportFragmentManager, fragments, trailerTabTitles)
        } else {

            detailFragment = GameDetailFragment.newInstance(gameId)
            fragments.add(detailFragment!!)

            welfareFragment = GameWelfareFragment.newInstance(gameId, bean.gamename, false)
            fragments.add(welfareFragment!!)

            if (SdkConstant.isHideDeal) {
                startServerFragment = GameStartServerFragment.newInstance(gameId)
                fragments.add(startServerFragment!!)

                commentFragment = CommentListFragment.newInstance(gameId,true)
                fragments.add(commentFragment!!)

                pagerAdapter = VpAdapter(supportFragmentManager, fragments, hideDealTabTitles)

            }else {

                startServerFragment = GameStartServerFragment.newInstance(gameId)
                fragments.add(startServerFragment!!)

                commentFragment = CommentListFragment.newInstance(gameId,true)
                fragments.add(commentFragment!!)

                transactionFragment = TransactionListFragment.newInstance(1,gameId)
                fragments.add(transactionFragment!!)

                pagerAdapter = VpAdapter(supportFragmentManager, fragments, tabTitles)
            }
        }

        // Keeping up to five pages alive means switching tabs does not recreate them; five covers
        // the largest tab set.
        viewpager.offscreenPageLimit = 5
        viewpager.setAdapter(pagerAdapter)
        tablayout.setViewPager(viewpager)
        // The initial tab comes from the "position" extra and is styled at once, before any select
        // event fires.
        tablayout.currentTab = tabPosition
        updateTabStyles(tabPosition)
        viewpager.setCanScroll(true)

        // From here on, the load view's retry only re-renders, since the pages already exist.
        loadview.setOnLoadRefreshListener(object : LoadStatusView.OnLoadRefreshListener {
            override fun onLoadRefresh() {
                requestGameDetail()
            }
        })

        SdkConstant.rebateInfoBean = bean.rebateParam

        // renderGameBean and loadGuessLike both use detailFragment, so they must come after it is
        // created above.
        renderGameBean(bean)
        loadGuessLike()

        // Both tab taps and page swipes restyle the titles, so the bold tab follows the visible
        // page either way.
        tablayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                updateTabStyles(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                updateTabStyles(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        swiperefresh.setColorSchemeResources(
                R.color.bg_blue,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)
        swiperefresh.setOnRefreshListener(this)
        // The true argument scales the refresh spinner, and it moves from 20 px above the top to
        // 100 px below.
        swiperefresh.setProgressViewOffset(true, -20, 100)

        // initFragments runs again on each new intent; the spacing is added once.
        if (rlv_game_category.itemDecorationCount == 0) rlv_game_category.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = BaseAppUtil.dip2px(mContext, 5f)
            }
        })

        // A new horizontal layout manager for the tag row is set on each call; the spacing
        // decoration is added only the first time.
        val layoutManager = MyLinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rcy_tag.layoutManager = layoutManager
        if (rcy_tag.itemDecorationCount == 0) rcy_tag.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = BaseAppUtil.dip2px(mContext, 5f)
            }
        })

    }

    /**
     * The selected title is bold at 16 dp in color_black_25; the others are normal at 14 dp in
     * color_gray_606266.
     */
    private fun updateTabStyle(tabIndex: Int, selectedPosition: Int) {

        val titleView = tablayout.getTitleView(tabIndex)
        if (selectedPosition == tabIndex) {
            titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            titleView.setTextColor(mContext.resources.getColor(R.color.color_black_25))
        } else {
            titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            titleView.setTextColor(mContext.resources.getColor(R.color.color_gray_606266))
        }
    }

    /**
     * Returns the same array instance that hasCalendarPermission checks, so the request asks for
     * exactly those two permissions.
     */
    fun getPermissions(): Array<String> {
        return calendarPermissions
    }

    /** 设置 AppBarLayout 监听  */
    private fun setupAppBarListener(dark: Boolean) {
        if (dark) {
            //设置默认 黑色字体
            StatusBarUtil.setColor(mActivity, resources.getColor(R.color.black), 0)
            StatusBarUtils.setLightMode(mActivity, false)
        } else {
            StatusBarUtils.setLightMode(this, true)
            //设置默认 白色字体
            StatusBarUtil.setColor(mActivity, resources.getColor(R.color.white), 0)
        }
        // Each render replaces the listener of the one before.
        appBarLayout.removeOnOffsetChangedListener(appBarListener)
        appBarListener = object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
                if (state === AppBarStateChangeListener.State.EXPANDED) {
                    //展开状态
                    tv_titleName.text = ""
                    SdkConstant.isExpand = true

                    // Expanding resumes playback on Wi-Fi, or on mobile data once the user has
                    // asked to play; otherwise the video stays paused.
                    wifiConnected = BaseAppUtil.isWifiConnected(mContext)
                    if (wifiConnected || playRequested) {
                        cacheVideoView.resume()
                    }
                    iv_top_view.visibility = View.GONE
                    iv_titleLeft.setImageResource(R.mipmap.back)
                    iv_share.setImageResource(R.mipmap.share_white_icon)
                    iv_downManager.setImageResource(R.mipmap.main_msg_icon_white)

                    //设置黑色/白色字体
                    if (dark) {
                        //设置默认 黑色字体
                        StatusBarUtil.setColor(mActivity, resources.getColor(R.color.black), 0)
                        StatusBarUtils.setLightMode(mActivity, false)
                    } else {
                        //设置默认 白色字体
                        iv_titleLeft.setImageResource(R.mipmap.treasure_back_ic)
                        iv_share.setImageResource(R.mipmap.icon_share)
                        iv_downManager.setImageResource(R.mipmap.main_msg_icon)
                        StatusBarUtil.setColor(mActivity, resources.getColor(R.color.white), 0)
                        StatusBarUtils.setLightMode(mActivity, true)
                    }
                } else if (state === AppBarStateChangeListener.State.COLLAPSED) {
                    //折叠状态
                    if (gameBean != null) {
                        tv_titleName.text = gameBean!!.gamename
                        cacheVideoView.pause()
                        SdkConstant.isExpand = false
                        iv_top_view.visibility = View.GONE
                        iv_titleLeft.setImageResource(R.mipmap.treasure_back_ic)
                        iv_share.setImageResource(R.mipmap.icon_share)
                        iv_downManager.setImageResource(R.mipmap.main_msg_icon)
                        StatusBarUtil.setColor(mActivity, resources.getColor(R.color.white), 0)
                        StatusBarUtils.setLightMode(mActivity, true)
                    }
                } else {
                    //中间状态
                    tv_titleName.text = ""
                }
            }

            // Pull-to-refresh is enabled only at offset 0 (fully expanded). Any upward scroll
            // stops a running spinner and disables the gesture, so a downward drag first
            // re-expands the bar.
            override fun onVerticalOffsetChanged(verticalOffset: Int) {
                if (verticalOffset >= 0) {
                    swiperefresh.isEnabled = true
                } else {
                    swiperefresh.isRefreshing = false
                    swiperefresh.isEnabled = false
                }
            }
        }
        appBarLayout.addOnOffsetChangedListener(appBarListener)
    }

    /**
     * Installs a fresh controller and fills its thumbnail. It uses the bean's cover image when
     * present; otherwise Glide takes a frame at 5,000,000 µs (5 s) of mainVideoUrl. The
     * mIsMainVideo and mIsTopVideo flags mark this page's player as the active one.
     */
    private fun setupVideoController(mainVideoUrl:String) {
        SdkConstant.mIsMainVideo = false
        SdkConstant.mIsTopVideo = true
        videoController = MainVideoController(mContext)
        cacheVideoView.setVideoController(videoController!!)
        if (!TextUtils.isEmpty(gameBean?.videoCoverImage)) {

            Glide.with(mContext)
                    .load(gameBean!!.videoCoverImage)
                    .into(videoController!!.getThumb())     //视频播放器显示的图片
        } else {
            val requestManager = Glide.with(this)      //GLIDE加载视频帧作为显示的图片
            requestManager.applyDefaultRequestOptions(RequestOptions().frame(5000000L))

            requestManager
                    .load(mainVideoUrl)
                    .into(videoController!!.getThumb())
        }
    }

    /**
     * Configures looping, URL, scale and the Exo player factory before start(), then seeks to
     * SdkConstant.mVideoCurPlayPosition and applies the shared mute setting. The state listener
     * shows the start button when the player is idle or paused and hides it while playing.
     */
    private fun startVideoPlayback(url: String) {
        cacheVideoView.setLooping(true)// 视频循环播放
        cacheVideoView.setUrl(url) // 播放视频url
        cacheVideoView.setScreenScale(VideoView.SCREEN_SCALE_DEFAULT) //画面填充方式：默认
        cacheVideoView.setPlayerFactory(ExoMediaPlayerFactory.create(mContext))
        //视频当前播放进度
        cacheVideoView.skipPositionWhenPlay(SdkConstant.mVideoCurPlayPosition.toInt())
        L.d(TAG, "视频当前播放进度为 ===> " + SdkConstant.mVideoCurPlayPosition.toInt())
        cacheVideoView.start() //开始播放视频
        cacheVideoView.setMute(SdkConstant.isMute)
        cacheVideoView.setOnVideoViewStateChangeListener(object : OnVideoViewStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {

            }

            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    VideoView.STATE_IDLE //初始状态或者release的时候
                    , VideoView.STATE_PAUSED //暂停
                    -> if (cacheVideoView != null) {
                        center_start.visibility = View.VISIBLE //播放按钮显示
                    }
                    VideoView.STATE_PLAYING //开始播放视频并隐藏播放按钮
                    -> center_start.visibility = View.GONE
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * @param isCancel 是否是取消收藏
     */
    fun toggleFavorite(isCancel:Boolean,isShowTs:Boolean) {
        val bean = AccountOperationFavorRequestBean()
        bean.id = gameId

        bean.operation = if (isCancel) "2" else "1"
        bean.type = 2
        val drawableRes = if (isCancel) {
            R.mipmap.game_detail_favorite_default
        } else {
            R.mipmap.game_detail_favorite
        }
        val build = HttpParamsBuild(GsonUtil.getGson().toJson(bean))
        val decode = object : HttpCallbackDecode<ResultBean>(mContext,build.authkey){
            override fun onDataSuccess(data: ResultBean?, code: String?, msg: String?) {
                if ("200" == code) {
                    val drawable: Drawable = mContext.resources.getDrawable(drawableRes)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    iv_favorite.background = drawable
                    favorited = !favorited

                    if (isShowTs) {
                        if (isCancel) {
                            T.show(mContext, "取消收藏成功")
                        } else {
                            T.show(mContext, "收藏成功")
                        }
                    }
                } else {
                    if (isShowTs) {
                        if (isCancel) {
                            T.show(mContext, "取消收藏失败")
                        } else {
                            T.show(mContext, "收藏失败")
                        }
                    }
                }
            }

            override fun onDataSuccess(data: ResultBean?) {
            }
            override fun onFailure(code: String?, msg: String?) {
                L.i(TAG, code + " " + msg)
                if (isShowTs) {
                    if (isCancel) {
                        T.show(mContext, "取消收藏失败")
                    } else {
                        T.show(mContext, "收藏失败")
                    }
                }
            }
        }
        decode.setShowTs(false)
        decode.setLoadingCancel(false)
        decode.setShowLoading(false)
        RxVolley.post(AppApi.getUrl("deal/account/operation_collect"),build.httpParams,decode)
    }

    /**
     * Each starter builds an explicit intent with only some extras; initFromIntent fills the rest
     * with its defaults. No intent flags are added.
     */
    companion object {

        @JvmStatic
        fun startGameDetail(context: Context, gameId: String) {
            val intent = Intent(context, GameDetailActivity::class.java)
            intent.putExtra("gameId", gameId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startGameDetailWithVideo(context: Context, gameId: String, videoUrl: String) {
            val intent = Intent(context, GameDetailActivity::class.java)
            intent.putExtra("gameId", gameId)
            intent.putExtra("videoUrl", videoUrl)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startGameDetailWithFlag(context: Context, gameId: String, flag: Int) {
            val intent = Intent(context, GameDetailActivity::class.java)
            intent.putExtra("gameId", gameId)
            intent.putExtra("flag", flag)
            context.startActivity(intent)
        }

        /**
         * `position` picks the initial tab; the other starters leave it at 1.
         */
        @JvmStatic
        fun startGameDetailWithFlagPosition(context: Context, gameId: String, flag: Int,position:Int) {
            val intent = Intent(context, GameDetailActivity::class.java)
            intent.putExtra("gameId", gameId)
            intent.putExtra("flag", flag)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }

        /**
         * 新游开放跳转页面 游戏详情
         */
        @JvmStatic
        fun startGameDetailTrailer(context: Context, gameId: String,isTrailer:Boolean,issueTime:Long) {
            val intent = Intent(context, GameDetailActivity::class.java)
            intent.putExtra("gameId",gameId)
            intent.putExtra("isEnterTrailer",isTrailer)
            intent.putExtra("issueTime",issueTime)
            context.startActivity(intent)
        }
    }
}
