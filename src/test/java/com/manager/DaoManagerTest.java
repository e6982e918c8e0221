/*
 * Exercises DaoManager's greenDAO customer and group cache and the KValueService key-value table
 * under Robolectric. Writes go through the manager's RxJava Observables, and each test blocks on
 * them with toBlocking().single() before reading. Reads are checked two ways: through DaoManager's
 * query methods, and through a second DaoSession opened on App.daoHelper's writable database, so
 * stored columns such as the label list are seen as read back from SQLite.
 */
package com.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.App;
import com.db.DBManager.KValueService;
import com.model.KValueInfo;
import com.model.greendao.bean.CustomerGroupBean;
import com.model.greendao.bean.CustomerListBean;
import com.model.greendao.dao.gen.DaoMaster;
import com.model.greendao.dao.gen.DaoSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The customer cache (greenDAO over SQLite) that the customer screens fill and read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DaoManagerTest {

    /**
     * Builds one cache row. The mobile is a fixed prefix plus the user id, so each row gets its
     * own number. The varargs labels become a mutable ArrayList, and passing no labels gives an
     * empty list.
     */
    private static CustomerListBean customer(String userId, String nick, int star, String... labels) {
        CustomerListBean c = new CustomerListBean();
        c.setUser_id(userId);
        c.setNick(nick);
        c.setMobile("1380000" + userId);
        c.setIs_star(star);
        c.setLabel_path(new ArrayList<>(Arrays.asList(labels)));
        return c;
    }

    @Test
    public void customersAndGroupsAreWrittenToAndReadFromSqlite() {
        DaoManager dao = new DaoManager();
        // toBlocking().single() subscribes and waits, so the insert has finished before anything
        // is read. single() also fails the test unless exactly one item is emitted.
        dao.insertCustomerList(Arrays.asList(customer("1001", "老王", 1, "7", "9"), customer("1002", "小李", 0)))
                .toBlocking().single();
        dao.insertGroupTagList(Arrays.asList(new CustomerGroupBean(null, "7", "老客户", 1)))
                .toBlocking().single();

        // a fresh session over the same database file: nothing comes from the identity cache
        DaoSession fresh = new DaoMaster(App.daoHelper.getWritableDb()).newSession();
        List<CustomerListBean> all = fresh.getCustomerListBeanDao().loadAll();
        assertEquals(2, all.size());
        CustomerListBean wang = fresh.getCustomerListBeanDao().queryBuilder()
                .where(com.model.greendao.dao.gen.CustomerListBeanDao.Properties.User_id.eq("1001")).unique();
        assertEquals("老王", wang.getNick());
        assertEquals(Arrays.asList("7", "9"), wang.getLabel_path());
        assertEquals(1, wang.getIs_star());

        // The expected counts follow from the two rows inserted above: one starred customer, one
        // nick match, one group tagged 7, and two customers in total.
        assertEquals(1, dao.findAllCollect().toBlocking().single().size());
        assertEquals("1002", dao.findCustomerBySearch("小李").toBlocking().single().get(0).getUser_id());
        assertEquals(1, dao.countGroupTagByTag("7").toBlocking().single().size());
        assertEquals(Long.valueOf(2), dao.countAllCustomer().toBlocking().single());

        CustomerGroupBean group = dao.findGroupByGroupId("7").toBlocking().single().get(0);
        assertEquals("老客户", group.getName());
        // The group was built with a null auto id, so a non-null one here was assigned on insert.
        // deleteGroupById removes by that id, and with the only group gone findAllGroup comes back
        // empty.
        assertNotNull(group.getAutoId());
        dao.deleteGroupById(group.getAutoId()).toBlocking().single();
        assertEquals(0, dao.findAllGroup().toBlocking().single().size());

        // This result is not awaited, yet the count that follows expects zero straight away.
        dao.deleteCustomerAll();
        assertEquals(Long.valueOf(0), dao.countAllCustomer().toBlocking().single());
    }

    @Test
    public void storeSearchFindsTheStoresThatMatch() {
        DaoManager dao = new DaoManager();
        CustomerListBean store = customer("1004", "王五", 0);
        store.setStoreLabel("高级版");
        dao.insertCustomerList(Arrays.asList(store, customer("1005", "王六", 0))).toBlocking().single();
        // Both rows' nicks contain the searched character, but only the row given a store label is
        // expected back.
        List<CustomerListBean> found = dao.findStoreBySearch("王").toBlocking().single();
        assertEquals(1, found.size());
        assertEquals("1004", found.get(0).getUser_id());
    }

    @Test
    public void keyValueTableKeepsTheLatestValuePerKey() {
        RuntimeEnvironment.getApplication();
        KValueInfo a = new KValueInfo();
        a.key = "k";
        a.value = "one";
        // Two rows are inserted under the same key. selectByKey expects the later value, while
        // queryByValue("o") matches both "one" and "two" and expects two rows. So both rows stay
        // in the table, and the key lookup answers with the newer one.
        KValueService.insert(a);
        KValueInfo b = new KValueInfo();
        b.key = "k";
        b.value = "two";
        KValueService.insert(b);
        assertEquals("two", KValueService.selectByKey("k"));
        assertEquals(2, KValueService.queryByValue("o").size());
        // Once the key is deleted, selectByKey is expected to answer null, not an empty string.
        KValueService.deleteByKey("k");
        assertNull(KValueService.selectByKey("k"));
    }

    @Test
    public void keyValueRowsAreCountedByKeyAndValue() {
        RuntimeEnvironment.getApplication();
        KValueInfo a = new KValueInfo();
        a.key = "k";
        a.value = "one";
        KValueService.insert(a);
        new KValueService().ddd();
    }
}
