/*
 * Settings screen for choosing a time zone from a list read out of an XML resource, and for
 * setting the date and time with pickers. onCreate wires the views once through InitControl. Each
 * onStart refreshes the labels if the language changed, then InitData reloads the zone list,
 * preselects the entry whose ID equals the device default and loads the pickers with the current
 * time. The fields nYear to nMinute are shared by the picker listeners, getTime and the summary in
 * txtSystemTime.
 */
package com.altalio.demo;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.altalio.struct.DefData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParserException;

public class TimeSettingActivity extends Activity {

    private Calendar calendar = null;

    private TextView txtTimezone = null;

    private ListView listviewTimeZone = null;

    private Button btnSaveTimeZone = null;

    private TextView txtDataAndTime = null;
    private TextView txtSystemTime = null;
    private DatePicker datepickerData = null;
    private TimePicker timepickerTime = null;

    private TextView btnTimeSetExit = null;
    private Button btnTimeSetSaveDataTime = null;

    /**
     * Built in InitControl with a reference to list, so when getdata clears and refills list, the
     * adapter shows the new entries.
     */
    private TimeZoneAdapter mAdapt = null;

    /**
     * Maps each zone's displayed text to the ID taken from its first XML attribute; if two entries
     * share a text, the last ID wins while list keeps both rows.
     */
    private HashMap<String, String> map = new HashMap<String, String>();
    /**
     * Displayed zone texts in file order; the adapter's selection and getdata's return value are
     * indexes into this list.
     */
    private ArrayList<String> list = new ArrayList<String>();

    /**
     * Date and time parts last shown; nMonth is zero-based as in Calendar, so every summary prints
     * nMonth + 1.
     */
    int nYear;
    int nMonth = 0;
    int nDay = 0;
    int nHour = 0;
    int nMinute = 0;
    int nSecond = 0;

    /**
     * Starts at -1 so the first onStart sets the labels, unless getLanguage itself returns -1;
     * later starts reset them only after a language change.
     */
    private byte CurLanguage = -1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局

        setContentView(R.layout.system_time_setting_activity);

