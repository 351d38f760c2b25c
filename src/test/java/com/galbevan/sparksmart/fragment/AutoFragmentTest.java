package com.galbevan.sparksmart.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Automation tab: each of the home's links with its trigger and its targets; links of panels and the
 * voice assistant are left out (their own screens show them).
 */
@RunWith(RobolectricTestRunner.class)
public class AutoFragmentTest {

    @Test
    public void theLinksShowWithTheirTriggerAndTargets() throws Exception {
        Activity main = Flows.loginLan().get();
        Flows.click(main, R.id.ll_auto);
        ListView links = (ListView) Flows.view(main, R.id.listview);
        Flows.waitUntil("the links", 5, () -> links.getChildCount() > 0);
        assertEquals(1, links.getAdapter().getCount());
        View link = Flows.row(links, R.id.tv_name, "Door opens");
        assertEquals("Front door", ((TextView) link.findViewById(R.id.tv_master_name)).getText().toString());
        GridView targets = (GridView) link.findViewById(R.id.gv_gridView);
        assertEquals(1, targets.getAdapter().getCount());
        Flows.row(targets, R.id.tv_name, "Living room light");
    }
}
