/*
 * Binds a list of snatch-coupon beans to rows that show the amount, the use condition, an action
 * button whose look depends on status, a start or end countdown, claim progress and validity text.
 * Each bind picks the button look from the bean's status code and then works out the seconds left
 * until startTime or endTime. When more than a day remains, only a day count is shown. Otherwise a
 * FlashHook is registered with CountdownManager under the coupon's activityCouponId to tick the
 * row's timer. Both coupons and onButtonClickListener are lateinit and must be assigned before the
 * RecyclerView binds or a row is clicked, or access throws.
 */
package com.quasanex.app.huov7.coupon.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quasanex.app.huov7.R
import com.quasanex.app.huov7.coupon.model.SnatchCouponBean
import com.quasanex.app.huov7.util.CommonUtil
import com.quasanex.app.huov7.util.DateUtil
import com.quasanex.app.huov7.view.countDown.CountDownDefault
import com.quasanex.app.huov7.view.countDown.CountdownManager
import com.quasanex.app.huov7.view.countDown.TextViewTimer
import com.game.sdk.log.L

class SnatchCouponAdapter : RecyclerView.Adapter<SnatchCouponAdapter.ViewHolder>() {

    /**
     * Receives the bound bean from both the button and the remind container, with no branching on
     * status here, so the handler must read status itself.
     */
    lateinit var onButtonClickListener: OnButtonClickListener

    /**
     * Read by getItemCount and onBindViewHolder; beans in this list can have their status
     * rewritten to 4 while being bound.
     */
    lateinit var coupons: List<SnatchCouponBean>

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val snatchCoupon = coupons[position]

        holder.amount.setText(snatchCoupon.amount.toString())

        // Type 1 shows a fixed no-threshold label; type 2 builds the label around the minimum
        // spend withAmount.
        when (snatchCoupon.couponType) {
            1 -> {
                holder.useCondition.setText("无门槛")
            }
            2 -> {
                holder.useCondition.setText("满" + snatchCoupon.withAmount + "可用")
            }
        }

        //进度为100且状态不是3时，标记为已领完(4)
        if(snatchCoupon.takePercent == 100 && snatchCoupon.status != 3) {
            // This writes into the bean held in coupons, so the forced status persists for later
            // binds and reaches the click listener. For example, takePercent 100 with status 2
            // becomes 4 and shows the grey button.
            snatchCoupon.status = 4
        }

        val context = holder.itemView.context

        // Status 1 hides the button and progress and shows the reservation count. Statuses 2 to 4
        // show both, with different button styles. Status 5 shows the button and keeps the
        // progress area's space while hiding it.
        when (snatchCoupon.status) {
            1 -> {
                holder.snatchOrUse.visibility = View.GONE
                holder.percentContainer.visibility = View.GONE
                holder.remindContainer.visibility = View.VISIBLE
                holder.reservationCount.setText(CommonUtil.formatCount(snatchCoupon.prebookCount) + "人预约")
                holder.preText.setText("开始")
            }
            2 -> {
                holder.snatchOrUse.visibility = View.VISIBLE
                holder.percentContainer.visibility = View.VISIBLE
                holder.remindContainer.visibility = View.GONE

                holder.snatchOrUse.setTextColor(context.resources.getColor(R.color.color_red_f74c6b))
                holder.snatchOrUse.setBackgroundResource(R.drawable.snatch_coupon_bt_bg)
                holder.snatchOrUse.setText("立即领券")
                holder.preText.setText("结束")
            }
            3 -> {
                holder.snatchOrUse.visibility = View.VISIBLE
                holder.percentContainer.visibility = View.VISIBLE
                holder.remindContainer.visibility = View.GONE

                holder.snatchOrUse.setTextColor(context.resources.getColor(R.color.white))
                holder.snatchOrUse.setBackgroundResource(R.drawable.snatch_coupon_use_bt_bg)
                holder.snatchOrUse.setText("去使用")
                holder.preText.setText("结束")
            }
            4 -> {
                holder.snatchOrUse.visibility = View.VISIBLE
                holder.percentContainer.visibility = View.VISIBLE
                holder.remindContainer.visibility = View.GONE

                holder.snatchOrUse.setText("已领完")
                holder.snatchOrUse.setTextColor(context.resources.getColor(R.color.text_gray))
                holder.snatchOrUse.setBackgroundResource(R.drawable.snatch_coupon_end_bt_bg)
                holder.preText.setText("结束")
            }
            5 -> {
                holder.snatchOrUse.visibility = View.VISIBLE
                holder.percentContainer.visibility = View.INVISIBLE
                holder.remindContainer.visibility = View.GONE

                holder.snatchOrUse.setTextColor(context.resources.getColor(R.color.color_red_f74c6b))
                holder.snatchOrUse.setBackgroundResource(R.drawable.snatch_coupon_bt_bg)
                holder.snatchOrUse.setText("取消提醒")
                holder.preText.setText("开始")
            }
        }

        holder.snatchOrUse.setOnClickListener {
            onButtonClickListener.onButtonClick(snatchCoupon)
        }

        holder.remindContainer.setOnClickListener {
            onButtonClickListener.onButtonClick(snatchCoupon)
        }