        InitControl();
    }

    protected void onStart() {
        super.onStart();
        // Records 4 in the shared DefData.mCurrentActivity; the exit button sets 3 when it
        // switches to SystemActivity.
        DefData.mCurrentActivity = 4;

        if (CurLanguage != DefData.SysData.getLanguage()) {
            CurLanguage = DefData.SysData.getLanguage();

            InitText();
        }

        // Runs on every onStart, so returning to the screen rereads the zone list and the current
        // time.
        InitData();
    }

    protected void onDestroy() {
        // The adapter's MediaPlayer is released here and nulled so that it is not released a
        // second time.
        if (mAdapt != null && mAdapt.mPlayer != null) {
            mAdapt.mPlayer.release();
            mAdapt.mPlayer = null;
        }
        super.onDestroy();
    }

    private void InitControl() {
        txtTimezone = (TextView) this.findViewById(R.id.txtTimezone);

        mAdapt = new TimeZoneAdapter(this, list);

        listviewTimeZone = (ListView) this.findViewById(R.id.listviewTimeZone);

        listviewTimeZone.setAdapter(mAdapt);

        btnSaveTimeZone = (Button) this.findViewById(R.id.btnSaveTimeZone);
        btnSaveTimeZone.setOnClickListener(new OnClickSaveTimeZone());

        txtDataAndTime = (TextView) this.findViewById(R.id.txtDataAndTime);
        txtSystemTime = (TextView) this.findViewById(R.id.txtSystemTime);
        datepickerData = (DatePicker) this.findViewById(R.id.datepickerData);
        datepickerData.setCalendarViewShown(true);
        datepickerData.setSpinnersShown(true);

        timepickerTime = (TimePicker) this.findViewById(R.id.timepickerTime);
        // Keeps focus on the picker itself rather than on its inner child views.
        timepickerTime.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        timepickerTime.setIs24HourView(true);
        // Only the hour and minute come from this picker; the summary keeps the stored date and
        // shows seconds as 0. For example, nMonth 0, day 5 and 9:07 give year/01/05 9:07:00.
        timepickerTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay,
                                      int minute) {
                nHour = hourOfDay;
                nMinute = minute;

                String strTime = String.format("%d/%02d/%02d %d:%02d:%02d",
                        nYear, nMonth + 1, nDay,
                        nHour, nMinute, 0);

                txtSystemTime.setText(strTime);
            }
        });

        btnTimeSetSaveDataTime = (Button) this.findViewById(R.id.btnTimeSetSaveDataTime);
        btnTimeSetSaveDataTime.setOnClickListener(new OnClickSaveDataTime());

        btnTimeSetExit = (Button) this.findViewById(R.id.btnTimeSetExit);
        btnTimeSetExit.setOnClickListener(new OnClickTimeExit());
    }

    private void InitText() {
        txtTimezone.setText(getResources().getString(R.string.timezone));
        btnSaveTimeZone.setText(getResources().getString(R.string.save));
        txtDataAndTime.setText(getResources().getString(R.string.dataandtime));
        btnTimeSetSaveDataTime.setText(getResources().getString(R.string.save));
    }

    private void InitData() {
        // 获取当前时区
        int nPosition = getdata();
        mAdapt.setSelectPosition(nPosition);

        // 获取当前日期,时间
        calendar = Calendar.getInstance();
        nYear = calendar.get(Calendar.YEAR);
        nMonth = calendar.get(Calendar.MONTH);
        nDay = calendar.get(Calendar.DATE);
        nHour = calendar.get(Calendar.HOUR_OF_DAY);
        nMinute = calendar.get(Calendar.MINUTE);
        int nSecond = calendar.get(Calendar.SECOND);

        // init replaces any date listener set earlier, such as the one getTime attaches; this
        // listener updates the title and the summary and keeps the stored hour and minute.
        datepickerData.init(nYear, nMonth, nDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                TimeSettingActivity.this.setTitle(String.format("%d-%02d-%02d",
                        year, monthOfYear + 1, dayOfMonth));

                nYear = year;
                nMonth = monthOfYear;
                nDay = dayOfMonth;

                String strTime = String.format("%d/%02d/%02d %d:%02d:%02d",
                        nYear, nMonth + 1, nDay,
                        nHour, nMinute, 0);

                txtSystemTime.setText(strTime);
            }
        });

        timepickerTime.setCurrentHour(nHour);
        timepickerTime.setCurrentMinute(nMinute);

        String strTime = String.format("%d/%02d/%02d %d:%02d:%02d",
                nYear, nMonth + 1, nDay,
                nHour, nMinute, nSecond);

        txtSystemTime.setText(strTime);
    }

    /**
     * Lists the zone texts and highlights the row at nPosition; -1 means no row is selected.
     */
    public class TimeZoneAdapter extends BaseAdapter {
        private MediaPlayer mPlayer;
        private AlertDialog alertDialog;
        private Context mContext;
        private LayoutInflater mInflater;
        private ArrayList<String> mData = new ArrayList<String>();

        private int nPosition = -1;

        public TimeZoneAdapter(Context context, ArrayList<String> data) {
            mContext = context;
            mData = data;
            mPlayer = new MediaPlayer();
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertview, ViewGroup parent) {

            // A new row is inflated on every call, so this position's click listener and
            // background are always set afresh.
            convertview = mInflater.inflate(R.layout.timezone_list_item, null);

            String str = mData.get(position);

            TextView tv = (TextView) convertview
                    .findViewById(R.id.txtTimeZone);

            tv.setText(str);

            convertview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击列表让当前item选中并更新适配器
                    nPosition = position;

                    TimeZoneAdapter.this.notifyDataSetChanged();

                }
            });

            // The selected row gets black_overlay and every other row gets back_scene, so
            // notifyDataSetChanged after a click moves the highlight.
            if (position == nPosition) {
                convertview.setBackgroundResource(R.color.black_overlay);
            } else {
                convertview.setBackgroundResource(R.color.back_scene);
            }

            return convertview;
        }

        /**
         * Returns the displayed text of the selected row, which map turns into a zone ID; the
         * caller checks that getSelectPosition is not negative first.
         */
        public String getSelID() {
            String ID = mData.get(nPosition);
            return ID;
        }

        public void setSelectPosition(int item) {
            if (item >= 0 && item <= mData.size()) {
                nPosition = item;
                TimeZoneAdapter.this.notifyDataSetChanged();
            }
        }

        public int getSelectPosition() {
            return nPosition;
        }
    }

    class OnClickSaveTimeZone implements View.OnClickListener {
        public void onClick(View v) {
            String strItem = "";

            // Nothing is saved until a row has been selected.
            if (mAdapt.getSelectPosition() < 0) {
                return;
            }

            String m = mAdapt.getSelID();
            // The row text is looked up in map to get the zone ID that setTimeZone and getTime
            // receive.
            strItem = TimeSettingActivity.this.map.get(m);

            TimeSettingActivity.this.setTimeZone(strItem);

            // getTime also reloads both pickers with the current time in the chosen zone.
            String StrTime = TimeSettingActivity.this.getTime(strItem);
            TimeSettingActivity.this.txtSystemTime.setText(StrTime);

            String strSuccess = getResources().getString(R.string.setupsuccess);
            DefData.ShowTipsDialog(TimeSettingActivity.this, strSuccess);
        }
    }

    class OnClickSaveDataTime implements View.OnClickListener {
        public void onClick(View v) {
            // Reads the pickers directly rather than the shared fields; the month stays zero-based
            // for setAndroidSystemTime.
            int year = TimeSettingActivity.this.datepickerData.getYear();
            int month = TimeSettingActivity.this.datepickerData.getMonth();
            int day = TimeSettingActivity.this.datepickerData.getDayOfMonth();

            int nHour = TimeSettingActivity.this.timepickerTime.getCurrentHour();
            int minute = TimeSettingActivity.this.timepickerTime.getCurrentMinute();

            // Passes PM 0 with a 24-hour value; setAndroidSystemTime shows how hours above 11
            // still land in the afternoon.
            TimeSettingActivity.this.setAndroidSystemTime(0, year, month, day, nHour, minute, 0);

            String strTime = String.format("%d/%02d/%02d %d:%02d:%02d",
                    year, month + 1, day,
                    nHour, minute, 0);

            TimeSettingActivity.this.txtSystemTime.setText(strTime);

            String strSuccess = getResources().getString(R.string.setupsuccess);
            DefData.ShowTipsDialog(TimeSettingActivity.this, strSuccess);
        }
    }


    class OnClickTimeExit implements View.OnClickListener {
        public void onClick(View v) {
            Intent intent = new Intent();
            // Opens SystemActivity without a transition animation; this activity is not finished
            // here.
            intent.setClass(TimeSettingActivity.this, SystemActivity.class);
            TimeSettingActivity.this.startActivity(intent);
            DefData.mCurrentActivity = 3;
            TimeSettingActivity.this.overridePendingTransition(0, 0);
        }
    }

    /**
     * Reads the current wall time in the given zone into the shared fields, reloads both pickers
     * and returns year/month/day/hour:minute:second without padding. For example, month index 2,
     * day 5 and 9:07:03 give year/3/5/9:7:3. TimeZone.getTimeZone gives GMT for an unknown ID.
     */
    public String getTime(String timeZone) {
        TimeZone tz = TimeZone.getTimeZone(timeZone);
        Time t = new Time(tz.getID());
        t.setToNow();
        nYear = t.year;
        nMonth = t.month;
        nDay = t.monthDay;
        nHour = t.hour;
        nMinute = t.minute;
        int second = t.second;

        // Same listener as in InitData, attached again because init replaces the previous one.
        datepickerData.init(nYear, nMonth, nDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                TimeSettingActivity.this.setTitle(String.format("%d-%02d-%02d",
                        year, monthOfYear + 1, dayOfMonth));

                nYear = year;
                nMonth = monthOfYear;
                nDay = dayOfMonth;

                String strTime = String.format("%d/%02d/%02d %d:%02d:%02d",
                        nYear, nMonth + 1, nDay,
                        nHour, nMinute, 0);

                txtSystemTime.setText(strTime);
            }
        });

        timepickerTime.setCurrentHour(nHour);
        timepickerTime.setCurrentMinute(nMinute);

        return nYear + "/" + (nMonth + 1) + "/" + nDay + "/" + nHour + ":" + nMinute + ":" + second;
    }

    /**
     * Fills map and list from the zone XML for the current language and returns the index of the
     * entry whose ID equals the default zone, or -1 if no entry matches.
     */
    public int getdata() {
        String localZoneId = getDefaultTimezoneID();

        map.clear();
        list.clear();

        int nGetDefault = -1;

        XmlResourceParser xrp = null;
        try {
            Resources resources = getResources();
            // Language 0 selects the timezones resource; any other value selects timezones_en.
            if (DefData.SysData.getLanguage() == 0) {
                xrp = resources.getXml(R.xml.timezones);
            } else {
                xrp = resources.getXml(R.xml.timezones_en);
            }

            // Skips to the root element's start tag, then steps past it to the first event inside
            // the root.
            while (xrp.next() != XmlResourceParser.START_TAG) {
                continue;
            }
            xrp.next();
            // Loops over the root's children until the root's end tag; if END_DOCUMENT comes
            // first, the index found so far is returned and the finally block still closes the
            // parser.
            while (xrp.getEventType() != XmlResourceParser.END_TAG) {
                while (xrp.getEventType() != XmlResourceParser.START_TAG) {
                    if (xrp.getEventType() == XmlResourceParser.END_DOCUMENT) {
                        return nGetDefault;
                    }
                    xrp.next();
                }
                // Each timezone element gives its first attribute as the ID and its text as the
                // displayed name; for example, if the third element's ID matches the default, the
                // method returns 2.
                if (xrp.getName().equals("timezone")) {
                    String id = xrp.getAttributeValue(0);
                    String timeZoneId = xrp.nextText();
                    map.put(timeZoneId, id);
                    list.add(timeZoneId);

                    if (localZoneId.equals(id)) {
                        nGetDefault = list.size() - 1;
                    }
                }
                // After nextText the parser already sits on this element's end tag, so this loop
                // does not move and the next call steps to the following sibling.
                while (xrp.getEventType() != XmlResourceParser.END_TAG) {
                    xrp.next();
                }
                xrp.next();
            }
            xrp.close();
        } catch (XmlPullParserException e) {
            // On a parse or read error, the index found so far is returned, and map and list hold
            // only the entries read before the error.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (xrp != null) {
                xrp.close();
            }
        }

        return nGetDefault;
    }

    /**
     * Starts from the current calendar, replaces the date, hour, minute, second and millisecond,
     * and sets the wall clock. HOUR is set after AM_PM, so the hour is resolved from those two
     * fields. With the default lenient calendar, PM 0 and hour 15 give 0*12 + 15 = 15:00, so
     * 24-hour values work.
     */
    public void setAndroidSystemTime(int PM, int year, int month, int day,
                                     int hour, int minute, int second) {
        Calendar mCalendar = Calendar.getInstance();

        if (PM == 0) {
            mCalendar.set(Calendar.AM_PM, Calendar.AM);
        } else {
            mCalendar.set(Calendar.AM_PM, Calendar.PM);
        }

        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
        mCalendar.set(Calendar.HOUR, hour);
        mCalendar.set(Calendar.MINUTE, minute);
        mCalendar.set(Calendar.SECOND, second);
        mCalendar.set(Calendar.MILLISECOND, 0);
        long when = mCalendar.getTimeInMillis();

        // The clock is set only when the time in seconds is below Integer.MAX_VALUE; otherwise
        // nothing happens.
        if (when / 1000 < Integer.MAX_VALUE) {
            SystemClock.setCurrentTimeMillis(when);
        }
    }

    private boolean isFormat() {
        return DateFormat.is24HourFormat(this);
    }

    /**
     * Writes "24" or "12" to the system TIME_12_24 setting.
     */
    private void setTimeFormat(boolean is24Hour) {
        if (is24Hour) {
            Settings.System.putString(getContentResolver(),
                    Settings.System.TIME_12_24, "24");
        } else {
            Settings.System.putString(getContentResolver(),
                    Settings.System.TIME_12_24, "12");
        }
    }

    // 获取是否是自动设置时区模式
    public boolean isTimeZoneAuto() {
        // Any positive value counts as automatic; a missing setting is logged and reported as
        // false, which isDateTimeAuto does the same way for AUTO_TIME.
        boolean b = false;

        try {
            int Auto = Settings.Global.getInt(getContentResolver(),
                    Settings.Global.AUTO_TIME_ZONE);

            if (Auto > 0) {
                b = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return b;
    }

    // 设置是否是自动设置时区模式
    public void setAutoTimeZone(int isAuto) {
        Settings.Global.putInt(getContentResolver(),
                Settings.Global.AUTO_TIME_ZONE, isAuto);
    }

    // 获取是否是自动的设置时间模式
    public boolean isDateTimeAuto() {
        boolean b = false;

        try {
            int Auto = Settings.Global.getInt(getContentResolver(),
                    Settings.Global.AUTO_TIME);

            if (Auto > 0) {
                b = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return b;
    }

    // 设置是否为自动设置 日期，时间模式
    public void setAutoDateTime(int isAuto) {
        Settings.Global.putInt(getContentResolver(),
                Settings.Global.AUTO_TIME, isAuto);
    }

    // 设置日期
    public void setSysDate(int year, int month, int day) {

        // Starts from now and replaces only the year, the zero-based month and the day, so the
        // time of day is kept.
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.YEAR, year);

        cal.set(Calendar.MONTH, month);

        cal.set(Calendar.DAY_OF_MONTH, day);

        long when = cal.getTimeInMillis();

        // Applies the same seconds limit as setAndroidSystemTime, but sets the time through
        // AlarmManager.setTime.
        if (when / 1000 < Integer.MAX_VALUE) {

            ((AlarmManager) getSystemService(ALARM_SERVICE)).setTime(when);

        }
    }

    // 设置时间
    public void setSysTime(int hour, int minute) {

        Calendar c = Calendar.getInstance();

        // Keeps today's date, sets a 24-hour hour and the minute, and zeroes the seconds and
        // milliseconds.
        c.set(Calendar.HOUR_OF_DAY, hour);

        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        long when = c.getTimeInMillis();

        if (when / 1000 < Integer.MAX_VALUE) {

            ((AlarmManager) getSystemService(ALARM_SERVICE)).setTime(when);

        }
    }

    // 设置时区
    public void setTimeZone(String tz) {

        // An unknown ID gives GMT, so in that case GMT is the ID passed to AlarmManager.
        TimeZone localTimeZone = TimeZone.getTimeZone(tz);

        String timeZoneID = localTimeZone.getID();

        ((AlarmManager) getSystemService(ALARM_SERVICE)).setTimeZone(timeZoneID);

    }

    // 获取默认时区名称
    public String getDefaultTimeZoneName() {
        String result;

        TimeZone tz = TimeZone.getDefault();

        result = tz.getDisplayName();

        return result;
    }

    public String getDefaultTimezoneID() {
        String result;

        TimeZone tz = TimeZone.getDefault();

        // getdata compares this ID with each entry's ID attribute to choose the preselected row.
        result = tz.getID();

        return result;
    }
}
