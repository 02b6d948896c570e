/*
 * Fills each game row of a coupon offer list with the game's icon, name, up to two genre tags,
 * player count, coupon count and total amount, and opens that game's detail page on tap. The
 * ViewHolder looks up the row's views once. onBindViewHolder fills them for each bean and sets a
 * click listener that is tied to that bean's game id.
 */
package com.quasanex.app.huov7.coupon.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quasanex.app.huov7.R
import com.quasanex.app.huov7.coupon.model.SnatchCouponDataBean
import com.quasanex.app.huov7.ui.GameDetailActivity
import com.quasanex.app.huov7.util.CommonUtil
import com.quasanex.app.huov7.util.GlideUtils

import me.drakeet.multitype.ItemViewProvider

class SnatchConponProVider : ItemViewProvider<SnatchCouponDataBean, SnatchConponProVider.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_snatch_coupon_layout_provider, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, bean: SnatchCouponDataBean) {
        GlideUtils.loadImage(holder.gameIconView, bean.icon, R.mipmap.default_icon_2)
        holder.gameNameView.text = bean.gameName
        val gameClassifyList = bean.gameClassifyList
        // A null list and an empty list both hide the tag line. A single tag is shown on its own,
        // and when there are two or more tags only the first two are joined with a dot; for
        // example, [A, B, C] shows A·B.
        if (gameClassifyList == null || gameClassifyList.size == 0) {
            holder.gameTypeView.visibility = View.GONE
        } else {
            holder.gameTypeView.visibility = View.VISIBLE
            if (gameClassifyList.size == 1) {
                holder.gameTypeView.text = gameClassifyList[0]
            } else {
                holder.gameTypeView.text = gameClassifyList[0] + "·" + gameClassifyList[1]
            }
        }
        // The counts and the amount are written through toString or string concatenation, with no
        // number formatting applied.
        holder.playerCountView.text = bean.playerCount.toString() + "人在玩"
        holder.couponCountView.text = "游戏代金券*" + bean.couponCounts
        holder.priceView.text = bean.sumAmount.toString()
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // When CommonUtil.isFastDoubleClick() reports true, the tap is dropped, so rapid taps do
                // not open the detail page more than once.
                if (CommonUtil.isFastDoubleClick()) {
                    return
                }

                // The context is taken from the row view at the moment of the tap, and the game id
                // is passed as a string.
                GameDetailActivity.startGameDetail(holder.itemView.context, bean.gameId.toString())
            }
        })
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val gameIconView: ImageView = itemView.findViewById(R.id.iv_game_icon)
        val gameNameView: TextView = itemView.findViewById(com.huozai.zaoyoutang.R.id.tv_game_name)
        val gameTypeView: TextView = itemView.findViewById(R.id.tv_game_type)
        val playerCountView: TextView = itemView.findViewById(R.id.tv_num)
        val couponCountView: TextView = itemView.findViewById(R.id.tv_total_ticky)
        val priceView: TextView = itemView.findViewById(com.huozai.zaoyoutang.R.id.tv_price)
    }

}
