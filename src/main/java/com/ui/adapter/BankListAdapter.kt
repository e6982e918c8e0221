/*
 * Lists bank cards in a RecyclerView. Each row can either return its card to the caller or make it
 * the default, and it can delete the card after a confirmation dialog. The adapter and its network
 * callbacks share the mutable list. delete removes the matching card by id once the server
 * succeeds, and default rewrites every card's is_default flag before a full refresh. Both requests
 * send the card id with App.checkCode and App.userName. On error they show the server's message
 * unless the code is "999".
 */
package com.ui.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.App
import com.fl.activity.R
import com.model.mine.BanckListModel
import com.ixsavo.api.mine.BankCardDefaultApi
import com.ixsavo.api.mine.BankCardDeleteApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.BaseActivity
import com.util.DialogUtils
import com.util.GlideUtil
import com.util.GsonUtil
import com.util.UIUtil
import com.widget.Ts
import kotlinx.android.synthetic.main.item_banckcard.view.*

class BankListAdapter(
    val context: BaseActivity,
    var doType: Int, var list: MutableList<BanckListModel>
) : RecyclerView.Adapter<BankListAdapter.ViewHolder>() {

    // Spacing is converted from dp once per adapter: 5 dp above the first row only, and 10 dp on
    // the left of every row.
    val topSpace = UIUtil.dipToPixels(context, 5)
    val leftSpace = UIUtil.dipToPixels(context, 10)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_banckcard, null)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull means an out-of-range position binds nulls into the text fields instead of
        // throwing here.
        val info = list.getOrNull(position)
        holder.itemView.tvBankName?.text = info?.title
        holder.itemView.tvBankNumber?.text = info?.account_id
        holder.itemView.tvBankType?.text = info?.c_name
        GlideUtil.loadImgAll(
            context,
            holder.itemView.ivCard, R.drawable.nullpic, info?.img, true
        )
        holder.itemView.rlBankCard?.setOnClickListener {
            // In selection mode the card is serialized to JSON, returned under "result" with
            // result code 2, and the screen closes. In any other mode the tap asks the server to
            // make this card the default.
            if (doType == BaseConfig.SELECTADDRESS) {
                val intent = Intent()
                intent.putExtra("result", "" + GsonUtil.toJson(info))
                context.setResult(2, intent)
                context.finish()
            } else {
                default(info?.id!!, position)
            }
        }
        // Only "1" shows the default badge. INVISIBLE rather than GONE keeps the badge's space in
        // the row.
        if (info?.is_default == "1") {
            holder.itemView.ivDefault?.visibility = View.VISIBLE
        } else {
            holder.itemView.ivDefault?.visibility = View.INVISIBLE
        }
        holder.itemView.ivDelete?.setOnClickListener {
            // last four digits of the card number
            val s = info?.account_id?.drop(info?.account_id?.length!! - 4)
            // Confirming with the first button sends the delete; the second button has no listener
            // and only dismisses.
            DialogUtils.showProgressDialog(
                context, "提示", "是否删除该银行卡（尾号：$s）？", "是",
                View.OnClickListener {
                    delete(info?.id!!,position)
                }, "否", null, true
            )
        }
        val p: ViewGroup.MarginLayoutParams =
            holder.itemView.rlBankCard?.layoutParams as ViewGroup.MarginLayoutParams
        // Example: row 0 gets left 10 dp and top 5 dp, and every later row gets left 10 dp and top
        // 0. Both branches set margins because holders are recycled between positions.
        if (position == 0) {
            p.setMargins(leftSpace, topSpace, 0, 0)
        } else {
            p.setMargins(leftSpace, 0, 0, 0)
        }
        holder.itemView.rlBankCard?.layoutParams = p
    }

    override fun getItemCount() = list.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Deletes the card by id on the server, sending the stored check code and user name with it.
    internal fun delete(cardId: String,position: Int) {
        val api = BankCardDeleteApi(object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {
                // The row is removed only after the server accepts the delete, at the card's
                // current position in the list.
                val index = list.indexOfFirst { it.id == cardId }
                if (index >= 0) {
                    list.removeAt(index)
                    notifyItemRangeRemoved(index, 1)
                }
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                // Errors with code "999" are not shown; any other code shows its message as a
                // toast.
                if (!TextUtils.equals(exception!!.code, "999")) {
                    Ts.s(exception.msg)
                }
            }
        }, context as RxAppCompatActivity)
        api.cardId = cardId
        api.code = App.checkCode
        api.username = App.userName
        HttpManager.getInstance().doHttpDeal(api)
    }

    // Asks the server to make cardId the default. On success every card whose id matches is set to
    // "1" and all others to "0".
    private fun default(cardId: String,position: Int) {
        val api = BankCardDefaultApi(object : HttpOnNextListener<Boolean>() {
            override fun onNext(t: Boolean?) {
                list.forEachIndexed { index, model ->
                    if (model.id == cardId) {
                        model.is_default = "1"
                    } else {
                        model.is_default = "0"
                    }
                }
                // Any row's badge may change, so the whole list is rebound rather than a single
                // item.
                notifyDataSetChanged()
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                if (!TextUtils.equals(exception!!.code, "999")) {
                    Ts.s(exception.msg)
                }
            }
        }, context as RxAppCompatActivity)
        api.cardId = cardId
        api.code = App.checkCode
        api.username = App.userName
        HttpManager.getInstance().doHttpDeal(api)
    }
}
