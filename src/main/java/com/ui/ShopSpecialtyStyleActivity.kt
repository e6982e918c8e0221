/*
 * Shows a two-column grid of shop decoration styles loaded from the server, sends the style the
 * user picks back to the server, and then closes with a result. checkIntent reads an optional type
 * id. initView builds the grid and an adapter over the shared goodsList. initData requests the
 * list and fills goodsList in place. The adapter's selectStyle callback calls plateSelect. A
 * nonzero type id switches both requests to the FlagShipShopDecorate methods and the result to the
 * flagship editor's code.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.App
import com.Ralbebex.ShopSpecialtyStyleSelectCall
import com.fl.activity.R
import com.model.threeEightFour.ShopSpecialtyStyleEntity
import com.ixsavo.api.store.ShopSpecialtyStyleListApi
import com.ixsavo.api.store.ShopSpecialtyStyleSelectApi
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.pver.ShopSpecialtyStyleApdater
import com.widget.recyclerview.DividerGridItemDecoration
import kotlinx.android.synthetic.main.common_recycler_view.*
import org.json.JSONException
import org.json.JSONObject

class ShopSpecialtyStyleActivity : BaseActivity() {
    private var adapter: ShopSpecialtyStyleApdater? = null
    private var typeId = 0
    private var goodsList:MutableList<ShopSpecialtyStyleEntity> = arrayListOf()
    override fun checkIntent(intent: Intent?): Boolean {
        // A null intent or a missing extra leaves typeId at 0, which every later branch treats as
        // the non-flagship case.
        typeId = intent?.getIntExtra("type_id", 0) ?: 0
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.common_recycler_view)
        setTitle("选择蜂店样式")
        // The layout manager and divider are set up only when none exist yet, so running initView
        // again would not stack a second divider decoration.
        if (recycler_view.layoutManager == null) {
            val layoutManager = GridLayoutManager(this, 2)
            layoutManager.setOrientation(GridLayoutManager.VERTICAL)
            val grid = DividerGridItemDecoration(10, ContextCompat.getColor(this, R.color.line6))
            recycler_view.layoutManager = layoutManager
            recycler_view.addItemDecoration(grid)
        }
        // The adapter works on goodsList itself, so initData can append to that list and notify
        // the adapter without building a new one.
        adapter = ShopSpecialtyStyleApdater(this,goodsList,object:ShopSpecialtyStyleSelectCall{
            override fun selectStyle(plateId: String) {
                plateSelect(plateId)
            }
        })
        recycler_view.adapter = adapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val category = ShopSpecialtyStyleListApi(object : HttpOnNextListener<List<ShopSpecialtyStyleEntity>>() {
            override fun onNext(goods: List<ShopSpecialtyStyleEntity>?) {
                // A null or empty response leaves the grid unchanged. New items are appended to
                // goodsList and do not replace what is already there.
                if ((goods?.size ?: 0) > 0) {
                    goodsList.addAll((goods) as Collection<ShopSpecialtyStyleEntity>)
                    adapter?.notifyDataSetChanged()
                }

            }
        }, this)
        // typeId is set on the api object and also written into the JSON body further down.
        if (typeId!=0){
            category.typeId = typeId
        }
        // Credentials are added only for a logged-in user. If a JSONException occurs it is only
        // printed, and the request is still sent with whatever fields were already added.
        val jo = JSONObject()
        try {
            if (App.isLogin()) {
                jo.put("username", App.getUserName())
                jo.put("check_code", App.getCheckCode())
            }
            if (typeId!=0) {
                jo.put("type_id", typeId)
                jo.put("method", "FlagShipShopDecorate.getShopDecorateStyle")
            } else {
                jo.put("method", "ShopDecorate.getShopDecorateStyle")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpPHPBaseNewManager.getInstance().setDataStr(jo.toString()).doHttpDeal(category)
    }
    private fun plateSelect(plateId:String) {
        val category = ShopSpecialtyStyleSelectApi(object : HttpOnNextListener<String>() {
            override fun onNext(ret: String?) {
                // ret is never read, so any onNext call counts as a successful selection.
                if(typeId!=0){
                    val intent = Intent(this@ShopSpecialtyStyleActivity, ShopFlagshipEditActivity::class.java)
                    intent.putExtra("type_id",typeId)
                    // With typeId 5, for example, the caller gets the flagship editor's
                    // CHECK_STYLE code and an intent whose type_id extra is 5.
                    setResult(ShopFlagshipEditActivity.CHECK_STYLE,intent)
                    finish()
                }else{
                    val intent = Intent(this@ShopSpecialtyStyleActivity, ShopSpecialtyEditPreviewActivity::class.java)
                    // In the non-flagship case the result intent carries no extras.
                    setResult(ShopSpecialtyEditPreviewActivity.CHECK_STYLE,intent)
                    finish()
                }

            }

        }, this)
        // The plate id is passed both through the api's palteId field and as plate_id in the JSON
        // body.
        category.palteId = plateId
        if (typeId!=0){
            category.typeId = typeId
        }
        val jo = JSONObject()
        try {
            if (App.isLogin()) {
                jo.put("username", App.getUserName())
                jo.put("check_code", App.getCheckCode())
            }
            jo.put("plate_id", plateId)
            if (typeId!=0) {
                jo.put("type_id", typeId)
                jo.put("method", "FlagShipShopDecorate.selectShopDecorate")
            } else {
                jo.put("method", "ShopDecorate.selectShopDecorate")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpPHPBaseNewManager.getInstance().setDataStr(jo.toString()).doHttpDeal(category)
    }
}
