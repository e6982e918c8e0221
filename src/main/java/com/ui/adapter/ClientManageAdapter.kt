/*
 * Binds a customer list to rows that show an avatar, name, last-use time, a tier tag and a star
 * checkbox, grouped under sticky headers by the first character of each customer's sortLetters.
 * Tapping a row opens a detail screen and passes the customer as JSON. Tapping the star sends a
 * toggle request. When the request succeeds, the adapter reloads that customer through DaoManager,
 * flips its is_star, saves it and redraws the list. The adapter and the star callbacks share the
 * `list` field, which refreshList replaces and which the star callback can shrink.
 */
package com.ui.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.App
import com.ManagerStartAc
import com.fc.remote.api.StarClientApi
import com.fl.activity.R
import com.google.gson.Gson
import com.alnora.android.lib.adapter.expand.StickyRecyclerHeadersAdapter
import com.manager.DaoManager
import com.model.greendao.bean.CustomerListBean
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import com.util.GlideUtil
import com.widget.indexRecyclerview.IndexAdapter
import com.widget.indexRecyclerview.Indexable

import org.json.JSONException
import org.json.JSONObject

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The constructor's viewType is a mode flag, and only the value 5 is checked. It is separate from
 * the per-row viewType that RecyclerView passes to onCreateViewHolder, which shadows it there.
 */
