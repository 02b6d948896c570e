// Stand-in for what Kotlin Android Extensions would generate from activity_game_detail.xml.
package kotlinx.android.synthetic.main.activity_game_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dueeeke.videoplayer.player.VideoView
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.liang530.views.viewpager.SViewPager
import com.quasanex.app.huov7.R
import com.quasanex.app.huov7.view.GameDetailDownView
import com.quasanex.app.huov7.view.LoadStatusView

/**
 * Each property looks its view up again with findViewById on every read, and nothing is cached.
 * The type argument comes from the declared type. An id missing from the activity's current layout
 * fails with an exception instead of giving null. A view of another class fails with a
 * ClassCastException.
 */
val Activity.appBarLayout: AppBarLayout get() = findViewById(R.id.appBarLayout)
val Activity.tv_graded: TextView get() = findViewById(R.id.tv_graded)
val Activity.rating_score: RatingBar get() = findViewById(R.id.rating_score)
val Activity.tv_score_count: TextView get() = findViewById(R.id.tv_score_count)
val Activity.iv_game_img: ImageView get() = findViewById(R.id.iv_game_img)
val Activity.tv_game_name: TextView get() = findViewById(R.id.tv_game_name)
val Activity.tv_game_size: TextView get() = findViewById(R.id.tv_game_size)
val Activity.tv_played_count: TextView get() = findViewById(R.id.tv_played_count)
/**
 * Only the RecyclerView itself is returned; its adapter and layout manager are whatever the
 * activity has set.
 */
val Activity.rlv_game_category: RecyclerView get() = findViewById(R.id.rlv_game_category)
/**
 * Typed as the app's LoadStatusView, so its own methods can be called without a cast.
 */
val Activity.loadview: LoadStatusView get() = findViewById(R.id.loadview)
val Activity.rl_bottom_container: RelativeLayout get() = findViewById(R.id.rl_bottom_container)
/**
 * A read before setContentView, or on an activity with another layout, throws like every other
 * property here.
 */
val Activity.gameDetailDownView: GameDetailDownView get() = findViewById(R.id.gameDetailDownView)
val Activity.rcy_tag: RecyclerView get() = findViewById(R.id.rcy_tag)
val Activity.iv_favorite: ImageView get() = findViewById(R.id.iv_favorite)
/**
 * The tab layout is returned as it is; linking it to viewpager is left to the activity.
 */
val Activity.tablayout: SlidingTabLayout get() = findViewById(R.id.tablayout)
val Activity.ll_reservation_container: LinearLayout get() = findViewById(R.id.ll_reservation_container)
val Activity.ll_favorite_container: LinearLayout get() = findViewById(R.id.ll_favorite_container)
val Activity.ll_comment_on_container: LinearLayout get() = findViewById(R.id.ll_comment_on_container)
val Activity.tv_reservation: TextView get() = findViewById(R.id.tv_reservation)
val Activity.iv_alarm: ImageView get() = findViewById(R.id.iv_alarm)
val Activity.tv_first_publish_time: TextView get() = findViewById(R.id.tv_first_publish_time)
val Activity.ll_gradient: LinearLayout get() = findViewById(R.id.ll_gradient)
val Activity.rl_video_container: RelativeLayout get() = findViewById(R.id.rl_video_container)
val Activity.rl_game_info_container: RelativeLayout get() = findViewById(R.id.rl_game_info_container)
val Activity.iv_gradient: ImageView get() = findViewById(R.id.iv_gradient)
val Activity.video_play_tip: LinearLayout get() = findViewById(R.id.video_play_tip)
val Activity.center_start: ImageView get() = findViewById(R.id.center_start)
/**
 * Each read returns the same view object while the layout is unchanged. Setting a source through
 * one read and starting through another therefore acts on one player.
 */
val Activity.cacheVideoView: VideoView get() = findViewById(R.id.cacheVideoView)
val Activity.iv_titleLeft: ImageView get() = findViewById(R.id.iv_titleLeft)
val Activity.iv_downManager: ImageView get() = findViewById(R.id.iv_downManager)
val Activity.iv_share: ImageView get() = findViewById(R.id.iv_share)
val Activity.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val Activity.tv_confirm: TextView get() = findViewById(R.id.tv_confirm)
val Activity.tv_titleName: TextView get() = findViewById(R.id.tv_titleName)
/**
 * Refresh listeners and the refreshing flag live on the view itself, not in this property.
 */
val Activity.swiperefresh: SwipeRefreshLayout get() = findViewById(R.id.swiperefresh)
/**
 * Declared as plain View, so only View methods such as setVisibility are available without a cast;
 * the same holds for iv_top_view.
 */
val Activity.has_msg_tip: View get() = findViewById(R.id.has_msg_tip)
val Activity.viewpager: SViewPager get() = findViewById(R.id.viewpager)
val Activity.iv_top_view: View get() = findViewById(R.id.iv_top_view)
