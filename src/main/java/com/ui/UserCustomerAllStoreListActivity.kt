/*
 * Shows a sorted, letter-indexed list of customer records in one of six modes read from the
 * launching intent. Modes 1 to 5 load their rows through DaoManager, while mode 6 starts empty
 * with the search field already open. Loaded rows are kept in the list field and passed through
 * dataSort, which sets a display name and an index letter on each. They then go to
 * initRecyclerView, which builds the RecyclerView on its first call and only refreshes the adapter
 * after that. Typing runs a debounced, mode-specific search whose results replace the shown rows
 * without touching the list field, and an UpdateClientEvent on RxBus reloads the data until the
 * activity is destroyed.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText

import com.event.UpdateClientEvent
import com.fl.activity.R
import com.jakewharton.rxbinding.widget.RxTextView
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import com.alnora.android.lib.adapter.expand.StickyRecyclerHeadersDecoration
import com.manager.DaoManager
import com.model.greendao.bean.CustomerListBean
import com.trello.rxlifecycle.android.ActivityEvent
import com.ui.adapter.ClientManageAdapter
import com.util.KeyBoardUtil
import com.util.LogUtil
import com.util.RxBus
import com.util.UIUtil
import com.widget.indexRecyclerview.CharacterParser
import com.widget.indexRecyclerview.PinyinComparator
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_fy_client_manage.*

import java.util.Collections
import java.util.concurrent.TimeUnit

import rx.Observer
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

class UserCustomerAllStoreListActivity : StateRefreshScreen() {

    /**
     * Created on the first initRecyclerView call and null before it, so any adapter?. call made
     * before data arrives does nothing.
     */
    private var adapter: ClientManageAdapter? = null
    private var characterParser: CharacterParser? = null //汉字转换成拼音的类
    private var pinyinComparator: PinyinComparator? = null
    /**
     * Holds the last full result of loadData. Search results never go into it, which is what lets
     * an emptied search box bring the full list back. In mode 6 it stays empty, because loadData
     * has no branch for that mode.
     */
    private val list = ArrayList<CustomerListBean>()
    private var dataType: Int = 1//1: 全部客户，2：今日新增客户，3：全部店主，4：今日新增店主，5：关注夹，6：搜索客户

    override fun checkIntent(intent: Intent?): Boolean {
        // A null intent or a missing extra both fall back to mode 1. Any other number is kept as
        // it is; for a value outside 1 to 6 the title, loadData and search all take their empty
        // else branches.
        dataType = intent?.getIntExtra("data_type", 1)?:1
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_fy_client_manage)
        when(dataType){
            1 ->{ setTitle("全部客户") }
            2 ->{ setTitle("今日新增客户") }
            3 -> { setTitle("全部店主") }
            4 -> { setTitle("今日新增店主") }
            5 -> { setTitle("关注夹") }
            6 -> { setTitle("搜索客户") }
            else ->{}
        }
        characterParser = CharacterParser.getInstance()
        pinyinComparator = PinyinComparator()
        // Called after setContentView because it subscribes to et_search from that layout.
        monitorEditor()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Cancel acts only while the search field is open. It shows the collapsed prompt again,
        // closes the keyboard if it is up and clears the text. The cleared text reaches the
        // debounced listener as an empty keyword, which shows the loaded list again.
        tv_cancel.setOnClickListener {
            if(ll_searching != null && ll_searching.visibility == View.VISIBLE){
                if(ll_search_before != null) ll_search_before.visibility = View.VISIBLE
                if(ll_searching != null) ll_searching.visibility = View.GONE
                if(KeyBoardUtil.isOpen(getInstance)){
                    KeyBoardUtil.closeKeybord(et_search, getInstance)
                }
                if(et_search != null) et_search.setText("")
                // Mode 6 has no loaded list to fall back on, so its rows are emptied here and the
                // list area stays visible instead of the no-data image.
                if(dataType == 6){
                    adapter?.refreshList(ArrayList())
                    noData(false)
                }
            }
        }
        // Tapping the collapsed prompt swaps in the search field and opens the keyboard on it.
        ll_search_before.setOnClickListener {
            if(ll_search_before != null && ll_search_before.visibility == View.VISIBLE){
                if(ll_searching != null) ll_searching.visibility = View.VISIBLE
                if(ll_search_before != null) ll_search_before.visibility = View.GONE
                showSoftInputFromWindow(et_search)
            }
        }
        // Mode 6 builds an empty list view and opens search at once by simulating a tap on the
        // prompt. Other modes run their query, and the view is built when the result arrives.
        if(dataType == 6) {
            initRecyclerView(list)
            ll_search_before.performClick()
        }else loadData()
    }

    private fun initRecyclerView(sortList: MutableList<CustomerListBean>){
        // A null layout manager marks the first call, when the view gets its layout manager,
        // divider, adapter, sticky letter headers and side index bar. Later calls only hand the
        // new rows to the existing adapter, so the decorations are never added a second time.
        if(recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                    .size(UIUtil.dipToPixels(this, 1))
                    .color(ContextCompat.getColor(this, R.color.line6)).build())
            // The adapter receives the list object passed in. On the loadData path this is the
            // list field itself.
            adapter = ClientManageAdapter(this, sortList, dataType)
            recyclerView.adapter = adapter
            val headersDecor = StickyRecyclerHeadersDecoration(adapter)
            recyclerView.addItemDecoration(headersDecor)
            // The decoration caches its sticky headers, so they are invalidated on every full data
            // change to match the new first letters.
            adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver(){
                override fun onChanged() {
                    super.onChanged()
                    headersDecor.invalidateHeaders()
                }
            })
            // Connects the side letter bar to the list and gives it contactDialog as the view for
            // the touched letter.
            zsideBar.setupWithRecycler(recyclerView)
            zsideBar.setTextView(contactDialog)
        }else adapter?.refreshList(sortList)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Stores the search text under the key content_str, and only when it is non-empty.
        if(et_search != null && !TextUtils.isEmpty(et_search.text.toString())){
            outState.putString("content_str", et_search.text.toString())
        }
    }

    private fun monitorEditor(){
        // Enter closes the keyboard and consumes the key. Every other key returns false and is
        // handled normally.
        et_search?.setOnKeyListener { _, keyCode, _ ->
            if(keyCode == KeyEvent.KEYCODE_ENTER){
                KeyBoardUtil.closeKeybord(et_search, getInstance)
                true
            }else{
                false
            }
        }
        // Text changes are debounced by 400 ms, so typing a, b and c within that window sends a
        // single search for abc. Results are handled on the main thread. onError is empty, so an
        // error ends the subscription silently.
        RxTextView.textChangeEvents(et_search)
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TextViewTextChangeEvent> {
                    override fun onCompleted() {

                    }
                    override fun onError(e: Throwable) {

                    }
                    override fun onNext(textViewTextChangeEvent: TextViewTextChangeEvent) {
                        val keyword = textViewTextChangeEvent.text().toString()
                        // An empty keyword runs no query. If the list field has rows they are
                        // shown again; otherwise modes 1 to 5 show the no-data image and mode 6
                        // leaves the view as it is.
                        if(keyword.length != 0) {
                            search(keyword)
                        }else{
                            if(list.size > 0){
                                noData(false)
                                adapter?.refreshList(list)
                            }else {
                                if(dataType != 6){
                                    noData(true)
                                }
                            }
                        }
                    }
                })
    }

    private fun showSoftInputFromWindow(editText: EditText?) {
        // Makes the field focusable and focuses it before asking for the keyboard.
        editText?.isFocusable = true
        editText?.isFocusableInTouchMode = true
        editText?.requestFocus()
        KeyBoardUtil.openKeybord(editText, getInstance)
    }

    override fun initEvent() {
        super.initEvent()
        // The subscription ends on the DESTROY lifecycle event. Only UpdateClientEvent is acted
        // on, and it reruns loadData for the current mode, which does nothing in mode 6.
        RxBus.getInstance().toObserverable(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : Action1<Any> {
                    override fun call(any: Any?) {
                        when(any){
                            is UpdateClientEvent -> {
                                loadData()
                            }
                        }
                    }
                })
    }

    private fun loadData(){
        when(dataType){
            1 -> {//全部客户
                // Every mode follows the same pattern with its own DaoManager query. A null
                // observable skips the query, and an error is ignored, so the screen keeps its
                // current state.
                DaoManager().findCustomerAll()?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<List<CustomerListBean>>(){
                    override fun onCompleted() {

                    }
                    override fun onError(e: Throwable?) {

                    }
                    // The list field is refilled for a non-empty result. An empty or null result
                    // clears it and switches to the no-data view.
                    override fun onNext(t: List<CustomerListBean>?) {
                        val count = t?.size?:0
                        if(count > 0){
                            noData(false)
                            if(list.size > 0) list.clear()
                            // count > 0 holds only when t is non-null, so t!! does not throw here.
                            // dataSort then sets names and letters on the list field and sorts it
                            // in place before it reaches the adapter.
                            list.addAll(t!!.toMutableList())
                            initRecyclerView(dataSort(list))
                        }else{
                            noData(true)
                            list.clear()
                        }
                    }
                })
            }
            2 -> { //今日新增客户
                // Same handling as mode 1, using this mode's query.
                DaoManager().findDateCustomer()?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<List<CustomerListBean>>(){
                    override fun onCompleted() {

                    }
                    override fun onError(e: Throwable?) {

                    }
                    override fun onNext(t: List<CustomerListBean>?) {
                        val count = t?.size?:0
                        // The list field is replaced when rows come back and cleared when none do,
                        // along with the no-data view.
                        if(count >0){
                            noData(false)
                            if(list.size > 0) list.clear()
                            list.addAll(t!!.toMutableList())
                            initRecyclerView(dataSort(list))
                        }else{
                            noData(true)
                            list.clear()
                        }
                    }
                })
            }
            3 -> {//全部店主
                // Same handling as mode 1, using this mode's query.
                DaoManager().findAllStore()?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<List<CustomerListBean>>(){
                    override fun onCompleted() {

                    }
                    override fun onError(e: Throwable?) {

                    }
                    override fun onNext(t: List<CustomerListBean>?) {
                        val count = t?.size?:0
                        if(count >0){
                            noData(false)
                            if(list.size > 0) list.clear()
                            list.addAll(t!!.toMutableList())
                            initRecyclerView(dataSort(list))
                        }else{
                            noData(true)
                            list.clear()
                        }
                    }
                })
            }
            4 -> { //今日新增店主
                // Same handling as mode 1, using this mode's query.
                DaoManager().findDateStore()?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<List<CustomerListBean>>(){
                    override fun onCompleted() {

                    }
                    override fun onError(e: Throwable?) {

                    }
                    override fun onNext(t: List<CustomerListBean>?) {
                        val count = t?.size?:0
                        if(count >0){
                            noData(false)
                            if(list.size > 0) list.clear()
                            list.addAll(t!!.toMutableList())
                            initRecyclerView(dataSort(list))
                        }else{
                            noData(true)
                            list.clear()
                        }
                    }
                })
            }
            5 -> {//关注夹
                // Same handling as mode 1, using this mode's query.
                DaoManager().findAllCollect()?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<List<CustomerListBean>>(){
                    override fun onCompleted() {

                    }
                    override fun onError(e: Throwable?) {

                    }
                    override fun onNext(t: List<CustomerListBean>?) {
                        val count = t?.size?:0
                        if(count >0){
                            noData(false)
                            if(list.size > 0) list.clear()
                            list.addAll(t!!.toMutableList())
                            initRecyclerView(dataSort(list))
                        }else{
                            noData(true)
                            list.clear()
                        }
                    }
                })
            }
            else ->{}
        }
    }

    /**
     * Runs the mode's search query for the keyword, with modes 1 and 6 sharing the customer query.
     * Results go straight to initRecyclerView and leave the list field unchanged.
     */
    private fun search(keyword: String){
        when(dataType){
            1, 6 -> { //客户搜索
                DaoManager().findCustomerBySearch(keyword)?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<List<CustomerListBean>>(){
                    override fun onCompleted() {

                    }
                    override fun onError(e: Throwable?) {

                    }
                    override fun onNext(t: List<CustomerListBean>?) {
                        val count = t?.size?:0
                        if(count >0){
                            noData(false)
                            // Rows found make the list area visible again, in case an earlier
                            // empty state had hidden it.
                            initRecyclerView(dataSort(t!!.toMutableList()))
                        }else{
                            // An empty result is shown as an empty list. noData is not called
                            // here, so the list area or no-data image keeps whichever state it
                            // already had.
                            initRecyclerView(dataSort(ArrayList<CustomerListBean>().toMutableList()))
                        }
                    }
                })
            }
            2 -> { //今日新增客户搜索
                // Same handling as the mode 1 search, using this mode's query.
                DaoManager().findDateCustomerBySearch(keyword)?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<List<CustomerListBean>>(){
                    override fun onCompleted() {

                    }
                    override fun onError(e: Throwable?) {

                    }
                    override fun onNext(t: List<CustomerListBean>?) {
                        val count = t?.size?:0
                        if(count >0){
                            noData(false)
                            initRecyclerView(dataSort(t!!.toMutableList()))
                        }else{
                            initRecyclerView(dataSort(ArrayList<CustomerListBean>().toMutableList()))
                        }
                    }
                })
            }
            3 -> { //店主搜索
                // Same handling as the mode 1 search, using this mode's query.
                DaoManager().findStoreBySearch(keyword)?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<List<CustomerListBean>>(){
                    override fun onCompleted() {

                    }
                    override fun onError(e: Throwable?) {

                    }
                    override fun onNext(t: List<CustomerListBean>?) {
                        val count = t?.size?:0
                        if(count >0){
                            noData(false)
                            initRecyclerView(dataSort(t!!.toMutableList()))
                        }else{
                            initRecyclerView(dataSort(ArrayList<CustomerListBean>().toMutableList()))
                        }
                    }
                })
            }
            4 -> { //今日新增店主搜索
                // Same handling as the mode 1 search, using this mode's query.
                DaoManager().findDateStoreBySearch(keyword)?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<List<CustomerListBean>>(){
                    override fun onCompleted() {

                    }
                    override fun onError(e: Throwable?) {

                    }
                    override fun onNext(t: List<CustomerListBean>?) {
                        val count = t?.size?:0
                        if(count >0){
                            noData(false)
                            initRecyclerView(dataSort(t!!.toMutableList()))
                        }else{
                            initRecyclerView(dataSort(ArrayList<CustomerListBean>().toMutableList()))
                        }
                    }
                })
            }
            5 -> { //关注夹搜索
                // Same handling as the mode 1 search, using this mode's query.
                DaoManager().findAllCollectBySearch(keyword)?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<List<CustomerListBean>>(){
                    override fun onCompleted() {

                    }
                    override fun onError(e: Throwable?) {

                    }
                    override fun onNext(t: List<CustomerListBean>?) {
                        val count = t?.size?:0
                        if(count >0){
                            noData(false)
                            initRecyclerView(dataSort(t!!.toMutableList()))
                        }else{
                            initRecyclerView(dataSort(ArrayList<CustomerListBean>().toMutableList()))
                        }
                    }
                })
            }
            else ->{}
        }
    }

    /**
     * Gives each record a display name and an index letter, then sorts the list in place with
     * pinyinComparator. It returns the same list object it was given.
     */
    private fun dataSort(sortList: MutableList<CustomerListBean>): MutableList<CustomerListBean>{
        for (customer in sortList){
            // The name is remarks_name if it is non-empty, else nick if that is non-empty, else #.
            // It is written back into remarks_name, so a later sort of the same object treats it
            // as a set remark. For example, an empty remarks_name with nick Tom becomes
            // remarks_name Tom.
            var nickname = if(customer.remarks_name!= null && customer.remarks_name.isNotEmpty()) customer.remarks_name else if(customer.nick != null && customer.nick.isNotEmpty()) customer.nick else "#"
            customer.remarks_name = nickname
            LogUtil.e("jy customer.remarksName = " + customer.remarks_name)
            var pinyin = characterParser?.getSelling(customer.remarks_name)
            //取第一个字符
            var letterString = pinyin?.substring(0, 1)?.toUpperCase() ?: "#"
            // The letter is the first character of the spelling, upper-cased, and is kept only if
            // it is A to Z. For example, Tom gives T, while a name starting with 9 gives #. A null
            // spelling becomes # through the elvis fallback and then fails the match, so it also
            // ends up as #.
            if(letterString.matches("[A-Z]".toRegex())){
                customer.sortLetters = letterString  //设置排列拼音
            }else{
                customer.sortLetters = "#"
            }
        }
        //数据进行排列
        Collections.sort(sortList, pinyinComparator)
        return sortList
    }

    /**
     * Switches between the list area and the no-data image.
     */
    private fun noData(nodata: Boolean){
        when(nodata){
            true ->{
                flListLayout.visibility = View.GONE
                ivNoData.visibility = View.VISIBLE
                if(ll_searching.visibility == View.VISIBLE) ll_searching.visibility = View.VISIBLE
                // In the no-data state the collapsed search prompt is hidden. An open search field
                // is left as it is, so the user can keep typing.
                if(ll_search_before.visibility == View.VISIBLE) ll_search_before.visibility = View.GONE
            }
            false ->{
                // Shows the list area and hides the no-data image; the search controls are not
                // changed.
                flListLayout.visibility = View.VISIBLE
                ivNoData.visibility = View.GONE
            }
            else ->{}
        }
    }
}
