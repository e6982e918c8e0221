/*
 * Wraps greenDAO access to the customer, customer group and address book tables, using the shared
 * helper and session held on App. Each method fetches its DAO from App.daoSession on every call,
 * so nothing is cached here. After closeConnection nulls the session, every method returns null or
 * does nothing until App sets it again. Most methods return RxJava Observables from a DAO's rx()
 * view or a QueryBuilder's rx query, and the caller must subscribe for the query to run.
 * insertCustomer, deleteCustomerAll and deleteAllGroupTag run at once instead.
 */
package com.manager

import com.App
import com.model.greendao.bean.AddressBookEntity
import com.model.greendao.bean.CustomerGroupBean
import com.model.greendao.bean.CustomerListBean
import com.model.greendao.dao.gen.CustomerGroupBeanDao
import com.model.greendao.dao.gen.CustomerListBeanDao
import com.util.DateUtil
import org.greenrobot.greendao.query.QueryBuilder
import rx.Observable
import java.util.Date

/**
 * 数据库管理类
 */
class DaoManager {

    //开启调试日志
    fun setDebug() {
        // These are global static flags on greenDAO's QueryBuilder, so once set they log the SQL
        // and bound values of every query built afterwards in the process, not just those from
        // this class.
        QueryBuilder.LOG_SQL = true
        QueryBuilder.LOG_VALUES = true
    }

    //关闭资源
    fun closeConnection() {
        // The helper is closed before the session is cleared. Because both App fields end up null,
        // every later call in this class sees a null session until App opens a new one.
        closeHelper()
        closeDaoSession()
    }

    //关闭数据库
    fun closeHelper() {
        // Nulling the field after close keeps a second call from closing the same helper again.
        if (App.daoHelper != null) {
            App.daoHelper?.close()
            App.daoHelper = null
        }
    }

    //关闭会话
    fun closeDaoSession() {
        if (App.daoSession != null) {
            // clear() empties the session's cached entities, so objects loaded before this are no
            // longer shared with later loads.
            App.daoSession?.clear()
            App.daoSession = null
        }
    }

    /**
     * 添加好友
     */
    fun insertCustomer(customer: CustomerListBean): Boolean {
        // This call is synchronous. It returns true once insert comes back without throwing, and
        // with a null session the insert is simply skipped.
        val customerSingleDao = App.daoSession?.customerListBeanDao
        customerSingleDao?.insert(customer)
        return true
    }

    //添加数据到客户中
    fun insertCustomerList(list: List<CustomerListBean>): Observable<Iterable<CustomerListBean>>? {
        // insertInTx writes the whole list in one transaction when subscribed, and the Observable
        // emits the inserted entities.
        val customerRxDao = App.daoSession?.customerListBeanDao?.rx()
        return customerRxDao?.insertInTx(list)
    }

    /**
     * 更新好友
     */

    fun updateCustomer(customer: CustomerListBean): Observable<CustomerListBean>? {

        // update and delete match the row by the entity's key, so the bean passed in must already
        // carry it.
        val customerRxDao = App.daoSession?.customerListBeanDao?.rx()
        return customerRxDao?.update(customer)

    }

    fun deleteCustomer(customer: CustomerListBean): Observable<Void>? {

        val customerRxDao = App.daoSession?.customerListBeanDao?.rx()
        return customerRxDao?.delete(customer)

    }


    /**
     * 查询所有好友
     */
    fun findCustomerAll(): Observable<List<CustomerListBean>>? {

        // findAllCustomer runs the same loadAll on the same table.
        val customerRxDao = App.daoSession?.customerListBeanDao?.rx()
        return customerRxDao?.loadAll()
    }

    /**
     * 搜索查询好友
     */
    fun findCustomerBySearch(keyword: String): Observable<List<CustomerListBean>>? {

        val customerQueryBuilder = App.daoSession?.customerListBeanDao?.queryBuilder()
        // whereOr ORs the four LIKE conditions. For keyword "138" the pattern is "%138%", which
        // matches a row if any of remarks name, nick, sort name or mobile contains 138. An empty
        // keyword gives "%%", which matches any row with at least one of those columns non-null. A
        // "%" or "_" inside the keyword acts as a wildcard.
        val customerRxQuery = customerQueryBuilder?.whereOr(CustomerListBeanDao.Properties.Remarks_name.like("%$keyword%"),
                CustomerListBeanDao.Properties.Nick.like("%$keyword%"),
                CustomerListBeanDao.Properties.Sort_name.like("%$keyword%"),
                CustomerListBeanDao.Properties.Mobile.like("%$keyword%"))
                ?.rx()
        return customerRxQuery?.list()
    }

