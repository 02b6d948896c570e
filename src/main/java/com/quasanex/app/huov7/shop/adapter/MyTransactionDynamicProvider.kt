/*
 * Shows GoodsModelNew items as read-only rows of item_my_sell in a multitype RecyclerView list.
 * onCreateViewHolder inflates a row, ViewHolder looks up its views once, and onBindViewHolder
 * fills them for each item. Every bind hides the status, fail message and action views, makes the
 * divider invisible, and shows the date, game name, title, price, first image and a struck-through
 * total.
 */
package com.quasanex.app.huov7.shop.adapter

import android.graphics.Bitmap
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.quasanex.app.huov7.R
import com.quasanex.app.huov7.shop.model.GoodsModelNew
import com.quasanex.app.huov7.util.GlideUtils
import com.liang530.views.imageview.roundedimageview.RoundedImageView

import java.text.SimpleDateFormat
import java.util.Date

import me.drakeet.multitype.ItemViewProvider

class MyTransactionDynamicProvider : ItemViewProvider<GoodsModelNew, MyTransactionDynamicProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_my_sell, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: GoodsModelNew) {

        // time is read as seconds and scaled to milliseconds, so 90 becomes 90000 ms before it is
        // formatted in the device's default time zone.
        holder.tvDate.text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(item.time * 1000L))
        holder.tvGameName.text = item.gameName.toString()
        // Rows are recycled, so each visibility is set on every bind instead of relying on the
        // state a previous item left behind.
        holder.tvStatus.visibility = View.GONE
        holder.tvDelete.visibility = View.GONE
        holder.tvSoldOut.visibility = View.GONE
        holder.tvEdit.visibility = View.GONE
        holder.tvChangePrice.visibility = View.GONE
        // INVISIBLE, unlike GONE, keeps the divider's space in the layout.
        holder.divider.visibility = View.INVISIBLE
        holder.tvFailMsg.visibility = View.GONE

        holder.tvTotalRechargeCount.visibility = View.VISIBLE

        val image = item.image
        // Only the first image is shown; a null or empty list passes an empty path with
        // default_icon_3 instead.
        if(image != null && image.size > 0) {
            Glide.with(holder.itemView.context).asBitmap().
                load(image.get(0)).
                into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    }
                })
            // SIZE_ORIGINAL asks Glide to decode at the source's own width and height rather than
            // the view's.
            GlideUtils.loadImageWithSize(holder.rivImg,image.get(0), R.mipmap.default_icon_3,Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
        } else {
            GlideUtils.loadImage(holder.rivImg,"", R.mipmap.default_icon_3)
        }

        holder.tvGoodsTitle.text = item.title.toString()
        // The price goes after a yuan sign in its string form, so 25 shows as ¥ 25.
        holder.tvPrice.text = "¥ ${item.price}"

        holder.tvTotalRechargeCount.text = "¥ ${item.paySum}"
        holder.tvTotalRechargeCount.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG//设置中划线并加清晰
        // Assigning paint.flags replaces the whole flag set and clears anti-aliasing, so it is
        // switched back on after the strike-through.
        holder.tvTotalRechargeCount.paint.isAntiAlias = true

        holder.itemView.setOnClickListener {
        }
    }

    /**
     * Looks up each child view once per inflated row so later binds reuse the references.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate:TextView = itemView.findViewById(R.id.tv_date)

        val tvGameName:TextView = itemView.findViewById(com.huozai.zaoyoutang.R.id.tv_game_name)

        val tvStatus:TextView = itemView.findViewById(com.huozai.zaoyoutang.R.id.tv_status)

        val rivImg: RoundedImageView = itemView.findViewById(R.id.riv_img)

        val tvGoodsTitle:TextView = itemView.findViewById(com.huozai.zaoyoutang.R.id.tv_goods_title)

        val tvPrice:TextView = itemView.findViewById(com.huozai.zaoyoutang.R.id.tv_price)

        val tvDelete:TextView = itemView.findViewById(R.id.tv_delete)
        val tvSoldOut: TextView = itemView.findViewById(R.id.tv_sold_out)
        val tvEdit: TextView = itemView.findViewById(R.id.tv_edit)
        val tvChangePrice: TextView = itemView.findViewById(R.id.tv_change_price)
        val divider: View = itemView.findViewById(R.id.divider)
        val tvFailMsg: TextView = itemView.findViewById(R.id.tv_fail_msg)

        val tvTotalRechargeCount:TextView = itemView.findViewById(com.huozai.zaoyoutang.R.id.tv_total_recharge_count)  //总充值次数
    }
}
