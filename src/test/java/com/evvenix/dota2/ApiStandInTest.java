/*
 * Runs the app's DAOs and GameApiClient against a local ApiServer that answers from stubs/data.
 * The server starts once per class and its address goes into evvenix.api.url before each test; the
 * property is cleared when the class ends. Each DAO reports to a Recorder, whose await pumps the
 * main looper until a success or an error arrives. The tests cover a player search, a failed
 * connection, topic labels and topic paging, and game info saved for a signed-in user.
 */
package com.evvenix.dota2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.evvenix.base.AppEngine;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.UserBean;
import com.evvenix.bean.UserUgcBean;
import com.evvenix.dota2.bean.player.AccountListBean;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.user.dao.UserGameInfoDao;
import com.evvenix.module.sns.topic.bean.TopicBean;
import com.evvenix.module.sns.topic.bean.TopicListBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiStandInTest {
    /**
     * Shared by every test in the class: started in startStandIn and stopped in stopStandIn.
     */
    private static ApiServer sServer;
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh Recorder; topicPage
     * uses its own so it does not mix with this one.
     */
    private final Recorder mRecorder = new Recorder();

    @BeforeClass
    public static void startStandIn() throws Exception {
        sServer = ApiServer.start(0, new File("stubs/data"));
    }

    @AfterClass
    public static void stopStandIn() {
        sServer.stop();
        // Clears the address so tests that run later in the same JVM do not keep using the stopped
        // server.
        System.clearProperty("evvenix.api.url");
    }

    @Before
    public void pointAppAtStandIn() {
        // Set again before every test because refusedConnectionReachesOnError points the app at a
        // port with no listener.
        System.setProperty("evvenix.api.url", "http://127.0.0.1:" + sServer.getPort() + "/api");
    }

    @Test
    public void playerSearchFindsTheAccountByName() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("params[name]", "孤影");
        PlayerDao dao = new PlayerDao(RuntimeEnvironment.getApplication());
        dao.setListener(mRecorder);
        // Request code 7 should come back unchanged in the callback, as the assertion below
        // checks.
        dao.getUserAccount(params, 7, false);
        AccountListBean accounts = (AccountListBean) mRecorder.await();
        assertEquals(7, mRecorder.code);
        assertEquals(1, accounts.getData().getSize());
        assertEquals("76561198000001000", accounts.getData().getItem(0).getSteam_id());
    }

    @Test
    public void refusedConnectionReachesOnError() throws Exception {
        int port;
        // The socket is closed at once, which leaves a freed port with nothing listening, so the
        // request cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("evvenix.api.url", "http://127.0.0.1:" + port + "/api");
        RankDao dao = new RankDao(RuntimeEnvironment.getApplication());
        dao.setListener(mRecorder);
        dao.getHeroList(new HashMap<String, String>(), 9, false);
        // await returns null here because only onError ran, but it still requires onStart to have
        // been called first.
        mRecorder.await();
        assertNotNull(mRecorder.error);
        assertEquals(9, mRecorder.code);
    }

    @Test
    public void newsTabsAndFeedPagesComeFromTopicDao() throws Exception {
        HashMap<String, String> alias = new HashMap<>();
        alias.put("params[alias]", "topic_category");
        // This call takes no listener, so the test polls the stored labels for the topic_category
        // alias until they appear.
        new TopicDao().updateLabelsList(alias);
        idleUntil(() -> !TopicDao.getLabels(RuntimeEnvironment.getApplication(), "topic_category").isEmpty());
        // The first label's id, "0", is the same tagId that topicPage requests.
        assertEquals("0", TopicDao.getLabels(RuntimeEnvironment.getApplication(), "topic_category").get(0).getId());

        TopicListBean first = topicPage("0");
        // The id of the last item on the first page is sent as lastId; every topic on the next
        // page must then have a smaller numeric id, meaning pages run from newer to older ids.
        TopicListBean next = topicPage(first.getItem(first.getSize() - 1).getId());
        // The first page's list_size must equal the number of items it actually holds.
        assertEquals(first.getList_size(), first.getSize());
        for (TopicBean topic : next.getData()) {
            assertTrue(Long.parseLong(topic.getId()) < Long.parseLong(first.getItem(first.getSize() - 1).getId()));
        }
    }

    @Test
    public void boundAccountIsSavedForTheSignedInUser() throws Exception {
        // Signs in through a raw post and stores the user as the signed-in one, so
        // saveUserGameInfo sends its request for that user.
        UserBean user = GameApiClient.parseJsonObject(signIn("tester"), UserBean.class);
        AppEngine.getInstance().getUserInfoHelper().saveUser(user.getData());
        try {
            HashMap<String, String> values = new HashMap<>();
            // The whole game info is a JSON string carried as a single form value.
            values.put("params[gameinfo]", "{\"data\":{\"id\":\"76561198000001000\"},\"game\":\"dota2\"}");
            UserGameInfoDao dao = new UserGameInfoDao();
            dao.setListener(mRecorder);
            dao.saveUserGameInfo(100, values);
            assertEquals("200", mRecorder.await().getCode());
            // Signing in again fetches the user from the server, so a matching gameinfo shows that
            // the server kept the value just sent.
            UserUgcBean ugc = GameApiClient.parseJsonObject(signIn("tester"), UserUgcBean.class);
            assertEquals(values.get("params[gameinfo]"), ugc.getData().getGameinfo());
        } finally {
            // Runs even when an assertion fails, so later tests start with no signed-in user.
            AppEngine.getInstance().getUserInfoHelper().saveUser(null);
        }
    }

    /**
     * Posts user.login with the tag "test" and no error listener, then waits up to 30 seconds for
     * the raw JSON reply. The reply is kept in a one-element array because the anonymous listener
     * can only capture final locals.
     */
    private static String signIn(String name) throws InterruptedException {
        final String[] reply = new String[1];
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "user.login");
        params.put("params[name]", name);
        GameApiClient.post(params, "test", new Response.Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {
                reply[0] = response;
            }
        }, null, false);
        idleUntil(() -> reply[0] != null);
        return reply[0];
    }

    /**
     * Fetches one page of tag 0, starting after lastId, with request code 100, and fails if the
     * page is empty.
     */
    private TopicListBean topicPage(String lastId) throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        params.put("params[tagId]", "0");
        params.put("params[lastId]", lastId);
        TopicDao dao = new TopicDao();
        Recorder recorder = new Recorder();
        dao.setListener(recorder);
        dao.getRecommendList(params, 100, false);
        TopicListBean page = (TopicListBean) recorder.await();
        assertTrue(page.getSize() > 0);
        return page;
    }

    /**
     * Unlike StandIn.idleUntil, this stops at the deadline and then fails through assertTrue,
     * which checks the condition one last time.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Both onSuccess and onError record the request code and set done, so await returns after
     * either one.
     */
    private static class Recorder implements IRequestStatusListener {
        boolean started;
        boolean done;
        int code;
        BaseBean bean;
        VolleyError error;

        @Override
        public void onStart(int requestCode) {
            started = true;
        }

        @Override
        public void onSuccess(int requestCode, BaseBean result) {
            code = requestCode;
            bean = result;
            done = true;
        }

        @Override
        public void onError(VolleyError volleyError, int requestCode) {
            code = requestCode;
            error = volleyError;
            done = true;
        }

        /**
         * Returns the bean on success and null on error; a test reads error or code to tell the
         * two apart.
         */
        BaseBean await() throws InterruptedException {
            idleUntil(() -> done);
            assertTrue(started);
            return bean;
        }
    }
}