    /**
     * 当天搜索查询好友
     */
    fun findDateCustomerBySearch(keyword: String): Observable<List<CustomerListBean>>? {
        // The current date is formatted with the shared formatter and then used as a LIKE prefix,
        // so the stored RegCreateTime text must begin in that same format for rows to match.
        val timeStamp = DateUtil.DEFAULT_DATE_SDF.format(Date(System.currentTimeMillis()))

        val customerQueryBuilder = App.daoSession?.customerListBeanDao?.queryBuilder()
        // The two where conditions are ANDed with each other and with the keyword OR group that
        // follows, so a row must be created today and also match the keyword.
        val customerRxQuery = customerQueryBuilder?.where(CustomerListBeanDao.Properties.RegCreateTime.like("$timeStamp%"), //列表时间和日期匹配
                CustomerListBeanDao.Properties.RegCreateTime.isNotNull())
                ?.whereOr(CustomerListBeanDao.Properties.Remarks_name.like("%$keyword%"),
                        CustomerListBeanDao.Properties.Nick.like("%$keyword%"),
                        CustomerListBeanDao.Properties.Sort_name.like("%$keyword%"),
                        CustomerListBeanDao.Properties.Mobile.like("%$keyword%"))
                ?.rx()
        return customerRxQuery?.list()
    }

    /**
     * 按关键字搜索带企业标签的记录
     */
    fun findStoreBySearch(keyword: String): Observable<List<CustomerListBean>>? {

        val customerQueryBuilder = App.daoSession?.customerListBeanDao?.queryBuilder()
        // This is limited to rows with a StoreLabel, as in findAllStore, and is ANDed with the
        // keyword OR group.
        val customerRxQuery = customerQueryBuilder?.where(CustomerListBeanDao.Properties.StoreLabel.isNotNull())
                ?.whereOr(CustomerListBeanDao.Properties.Remarks_name.like("%$keyword%"),
                        CustomerListBeanDao.Properties.Nick.like("%$keyword%"),
                        CustomerListBeanDao.Properties.Sort_name.like("%$keyword%"),
                        CustomerListBeanDao.Properties.Mobile.like("%$keyword%"))
                ?.rx()
        return customerRxQuery?.list()
    }

    /**
     * 当天搜索查询企业
     */
    fun findDateStoreBySearch(keyword: String): Observable<List<CustomerListBean>>? {
        // StoreCreateTime is used here in place of RegCreateTime, with the same prefix match
        // against today's formatted date.
        val timeStamp = DateUtil.DEFAULT_DATE_SDF.format(Date(System.currentTimeMillis()))

        val customerQueryBuilder = App.daoSession?.customerListBeanDao?.queryBuilder()
        // No isNotNull check is added. A null StoreCreateTime makes the LIKE evaluate to null, so
        // such rows are left out anyway.
        val customerRxQuery = customerQueryBuilder?.where(CustomerListBeanDao.Properties.StoreCreateTime.like("$timeStamp%"))  //创建时间
                ?.whereOr(CustomerListBeanDao.Properties.Remarks_name.like("%$keyword%"),
                        CustomerListBeanDao.Properties.Nick.like("%$keyword%"),
                        CustomerListBeanDao.Properties.Sort_name.like("%$keyword%"),
                        CustomerListBeanDao.Properties.Mobile.like("%$keyword%"))
                ?.rx()
        return customerRxQuery?.list()
    }

    //搜索查询星标好友
    fun findAllCollectBySearch(keyword: String): Observable<List<CustomerListBean>>? {
        val customerQueryBuilder = App.daoSession?.customerListBeanDao?.queryBuilder()
        // Only rows whose Is_star equals 1 pass, and that condition is ANDed with the keyword OR
        // group.
        val customerRxQuery = customerQueryBuilder?.where(CustomerListBeanDao.Properties.Is_star.isNotNull(),
                CustomerListBeanDao.Properties.Is_star.eq(1))
                ?.whereOr(CustomerListBeanDao.Properties.Remarks_name.like("%$keyword%"),
                        CustomerListBeanDao.Properties.Nick.like("%$keyword%"),
                        CustomerListBeanDao.Properties.Sort_name.like("%$keyword%"),
                        CustomerListBeanDao.Properties.Mobile.like("%$keyword%"))
                ?.rx()
        return customerRxQuery?.list()
    }

    /**
     * 查询好友
     */
    fun findCustomerByKey(key: Long): Observable<CustomerListBean>? {

        // The row is looked up by its primary key through the rx DAO.
        val customerRxDao = App.daoSession?.customerListBeanDao?.rx()
        return customerRxDao?.load(key)

    }


    /******************************************客户信息****************************************************************************************/
    /**
     * 删除所有客户
     */
    fun deleteCustomerAll() {
        // Synchronous, unlike the Rx methods: it removes every customer row before returning.
        val customerSingleDao = App.daoSession?.customerListBeanDao
        customerSingleDao?.deleteAll()
    }

    //客户总数
    fun countAllCustomer(): Observable<Long>? {
        // Emits the number of rows in the customer table once subscribed.
        val customerRxDao = App.daoSession?.customerListBeanDao?.rx()
        return customerRxDao?.count()

    }

    /**
     * 查询所有好友
     */
    fun findAllCustomer(): Observable<List<CustomerListBean>>? {

        val singleRxDao = App.daoSession?.customerListBeanDao?.rx()
        return singleRxDao?.loadAll()
    }