        // Stays 0 for any status outside 1 to 5. Timestamps are treated as seconds: they are
        // scaled to milliseconds, compared with the clock, then divided back. For example,
        // startTime 1,000,000 at a clock of 999,910,000 ms gives 90 seconds. A time already passed
        // gives a negative value.
        var countDownTime = 0L
        when(snatchCoupon.status) {
            1, 5 -> {
                countDownTime = (snatchCoupon.startTime * 1000 - System.currentTimeMillis()) / 1000
            }
            2, 3, 4 -> {
                countDownTime = (snatchCoupon.endTime * 1000 - System.currentTimeMillis()) / 1000
            }
        }

        L.log("SnatchCouponProvider","countDownTime ==>   " + countDownTime + "")

        //剩余时间超过一天时只显示天数，否则显示倒计时
        if(countDownTime > 24 * 60 * 60) {
            // The limit is 86,400 seconds. Exactly one day, or anything less including negative
            // values, takes the countdown branch.
            holder.countDown.setVisibility(View.GONE)
            // Integer division drops partial days, so 90,000 seconds gives 1, and preText loses
            // the text set in the status branch.
            val days = countDownTime / (24 * 60 * 60)
            when(snatchCoupon.status) {
                1, 5 -> {
                    holder.preText.setText(days.toString() + "天 开始")
                }
                2, 3, 4 -> {
                    holder.preText.setText(days.toString() + "天 结束")
                }
            }
        }else {
            holder.countDown.setVisibility(View.VISIBLE)
            // The same value is passed twice: the hook keeps one copy fixed for display and
            // decrements the other.
            var hook:FlashHook  =  FlashHook(holder,countDownTime,countDownTime)
            var countDownDefault = CountDownDefault()
            // This default listener handles the timer only until the hook's flash replaces it.
            holder.countDown.setListener(countDownDefault)
            CountdownManager.getInstance().addFlashHook(snatchCoupon.activityCouponId.toString(),hook)
        }

        // takePercent drives the bar, the label and the earlier check at 100.
        holder.progressBar.setProgress(snatchCoupon.takePercent)
        holder.snatchedCount.setText("已领" + snatchCoupon.takePercent + "%")

        when (snatchCoupon.validType) {
            1 -> {
                // Valid times are seconds and are multiplied to milliseconds before formatting.
                val validFrom: String = DateUtil.formatDate(snatchCoupon.validStartTime * 1000,"yyyy.MM.dd")
                val validUntil = DateUtil.formatDate(snatchCoupon.validEndTime * 1000,"yyyy.MM.dd")
                holder.validTime.setText("有效期：" + validFrom + " - " + validUntil)
            }
            2 -> {
                holder.validTime.setText("有效期：" + snatchCoupon.validDays + "天")
            }
        }

    }

    /**
     * Drives one row's countdown text. It keeps the holder, the seconds value at bind time and
     * its own copy of that value, which it counts down.
     */
    class FlashHook(holder: ViewHolder,boundSeconds: Long,countDownTime:Long) :CountdownManager.FlashHook {

        var mHolder = holder
        /**
         * Passed unchanged as the first argument of timeMinDiffTextModule on every redraw.
         */
        var boundSeconds = boundSeconds
        /**
         * Decremented before each redraw, so it runs down independently of boundSeconds.
         */
        var remainingSeconds = countDownTime

        /**
         * Installs a new listener on the row's timer each time it runs, replacing the
         * CountDownDefault set during binding.
         */
        override fun flash() {
            // Both doFlash and goon redraw from the bound seconds value. goon always returns true.
            mHolder.countDown.setListener(object : CountdownManager.CountdownListener{
                override fun doFlash() {
                    showCountdown(boundSeconds)
                }
                override fun goon(): Boolean {
                    showCountdown(boundSeconds)
                    return true
                }
            })
        }

        private fun showCountdown(endTime: Long) {
            // The pre-decrement means the first redraw already passes one second less, so a bound
            // value of 90 sends 89.
            val remaining = --remainingSeconds
            mHolder.countDown.setText(CountDownDefault.timeMinDiffTextModule(endTime, remaining))
        }
    }

    /**
     * One callback serves both clickable areas of a row.
     */
    interface OnButtonClickListener {
        fun onButtonClick(snatchCouponBean: SnatchCouponBean)
    }

    /**
     * Throws if coupons has not been assigned yet.
     */
    override fun getItemCount(): Int {
        return coupons.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_snatch_coupon_layout_new, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up every child view once per holder so that rebinding reuses them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val preText: TextView = itemView.findViewById(R.id.tv_pre_text)
        val countDown: TextViewTimer = itemView.findViewById(R.id.tv_count_down)
        val amount: TextView = itemView.findViewById(R.id.tv_amount)
        val useCondition: TextView = itemView.findViewById(R.id.tv_use_condition)
        val snatchOrUse: TextView = itemView.findViewById(R.id.tv_snatch_or_use)
        val percentContainer: RelativeLayout = itemView.findViewById(R.id.rl_percent_container)
        val progressBar: ProgressBar = itemView.findViewById(com.huozai.zaoyoutang.R.id.pb_progress)
        val snatchedCount: TextView = itemView.findViewById(R.id.tv_snatched_count)
        val remindContainer: LinearLayout = itemView.findViewById(R.id.ll_remind_container)
        val reservationCount: TextView = itemView.findViewById(R.id.tv_reservation_count)
        val validTime: TextView = itemView.findViewById(R.id.tv_valid_time)

    }
}
