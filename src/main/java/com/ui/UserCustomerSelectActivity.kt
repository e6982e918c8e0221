/*
 * Lets the user pick customers from a pinyin-sorted list with sticky letter headers and a side
 * index bar, and keeps the picks in two collections. selectList holds them in picking order and
 * feeds the horizontal strip in the title, while selectMap indexes the same beans by user_id.
 * Picks passed in the "customer_group_list" JSON extra seed both collections, and dataSort uses
 * selectMap to mark each loaded or searched row. Typing in the search box, debounced by 400 ms,
 * either re-shows the full list or runs a keyword query. Row taps arrive through selectCustomer,
 * which updates both collections, the confirm button and the strip width.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.App
import com.Ralbebex.UserCustomerSelectCallback
import com.ManagerStartAc
import com.fl.activity.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding.widget.RxTextView
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import com.alnora.android.lib.adapter.expand.StickyRecyclerHeadersDecoration
import com.manager.DaoManager
import com.model.greendao.bean.CustomerListBean
import com.ui.adapter.UserCustomerEditGroupAdapter
import com.ui.adapter.UserCustomerSelectAdapter
import com.util.LogUtil
import com.util.UIUtil
import com.widget.Ts
import com.widget.indexRecyclerview.CharacterParser
import com.widget.indexRecyclerview.PinyinComparator
import com.widget.indexRecyclerview.ZSideBar
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_user_customer_edit_group.*
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

class UserCustomerSelectActivity:BaseActivity(),UserCustomerSelectCallback{

    /**
     * All customers loaded by initData. dataSort sorts this same object in place, so the
     * empty-keyword branch can re-show it already in order without sorting it again.
     */
    private val list:MutableList<CustomerListBean> = ArrayList()
    //自定义客户群选中的客户
    private var selectList:MutableList<CustomerListBean> = ArrayList()
    //已选列表在标题栏中最多可完整显示的头像数
    private var maxSize=0

    private var adapter:UserCustomerEditGroupAdapter?=null

    //处理中文字符
    private var characterParser:CharacterParser?=null
    private var pinyinComparator:PinyinComparator?=null


    /**
     * Parses the JSON extra into selectList and indexes each bean by user_id in selectMap. If two
     * beans share a user_id, both stay in the list but only the last one stays in the map. A
     * missing or empty extra leaves both collections empty. This method always returns true.
     */
    override fun checkIntent(intent:Intent?):Boolean{
        val customerListJson=intent?.getStringExtra("customer_group_list")
        if (customerListJson!=null&&customerListJson.isNotEmpty()){
            selectList=Gson().fromJson(customerListJson,object : TypeToken<MutableList<CustomerListBean>>() {}.type)
            for (customerBean in selectList){
                selectMap[customerBean.user_id]=customerBean
            }
        }
        // isEdit decides whether dataSort marks preselected rows as 1 or 2, and whether confirm
        // returns a result or opens the group screen.
        isEdit=intent?.getBooleanExtra("is_edit",false)?:false
        return true
    }

    private var grayColor=0
    private var yellowColor=0
    private var selectWith=0

    private var saveBtn: TextView?=null
    private var selectAdapter: UserCustomerSelectAdapter?=null

    /**
     * Mirrors selectList by user_id so that dataSort and the search reset can check membership
     * without scanning the list.
     */
    private val selectMap:HashMap<String,CustomerListBean> = HashMap()

    private var isEdit=false


    override fun initView(){
        super.initView()
        setContentView(R.layout.activity_user_customer_edit_group)
        setTitle("选择成员")
        grayColor=ContextCompat.getColor(this,R.color.color_999999)
        yellowColor=ContextCompat.getColor(this,R.color.color_ffb30f)
        initTitleRight()

        // Each strip item is taken as 35 dp wide. For example, if that is 105 px, 30 dp is 90 px
        // and the screen is 1080 px wide, allSize is (1080-90)/105 = 9, so maxSize is 7.
        selectWith= UIUtil.dipToPixels(this,35)
        val allSize=(App.screenWidth-UIUtil.dipToPixels(this,30))/selectWith
        maxSize=allSize-2


        characterParser = CharacterParser.getInstance()
        pinyinComparator = PinyinComparator()

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)

        // The activity is passed as the UserCustomerSelectCallback, and row taps come back through
        // selectCustomer.
        adapter= UserCustomerEditGroupAdapter(this, list,this)

        recyclerView.adapter = adapter
        val headersDecor = StickyRecyclerHeadersDecoration(adapter)
        recyclerView.addItemDecoration(headersDecor)
        // Only a full onChanged clears the cached sticky headers. The refreshList calls rely on
        // this. A notifyItemChanged for a single row does not clear them, which is fine because a
        // row's letter does not change.
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                headersDecor.invalidateHeaders()
            }
        })

        findViewById<ZSideBar>(R.id.zsideBar).setupWithRecycler(recyclerView)

        val recyclerViewTitle = findViewById<RecyclerView>(R.id.recyclerViewTitle)
        recyclerViewTitle.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        selectAdapter=UserCustomerSelectAdapter(this, selectList)
        recyclerViewTitle.adapter=selectAdapter
        // Restores the count and yellow colour on the confirm button for customers that were
        // preselected in the extra.
        if (selectList.size>0){
            setrecyclerViewTitleWith(selectList.size)
            saveBtn?.text="确定（${selectList.size}）"
            saveBtn?.setTextColor(yellowColor)
        }

        // In RxJava 1, debounce emits on a background scheduler. The observeOn is needed so the
        // adapter is touched only on the main thread.
        RxTextView.textChangeEvents(findViewById(R.id.etSearch))
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Subscriber<TextViewTextChangeEvent>(){
                    override fun onNext(textViewTextChangeEvent: TextViewTextChangeEvent?) {
                        val keyword=textViewTextChangeEvent?.text().toString()
                        if(keyword.isEmpty()){
                            if (list.size>0){
                                list.forEach {
                                    // Rows in state 1 keep their preselected mark. Every other row
                                    // is re-marked from selectMap, so picks made during a search
                                    // show up in the full list.
                                    if (it.select!=1) it.select=if (selectMap.containsKey(it.user_id)) 2 else 3
                                }
                                adapter?.refreshList(list)
                            }
                        }else{
                            search(keyword)
                        }

                    }

                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                    }

                })

        // The search icon stays hidden while the box has focus. When focus leaves, the icon comes
        // back only if no customer is selected, which matches setrecyclerViewTitleWith.
        etSearch.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                ivSearchIcon.visibility = View.GONE
            } else {
                if (selectList.size==0) {
                    ivSearchIcon.visibility = View.VISIBLE
                } else {
                    ivSearchIcon.visibility = View.GONE
                }
            }
        }
    }

    override fun initData(savedInstanceState:Bundle?){
        super.initData(savedInstanceState)
        // If findAllCustomer returns null, the safe calls skip the subscription and the list stays
        // empty.
        DaoManager().findAllCustomer()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object :Action1<List<CustomerListBean>>{
                    override fun call(itts: List<CustomerListBean>) {
                        list.clear()
                        list.addAll(itts)
                        for (customerBean in list){
                            // Every row is reset to state 3 first. dataSort then re-marks the rows
                            // found in selectMap.
                            customerBean.select=3
                        }
                        adapter?.refreshList(dataSort(list))

                    }
                })
    }

    /**
     * Runs the keyword query. Every hit is reset to 3 and then re-marked by dataSort against
     * selectMap, so existing picks stay checked in the results. No hits clears the list and shows
     * a toast. Errors are ignored.
     */
    private fun search(keyword:String) {
        DaoManager().findCustomerBySearch(keyword)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object :Subscriber<List<CustomerListBean>>(){
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {

                    }

                    override fun onNext(t: List<CustomerListBean>?) {
                        if ((t?.size?:0)>0){
                            t?.forEach {
                                //客户的选中状态2:被选中 ；1：预选中 ；3：未选中
                                it.select=3
                            }

                            adapter?.refreshList(dataSort(t!! as MutableList<CustomerListBean>))
                        }else{
                            adapter?.refreshList(ArrayList())
                            Ts.s("暂无搜索结果")
                        }
                    }

                })
    }

    /**
     * Builds the confirm button inside rightView, aligned right with a 15 dp margin. It starts
     * grey with no count until something is picked.
     */
    private fun initTitleRight(){
        saveBtn= TextView(this)
        saveBtn?.text="确定"
        saveBtn?.gravity=Gravity.CENTER
        saveBtn?.setTextColor(grayColor)
        var lp1= RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        lp1.rightMargin= UIUtil.dipToPixels(this,15)
        rightView.addView(saveBtn,lp1)
        saveBtn?.setOnClickListener {
            // Tapping with an empty selection does nothing and leaves the screen open.
            if(selectList?.size!=0){
                if (isEdit) {
                    val intent = Intent()
                    intent.putExtra("customer_group_list",Gson().toJson(selectList))
                    // When editing, the picks go back to the caller as JSON with result code 1.
                    setResult(1, intent)
                }else{
                    // This branch runs only when isEdit is false, so !isEdit here is always true.
                    ManagerStartAc.toUserCustomerGroupActivity(this,!isEdit, Gson().toJson(selectList),null)
                }

                finish()
            }

        }
    }


    /**
     * Toggles a tapped row between 2 and 3 and updates selectList, selectMap and both adapters. A
     * row in state 1 matches no branch, so its mark is unchanged, but the button and strip are
     * still refreshed.
     */
    override fun selectCustomer(index: Int, info: CustomerListBean) {
        when(info.select){
            //客户的选中状态2:被选中 ；1：预选中（店家编辑群时使用） ；3：未选中
            2->{
                info.select=3
                adapter?.notifyItemChanged(index)
                var removePos=-1
                // Finds the last selectList index with the same user_id, which is needed for
                // notifyItemRemoved on the strip.
                selectList.forEachIndexed { pos, bean ->
                    if (bean.user_id==info.user_id){
                        removePos=pos
                    }
                }
                selectList.removeAt(removePos)
                selectMap.remove(info.user_id)
                selectAdapter?.notifyItemRemoved(removePos)

            }

            3->{
                // Adding stops at exactly 200 picks and shows a toast. Rows that are already
                // picked can still be removed.
                if (selectList.size==200){
                    Ts.s("本组已达成员上限")
                    return
                }
                info.select=2
                adapter?.notifyItemChanged(index)
                selectList.add(info)
                selectMap[info.user_id]=info
                selectAdapter?.notifyDataSetChanged()
            }

        }

        // The button text and colour and the strip width are recomputed after every tap from the
        // current selectList size.
        val size=selectList.size

        if (size>0){
            saveBtn?.text="确定（${size}）"
            saveBtn?.setTextColor(yellowColor)

        }else{
            saveBtn?.text="确定"
            saveBtn?.setTextColor(grayColor)
        }

        setrecyclerViewTitleWith(size)

    }

    /**
     * 对列表进行拼音排序
     * @param sortList
     * @return
     */
    private fun dataSort(sortList: MutableList<CustomerListBean>): MutableList<CustomerListBean> {
        // The display name falls back from remarks_name to nick to "#". It is written back into
        // remarks_name, so later calls and the adapter see the fallback. For example, an empty
        // remarks_name with nick "Tom" becomes "Tom".
        for (sortModel in sortList) {
            val name: String
            if(sortModel.remarks_name!=null&&sortModel.remarks_name.isNotEmpty()){
                name=sortModel.remarks_name
            }else{
                if (sortModel.nick!=null&&sortModel.nick.isNotEmpty()){
                    name=sortModel.nick
                }else{
                    name="#"
                }
            }
            sortModel.remarks_name =name
            LogUtil.e("jy customer.remarksName = ${sortModel.remarks_name}")
            //汉字转换成拼音
            val pinyin = characterParser?.getSelling(name)?.substring(0, 1)?.toUpperCase() ?: "#"
            //设置分组头部显示的拼音
            if (pinyin.matches("[A-Z]".toRegex())) {
                // The first letter of getSelling's result is upper-cased. For example, "zhang"
                // gives "Z". Anything that is not A to Z, or a null result, is grouped under "#".
                sortModel.setSortLetters(pinyin)
            } else {
                sortModel.setSortLetters("#")
            }

            // A row found in selectMap becomes 1 when editing and 2 otherwise. Every other row
            // becomes 3.
            if (selectList.size>0){
                val seleInfo=selectMap[sortModel.user_id]
                if (seleInfo!=null){

                    if (isEdit){
                        sortModel.select=1
                    }else{
                        sortModel.select=2
                    }

                }else{
                    sortModel.select=3
                }
            }else{
                sortModel.select=3
            }

        }
        // 根据a-z进行排序源数据
        Collections.sort(sortList, pinyinComparator)

        // The sort works in place, so the returned list is the same object that was passed in.
        return sortList
    }

    /**
     * The strip width is selectWith times the smaller of size and maxSize. With maxSize 7 and 105
     * px items, 10 picks give 735 px and the strip scrolls to the newest pick. Zero picks give
     * width 0, and the icon is shown unless the search box has focus.
     */
    private fun setrecyclerViewTitleWith(size:Int){
        var par=recyclerViewTitle.layoutParams
        par.width=if (size<=maxSize) selectWith*size else selectWith*maxSize
        recyclerViewTitle.layoutParams=par
        if (size>0){
            recyclerViewTitle.scrollToPosition(size-1)
            ivSearchIcon.visibility = View.GONE
        }else{
            ivSearchIcon.visibility = if (etSearch.hasFocus()) View.GONE else View.VISIBLE
        }

    }

}
