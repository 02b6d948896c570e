/*
 * Fills a coupon card row in a multitype RecyclerView list and decides what a tap on it does. The
 * ViewHolder looks up the card's views once, and onBindViewHolder then sets text, colour and
 * visibility for each bean. A tap on a platform-wide coupon (gameId 0) only shows a toast. A tap
 * on a game-bound coupon goes through openGameIfAvailable, which asks the server for that game's
 * issue status and then opens a detail page or shows a toast.
 */
package com.quasanex.app.huov7.coupon.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quasanex.app.huov7.R
import com.quasanex.app.huov7.coupon.model.CouponBean
import com.quasanex.app.huov7.http.AppApi
import com.quasanex.app.huov7.luckybuy.model.LuckyBuyRecordToGameResultBean
import com.quasanex.app.huov7.ui.GameDetailActivity
import com.quasanex.app.huov7.util.DateUtil
import com.quasanex.app.huov7.util.RxVolleyUtil
import com.quasanex.rxvolley.HttpJsonCallBackDialog
import com.game.sdk.log.T

import me.drakeet.multitype.ItemViewProvider

class CouponProvider : ItemViewProvider<CouponBean, CouponProvider.ViewHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_coupon_layout, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, bean: CouponBean) {
        holder.amountView.text = bean.amount.toString()
        // Only an exactly empty name hides the sub-account line. Both visibility branches are set
        // because a recycled holder keeps the state of the bean it showed before.
        if ("" == bean.smallAccountName) {
            holder.smallAccountView.visibility = View.GONE
        }else{
            holder.smallAccountView.visibility = View.VISIBLE
        }
        holder.smallAccountView.text = "小号：" + bean.smallAccountName
        // The background follows the bean's own colour string, and Color.parseColor throws
        // IllegalArgumentException if that string is not a colour it can parse.
        holder.leftContainer.setBackgroundColor(Color.parseColor(bean.bgColor.toString()))
        // This provider never shows the used or expired stamp, so the stamp is hidden on every
        // bind.
        holder.overdueView.visibility = View.GONE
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
        // Both times are multiplied by 1000 before formatting, so they are read as seconds; for
        // example, 1700000000 becomes 1700000000000 ms.
        val validFrom =
            DateUtil.formatDate(bean.validStartTime * 1000, "yyyy/MM/dd")
        val validUntil = DateUtil.formatDate(bean.expiredTime * 1000, "yyyy/MM/dd")
        holder.validTimeView.text = "有效期：$validFrom - $validUntil"
        // Each bind sets a new listener, so a recycled row acts on its current bean and not on the
        // one it held before.
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {

                if(bean.gameId == 0L){
                    T.show(view.context,"此优惠券适用于平台所有游戏")
                }else{
                    openGameIfAvailable(bean.gameId,view.context,bean.isRelease,bean.platformIssueTime)
                }
            }
        })

    }

    /**
     * Looks up each child view once when the holder is created, so binding needs no further
     * findViewById calls.
     */
    class ViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {

        val leftContainer: View = itemView.findViewById(R.id.ll_left_container)
        val amountView: TextView = itemView.findViewById(R.id.tv_amount)
        val conditionView: TextView = itemView.findViewById(R.id.tv_condition)
        val festivalNameView: TextView = itemView.findViewById(R.id.tv_festival_name)
        val validTimeView: TextView = itemView.findViewById(R.id.tv_valid_time)
        val overdueView: ImageView = itemView.findViewById(R.id.iv_overdue)
        val smallAccountView: TextView = itemView.findViewById(R.id.tv_small_account)
    }

    // Opens the game's detail page only if the game's issue status allows it here
    private fun openGameIfAvailable(gameId:Long, context: Context,isRelease:Int,platformIssueTime:Long){
        // Sends one request to the issue-status endpoint for this game. Only a reply whose status
        // is 1 opens a page; any other status, and any request failure, shows the same toast.
        val url = "game/gameIssueStatus"
        val params = AppApi.getCommonHttpParams(url)
        params.put("gameId",gameId.toString())
        RxVolleyUtil.request(AppApi.getUrl(url),params,object : HttpJsonCallBackDialog<LuckyBuyRecordToGameResultBean>(){
            override fun onDataSuccess(data: LuckyBuyRecordToGameResultBean) {
                if(data.data.status == 1){
                    // With isRelease 0, the trailer form of the detail page opens and receives the
                    // issue time converted from seconds to milliseconds; any other value opens the
                    // normal detail page.
                    if(isRelease == 0){
                        GameDetailActivity.startGameDetailTrailer(context,gameId.toString(),true,platformIssueTime*1000)
                    }else{
                        GameDetailActivity.startGameDetail(context,gameId.toString())
                    }

                }else{
                    T.show(context,"此优惠券仅限iOS端使用")
                }
            }

            override fun onFailure(errorCode: Int, strMsg: String, completionInfo: String) {
                // The base callback's failure handling runs first, and the toast is shown after
                // it.
                super.onFailure(errorCode, strMsg, completionInfo)
                T.show(context,"此优惠券仅限iOS端使用")
            }
        })
    }

}
