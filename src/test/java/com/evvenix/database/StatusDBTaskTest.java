/*
 * Checks that StatusDBTask's map holds only the topics that were both asked for and recorded as
 * opened, each mapped to true, and that an empty id list gives an empty map.
 */
package com.evvenix.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatusDBTaskTest {

    @Test
    public void onlyOpenedTopicsAreMarkedRead() {
        Context context = RuntimeEnvironment.getApplication();
        StatusDBTask.addTopicStatus(context, "12");
        StatusDBTask.addTopicStatus(context, "14");

        // Of the ids asked for, 11 and 13 were never recorded and 14 was recorded but not asked
        // for, so only 12 appears.
        Map<String, Boolean> marks = StatusDBTask.getTopicStatusMap(context, Arrays.asList("11", "12", "13"));

        assertEquals(Collections.singletonMap("12", true), marks);
        assertEquals(Collections.emptyMap(), StatusDBTask.getTopicStatusMap(context, Collections.<String>emptyList()));
    }
}
