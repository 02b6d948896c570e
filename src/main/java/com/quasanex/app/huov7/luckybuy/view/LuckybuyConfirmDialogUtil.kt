/*
 * Builds and shows a full-screen confirmation dialog for a lucky-buy purchase. Confirming opens a
 * web charge page, but only after the rules checkbox is ticked. One instance holds at most one
 * dialog: each show call first dismisses the previous one, and both the cancel and confirm buttons
 * dismiss it too. The rules text area is sized to a third of the device height, and the content is
 * lifted above the navigation bar when one is shown.
 */
package com.quasanex.app.huov7.luckybuy.view

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.quasanex.app.huov7.R
import com.quasanex.app.huov7.base.BaseAppUtil
import com.quasanex.app.huov7.http.AppApi
import com.quasanex.app.huov7.pay.ChargeActivityForWap
import com.quasanex.app.huov7.util.PhoneUtil
import com.game.sdk.log.L
import com.game.sdk.log.T

class LuckybuyConfirmDialogUtil {

    /**
     * The current dialog. It is null until the first show and is replaced on each later call.
     */
    private var dialog: Dialog? = null
    /**
     * Set in showConfirmDialog before any click listener can run; reading it before the first show
     * throws.
     */
    lateinit var mContext:Context

    fun showConfirmDialog(context : Context, treasureId : Int, serviceName : String){
        // Closes a dialog left from an earlier call, so two dialogs never stack.
        dismissDialog()
        val view = LayoutInflater.from(context).inflate(R.layout.layout_luckybuy_confirm_dialog,null)
        dialog = Dialog(context, R.style.dialog_bg_style_status_bar)

        dialog?.setContentView(view)

        val ll_container = view.findViewById<LinearLayout>(R.id.ll_container)
        val tv_rule_content = view.findViewById<TextView>(R.id.tv_rule_content)
        val cb_agree_rule = view.findViewById<CheckBox>(R.id.cb_agree_rule)
        val tv_cancle = view.findViewById<TextView>(R.id.tv_cancle)
        val tv_confirm = view.findViewById<TextView>(com.huozai.zaoyoutang.R.id.tv_confirm)
        val nsc_view = view.findViewById<NestedScrollView>(R.id.nscview)

        tv_rule_content.text = Html.fromHtml(context.getString(R.string.lucky_buy_rule_tip))
        mContext = context

        tv_cancle.setOnClickListener {
            dismissDialog()
        }

        tv_confirm.setOnClickListener {
            // The purchase goes ahead only when the agreement box is checked; otherwise a toast is
            // shown and the dialog stays open.
            if(cb_agree_rule.isChecked){
                ChargeActivityForWap.start(mContext, AppApi.getUrl("luckyBuy/buy"), treasureId, serviceName, "确认订单")
                dismissDialog()
            } else{
                T.show(context, "购买前，需阅读并同意拣漏协议")
            }
        }

        val contentParams = nsc_view.layoutParams
        // For example, a device 1920 px high gives a rules area 640 px high.
        contentParams.height = BaseAppUtil.getDeviceHeight(context)/3
        nsc_view.layoutParams = contentParams

        //是否显示导航栏
        val navigationBarShown = PhoneUtil.isNavigationBarShow(context)
        L.log("BuyTreasureDialogUtil", "底部导航栏是否显示--->  $navigationBarShown")
        val dialogWindow = dialog?.window
        // Assumes the dialog has a window; `!!` throws if it is null.
        val lp = dialogWindow!!.attributes

        //获取导航栏高度
        val navigationBarHeight = PhoneUtil.getNavigationBarHeight(context)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        dialogWindow.attributes = lp

        val containerParams = ll_container.layoutParams as LinearLayout.LayoutParams
        if (navigationBarShown) {
            // A bottom margin equal to the bar height keeps the buttons from sitting behind the
            // navigation bar.
            containerParams.bottomMargin = navigationBarHeight
        }

        // Tapping outside the content also closes the dialog.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.show()
    }

    fun dismissDialog() = dialog?.dismiss()
}
