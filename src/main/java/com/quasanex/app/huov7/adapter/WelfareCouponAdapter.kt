/*
 * Shows welfare coupons in a RecyclerView, choosing one of two row layouts from each coupon's
 * glory VIP level. getItemViewType maps a coupon to a type code, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills that holder with amount, condition,
 * validity and stock, swapping the progress drawable by stock. A tap on a row with stock left is
 * passed to onTookListener together with this adapter, so the listener must be set before the
 * first such tap.
 */
package com.quasanex.app.huov7.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quasanex.app.huov7.R
import com.quasanex.app.huov7.model.WelfareCouponBean
import com.quasanex.app.huov7.util.CommonUtil

class WelfareCouponAdapter constructor(private var coupons: List<WelfareCouponBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Type codes returned by getItemViewType and compared in onCreateViewHolder; they must stay
     * distinct, since any code other than normalViewType produces the honor layout.
     */
    private var normalViewType = 0
    private var honorViewType = 1

    /**
     * lateinit, so reading it unassigned throws; that read happens on the first tap of an in-stock
     * coupon.
     */
    lateinit var onTookListener: OnTookListener

    override fun getItemCount(): Int = coupons.size

    // Coupons without a glory VIP level use the normal layout
    override fun getItemViewType(position: Int): Int {
        // Any level other than 0, negative values included, selects honorViewType.
        val coupon = coupons[position]
        return if (coupon.gloryVipLevel == 0) normalViewType
        else honorViewType
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class, not the view type, picks the branch, so binding relies on
        // onCreateViewHolder pairing each type with its own holder.
        if (holder is ViewHolder) {
            val coupon = coupons[position]

            holder.amount.text = coupon.amount.toString()
            holder.couponType.text = coupon.conditionDescription.toString()
            // Shows validity as a day count; validDays 7 puts 7 before the day unit.
            holder.lastDay.text = "有效期:${coupon.validDays}天"
            holder.moneyChar.setTextColor(
                holder.itemView.context.resources.getColor(
                    R.color.color_red_f74c6b
                )
            )
            holder.amount.setTextColor(holder.itemView.context.resources.getColor(R.color.color_red_f74c6b))
            holder.container.setBackgroundResource(R.mipmap.welfare_coupon_bg)
            holder.status.text = "领\n取"
            holder.status.setTextColor(
                holder.itemView.context.resources.getColor(
                    R.color.color_red_f74c6b
                )
            )
            // A tap is forwarded only when CommonUtil.isFastDoubleClick reports no rapid repeat and
            // stock remains, so sold-out coupons ignore taps.
            holder.container.setOnClickListener {
                if (!CommonUtil.isFastDoubleClick()) {
                    if (coupon.remainNum > 0) {
                        // Inside the lambda, this refers to the adapter, so the adapter itself is
                        // the second argument, not the tapped view.
                        onTookListener.onTook(coupon, this)
                    }
                }
            }
            // Only a stock of exactly 0 gets the default bar and the sold-out label; every other
            // value takes the else branch.
            if (coupon.remainNum == 0) {
                holder.progress.progressDrawable =
                    holder.itemView.context.resources.getDrawable(R.drawable.pb_coupon_default_bg)
                holder.remainCount.text = "已抢光"
            } else {
                holder.progress.progressDrawable =
                    holder.itemView.context.resources.getDrawable(R.drawable.pb_coupon_percent_bg)
                // Claimed share in whole percent with integer truncation: totalNum 50 and
                // remainNum 20 give 30*100/50 = 60; totalNum 3 and remainNum 2 give 100/3 = 33.
                holder.progress.progress = (coupon.totalNum - coupon.remainNum) * 100 / coupon.totalNum
                holder.remainCount.text = "剩余${coupon.remainNum}"
            }
        } else if (holder is HonorViewHolder) {
            val coupon = coupons[position]

            holder.amount.text = coupon.amount.toString()
            holder.couponType.text = coupon.conditionDescription.toString()
            holder.lastDay.text = "有效期:${coupon.validDays}天"
            holder.moneyChar.setTextColor(
                holder.itemView.context.resources.getColor(
                    R.color.color_red_f74c6b
                )
            )
            holder.amount.setTextColor(holder.itemView.context.resources.getColor(R.color.color_red_f74c6b))
            // The honor row differs from the normal one only in this background, the brown claim
            // text, the honor bar drawable and the level label.
            holder.container.setBackgroundResource(R.mipmap.game_detail_honor_coupon_bg)
            holder.status.text = "领\n取"
            holder.status.setTextColor(
                holder.itemView.context.resources.getColor(
                    R.color.color_brown_ff7f3b00
                )
            )
            // Appends the level number, so gloryVipLevel 3 gives a label ending in V3.
            holder.honorDay.text = "荣誉V${coupon.gloryVipLevel}"
            holder.container.setOnClickListener {
                if (!CommonUtil.isFastDoubleClick()) {
                    if (coupon.remainNum > 0) {
                        onTookListener.onTook(coupon, this)
                    }
                }
            }
            if (coupon.remainNum == 0) {
                holder.progress.progressDrawable =
                    holder.itemView.context.resources.getDrawable(R.drawable.pb_coupon_default_bg)
                holder.remainCount.text = "已抢光"
            } else {
                holder.progress.progressDrawable =
                    holder.itemView.context.resources.getDrawable(R.drawable.pb_honor_coupon_percent_bg)
                holder.progress.progress = (coupon.totalNum - coupon.remainNum) * 100 / coupon.totalNum
                holder.remainCount.text = "剩余${coupon.remainNum}"
            }

        }
    }

    /**
     * Looks up the row's views once per holder so each bind reuses them; the progress and status
     * ids come from a different package's R class than the rest.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: View = itemView.findViewById(R.id.cl_container)
        val moneyChar: TextView = itemView.findViewById(R.id.tv_money_char)
        val amount: TextView = itemView.findViewById(R.id.tv_amount)
        val couponType: TextView = itemView.findViewById(R.id.tv_coupon_type)
        val progress: ProgressBar = itemView.findViewById(com.huozai.zaoyoutang.R.id.pb_progress)
        val status: TextView = itemView.findViewById(com.huozai.zaoyoutang.R.id.tv_status)
        val remainCount: TextView = itemView.findViewById(R.id.tv_remain_count)
        val lastDay: TextView = itemView.findViewById(R.id.tv_last_day)
    }

    /**
     * Same views as ViewHolder plus honorDay, read from the honor row layout.
     */
    class HonorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: View = itemView.findViewById(R.id.cl_container)
        val moneyChar: TextView = itemView.findViewById(R.id.tv_money_char)
        val amount: TextView = itemView.findViewById(R.id.tv_amount)
        val couponType: TextView = itemView.findViewById(R.id.tv_coupon_type)
        val progress: ProgressBar = itemView.findViewById(com.huozai.zaoyoutang.R.id.pb_progress)
        val status: TextView = itemView.findViewById(com.huozai.zaoyoutang.R.id.tv_status)
        val remainCount: TextView = itemView.findViewById(R.id.tv_remain_count)
        val lastDay: TextView = itemView.findViewById(R.id.tv_last_day)
        val honorDay: TextView = itemView.findViewById(R.id.tv_honor_day)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType not equal to normalViewType falls through to the honor holder.
        if (viewType == normalViewType) {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_welfare_coupon_layout, parent, false)
            )
        } else {
            return HonorViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_welfare_honor_coupon_layout, parent, false)
            )
        }
    }

    /**
     * Receives a tapped coupon that passed the double-click check and has stock left, plus the
     * adapter that showed it.
     */
    interface OnTookListener {
        fun onTook(coupon: WelfareCouponBean, adapter: WelfareCouponAdapter)
    }

}