    /**
     * 当天添加查询好友
     */
    fun findDateCustomer(): Observable<List<CustomerListBean>>? {
        val timeStamp = DateUtil.DEFAULT_DATE_SDF.format(Date(System.currentTimeMillis()))

        // This is the same date-prefix filter as findDateCustomerBySearch, but without the keyword
        // group, so it lists every customer created today.
        return App.daoSession?.customerListBeanDao?.queryBuilder()
                ?.where(CustomerListBeanDao.Properties.RegCreateTime.like("$timeStamp%"), CustomerListBeanDao.Properties.RegCreateTime.isNotNull())
                ?.rx()?.list()
    }

    fun findCustomerByUserId(userId: String): Observable<List<CustomerListBean>>? {


        // The query is an exact match on User_id, so it can return several rows, or an empty list
        // when none match.
        return App.daoSession?.customerListBeanDao?.queryBuilder()
                ?.where(CustomerListBeanDao.Properties.User_id.eq(userId))
                ?.rx()
                ?.list()

    }


    //查询所有企业
    fun findAllStore(): Observable<List<CustomerListBean>>? {
        // Any non-null StoreLabel counts as a store, whatever its value.
        return App.daoSession?.customerListBeanDao?.queryBuilder()
                ?.where(CustomerListBeanDao.Properties.StoreLabel.isNotNull())
                ?.rx()
                ?.list()
    }

    //当天添加查询企业
    fun findDateStore(): Observable<List<CustomerListBean>>? {
        val timeStamp = DateUtil.DEFAULT_DATE_SDF.format(Date(System.currentTimeMillis()))

        // Rows with a null StoreCreateTime never match this prefix pattern.
        return App.daoSession?.customerListBeanDao?.queryBuilder()
                ?.where(CustomerListBeanDao.Properties.StoreCreateTime.like("$timeStamp%"))
                ?.rx()
                ?.list()
    }

    //查询星标好友
    fun findAllCollect(): Observable<List<CustomerListBean>>? {

        // A customer is starred only when Is_star equals 1; any other value is left out.
        return App.daoSession?.customerListBeanDao?.queryBuilder()
                ?.where(CustomerListBeanDao.Properties.Is_star.isNotNull(),
                        CustomerListBeanDao.Properties.Is_star.eq(1))
                ?.rx()
                ?.list()

    }

    /*************************************************客户分组标签相关**********************************************************************************************************************************/

    fun deleteAllGroupTag() {
        // Synchronous: every group row is deleted before this returns.
        val singleDao = App.daoSession?.customerGroupBeanDao
        singleDao?.deleteAll()
    }

    //查询组
    fun findGroupByGroupId(groupId: String): Observable<List<CustomerGroupBean>>? {

        // Compares the Id property with the given string, and the result comes back as a list.
        return App.daoSession?.customerGroupBeanDao?.queryBuilder()
                ?.where(CustomerGroupBeanDao.Properties.Id.eq(groupId))
                ?.rx()?.list()
    }

    //查询所有分组
    fun findAllGroup(): Observable<List<CustomerGroupBean>>? {
        // A query builder with no conditions, so this lists every group row.
        val customerGroupBeanDao = App.daoSession?.customerGroupBeanDao
        return customerGroupBeanDao?.queryBuilder()?.rx()?.list()

    }

    //删除单个组
    fun deleteGroupById(key: Long): Observable<Void>? {
        val customerRxDao = App.daoSession?.customerGroupBeanDao?.rx()
        // Deletes by primary key when subscribed; a key with no row deletes nothing.
        return customerRxDao?.deleteByKey(key)
    }


    fun insertGroupTagList(list: List<CustomerGroupBean>): Observable<Iterable<CustomerGroupBean>>? {
        // Inserts the whole list in a single transaction when subscribed.
        val customerRxDao = App.daoSession?.customerGroupBeanDao?.rx()
        return customerRxDao?.insertInTx(list)
    }


    /**
     * 查询带有该标签的客户
     * 标签名
     */
    fun countGroupTagByTag(tag: String): Observable<List<CustomerListBean>>? {

        val customerQueryBuilder = App.daoSession?.customerListBeanDao?.queryBuilder()
        // The tag is matched as a substring of Label_path, so tag "VIP" also matches a path
        // containing "VIP2". The result is the matching customers, not a number.
        val customerRxQuery = customerQueryBuilder?.where(CustomerListBeanDao.Properties.Label_path.isNotNull(),
                CustomerListBeanDao.Properties.Label_path.like("%$tag%"))
                ?.rx()
        return customerRxQuery?.list()
    }


    /*******************************************手机导入组件*************************************************************************************************************/

    fun insertAddressbookList(list: List<AddressBookEntity>): Observable<Iterable<AddressBookEntity>>? {
        // Address book rows go in within one transaction when subscribed, mirroring
        // insertCustomerList.
        return App.daoSession?.addressBookEntityDao?.rx()?.insertInTx(list)
    }

    //查询所有手机本地导入的好友
    fun findAddressbookAll(): Observable<List<AddressBookEntity>>? {

        // Emits every address book row once subscribed.
        return App.daoSession?.addressBookEntityDao?.rx()?.loadAll()
    }

}
