package com.altalio.demo;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.CompressorExView;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.RotatGainView;
import com.altalio.ctrl.VerticalProgressBar;
import com.altalio.ctrl.XLinearLayoutManager;
import com.altalio.effect.DepthPageTransformer;
import com.altalio.struct.DefData;
import com.altalio.struct.EthernetUtil;
import java.util.ArrayList;

public class ComAssistantActivity extends Activity implements EQChartView.OnEQChartSurfaceChangedListener,
        PanProgressBar.OnPanStateChangeListener {
    /**
     * Selected strip shared across instances. -1 means no strip is selected, and it is passed
     * as-is to UpdateSelChannel on resume.
     */
    public static int nCurSelPos = -1;

    private ViewPager vp;
    ArrayList<View> views;
    private View[] vPage;
    /**
     * Indexed [page 0..3][splitter 0..9]. It must be allocated to at least that size before
     * InitControl runs.
     */
    private View[][] viewSplitt;//4x10
    /**
     * Indexed [page 0..3][strip 0..8]. Strip 8 is the master strip (lyoutMaster), strips 0..7 are
     * channels.
     */
    private View[][] lyoutMic;//9
    private RelativeLayout[][] layoutMic1CH;//9
    private TextView[][] txtMic1Sel;//9
    private TextView[][] txtMicLink;//9
    private TextView[][] txtMic;//9

    private TextView[][] txtMic1Phantom;//9
    private TextView[][] txtMic1Phase;//9
    private TextView[][] txtMic1Revb;  //9
    private TextView[][] btnMic1Name;   //9
    private Button[][] btnMic1Mute;//9
    private Button[][] btnMic1Monitor;//9

    private RotatGainView[][] rotateGain;//9
    private RelativeLayout[][] layoutMic1PEQ;//9
    private TextView[][] txtMic1PEQ;
    private EQChartView[][] viewMic1PEQ;//9
    TextView[][] txtMic1LevelL; //9
    TextView[][] txtMic1LevelR;  //9
    TextView[][] txtMic1SOLO;//9
    TextView[][] txtMic1Peak;//9
    TextView[][] txtMic1Zero;//9
    private VerticalProgressBar[][] prgbarMic1LevelL; //9
    VerticalProgressBar[][]  prgbarMic1LevelR;

    private TextView[][] txtMic1pan;//9
    private PanProgressBar[][] prgbarMic1panvalue;//9
    private RelativeLayout[][] layoutMic1Pan;//9
    private RelativeLayout[][] layoutMic1Volume;//9

    private RelativeLayout[][] layoutMic1Cmp;//9
    TextView[][] txtMic1Cmp;//9
    private CompressorExView[][] ctrCmpMic1Cmp;//9 compressor

    private LinearLayout[][] layoutMic1Mixer;//9
    TextView[][] txtMic1Mixer;//9
    /**
     * Indexed [page][strip][bus 0..8], holding the nine bus-send labels of each strip.
     */
    private TextView[][][] txtMicBus;//9*9
    private TextView[][] txtMicBusFx1;//9
    private TextView[][] txtMicBusFx2;//9

    private CircleProgressBar [][]CircleProgressBarGain;//9

    private XLinearLayoutManager[][] layoutManager;//9
    private BusGainAdapter[][] adapterBusGain;//9

    /**
     * Pages are created once and kept in views. This adapter only attaches and detaches them, so
     * pages are never re-inflated and keep their state.
     */
    class MyAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return views.size();
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check works because instantiateItem returns the page view itself as the key
            // object.
            return arg0==arg1;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }
    }

    /**
     * Re-applies the static Ethernet address from global settings, only when
     * ethernet_use_static_ip equals 1. The setting values are passed as read, without checks.
     */
    void refreshEthernet()
    {
        try {
            ContentResolver cv = getContentResolver();
            int on = Settings.Global.getInt(cv, "ethernet_use_static_ip");
            if(on == 1)
            {
                String ethernet_static_ip= Settings.Global.getString(cv, "ethernet_static_ip");
                String ethernet_static_mask = Settings.Global.getString(cv, "ethernet_static_mask");
                String ethernet_static_gateway = Settings.Global.getString(cv, "ethernet_static_gateway");
                String ethernet_static_dns1 = Settings.Global.getString(cv, "ethernet_static_dns1");

                boolean bb ;
                bb = EthernetUtil.setEthernetStaticIp(ComAssistantActivity.this, ethernet_static_ip,
                        ethernet_static_mask, ethernet_static_gateway, ethernet_static_dns1);

                Log.i("TAG", "设置为静态IP为"+String.valueOf(bb)+","+ethernet_static_ip+","+ethernet_static_mask+","+
                        ethernet_static_gateway+","+ethernet_static_dns1);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Marks this screen as the current one for code in DefData, before the fader update is
        // scheduled.
        DefData.mCurrentActivity = 1;
        DefData.sendDelayIsUpdateFader();

        // Restores the tab and strip selection on every resume, because another screen may have
        // changed DefData.nCurTabItem.
        vp.setCurrentItem(DefData.nCurTabItem);

        UpdateSelChannel(DefData.nCurTabItem,nCurSelPos);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void InitControl()
    {
        // Guard so the pages, listeners and arrays are filled only once, even if this runs again
        // while vp already exists.
        if(vp!=null){
            return;
        }

        // The lock overlay view and its button are stored in DefData, so they outlive this
        // activity.
        DefData.viewLock = getLayoutInflater().inflate(R.layout.layout_lock_float, null);
        DefData.btnLock    = DefData.viewLock.findViewById(R.id.btnLock);
        DefData.btnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message is nine bytes with only the first byte set. The rest stay zero, as Java
                // initialises new arrays.
                byte[] datas = new byte[9];
                datas[0] = 0x50;
                DefData.SendUpdateACtivityMsg(ComAssistantActivity.this, datas);
            }
        });
        vp = findViewById(R.id.tabpager);

        // All four pages come from the same layout. The page index is stored as the view id so
        // page-level handlers can tell the copies apart.
        vPage[0] = getLayoutInflater().inflate(R.layout.main_page0, null);
        vPage[0].setId(0);
        vPage[1] = getLayoutInflater().inflate(R.layout.main_page0, null);
        vPage[1].setId(1);
        vPage[2] = getLayoutInflater().inflate(R.layout.main_page0, null);
        vPage[2].setId(2);
        vPage[3] = getLayoutInflater().inflate(R.layout.main_page0, null);
        vPage[3].setId(3);

        // Order here is the pager order. MyAdapter serves views by position, so
        // vp.setCurrentItem(nCurTabItem) relies on page i being at index i.
        views.add(vPage[0]);
        views.add(vPage[1]);
        views.add(vPage[2]);
        views.add(vPage[3]);

        vp.setAdapter(new MyAdapter());
        vp.setOnPageChangeListener(new GuidePageChangeListener());

        DefData.sendDelayIsUpdateFader();

        vp.setCurrentItem(DefData.nCurTabItem);

        // The true argument draws pages in reverse order, which the depth effect expects.
        vp.setPageTransformer(true, new DepthPageTransformer());

        for(int i =0;i<4;i++)
        {
            viewSplitt[i][0] = vPage[i].findViewById(R.id.viewSplitt1);
            viewSplitt[i][1] = vPage[i].findViewById(R.id.viewSplitt2);
            viewSplitt[i][2] = vPage[i].findViewById(R.id.viewSplitt3);
            viewSplitt[i][3] = vPage[i].findViewById(R.id.viewSplitt4);
            viewSplitt[i][4] = vPage[i].findViewById(R.id.viewSplitt5);
            viewSplitt[i][5] = vPage[i].findViewById(R.id.viewSplitt6);
            viewSplitt[i][6] = vPage[i].findViewById(R.id.viewSplitt7);
            viewSplitt[i][7] = vPage[i].findViewById(R.id.viewSplitt8);
            viewSplitt[i][8] = vPage[i].findViewById(R.id.viewSplitt9);
            viewSplitt[i][9] = vPage[i].findViewById(R.id.viewSplitt10);
            lyoutMic[i][0] = vPage[i].findViewById(R.id.lyoutMic1);
            lyoutMic[i][0].setBackgroundResource(0);
            lyoutMic[i][0].setOnClickListener(new ClickListenerRlMic1());

            lyoutMic[i][1] = vPage[i].findViewById(R.id.lyoutMic2);
            lyoutMic[i][1].setBackgroundColor(0);
            lyoutMic[i][1].setOnClickListener(new ClickListenerRlMic1());
            lyoutMic[i][2] = vPage[i].findViewById(R.id.lyoutMic3);
            lyoutMic[i][2].setBackgroundColor(0);
            lyoutMic[i][2].setOnClickListener(new ClickListenerRlMic1());
            lyoutMic[i][3] = vPage[i].findViewById(R.id.lyoutMic4);
            lyoutMic[i][3].setBackgroundColor(0);
            lyoutMic[i][3].setOnClickListener(new ClickListenerRlMic1());
            lyoutMic[i][4] = vPage[i].findViewById(R.id.lyoutMic5);
            lyoutMic[i][4].setBackgroundColor(0);
            lyoutMic[i][4].setOnClickListener(new ClickListenerRlMic1());
            lyoutMic[i][5] = vPage[i].findViewById(R.id.lyoutMic6);
            lyoutMic[i][5].setBackgroundColor(0);
            lyoutMic[i][5].setOnClickListener(new ClickListenerRlMic1());
            lyoutMic[i][6] = vPage[i].findViewById(R.id.lyoutMic7);
            lyoutMic[i][6].setBackgroundColor(0);
            lyoutMic[i][6].setOnClickListener(new ClickListenerRlMic1());
            lyoutMic[i][7] = vPage[i].findViewById(R.id.lyoutMic8);
            lyoutMic[i][7].setBackgroundColor(0);
            lyoutMic[i][7].setOnClickListener(new ClickListenerRlMic1());

            lyoutMic[i][8] = vPage[i].findViewById(R.id.lyoutMaster);
            lyoutMic[i][8].setBackgroundColor(0);
            lyoutMic[i][8].setOnClickListener(new ClickListenerRlMic1());

            for(int j=0;j<9;j++)
            {

                layoutMic1CH[i][j] = lyoutMic[i][j].findViewById(R.id.layoutMic1CH);
                txtMic1Sel[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1Sel);
                txtMic[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic);
                txtMicLink[i][j] = lyoutMic[i][j].findViewById(R.id.txtMicLink);

                txtMic1Phantom[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1Phantom);
                txtMic1Phase[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1Phase);
                txtMic1Revb[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1Revb);

                rotateGain[i][j] = lyoutMic[i][j].findViewById(R.id.rotateGain);

                layoutMic1PEQ[i][j] = lyoutMic[i][j].findViewById(R.id.layoutMic1PEQ);
                txtMic1PEQ[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1PEQ);

                viewMic1PEQ[i][j] = lyoutMic[i][j].findViewById(R.id.viewMic1PEQ);
                // Every strip on every page reports to this activity, so the callbacks must work
                // out which page and strip raised them.
                viewMic1PEQ[i][j].setOnStateChangeListener(this);

                layoutMic1Cmp[i][j] = lyoutMic[i][j].findViewById(R.id.layoutMic1Cmp);
                txtMic1Cmp[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1Cmp);
                ctrCmpMic1Cmp[i][j] = lyoutMic[i][j].findViewById(R.id.ctrCmpMic1Cmp);
                // Threshold 0..480 and ratio 0..127 are the ranges the compressor control maps
                // onto its drawing.
                ctrCmpMic1Cmp[i][j].SetThresholdRange(0,480);
                ctrCmpMic1Cmp[i][j].SetRatioRange(0,127);
                layoutMic1Mixer[i][j] = lyoutMic[i][j].findViewById(R.id.layoutMic1Mixer);
                txtMic1Mixer[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1Mixer);

                txtMicBus[i][j][0] = lyoutMic[i][j].findViewById(R.id.txtMicBus1);
                txtMicBus[i][j][0].setGravity(Gravity.CENTER);
                txtMicBus[i][j][1] = lyoutMic[i][j].findViewById(R.id.txtMicBus2);
                txtMicBus[i][j][1].setGravity(Gravity.CENTER);
                txtMicBus[i][j][2] = lyoutMic[i][j].findViewById(R.id.txtMicBus3);
                txtMicBus[i][j][2].setGravity(Gravity.CENTER);
                txtMicBus[i][j][3] = lyoutMic[i][j].findViewById(R.id.txtMicBus4);
                txtMicBus[i][j][3].setGravity(Gravity.CENTER);
                txtMicBus[i][j][4] = lyoutMic[i][j].findViewById(R.id.txtMicBus5);
                txtMicBus[i][j][4].setGravity(Gravity.CENTER);
                txtMicBus[i][j][5] = lyoutMic[i][j].findViewById(R.id.txtMicBus6);
                txtMicBus[i][j][5].setGravity(Gravity.CENTER);
                txtMicBus[i][j][6] = lyoutMic[i][j].findViewById(R.id.txtMicBus7);
                txtMicBus[i][j][6].setGravity(Gravity.CENTER);
                txtMicBus[i][j][7] = lyoutMic[i][j].findViewById(R.id.txtMicBus8);
                txtMicBus[i][j][7].setGravity(Gravity.CENTER);
                txtMicBus[i][j][8] = lyoutMic[i][j].findViewById(R.id.txtMicBus9);
                txtMicBus[i][j][8].setGravity(Gravity.CENTER);

                txtMicBusFx1[i][j] = lyoutMic[i][j].findViewById(R.id.txtMicBusFx1);
                txtMicBusFx1[i][j].setGravity(Gravity.CENTER);
                txtMicBusFx2[i][j] = lyoutMic[i][j].findViewById(R.id.txtMicBusFx2);
                txtMicBusFx2[i][j].setGravity(Gravity.CENTER);

                layoutMic1Volume[i][j] = lyoutMic[i][j].findViewById(R.id.layoutMic1Volume);

                txtMic1LevelL[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1LevelL);
                txtMic1LevelR[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1LevelR);
                txtMic1SOLO[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1SOLO);
                txtMic1Peak[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1Peak);
                txtMic1Zero[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1Zero);

                prgbarMic1LevelL[i][j] = lyoutMic[i][j].findViewById(R.id.prgbarMic1LevelL);
                prgbarMic1LevelR[i][j] = lyoutMic[i][j].findViewById(R.id.prgbarMic1LevelR);

                CircleProgressBarGain[i][j] = lyoutMic[i][j].findViewById(R.id.CircleProgressBarGain);

                txtMic1pan[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1pan);

                prgbarMic1panvalue[i][j] = lyoutMic[i][j].findViewById(R.id.prgbarMic1panvalue);
                prgbarMic1panvalue[i][j].setOnPanStateChangeListener(this);

                layoutMic1Pan[i][j] = lyoutMic[i][j].findViewById(R.id.layoutMic1Pan);

                layoutManager[i][j] = new XLinearLayoutManager(this);
                layoutManager[i][j].setOrientation(LinearLayoutManager.VERTICAL);


                btnMic1Name[i][j] = lyoutMic[i][j].findViewById(R.id.btnMic1Name);
                btnMic1Mute[i][j] = lyoutMic[i][j].findViewById(R.id.btnMic1Mute);
                btnMic1Monitor[i][j] = lyoutMic[i][j].findViewById(R.id.btnMic1Monitor);

                rotateGain[i][j].setValueRange(0, 52, 12,1f);
                rotateGain[i][j].setOnRotateChangedListener(new OnChangedListenerRotatGain());
                btnMic1Mute[i][j].setOnClickListener(new ClickListenerMicMute());
                btnMic1Monitor[i][j].setOnClickListener(new ClickListenerMicMonitor());


                layoutMic1PEQ[i][j].setBackgroundResource(R.drawable.back_gray);
                prgbarMic1panvalue[i][j].setOnPanStateChangeListener(this);

                layoutMic1CH[i][j].setOnClickListener(new ClickListenerlayoutMic1CH());
                layoutMic1PEQ[i][j].setOnClickListener(new ClickListenerlayoutMic1PEQ());
                layoutMic1Cmp[i][j].setOnClickListener(new ClickListenerlayoutMic1Cmp());
                layoutMic1Mixer[i][j].setOnClickListener(new ClickListenerlayoutMic1Mixer());
                layoutMic1Volume[i][j].setOnClickListener(new ClickListenerlayoutMic1Volume());
                btnMic1Name[i][j].setOnClickListener(new ClickListenerlayoutMic1Name());
                layoutMic1Pan[i][j].setOnClickListener(new ClickListenerlayoutMic1Pan());

                txtMic1pan[i][j].setTextColor(getResources().getColor(R.color.colorwhite));
                btnMic1Monitor[i][j].setTextColor(getResources().getColor(R.color.colorwhite));
                btnMic1Mute[i][j].setTextColor(getResources().getColor(R.color.colorwhite));

                // Visibility and gain-list binding depend on the page: 0 is the AutoLayer page, 1
                // and 2 are input pages, and 3 is the output page.
                int internal, type;
                if (i == 0) {
                    if(j<8) {
                        txtMic1SOLO[i][j].setVisibility(View.GONE);
                        // Each AutoLayer byte packs two fields: the low five bits pick the bus
                        // index (0..31) and the top three bits pick the bus type (0..7). For
                        // example, 0x83 gives internal 3 and type 4, so the strip binds to
                        // OutBusGainList[3].
                        internal = DefData.AutoLayer[j] & 0x1F;
                        type = (DefData.AutoLayer[j] >> 5) & 0x07;
                    } else {
                        txtMic1SOLO[i][j].setVisibility(View.INVISIBLE);
                        // The ninth strip on the first page is fixed to output bus 8 and ignores
                        // AutoLayer.
                        internal = 8;
                        type = 4;
                    }
                    // Only types 1, 4 and 7 get their own list. Any other type falls back to
                    // InBusGainList with the same index, so internal must stay within that list
                    // too.
                    if(type == 1) {
                        //in
                        adapterBusGain[i][j] = new BusGainAdapter(DefData.InBusGainList[internal]);
                    } else if(type == 4) {
                        //out
                        adapterBusGain[i][j] = new BusGainAdapter(DefData.OutBusGainList[internal]);
                    } else if(type == 7) {
                        //fx
                        adapterBusGain[i][j] = new BusGainAdapter(DefData.FXBusGainList[internal]);
                    } else {
                        adapterBusGain[i][j] = new BusGainAdapter(DefData.InBusGainList[internal]);
                    }
                } else if(i == 1) {
                    if(j<8) {
                        txtMic1LevelL[i][j].setVisibility(View.GONE);
                        txtMic1LevelR[i][j].setVisibility(View.GONE);
                        txtMic1SOLO[i][j].setVisibility(View.GONE);
                        txtMic1Peak[i][j].setVisibility(View.GONE);
                        txtMic1Zero[i][j].setVisibility(View.GONE);
                        prgbarMic1LevelR[i][j].setVisibility(View.GONE);
                        // The second page shows input buses 0..7, one per column.
                        adapterBusGain[i][j] = new BusGainAdapter(DefData.InBusGainList[j]);
                    } else {
                        rotateGain[i][j].setVisibility(View.INVISIBLE);
                        layoutMic1Cmp[i][j].setVisibility(View.GONE);
                        layoutMic1Mixer[i][j].setVisibility(View.GONE);
                        txtMic1SOLO[i][j].setVisibility(View.INVISIBLE);
                        // On pages 1 and 2 the last column is the master strip and always binds to
                        // OutBusGainList[8].
                        adapterBusGain[i][j] = new BusGainAdapter(DefData.OutBusGainList[8]);
                    }
                } else if(i == 2) {
                    if(j<8) {
                        txtMic1LevelL[i][j].setVisibility(View.GONE);
                        txtMic1LevelR[i][j].setVisibility(View.GONE);
                        txtMic1SOLO[i][j].setVisibility(View.GONE);
                        txtMic1Peak[i][j].setVisibility(View.GONE);
                        txtMic1Zero[i][j].setVisibility(View.GONE);
                        prgbarMic1LevelR[i][j].setVisibility(View.GONE);
                        // The third page shows input buses 8..15, so column j maps to
                        // InBusGainList[j+8]. For example, column 3 maps to index 11.
                        adapterBusGain[i][j] = new BusGainAdapter(DefData.InBusGainList[j+8]);
                    } else {
                        rotateGain[i][j].setVisibility(View.INVISIBLE);
                        layoutMic1Cmp[i][j].setVisibility(View.GONE);
                        layoutMic1Mixer[i][j].setVisibility(View.GONE);
                        txtMic1SOLO[i][j].setVisibility(View.INVISIBLE);
                        adapterBusGain[i][j] = new BusGainAdapter(DefData.OutBusGainList[8]);
                    }
                } else if(i==3){
                     rotateGain[i][j].setVisibility(View.INVISIBLE);
                    txtMic1Cmp[i][j].setVisibility(View.INVISIBLE);
                    ctrCmpMic1Cmp[i][j].setVisibility(View.INVISIBLE);

                    // Output columns 0..3 hide pan and the first four bus sends. Columns 4..7 keep
                    // pan but hide all eight bus sends.
                    if(j<4)
                    {
                        txtMic1LevelL[i][j].setVisibility(View.GONE);
                        txtMic1LevelR[i][j].setVisibility(View.GONE);
                        txtMic1SOLO[i][j].setVisibility(View.GONE);
                        txtMic1Peak[i][j].setVisibility(View.GONE);
                        txtMic1Zero[i][j].setVisibility(View.GONE);
                        txtMic1pan[i][j].setVisibility(View.INVISIBLE);
                        prgbarMic1panvalue[i][j].setVisibility(View.INVISIBLE);
                        for(int k=0;k<4;k++)
                            txtMicBus[i][j][k].setVisibility(View.INVISIBLE);

                        prgbarMic1LevelR[i][j].setVisibility(View.GONE);
                    }
                    else if(j>=4 && j<8)
                    {
                        txtMic1LevelL[i][j].setVisibility(View.GONE);
                        txtMic1LevelR[i][j].setVisibility(View.GONE);
                        txtMic1SOLO[i][j].setVisibility(View.GONE);
                        txtMic1Peak[i][j].setVisibility(View.GONE);
                        txtMic1Zero[i][j].setVisibility(View.GONE);

                        for(int k=0;k<8;k++)
                            txtMicBus[i][j][k].setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        rotateGain[i][j].setVisibility(View.INVISIBLE);
                        layoutMic1Cmp[i][j].setVisibility(View.GONE);
                        layoutMic1Mixer[i][j].setVisibility(View.GONE);
                        txtMic1SOLO[i][j].setVisibility(View.INVISIBLE);
                    }

                    txtMicBusFx1[i][j].setVisibility(View.INVISIBLE);
                    txtMicBusFx2[i][j].setVisibility(View.INVISIBLE);

                    // On the last page every column, master included, binds to the output list by
                    // column index 0..8.
                    adapterBusGain[i][j] = new BusGainAdapter(DefData.OutBusGainList[j]);
                }
            }
        }

        // Runs last, because it relies on every per-strip view above having been looked up.
        UpdateDefinePageBackGround();
    }


}
