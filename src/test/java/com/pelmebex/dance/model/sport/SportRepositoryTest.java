/*
 * Logs in, writes two exercise durations for today through SportRepository's singleton and reads
 * them back in 7- and 30-day lists.
 */
package com.pelmebex.dance.model.sport;

import static com.pelmebex.dance.Answer.get;
import static org.junit.Assert.assertEquals;

import com.pelmebex.dance.Answer;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.model.sport.bean.SportRecordBean;
import com.pelmebex.dance.support.manager.UserManager;

import java.time.LocalDate;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sport log through SportRepository: writing today's seconds answers the streak, the list the last 7 or 30 days. */
@RunWith(RobolectricTestRunner.class)
public class SportRepositoryTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void writeAndList() {
        Answer.login("13800000401");
        SportRepository repo = SportRepository.getInstance();
        // Two writes on the same day both answer a streak of 1.
        assertEquals(1, get(repo.writeSportRecord(90)).getDay());
        assertEquals(1, get(repo.writeSportRecord(30)).getDay());
        List<SportRecordBean> week = get(repo.getSportRecord(7));
        assertEquals(7, week.size());
        // The week list runs oldest to newest: index 6 is today, with 90 + 30 = 120 seconds
        // summed, and index 0, six days back, has 0.
        assertEquals(LocalDate.now().toString(), week.get(6).getDay());
        assertEquals(120, week.get(6).getExtimes());
        assertEquals(0, week.get(0).getExtimes());
        assertEquals(30, get(repo.getSportRecord(30)).size());
        // Logs out so later tests do not inherit this user.
        UserManager.getInstance().resetUser();
    }
}