class ClientManageAdapter(val context: BaseActivity, var list: MutableList<CustomerListBean>, val viewType:Int) :
        RecyclerView.Adapter<ClientManageAdapter.MyViewHolder>(),
        StickyRecyclerHeadersAdapter<ClientManageAdapter.MyHeadHolderView>, IndexAdapter {

    /**
     * Both colours are resolved once, at construction, so that showTag does not look them up on
     * every bind.
     */
    private val whiteColor = ContextCompat.getColor(context, R.color.white)
    private val greenColor = ContextCompat.getColor(context, R.color.color_22ae88)

    /**
     * Keeps the caller's list object itself rather than a copy, so removals made by the star
     * callback also change the caller's list. The whole list is then redrawn.
     */
    fun refreshList(refreshList: MutableList<CustomerListBean>){
        this.list = refreshList
        this.notifyDataSetChanged()
    }

    /**
     * Every row inflates the same layout, and this viewType parameter is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val viewHolder: MyViewHolder = MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_fy_client_manage, parent, false))
        return viewHolder
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // A position outside the list binds nothing, so the recycled row keeps its old contents.
        list.getOrNull(position)?.let { info ->
            val ivHead = holder.itemView.findViewById<ImageView>(R.id.ivClientHead)
            GlideUtil.uploadCircleImage(context, ivHead, R.drawable.default_photo, info.pic, true)
            holder.itemView.findViewById<TextView>(R.id.tvClientName).text = info.remarks_name
            holder.itemView.findViewById<TextView>(R.id.tvTime).text = info.recent_use_time

            val ivStoreTag = holder.itemView.findViewById<TextView>(R.id.ivStoreTag)
            showTag(ivStoreTag, info.storeLabel)

            // The listener captures this row's bean and serializes it with Gson when it is
            // clicked.
            holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    ManagerStartAc.toClientDetailActivity(context, Gson().toJson(info))
                }
            })


            // Any is_star other than 1 hides the checkbox, so only starred customers can reach the
            // toggle below.
            if (info.is_star == 1) {
                holder.itemView.findViewById<CheckBox>(R.id.ckStar).visibility = View.VISIBLE
                holder.itemView.findViewById<CheckBox>(R.id.ckStar).isChecked = true
            } else {
                holder.itemView.findViewById<CheckBox>(R.id.ckStar).visibility = View.GONE
            }

            // Toggle the star on the server, then mirror the new state in the local database
            holder.itemView.findViewById<CheckBox>(R.id.ckStar).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The database is touched only inside this success callback, so a failed
                    // request leaves local data unchanged.
                    val api1 = StarClientApi(object : HttpOnNextListener<Any>() {
                        override fun onNext(entity: Any) {
                            val daoManager = DaoManager()
                            // If findCustomerByKey returns null, the safe call skips the update.
                            // Otherwise the stored copy is read on the io scheduler before it is
                            // changed.
                            daoManager.findCustomerByKey(info.id)?.observeOn(Schedulers.io())?.subscribe(object : Subscriber<CustomerListBean>() {
                                override fun onCompleted() {
                                }

                                override fun onError(e: Throwable?) {
                                    e?.printStackTrace()
                                }

                                override fun onNext(t: CustomerListBean?) {
                                    t?.let { cl ->
                                        cl.is_star = if(cl.is_star == 1){ 0 } else { 1 }
                                        // The result is moved back to the main thread because
                                        // onNext below edits the list and notifies the adapter.
                                        daoManager.updateCustomer(cl)?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<CustomerListBean>() {
                                            override fun onCompleted() {
                                            }

                                            override fun onError(e: Throwable?) {
                                                e?.printStackTrace()
                                            }

                                            override fun onNext(t: CustomerListBean?) {
                                                // In mode 5, a customer whose saved is_star is now 0
                                                // is removed, using the bean captured when the row
                                                // was bound. For example, tapping a starred row
                                                // sends type "0", the database value goes from 1 to
                                                // 0, and the row disappears.
                                                if(viewType == 5 && t != null) {
                                                    if (t.is_star == 0) {
                                                        list.remove(info)
                                                    }
                                                }
                                                // The redraw runs in every mode, even when nothing
                                                // was removed.
                                                notifyDataSetChanged()
                                            }
                                        })
                                    }
                                }

                            })

                        }

                    }, context)

                    api1.undlineId = info.user_id
                    // The request type is the inverse of the current state: is_star 1 gives "0",
                    // and any other value gives "1".
                    api1.type = if (info.is_star == 1) {
                        "0"
                    } else {
                        "1"
                    }

                    // The JSON body repeats undlineId and type, adds the session credentials from
                    // App, and names the remote method.
                    var prams = JSONObject()
                    try {
                        prams.put("username", App.userName)
                        prams.put("check_code", App.checkCode)
                        prams.put("undlineId", info.user_id)
                        prams.put("type", if (info.is_star == 1) {
                            "0"
                        } else {
                            "1"
                        })
                        prams.put("method", "CustomerLabel.clientStar")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // The manager sends this body and reports back through api1's listener, which
                    // starts the database update above.
                    HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api1)

                }
            })

        }

    }


    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateHeaderViewHolder(parent: ViewGroup): MyHeadHolderView {

        return MyHeadHolderView(LayoutInflater.from(parent.context).inflate(R.layout.contact_header, parent, false))
    }

    /**
     * The header title is the first character of sortLetters, or an empty string if the bean or
     * its sortLetters is missing.
     */
    override fun onBindHeaderViewHolder(holder: MyHeadHolderView, position: Int) {
        holder.itemView?.apply {
            findViewById<TextView>(R.id.tvTitle)?.let {
                it.text = list.getOrNull(position)?.sortLetters?.getOrNull(0)?.toString() ?: ""
            }
        }
    }


    class MyHeadHolderView(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The header id is the character's code, so every row whose sortLetters starts with 'A' gets
     * id 65 and shares one header. Rows with no sortLetters all get 0.
     */
    override fun getHeaderId(position: Int): Long {
        return list.getOrNull(position)?.sortLetters?.getOrNull(0)?.toLong() ?: 0L
    }

    /**
     * Returns the bean as an Indexable for the index bar. An out-of-range position gives null.
     */
    override fun getItem(position: Int): Indexable? {
        return list.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The view is made visible first because a recycled row may have been hidden by an earlier
     * bind. Tags "1" and "3" look the same, while "2" and "6" share a label but differ in colour
     * and background. A null or unknown tag hides the view.
     */
    private fun showTag(textView: TextView, tag: String?) {
        textView.visibility = View.VISIBLE
        when (tag) {
            "1" -> {
                textView.text = "基础版"
                textView.setTextColor(whiteColor)
                textView.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg)
            }
            "2" -> {
                textView.text = "专业版"
                textView.setTextColor(whiteColor)
                textView.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_senior)
            }
            "3" -> {
                textView.text = "基础版"
                textView.setTextColor(whiteColor)
                textView.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg)
            }
            "4" -> {
                textView.text = "标准版"
                textView.setTextColor(greenColor)
                textView.setBackgroundResource(R.drawable.shape_green_tag_bg)
            }
            "5" -> {
                textView.text = "高级版"
                textView.setTextColor(whiteColor)
                textView.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_senior)
            }
            "6" -> {
                textView.text = "专业版"
                textView.setTextColor(greenColor)
                textView.setBackgroundResource(R.drawable.shape_green_tag_bg)
            }
            "7" -> {
                textView.text = "旗舰版"
                textView.setTextColor(whiteColor)
                textView.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_flag_ship)
            }
            else -> {
                textView.visibility = View.GONE
            }
        }
    }

}
