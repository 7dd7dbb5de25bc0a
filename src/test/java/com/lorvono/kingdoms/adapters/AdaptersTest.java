/*
 * Builds each list adapter over model rows parsed from JSON, shows it in a RecyclerView laid out
 * at a fixed size and reads the bound row views, so row text, tap callbacks and filtering are
 * checked without a server. The local time is pinned to 12:00:30 before each test, which decides
 * whether a market row reads open or closed, and restored afterwards. Filtering is checked in two
 * steps: the background step alone must not change what is shown, then a full filter runs and the
 * list is laid out again.
 */
package com.lorvono.kingdoms.adapters;

import static com.lorvono.kingdoms.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvono.kingdoms.Model.BidData;
import com.lorvono.kingdoms.Model.BitData;
import com.lorvono.kingdoms.Model.HolidayData;
import com.lorvono.kingdoms.Model.MarketResultList;
import com.lorvono.kingdoms.Model.WinningData;
import com.lorvono.kingdoms.R;
import com.lorvono.kingdoms.TestSupport;
import com.lorvono.kingdoms.Utils.Constants;
import com.lorvono.kingdoms.activity.MpinActivity;
import com.lorvono.kingdoms.fragments.AddMarketFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * MpinActivity has no content of its own, so it serves as a plain host for the list.
     */
    private MpinActivity activity;
    private RecyclerView list;
    /**
     * Click callbacks append position plus tag here in tap order, for one assertion at the end of
     * a test.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void start() {
        // Set before the activity is built, so every time read during the test sees 12:00:30 local
        // time.
        TestSupport.setLocalTime(12, 0);
        activity = Robolectric.buildActivity(MpinActivity.class).setup().get();
    }

    @After
    public void restoreTime() {
        TestSupport.restoreTime();
    }

    private static <T> List<T> fromJson(String json, Class<T> type) {
        // A raw List.class would give Gson maps, so the element type is passed through TypeToken.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    private void show(RecyclerView.Adapter<?> adapter) {
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        relayout();
    }

    private void relayout() {
        // Exact 1080 by 4000 pixels leaves room for every row of these small lists to be bound at
        // once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private View row(int position) {
        // A position that was not laid out has no holder, and the lookup then fails.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void filter(Filterable adapter, String text) throws InterruptedException {
        // The worker thread's step alone must leave the shown rows as they are until publish.
        int shown = list.getAdapter().getItemCount();
        // Called by reflection because the method is protected in Filter; running it on this
        // thread makes any change to the shown list visible to the count check below.
        ReflectionHelpers.callInstanceMethod(adapter.getFilter(), "performFiltering", ClassParameter.from(CharSequence.class, text));
        assertEquals(shown, list.getAdapter().getItemCount());
        boolean[] done = {false};
        // The real filter publishes on the main looper and then calls the listener, so done flips
        // only after the rows have changed.
        adapter.getFilter().filter(text, count -> done[0] = true);
        idleUntil(() -> done[0]);
        // A new layout pass rebinds the rows, so getChildCount and row lookups reflect the
        // filtered data.
        relayout();
    }

    @Test
    public void marketRowsShowStatusAndReportTaps() {
        // At 12:00:30, Kalyan is a holiday by isHoliday 'y', Milan's close at 11:00:00 has passed,
        // and Time, with no isHoliday field, closes at 15:30:00, so it is open.
        MarketWithGameListAdapter adapter = new MarketWithGameListAdapter(activity, fromJson("["
                + "{market_name:'Kalyan',market_open_ank:'123',market_close_ank:'4',opening_time:'10:00:00',market_close:'15:30:00',isHoliday:'y'},"
                + "{market_name:'Milan',market_open_ank:'123',market_close_ank:'4',opening_time:'09:00:00',market_close:'11:00:00',isHoliday:'N'},"
                + "{market_name:'Time',market_open_ank:'123',market_close_ank:'4',opening_time:'10:00:00',market_close:'15:30:00'}]", MarketResultList.class));
        adapter.setRvClickListener((pos, from, click) -> clicks.add(pos + click));
        show(adapter);
        assertEquals("Today is Holiday", text(0, R.id.textview_market_open_close_text));
        assertEquals("Market is closed", text(1, R.id.textview_market_open_close_text));
        assertEquals("Market is Open", text(2, R.id.textview_market_open_close_text));
        assertEquals(ContextCompat.getColor(activity, R.color.background_color_new),
                ((TextView) row(2).findViewById(R.id.textview_market_open_close_text)).getCurrentTextColor());
        assertEquals("Time", text(2, R.id.textview_market_name));
        // Times pass through DTU's AM/PM form: 10:00:00 becomes 10:00 AM and 15:30:00 becomes
        // 03:30 PM.
        assertEquals("Market Open 10:00 AM Market Close 03:30 PM", text(2, R.id.textview_market_open_close_time));
        for (int i = 0; i < 3; i++) {
            // Row taps report holiday, closed or PlayGame from each row's state; only the open
            // row's chart area is tapped, giving openChart.
            row(i).performClick();
        }
        row(2).findViewById(R.id.layout_chart).performClick();
        assertEquals(Arrays.asList("0holiday", "1closed", "2PlayGame", "2openChart"), clicks);
    }

    @Test
    public void marketResultByRecordShape() {
        // Three result shapes: open '123' and close '4' give 1234; an empty close gives 123 * ***;
        // a record with neither ank field gives *** ** ***, taking its name from name and its
        // close time from closing_time.
        show(new MarketWithGameListAdapter(activity, fromJson("["
                + "{market_name:'A',market_open_ank:'123',market_close_ank:'4',opening_time:'10:00:00',market_close:'15:30:00'},"
                + "{market_name:'B',market_open_ank:'123',market_close_ank:'',opening_time:'10:00:00',market_close:'15:30:00'},"
                + "{name:'C',opening_time:'09:00:00',closing_time:'11:00:00'}]", MarketResultList.class)));
        assertEquals("1234", text(0, R.id.textview_market_result));
        assertEquals("123 * ***", text(1, R.id.textview_market_result));
        assertEquals("*** ** ***", text(2, R.id.textview_market_result));
        assertEquals("C", text(2, R.id.textview_market_name));
        assertEquals("Market is closed", text(2, R.id.textview_market_open_close_text));
        assertEquals("Market Open 09:00 AM Market Close 11:00 AM", text(2, R.id.textview_market_open_close_time));
    }

    @Test
    public void winnersFilterByNameIgnoringCase() throws InterruptedException {
        GameWinnersListAdapter adapter = new GameWinnersListAdapter(activity, fromJson("["
                + "{userName:'Ravi Kumar',transactionStatus:'Won',gametypeName:'Single',bidNo:'5',bidPoints:'10',winPoints:'90'},"
                + "{userName:'Asha',transactionStatus:'Won',gametypeName:'Jodi',bidNo:'12',bidPoints:'10',winPoints:'900'}]", WinningData.class));
        show(adapter);
        assertEquals("Ravi Kumar", text(0, R.id.tv_name));
        assertEquals("Status : Won", text(0, R.id.tv_status));
        assertEquals("Game Type : Single", text(0, R.id.tv_game_type));
        assertEquals("Number : 5", text(0, R.id.tv_bid_number));
        assertEquals("Bid Points : 10", text(0, R.id.tv_bid_points));
        assertEquals("Winning Points : 90", text(0, R.id.tv_winning_points));
        // Upper-case RAVI still matches Ravi Kumar, zzz matches nobody, and an empty text brings
        // both rows back.
        filter(adapter, "RAVI");
        assertEquals(1, list.getChildCount());
        assertEquals("Ravi Kumar", text(0, R.id.tv_name));
        filter(adapter, "zzz");
        assertEquals(0, list.getChildCount());
        filter(adapter, "");
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void holidaysShowDatesAndFilterByReason() throws InterruptedException {
        // Dates arrive as yyyy-MM-dd and are shown as dd MMMM yyyy joined by To; the market name
        // gets a Market : prefix.
        HolidaysDetailListAdapter adapter = new HolidaysDetailListAdapter(activity, fromJson("["
                + "{holidayFrom:'2026-01-26',holidayTo:'2026-01-28',holidayReason:'Republic holiday',market_name:'Kalyan'},"
                + "{holidayFrom:'2026-03-04',holidayTo:'2026-03-04',holidayReason:'Holi',market_name:'Milan'}]", HolidayData.class));
        show(adapter);
        assertEquals("26 January 2026 To 28 January 2026", text(0, R.id.tv_holiday_dates));
        assertEquals("Republic holiday", text(0, R.id.tv_holiday_name));
        assertEquals("Market :Kalyan", text(0, R.id.tv_market_name));
        // DAY in any case matches Republic holiday but not Holi, and neither market name contains
        // it, so one row is left.
        filter(adapter, "DAY");
        assertEquals(1, list.getChildCount());
        assertEquals("Republic holiday", text(0, R.id.tv_holiday_name));
        filter(adapter, "");
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void weeklyOffDaysAreTickedAndUnticked() {
        // The test keeps this list so it can read the Holiday objects' selected flags after the
        // adapter toggles them.
        List<AddMarketFragment.Holiday> days = Arrays.asList(new AddMarketFragment.Holiday("Sunday", false), new AddMarketFragment.Holiday("Monday", true));
        HolidaysListAdapter adapter = new HolidaysListAdapter(activity, days);
        adapter.setRvClickListener((pos, from, click) -> clicks.add(pos + click));
        show(adapter);
        assertEquals("Sunday", text(0, R.id.textview_day));
        assertTrue(((CheckBox) row(1).findViewById(R.id.checkbox_holiday)).isChecked());
        // Ticking an unticked day reports select_holiday and marks it selected; the relayout
        // rebinds before the ticked Monday is clicked, which reports remove_holiday and clears it.
        row(0).findViewById(R.id.checkbox_holiday).performClick();
        relayout();
        row(1).findViewById(R.id.checkbox_holiday).performClick();
        assertEquals(Arrays.asList("0select_holiday", "1remove_holiday"), clicks);
        assertTrue(days.get(0).isSelected());
        assertFalse(days.get(1).isSelected());
    }

    @Test
    public void innerBidsShowTheTotalRow() {
        // The first row has no total (null) and the second a total of 0, and both show their own
        // number; the third, with 70, is shown as the Total Amount row with 70 as its points.
        show(new InnerBidsListAdapter(activity, fromJson("["
                + "{bidNo:'12',bidPoints:'50'},{bidNo:'34',bidPoints:'20',totalBidPoints:0},{bidNo:'',bidPoints:'',totalBidPoints:70}]", BitData.class)));
        assertEquals("12", text(0, R.id.tv_number));
        assertEquals("50", text(0, R.id.tv_points));
        assertEquals("34", text(1, R.id.tv_number));
        assertEquals("Total Amount", text(2, R.id.tv_number));
        assertEquals("70", text(2, R.id.tv_points));
    }

    @Test
    public void pendingBidsReportDelete() {
        // Both adapters get the same list, read from the bid_no and bid_points keys.
        List<BidData> bids = fromJson("[{bid_no:'12',bid_points:'50'},{bid_no:'34',bid_points:'20'}]", BidData.class);
        JodiDigitListAdapter jodi = new JodiDigitListAdapter(activity, bids);
        HalfSangamPanaListAdapter halfSangam = new HalfSangamPanaListAdapter(activity, bids);
        jodi.setRvClickListener((pos, from, click) -> clicks.add(pos + "," + from + click));
        halfSangam.setRvClickListener((pos, from, click) -> clicks.add(pos + "," + from + click));
        // show replaces the RecyclerView on each pass, so row lookups read the current adapter.
        for (RecyclerView.Adapter<?> adapter : Arrays.asList(jodi, halfSangam)) {
            show(adapter);
            assertEquals("Bid = 12", text(0, R.id.textview_digit));
            assertEquals("Points = 50", text(0, R.id.textview_points));
            row(1).findViewById(R.id.imageview_delete).performClick();
        }
        // Each delete tap reports position 1 and a from value of 1, joined as the listeners above
        // format them.
        assertEquals(Arrays.asList("1,1" + Constants.DELETE, "1,1" + Constants.DELETE), clicks);
    }
}
