/*
 * Shows coupons that can no longer be used, in the same card layout as the usable list but greyed
 * out and marked with a stamp that tells used coupons from expired ones. The ViewHolder looks up
 * the card's views once, and onBindViewHolder fills the text and picks the stamp for each bean.
 * onBindViewHolder sets no click listener, so rows in this list do nothing when tapped.
 */
package com.quasanex.app.huov7.coupon.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

import com.quasanex.app.huov7.R
import com.quasanex.app.huov7.coupon.model.CouponBean
import com.quasanex.app.huov7.util.DateUtil
import com.quasanex.app.huov7.util.GlideUtils
import com.game.sdk.log.L

import me.drakeet.multitype.ItemViewProvider

class CouponUnAvailableProvider : ItemViewProvider<CouponBean, CouponUnAvailableProvider.ViewHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_coupon_layout, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, bean: CouponBean) {
        holder.amountView.text = bean.amount.toString()
        if ("" == bean.smallAccountName) {
            holder.smallAccountView.visibility = View.GONE
        }else{
            holder.smallAccountView.visibility = View.VISIBLE
        }
        holder.smallAccountView.text = "小号：" + bean.smallAccountName
        // A fixed grey resource replaces the bean's own colour for every row in this list.
        holder.leftContainer.setBackgroundResource(R.color.color_gray_bc)
        // An isUsed value of 2 takes priority over expiry, so a used coupon gets the used stamp
        // even when its expiry has also passed.
        if(bean.isUsed==2){
            GlideUtils.loadResource(holder.overdueView, R.mipmap.conpon_used)
        }else{
            L.log("窗前明月光：过期时间戳:",bean.expiredTime*1000)
            L.log("窗前明月光：当前时间戳:",System.currentTimeMillis())
            // Expiry is stored in seconds, so it is scaled to milliseconds before the comparison
            // with the clock. For example, 1000 s becomes 1000000 ms, which is far below the
            // current time, so that row gets the overdue stamp.
            if((bean.expiredTime*1000) < System.currentTimeMillis()){
                GlideUtils.loadResource(holder.overdueView, R.mipmap.conpon_overdue)
            }else{
                // A recycled row drops the stamp of the coupon it showed before.
                Glide.with(holder.overdueView).clear(holder.overdueView)
            }

        }
        if (bean.couponType == 1) { //优惠券类型，1：无门槛 2：满减
            holder.conditionView.text = "无门槛"
        } else {
            holder.conditionView.text = "满" + bean.withAmount + "可用"
        }
        if (bean.gameId == 0L) {
            //全平台
            holder.festivalNameView.text = "全平台BT游戏通用"
        } else {
            //指定游戏
            holder.festivalNameView.text = "仅限【" + bean.gameName + "】使用"
        }
        // The date range is built the same way as in the usable list, again reading both times as
        // seconds.
        val validFrom =
            DateUtil.formatDate(bean.validStartTime * 1000, "yyyy/MM/dd")
        val validUntil = DateUtil.formatDate(bean.expiredTime * 1000, "yyyy/MM/dd")
        holder.validTimeView.text = "有效期：$validFrom - $validUntil"

    }

    class ViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {

        val leftContainer: View = itemView.findViewById(R.id.ll_left_container)
        val amountView: TextView = itemView.findViewById(R.id.tv_amount)
        val conditionView: TextView = itemView.findViewById(R.id.tv_condition)
        val festivalNameView: TextView = itemView.findViewById(R.id.tv_festival_name)
        val validTimeView: TextView = itemView.findViewById(R.id.tv_valid_time)
        val overdueView: ImageView = itemView.findViewById(R.id.iv_overdue)
        val smallAccountView: TextView = itemView.findViewById(R.id.tv_small_account)
    }

}
