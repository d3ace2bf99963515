/*
 * Robolectric tests that drive the list through real layout passes and touch events. setUp puts
 * the list in a live activity, binds a three-item adapter and a main-looper handler whose message
 * codes are collected in messages. layout() forces a layout and drains the looper; pull() sends a
 * down, move and up gesture. The tests cover pull-to-refresh, the next-page message at the footer,
 * and the hidden footer of a fully loaded list.
 */
package com.fenvoza.android.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.fenvoza.drugexam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list as the list screens drive it: adapter and handler bound, pages marked by the tag 1001/1002. */
@RunWith(RobolectricTestRunner.class)
public class ListViewWithHeadAndFootTest {
    private ListViewWithHeadAndFoot list;
    private ArrayAdapter<String> adapter;
    private final List<Integer> messages = new ArrayList<Integer>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null AttributeSet builds the list as code would, with no XML attributes.
        list = new ListViewWithHeadAndFoot(activity, null);
        activity.setContentView(list);
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<String>(Arrays.asList("1", "2", "3")));
        list.setAdapter(adapter);
        // Besides setAdapter, bindAdapter gives the list the handler that receives the next-page
        // message, 4 in the tests below.
        list.bindAdapter(adapter, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        });
    }

    @Test
    public void pullingDownPastTheHeaderRefreshesOnceUntilComplete() {
        int[] refreshes = { 0 };
        // A one-element array lets the lambda count, since a captured local must be effectively
        // final.
        list.setonRefreshListener(() -> refreshes[0]++);
        layout();
        // Each pull moves from y 10 to y 1000, far past the header. The second pull arrives while
        // refreshing and must not refresh again.
        pull(1000);
        pull(1000);
        assertEquals(1, refreshes[0]);
        list.onRefreshComplete();
        // A 2-pixel pull, from 10 to 12, is too short to trigger, so the count stays at 1.
        pull(12);
        assertEquals(1, refreshes[0]);
        pull(1000);
        assertEquals(2, refreshes[0]);
    }

    @Test
    public void reachingTheFooterAsksForTheNextPageWhileMorePagesWait() {
        // Tag 1002 means more pages wait, so reaching the footer sends a request.
        list.setTag(1002);
        layout();
        // Two layout passes yield a single message 4, so laying out the same content again does
        // not ask twice.
        layout();
        assertEquals(Arrays.asList(4), messages);
        // Adding an item changes the list, so the next layout asks again.
        adapter.add("4");
        layout();
        assertEquals(Arrays.asList(4, 4), messages);
    }

    @Test
    public void anAllLoadedListHidesItsFooterUntilARefreshCompletes() {
        list.setTag(1001);
        // With tag 1001 and the footer hidden, the footer body is GONE.
        list.hideFooter();
        layout();
        assertEquals(View.GONE, list.findViewById(R.id.listview_footer_body).getVisibility());
        // Switching back to 1002 alone sends nothing while the footer stays hidden.
        list.setTag(1002);
        layout();
        assertEquals(0, messages.size());
        // onRefreshComplete makes the footer reachable again, and the next layout sends message 4.
        list.onRefreshComplete();
        layout();
        assertEquals(Arrays.asList(4), messages);
    }

    private void layout() {
        list.requestLayout();
        // Idling the main looper runs the posted layout and any handler messages it sends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pull(int toY) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The move and up come 50 and 100 ms after the down. x stays at 100, so the gesture is
        // purely vertical.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
