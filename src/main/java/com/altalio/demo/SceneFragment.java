/*
 * Manages the scene list held in the shared DefData.arrScene list. Users can create, copy, rename,
 * delete, import from and export to removable storage, load a scene into the device, and
 * overwrite-save a scene. Each button has its own listener. New, copy, rename and export share one
 * name dialog: the button that opens it sets nFlag, and OnClickListenerEditDialogOK branches on
 * nFlag to pick the action. Removable volumes are found by calling StorageManager.getVolumePaths
 * through reflection and skipping the primary external storage path. After changing the list,
 * handlers rebind the adapter, persist through DefData, and send commands through DefData.msg.
 * onActivityCreated must run InitControl before any of this works, because every handler uses the
 * widgets and the adapter it sets up.
 */
package com.altalio.demo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageManager;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.altalio.demo.dialog.NameFilter;
import com.altalio.struct.DefData;
import com.altalio.struct.SceneData;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements SceneAdapterListener so the list adapter can call exportImageChange and keep the
 * select-all marker in step with the per-row export flags.
 */
public class SceneFragment extends Fragment implements SceneAdapterListener {
    private TextView txtSceneHeadNumber = null;
    private TextView txtSceneHeadExport = null;
    private TextView exportAll = null;
    private TextView txtSceneHeadName = null;
    private TextView txtSceneHeadTime = null;
    private ListView listSceneView = null;

    private Button btnSceneDelete = null;
    private Button btnSceneNew = null;
    private Button btnSceneCopy = null;
    private Button btnSceneRename = null;
    private Button btnSceneImport = null;
    private Button btnSceneExport = null;
    private Button btnSceneLoad = null;
    private Button btnSceneSave = null;
    private EditText edtFileName = null;
    /**
     * Filled by handler case 5 with the absolute paths of folders found for import. The import
     * list dialog maps the clicked index straight into this list, so the list must not change
     * while that dialog is open.
     */
    private List<String> arrlistImportFile= new ArrayList<>();
    private String []szImportFile = new String[1];
    private SceneDataAdapter Sceneadapter = null;
    /**
     * Set by sdCardExists to the last non-primary volume path it found. It stays empty until a
     * volume has been detected, and ShowExportSceneEditDlg treats empty as failure.
     */
    private String strExterPath= "";
    /**
     * Holds one of the FLAG values. The button that opens the shared name dialog sets it, and the
     * dialog's OK handler reads it to decide what to do. It starts at 0, which is SCENE_NEW.
     */
    private int nFlag = 0;
    /**
     * This dialog and the views below are built once on first use and reused. Each later showing
     * resets their texts in showSceneNameDialog.
     */
    Dialog SceneEditDialog = null;
    View viewSceneEdit = null;
    TextView txtSceneTitle = null;
    EditText edtSceneName = null;
    TextView txtSceneTips = null;
    private Button btnSceneOK = null;
    private Button btnSceneCancel = null;

    // 限制输入内容总长度不超过32字节(UTF-8)
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The count covers the whole current text, including any range that is being
                // replaced, plus the inserted text. With 30 bytes present, inserting a 3-byte
                // character gives 33, so the insertion is dropped.
                if (dest.toString().getBytes(StandardCharsets.UTF_8).length
                        + source.toString().getBytes(StandardCharsets.UTF_8).length > 32) {
                    return "";
                }
                // For a deletion (empty source, non-empty range) the returned text replaces the
                // range, and it keeps all but the last character of that range. Deleting "abc" as
                // one range therefore leaves "ab".
                if (source.length() < 1 && (dend - dstart >= 1)) {
                    return dest.subSequence(dstart, dend - 1);
                }
                return source;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure rejects the insertion by returning an empty replacement.
                return "";
            }
        }
    };

    /**
     * The host registers here. mlisten stays null until then, and every call site checks for null
     * first.
     */
    public void setFrameListener(FrameListener mlisten) {
        this.mlisten = mlisten;
    }

    FrameListener mlisten = null;

    /**
     * These constants are the values nFlag takes. The name dialog's OK handler has one branch for
     * each.
     */
    interface FLAG {
        int SCENE_NEW=0;
        int SCENE_COPY=1;
        int SCENE_RENAME=2;
        int SCENE_EXPORT=3;
    }

    public SceneFragment() {
    }

    public static SceneFragment newInstance() {
        SceneFragment fragment = new SceneFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only inflates the layout. Widget lookup waits for onActivityCreated, because InitControl
        // searches the activity's view tree, which does not contain this view until it has been
        // attached.
        View view = inflater.inflate(R.layout.scene_fragment, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // InitControl must come first. InitText and LockControl both return early while their
        // widgets are still null.
        InitControl();
        InitText();
        LockControl();
    }

    /**
     * Looks widgets up through the activity rather than this fragment's view. The adapter is bound
     * directly to DefData.arrScene, so every change to that list only shows up after the adapter
     * is reset.
     */
    public void InitControl() {
        /****************获取相关控件**********************************************/
        txtSceneHeadNumber = (TextView) getActivity().findViewById(R.id.txtSceneHeadNumber);
        txtSceneHeadExport = (TextView) getActivity().findViewById(R.id.txtSceneHeadExport);
        exportAll = (TextView) getActivity().findViewById(R.id.iamgeSelAll);
        txtSceneHeadName = (TextView) getActivity().findViewById(R.id.txtSceneHeadName);
        txtSceneHeadTime = (TextView) getActivity().findViewById(R.id.txtSceneHeadTime);
        listSceneView = (ListView) getActivity().findViewById(R.id.listSceneView);

        exportAll.setOnClickListener(v -> {
            // Flips the select-all marker and pushes the new state to every row's export flag
            // through the adapter.
            exportAll.setSelected(!exportAll.isSelected());
            Sceneadapter.refreshAllExport(exportAll.isSelected());
        });

        listSceneView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Ignores clicks outside the current size of the shared list, so a stale row can
                // never become the selection.
                if ((position >= 0) && (position < DefData.arrScene.size())) {
                    Sceneadapter.setSelectPosition(position);
                }
            }
        });
        Sceneadapter = new SceneDataAdapter(getActivity(), R.layout.sys_scene_list_item, DefData.arrScene, this);
        listSceneView.setAdapter(Sceneadapter);
        btnSceneDelete = (Button) getActivity().findViewById(R.id.btnSceneDelete);
        btnSceneDelete.setOnClickListener(new OnClickListenerSceneDelete());
        btnSceneNew = (Button) getActivity().findViewById(R.id.btnSceneNew);
        btnSceneNew.setOnClickListener(new OnClickListenerSceneNew());
        btnSceneCopy = (Button) getActivity().findViewById(R.id.btnSceneCopy);
        btnSceneCopy.setOnClickListener(new OnClickListenerSceneCopy());
        btnSceneRename = (Button) getActivity().findViewById(R.id.btnSceneRename);
        btnSceneRename.setOnClickListener(new OnClickListenerSceneRename());
        btnSceneImport = (Button) getActivity().findViewById(R.id.btnSceneImport);
        btnSceneImport.setOnClickListener(new OnClickListenerSceneImport());
        btnSceneExport = (Button) getActivity().findViewById(R.id.btnSceneExport);
        btnSceneExport.setOnClickListener(new OnClickListenerSceneExport());
        btnSceneLoad = (Button) getActivity().findViewById(R.id.btnSceneLoad);
        btnSceneLoad.setOnClickListener(new OnClickListenerSceneLoad());
        btnSceneSave = (Button) getActivity().findViewById(R.id.btnSceneSave);
        btnSceneSave.setOnClickListener(new OnClickListenerSceneSave());
    }


    public void InitData() {
        UpdateListData();
    }

    /**
     * A lock value of 0 enables every list and button control, and any other value disables them
     * all. It returns early while the widgets are still null, so callers may invoke it before
     * onActivityCreated.
     */
    public void LockControl() {
        if(null == listSceneView)return;
        if (0 == DefData.SysData.getLock()) {
            listSceneView.setEnabled(true);
            Sceneadapter.setEnable(true);
            btnSceneDelete.setEnabled(true);
            btnSceneNew.setEnabled(true);
            btnSceneCopy.setEnabled(true);
            btnSceneRename.setEnabled(true);
            btnSceneImport.setEnabled(true);
            btnSceneExport.setEnabled(true);
            btnSceneLoad.setEnabled(true);
            btnSceneSave.setEnabled(true);
        } else {
            listSceneView.setEnabled(false);
            Sceneadapter.setEnable(false);
            btnSceneDelete.setEnabled(false);
            btnSceneNew.setEnabled(false);
            btnSceneCopy.setEnabled(false);
            btnSceneRename.setEnabled(false);
            btnSceneImport.setEnabled(false);
            btnSceneExport.setEnabled(false);
            btnSceneLoad.setEnabled(false);
            btnSceneSave.setEnabled(false);
        }
    }

    /**
     * Reloads every label from resources, so it can be called again to refresh the texts. The name
     * dialog's buttons are included only once InitControlScneName has created them.
     */
    public void InitText() {
        if(null == txtSceneHeadNumber)return;
		/*******设置Title*******************/
        String str = getResources().getString(R.string.num);
        txtSceneHeadNumber.setText(str);
        str = getResources().getString(R.string.export);
        txtSceneHeadExport.setText(str);
        str = getResources().getString(R.string.scenename);
        txtSceneHeadName.setText(str);
        str = getResources().getString(R.string.time);
        txtSceneHeadTime.setText(str);
        str = getResources().getString(R.string.delete);
        btnSceneDelete.setText(str);
        str = getResources().getString(R.string.newscene);
        btnSceneNew.setText(str);
        str = getResources().getString(R.string.copy);
        btnSceneCopy.setText(str);
        str = getResources().getString(R.string.rename);
        btnSceneRename.setText(str);
        str = getResources().getString(R.string.importscene);
        btnSceneImport .setText(str);
        str = getResources().getString(R.string.export);
        btnSceneExport.setText(str);
        str = getResources().getString(R.string.load);
        btnSceneLoad.setText(str);
        str = getResources().getString(R.string.save);
        btnSceneSave.setText(str);

        if(null != btnSceneOK) {
            str = getResources().getString(R.string.confirm);
            btnSceneOK.setText(str);
            str = getResources().getString(R.string.cancel);
            btnSceneCancel.setText(str);
        }

    }

    /**
     * Setting the same adapter again makes the list view rebuild its rows from the current
     * contents of DefData.arrScene. Other handlers in this file do the same thing inline after
     * changing the list.
     */
    void UpdateListData() {
        if(null == listSceneView)return;
        listSceneView.setAdapter(Sceneadapter);
    }

    @Override
    public void exportImageChange(boolean flag) {
        exportAll.setSelected(flag);
    }

    /**
     * Removes every scene whose export flag is set, not the highlighted row. The highlighted row
     * is only remembered by id so it can be found again afterwards.
     */
    class OnClickListenerSceneDelete implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int count = 0;

            byte btId = 0;
            // btId stays 0 when no row is highlighted. The search further down then matches only a
            // scene whose id is 0.
            int nPos = Sceneadapter.getSelectPosition();
            if((nPos >= 0) && (nPos < DefData.arrScene.size())) {
                SceneData scData = DefData.arrScene.get(nPos);
                btId = scData.getId();
            }

            for (int i = 0; i < DefData.arrScene.size(); i++) {
                SceneData s = DefData.arrScene.get(i);
                if (s.isbExport()) {
                    /*删除的场景若为当前加载的场景，清除加载标记*/
                    if (DefData.SysData.getLoadid() == s.getId()) {
                        DefData.SysData.setLoadid((byte) 0x00);
                        if(null != mlisten){
                            mlisten.OnUpdateSceneName();
                        }
                    }
                    count++;
                    DefData.arrScene.remove(i);
                    // Removal shifts later elements down by one, so the index steps back to
                    // examine the element that moved into slot i. With flags on rows 0 and 1, row
                    // 1 moves to 0 and is checked again.
                    i--;
                }
            }
            if(0 != count){
                // Indexes have shifted, so the old selection is found again by id. It stays -1 if
                // the highlighted scene was itself deleted.
                nPos = -1;
                for (int i = 0; i < DefData.arrScene.size(); i++) {
                    SceneData s = DefData.arrScene.get(i);
                    if(s.getId()==btId){
                        nPos = i;
                        break;
                    }
                }

                // Rebuilds BtnState[2][9..16] so that only the entry for the first eight list
                // positions holding the loaded scene is 1. If the loaded scene is now at index 3,
                // [2][12] becomes 1 and the other seven become 0.
                for (int i = 0; i < 8; i++) {
                    if (i < DefData.arrScene.size() && DefData.arrScene.get(i).getId() == DefData.SysData.getLoadid())
                        DefData.BtnState[2][9+i]=1;
                    else
                        DefData.BtnState[2][9+i]=0;
                }
                // Sends the updated marker row with the same WriteData call that the load handler
                // uses after it rewrites these entries.
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x01);
                Sceneadapter.setSelectPosition(nPos);
                listSceneView.setAdapter(Sceneadapter);
                // The configuration is persisted only when at least one scene was actually
                // removed.
                DefData.SaveConfigData();
            }else{
                String strMessage = getResources().getString(R.string.checkscene);
                DefData.ShowTipsDialog(getContext(), strMessage);
            }
            // The select-all marker is cleared and the network message is sent on every press,
            // including when nothing was flagged.
            exportAll.setSelected(false);
            DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x0C, (byte) 0x00, (byte) 0x00, (byte) 0x00);
        }
    }



    class OnClickListenerSceneNew implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // New scenes are capped at 50, which matches the id range 1 to 50 that the OK handler
            // searches for a free id.
            if(DefData.arrScene.size() >= 50){
                String strTips = getResources().getString(R.string.maxscene);
                DefData.ShowTipsDialog(getContext(), strTips);
                return;
            }
            // nFlag must be set before the dialog opens, because the OK handler reads it when the
            // user confirms.
            nFlag = FLAG.SCENE_NEW;
            DefData.hideKeyboard(getContext(), edtSceneName);
            String strName = "";
            String strTitle = getResources().getString(R.string.inputscenename);
            showSceneNameDialog(strName, strTitle);
        }
    }

    class OnClickListenerSceneCopy implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if(DefData.arrScene.size() >=50 ){
                String strTips = getResources().getString(R.string.maxscene);
                DefData.ShowTipsDialog(getContext(), strTips);
                return;
            }
            // nFlag is set before the selection is checked. With no valid selection it stays
            // SCENE_COPY, but no dialog is shown.
            nFlag = FLAG.SCENE_COPY;
            int nPos = Sceneadapter.getSelectPosition();
            System.out.println("nPos="+nPos+"size="+DefData.arrScene.size());
            if((nPos >= 0) && (nPos < DefData.arrScene.size())) {
                SceneData scData = DefData.arrScene.get(nPos);
                String strName = scData.getStrName();
                // The proposed name is the source name followed by the copy label. The OK handler
                // refuses it if a scene with that exact name already exists.
                strName += getResources().getString(R.string.copy);
                String strTitle = getResources().getString(R.string.inputnewscenename);
                showSceneNameDialog(strName, strTitle);
            }else{
                String strMessage = getResources().getString(R.string.selectscene);
                DefData.ShowTipsDialog(getContext(), strMessage);
            }
        }
    }

    class OnClickListenerSceneRename implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Renaming keeps the scene's id and stored data and changes only the name, in the OK
            // handler.
            nFlag = FLAG.SCENE_RENAME;
            int nPos = Sceneadapter.getSelectPosition();
            if((nPos >= 0) && (nPos < DefData.arrScene.size())) {
                SceneData scData = DefData.arrScene.get(nPos);
                String strName = scData.getStrName();
                String strTitle = getResources().getString(R.string.inputscenename);
                showSceneNameDialog(strName, strTitle);
            }else{
                String strMessage = getResources().getString(R.string.selectscene);
                DefData.ShowTipsDialog(getContext(), strMessage);
            }
        }
    }

    class OnClickListenerSceneImport implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if(!sdCardExists()){
                String strTips = getResources().getString(R.string.insertusb);
                DefData.ShowTipsDialog(getContext(), strTips);
            }else {
                    // The scan is posted to the handler rather than run here. The message is
                    // queued on the handler's thread, so the loading dialog created below is
                    // already showing when case 5 runs and closes it.
                    Message msg = new Message();
                    msg.what = 5;
                    handler.sendMessage(msg);
                    String strTips = getResources().getString(R.string.filesacnning);
                    DefData.LoadingDialog = WeiboDialogUtils.createLoadingDialog(getContext(), strTips);
            }
        }
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the
     * fragment. Case 4 lets the load watchdog thread show its failure tip on that thread, and case
     * 5 runs the import scan.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4: {
                    String strTips = getResources().getString(R.string.loadscenefailed);
                    DefData.ShowTipsDialog(getContext(), strTips);
                    break;
                }
                case 5:{
                    String path = "";
                    String[] paths = null;
                    StorageManager sm = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
                    try {
                        // 反射调用getVolumePaths()的方法，获取存储卡路径
                        Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
                        getVolumePaths.setAccessible(true);
                        try {
                            paths = (String[]) getVolumePaths.invoke(sm);
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }

                        // The list is cleared on every scan, so results never accumulate across
                        // presses.
                        arrlistImportFile.clear();
                        String priPath = Environment.getExternalStorageDirectory().getPath();
                        // 利用for循环遍历挂载点信息数组
                        for (int i = 0; i < paths.length; i++) {
                            if(!priPath.equals(paths[i])){
                                path = paths[i] + "/scene";
                                File f = new File(path);
                                if (f.exists()){
                                    File[] listFile = f.listFiles();
                                    for(int index =0;index<listFile.length;index++){
                                        File file = listFile[index];
                                        if (file.isDirectory()) {
                                            arrlistImportFile.add(file.getAbsolutePath());
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The loading dialog is closed before either result dialog is shown, whether
                    // the scan found folders or not.
                    closeLoading();
                    if(arrlistImportFile.size() == 0) {
                        AlertDialog alertDialog1 = new AlertDialog.Builder(getContext())
                                .setTitle(getResources().getString(R.string.noimportfile))
                                .setIcon(R.drawable.tips)
                                .setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                })
                                .create();
                        alertDialog1.show();

                        Button btnYes = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                        btnYes.setBackgroundResource(R.drawable.selector_cancel);
                        btnYes.setTextColor(Color.WHITE);
                    }else{
                        ArrayAdapter<String> itemsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item, arrlistImportFile);
                        AlertDialog.Builder listDialog = new AlertDialog.Builder(getActivity());
                        listDialog.setTitle(getResources().getString(R.string.selectimportfile));
                        listDialog.setIcon(R.drawable.tips);
                        listDialog.setAdapter(itemsAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                File	papePath;
                                String fullPath = arrlistImportFile.get(which);
                                papePath= new File(fullPath);
                                if(papePath.exists()) {
                                    // Only files accepted by HmFileNameFilter in the chosen folder
                                    // are imported. Subfolders below it are not searched.
                                    File[] listFile = papePath.listFiles(new HmFileNameFilter());
                                    // The import is all or nothing. With 45 scenes and 6 matching
                                    // files the total is 51, which is over 50, so nothing is
                                    // imported and the maximum-scene tip is shown.
                                    if (listFile.length + DefData.arrScene.size() > 50) {
                                        dialog.dismiss();
                                        String strTips = getResources().getString(R.string.maxscene);
                                        DefData.ShowTipsDialog(getContext(), strTips);
                                    } else {
                                        for (int i = 0; i < listFile.length; i++) {
                                            String strPath = listFile[i].getAbsolutePath();
                                            // Each file goes through DefData.ImportScene. Its
                                            // result is not checked, so the success tip appears
                                            // once the loop finishes.
                                            DefData.ImportScene(strPath);
                                        }
                                        DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x0C, (byte) 0x00, (byte) 0x00, (byte) 0x00);
                                        UpdateListData();
                                        String strTips = getResources().getString(R.string.importsuccess);
                                        DefData.ShowTipsDialog(getContext(), strTips);
                                    }
                                }
                                // The select-all marker is cleared after any choice, including
                                // when the chosen folder no longer exists.
                                exportAll.setSelected(false);
                            }
                        });
                        listDialog.create().show();
                    }
                    break;
                }
                default:
                    break;
            }

        }
    };

    /*导出*******************************************/
    class OnClickListenerSceneExport implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Export needs a detected volume and at least one flagged scene. The files are
            // actually written by the name dialog's OK handler in its SCENE_EXPORT branch.
            if(!sdCardExists()){
                String strMessage = getResources().getString(R.string.insertusb);
                DefData.ShowTipsDialog(getContext(), strMessage);
            }else {
                boolean bExport = false;
                for (int i = 0; i < DefData.arrScene.size(); i++) {
                    SceneData s = DefData.arrScene.get(i);
                    if (s.isbExport()) {
                        bExport = true;
                        break;
                    }
                }
                if(false == bExport){
                    String strMessage = getResources().getString(R.string.selectexportscene);
                    DefData.ShowTipsDialog(getContext(), strMessage);
                }else{
                    nFlag = FLAG.SCENE_EXPORT;
                    String strName = "";
                    String strTitle = getResources().getString(R.string.inputexportscenename);
                    showSceneNameDialog(strName, strTitle);
                }
            }
        }
    }

    /*加载*******************************************/
    class OnClickListenerSceneLoad implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int nPos = Sceneadapter.getSelectPosition();
            if((nPos >= 0) && (nPos < DefData.arrScene.size())) {
                String strName = getResources().getString(R.string.loadingscene);
                // The loading dialog stays up while the scene loads. The thread below acts as a
                // watchdog in case nothing else closes it.
                DefData.LoadingDialog = WeiboDialogUtils.createLoadingDialog(getContext(), strName);
                Log.i("TAG", "=========显示等待框3==============");
                new Thread(new Runnable() {
                    int nCount =0;
                    @Override
                    public void run() {
                        // Polls every 100 ms while the dialog is showing. The post-increment makes
                        // the check succeed when nCount reaches 201, so after roughly 20 seconds
                        // it closes the dialog and posts message 4 to show the failure tip. If the
                        // dialog closes sooner, the thread just exits.
                        while (WeiboDialogUtils.isDlgShowing()) {
                            if(nCount++ > 200){
                                closeLoading();
                                Message msg = new Message();
                                msg.what = 4;
                                handler.sendMessage(msg);
                                return;
                            }
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.i("TAG", "=========退出延时等待框3==============");
                    }
                }).start();

                if((nPos >= 0) && (nPos < DefData.arrScene.size())) {
                    SceneData scData = DefData.arrScene.get(nPos);
                    byte btSceneID = scData.getId();
                    //场景加载前需要更新已保存的场景到当前配置
                    DefData.UpdateLoadSceneData(btSceneID);

                    // Unlike the delete handler, this marks by list position. Only nPos 0 to 7
                    // sets an entry, for example nPos 2 sets [2][11]. A position of 8 or more
                    // clears all eight entries.
                    for (int i = 0; i < 8; i++) {
                        if (nPos == i)
                            DefData.BtnState[2][9+i]=1;
                        else
                            DefData.BtnState[2][9+i]=0;
                    }

                    DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x01);

                    DefData.nConnTimeOut = 0x96;//加载场景期间，加大链接超时时间
                    DefData.nBeatTime = 0x32;//加载场景期间，修改心跳时间

                    // The selected scene's id travels as the fifth argument of this WriteData call
                    // and of the WriteDataNet call below.
                    DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA7, (byte) 0x00, btSceneID, (byte) 0x00, (byte) 0x00);
                    DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x06, (byte) 0x00, (byte) 0x00, (byte) 0x28);

                    DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA6, (byte) 0x00, btSceneID, (byte) 0x00, (byte) 0x00);
                    // The final command depends on which tab and module SystemActivity has
                    // selected, and otherwise on BtnState[2][1] and DefData.nCurTabItem. Only the
                    // last argument differs between the three cases, plus the channel from
                    // ComAssistantActivity.nCurSelCH in the middle case.
                    if((SystemActivity.nTabSel == 4)&&((SystemActivity.nModuleSel == 9)||(SystemActivity.nModuleSel == 10))){
                        DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x04);
                    }else{
                        if(  (DefData.BtnState[0x02][0x01] ==1 )
                                && ( (DefData.nCurTabItem==1) || (DefData.nCurTabItem==2) )){
                            int nMainMode =	ComAssistantActivity.nCurSelCH;
                            DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x09, (byte) 0x00, (byte) nMainMode, (byte) 0x05);
                        }else{
                            DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x03);
                        }
                    }

                    // Tells the other activities about the load, using the same command byte and
                    // scene id that were sent to the device.
                    DefData.SenUpdateAllACtivityMsg(getContext(),
                            (byte) 0xA7,
                            (byte) 0x00,
                            btSceneID,
                            (byte) 0x00,
                            (byte) 0xFF,
                            null);
                }
            }else{
				String strMessage = getResources().getString(R.string.selectscene);
				DefData.ShowTipsDialog(getContext(), strMessage);
			}

        }
    }

    /*保存*******************************************/
    class OnClickListenerSceneSave implements View.OnClickListener {

        /**
         * Asks before overwriting the highlighted scene with the current state. The actual save
         * happens only in the confirm button's handler.
         */
        @Override
        public void onClick(View v) {
            String strMessage;
            int nPos = Sceneadapter.getSelectPosition();
            if((nPos >= 0) && (nPos < DefData.arrScene.size())) {
                SceneData scData = DefData.arrScene.get(nPos);
                String strName = scData.getStrName();
                strMessage = String.format(getResources().getString(R.string.coverscene),strName);
                AlertDialog alertDialog1 = new AlertDialog.Builder(getContext())
                        .setMessage(strMessage)
                        .setPositiveButton(getResources().getString(R.string.confirmoverwrite), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The selection is read and bounds-checked again when the confirm
                                // button is pressed, not taken from the value captured when the
                                // dialog opened.
                                int nPos = Sceneadapter.getSelectPosition();
                                if((nPos >= 0) && (nPos < DefData.arrScene.size())) {
                                    SceneData scData = DefData.arrScene.get(nPos);
                                    //获取当前时间
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date date = new Date(System.currentTimeMillis());
                                    String str = formatter.format(date);
                                    scData.setTime(DefData.Trans.StringToByteArray(str));
                                    DefData.arrScene.set(nPos, scData);
                                    listSceneView.setAdapter(Sceneadapter);
                                    // Copies the per-input links into the 16 InCh entries, two
                                    // entries per link. Entries 0 and 1 take getInlink(0), and
                                    // entries 14 and 15 take getInlink(7). This happens before
                                    // SaveScene so the saved scene carries the current links.
                                    for (int i = 0; i < 16; i++) {
                                        int nInNo = i / 2;
                                        byte btChSelOut = DefData.SysData.getInlink(nInNo);
                                        DefData.InCh[i].setLink(btChSelOut);
                                    }
                                    DefData.SaveScene(scData.getId());
                                    String strInfo = getResources().getString(R.string.scenesaved);
                                    DefData.ShowTipsDialog(getContext(),strInfo);
                                }
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        })
                        .create();
                alertDialog1.show();

                // AlertDialog.getButton returns null until the dialog has been shown, so the
                // buttons are styled only after show().
                Button btnYes = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                btnYes.setBackgroundResource(R.drawable.selector_cancel);
                btnYes.setTextColor(Color.WHITE);
                Button btnNo = alertDialog1.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnNo.setBackgroundResource(R.drawable.selector_cancel);
                btnNo.setTextColor(Color.WHITE);
            }else{
                strMessage = getResources().getString(R.string.selectscene);
                DefData.ShowTipsDialog(getContext(), strMessage);
            }
        }
    }

    /**
     * 检测SD卡文件存在
     *
     * @return true: SD卡存在  或者  false: SD卡不存在
     */
    public boolean sdCardExists(){
        // Returns true when any mounted volume path differs from the primary external storage
        // path. As a side effect it stores the last such path in strExterPath. A failure in the
        // reflective call is only logged, and the method then reports false unless a path was
        // already found.
        String[] paths = null;
        StorageManager sm = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
        boolean bFind=false;
        /** 获取存储卡列表 */
        Method getVolumePaths;

        try {
            // 反射调用getVolumePaths()的方法，获取存储卡路径
            getVolumePaths = StorageManager.class.getMethod( "getVolumePaths");
            getVolumePaths.setAccessible(true);
            try {
                paths = (String[]) getVolumePaths.invoke(sm);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // 利用for循环遍历挂载点信息数组
            String msg = "";
            for (int i = 0; i < paths.length; i++) {
                String priPath = Environment.getExternalStorageDirectory().getPath();
                msg += "扩展=" + priPath + "resut="+paths[i] + "\n";
                if(!priPath.equals(paths[i])){
                    strExterPath= paths[i];
                    bFind=true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(bFind){
            return true;
        }
        return false;
    }

    void InitControlScneName() {
        // Builds the name dialog's view once. NameFilter(32) is applied to the name field, and
        // focus changes show or hide the soft keyboard.
        if (null == viewSceneEdit) {
            viewSceneEdit = LayoutInflater.from(getContext()).inflate(R.layout.scene_edit_dialog, null);//找到自定义的布局文件
            txtSceneTitle= (TextView)viewSceneEdit.findViewById(R.id.txtSceneTitle);
            edtSceneName = (EditText) viewSceneEdit.findViewById(R.id.edtSceneName); //获取EdittextDialog
            // setFilters replaces all filters on the field, so NameFilter is the only filter on
            // the scene name.
            edtSceneName.setFilters(new InputFilter[]{new NameFilter(32)});
            edtSceneName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        DefData.ShowKeyboard(getContext(), edtSceneName);
                    } else {
                        DefData.hideKeyboard(getContext(), edtSceneName);
                    }
                }
            });
            txtSceneTips = (TextView) viewSceneEdit.findViewById(R.id.txtSceneTips);
            btnSceneOK = (Button) viewSceneEdit.findViewById(R.id.btnSceneOK); //获取确认按钮
            btnSceneOK.setOnClickListener(new OnClickListenerEditDialogOK());
            btnSceneCancel = (Button) viewSceneEdit.findViewById(R.id.btnSceneCancel); //获取取消按钮
            btnSceneCancel.setOnClickListener(new OnClickListenerEditDialogCancel());
        }
    }

    /**
     * Resets the title, the text, the tip line and the button labels on every call, so leftovers
     * from the previous action never show. The Dialog itself is created only the first time.
     */
    private void showSceneNameDialog(String strName, String strTitle) {
        InitControlScneName();
        String str = getResources().getString(R.string.confirm);
        btnSceneOK.setText(str);
        str = getResources().getString(R.string.cancel);
        btnSceneCancel.setText(str);
        txtSceneTips.setText("");
        edtSceneName.setText(strName);
        txtSceneTitle.setText(strTitle);

        if(null == SceneEditDialog){
            SceneEditDialog = new Dialog(getContext(), R.style.MainScreenDialog);
            SceneEditDialog.setCanceledOnTouchOutside(false);
            SceneEditDialog.setContentView(viewSceneEdit);

            int widowsWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int widowsHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            // The layout params are read after setContentView, which attaches the view to the
            // dialog window with params. The view inflated with a null parent has none before
            // that.
            ViewGroup.LayoutParams params = viewSceneEdit.getLayoutParams();
            // The dialog takes one third of each screen dimension. On a 1920 by 1080 display that
            // gives 640 by 360 pixels.
            params.width = widowsWidth/3;
            params.height = widowsHeight/3;
            viewSceneEdit.setLayoutParams(params);
            SceneEditDialog.getWindow().setGravity(Gravity.CENTER);
            SceneEditDialog.getWindow().setWindowAnimations(R.style.MainScreenDialog_Animation);
        }
        SceneEditDialog.show();
    }


    /**
     * Builds a separate export-name AlertDialog on every call, with its own edit field. The field
     * is assigned to edtFileName, which the button handlers read.
     */
    void ShowExportSceneEditDlg(){
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater factory = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout modifyLayout = (LinearLayout)factory.inflate(R.layout.edit_dialog, null);
        dialog.setView(modifyLayout);
        edtFileName = (EditText)modifyLayout.findViewById(R.id.edtFileName);
        edtFileName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DefData.ShowKeyboard(getContext(), edtFileName);
                } else {
                    DefData.hideKeyboard(getContext(), edtFileName);
                }
            }
        });
        edtFileName.setText("");
        dialog.setCancelable(false);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside an AlertDialog receive the soft
        // keyboard. The next line asks for the keyboard to be shown at once.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        String strMessage = getResources().getString(R.string.confirm);
        dialog.setButton(strMessage, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String strName = edtFileName.getText().toString();

                if (strName.isEmpty()){
                    String strTips = getResources().getString(R.string.scenenamenonull);
                    DefData.ShowTipsDialog(getContext(), strTips);
                    DefData.hideKeyboard(getContext(), edtFileName);
                    dialog.dismiss();
                    return;
                }
                txtSceneTips.setText("");
                String path = "";
                String[] paths = null;
                StorageManager sm = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
                try {
                    // 反射调用getVolumePaths()的方法，获取存储卡路径
                    Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
                    getVolumePaths.setAccessible(true);
                    try {
                        paths = (String[]) getVolumePaths.invoke(sm);
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    // 利用for循环遍历挂载点信息数组

                    String priPath = Environment.getExternalStorageDirectory().getPath();
                    // Makes sure a "scene" folder exists on the first non-primary volume where one
                    // already exists or mkdir succeeds. The export location below is built from
                    // strExterPath, which the last sdCardExists call set, not from this loop.
                    for (int i = 0; i < paths.length; i++) {
                        if(!priPath.equals(paths[i])){
                            path = paths[i]+"/scene";
                            File f = new File(path);
                            if (!f.exists()) {
                                if(f.mkdir()){
                                    break;
                                }
                            }else break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An empty strExterPath means sdCardExists never found a removable volume, so
                // there is nowhere to export to.
                if(strExterPath.isEmpty()){
                    String strTips = getResources().getString(R.string.createdirfailed);
                    DefData.ShowTipsDialog(getContext(), strTips);
                    DefData.hideKeyboard(getContext(), edtFileName);
                    dialog.dismiss();
                    return;
                }

                String strPath = strExterPath+"/scene";
                String fullPath = strPath+"/"+strName ;
                File exportdir = new File(fullPath);
                // A new folder is exported into directly. If the folder already exists, a
                // confirmation dialog appears, and confirming deletes only the folder's direct
                // children before exporting again.
                if(!exportdir.exists()){
                    if(exportdir.mkdir()){
                        ExportToFile(exportdir);
                    }else{
                        String strTips = getResources().getString(R.string.createdirfailed);
                        DefData.ShowTipsDialog(getContext(), strTips);
                    }
                } else{
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                            .setIcon(R.drawable.tips)
                            .setTitle(exportdir.getName())
                            .setMessage(getResources().getString(R.string.fileexist))
                            .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // listFiles returns null when the path is not a readable
                                    // directory. That case is reported with the same create-failed
                                    // tip.
                                    File[] list = exportdir.listFiles();
                                    if(null == list) {
                                        String strTips = getResources().getString(R.string.createdirfailed);
                                        DefData.ShowTipsDialog(getContext(), strTips);
                                    }else {
                                        for (int i = 0; i < list.length; i++) {
                                            list[i].delete();
                                        }
                                        ExportToFile(exportdir);
                                    }
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            })
                            .create();

                    alertDialog.show();

                    Button btnYes = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    btnYes.setBackgroundResource(R.drawable.selector_cancel);
                    btnYes.setTextColor(Color.WHITE);
                    Button btnNo = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    btnNo.setBackgroundResource(R.drawable.selector_cancel);
                    btnNo.setTextColor(Color.WHITE);
                }
                DefData.hideKeyboard(getContext(), edtFileName);
                dialog.dismiss();
            }
        });
        String strCancel = getResources().getString(R.string.cancel);
        dialog.setButton2(strCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DefData.hideKeyboard(getContext(), edtFileName);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Writes one "<scene name>.hm" file per flagged scene into the given folder and stops at the
     * first failure. bSuccess starts false, so with no flagged scenes the result is reported as a
     * failure and the folder is removed.
     */
    void ExportToFile(File path){
        boolean bSuccess = false;
        try{
            for(int j=0;j<DefData.arrScene.size();j++) {
                SceneData scData = DefData.arrScene.get(j);
                if(scData.isbExport()) {
                    String strFile = path.getAbsolutePath() + "/" + scData.getStrName() + ".hm";
                    File file = new File(strFile);
                    // createNewFile returns false when the file already exists, and that also
                    // counts as a failure.
                    bSuccess = file.createNewFile();
                    if (!bSuccess) {
                        break;
                    }
                    bSuccess = DefData.ExportScene(file, scData);
                    if (!bSuccess) {
                        break;
                    }
                }
            }
        }catch(IOException e){
            e.printStackTrace();
        }

        String strTips = getResources().getString(R.string.exportsuccess);
        // On failure, every file in the folder and then the folder itself are deleted, so a
        // partial export is never left behind.
        if(!bSuccess){
            strTips = getResources().getString(R.string.exportfailed);
            File[] list = path.listFiles();
            for (int i = 0;i<list.length;i++){
                list[i].delete();
            }
            path.delete();
        }
        DefData.ShowTipsDialog(getContext(), strTips);
    }

    class OnClickListenerEditDialogOK implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String strName = edtSceneName.getText().toString();
            // Every branch except export first refuses an empty name and any name already used by
            // a scene. The scene being renamed is included in that check, so renaming a scene to
            // its own name is refused.
            if (nFlag == FLAG.SCENE_NEW) {
                if (strName.isEmpty()) {
                    txtSceneTips.setText(getResources().getString(R.string.scenenamenonull));
                } else {
                    // Copies the current input links into InCh before the scene is saved, the same
                    // way the save handler does.
                    for (int i = 0; i < 16; i++) {
                        int nInNo = i / 2;
                        byte btChSelOut = DefData.SysData.getInlink(nInNo);
                        DefData.InCh[i].setLink(btChSelOut);
                    }
                    boolean bName = false;
                    for (int i = 0; i < DefData.arrScene.size(); i++) {
                        SceneData scDataTemp = DefData.arrScene.get(i);
                        if (scDataTemp.getStrName().equals(strName)) {
                            bName = true;
                            txtSceneTips.setText(getResources().getString(R.string.sceneexist));
                            break;
                        }
                    }
                    if (!bName) {
                        byte btId = 0;
                        boolean bExist = false;

                        // 查找第一个未使用的场景ID(1~50)
                        for (int i = 1; i <= 50; i++) {
                            bExist = false;
                            for (int j = 0; j < DefData.arrScene.size(); j++) {
                                if (i == DefData.arrScene.get(j).getId()) {
                                    bExist = true;
                                    break;
                                }
                            }
                            if (!bExist) {
                                btId = (byte) i;
                                break;
                            }
                        }

                        if (bExist) {
                            btId = 0;
                        }
                        //获取当前时间
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(System.currentTimeMillis());
                        String str = formatter.format(date);


                        byte[] btName = DefData.Trans.StringToByteArray(strName);
                        byte[] btTime = DefData.Trans.StringToByteArray(str);
                        // A new scene starts with its export flag off, so it is never part of a
                        // pending delete or export.
                        SceneData scData = new SceneData(btId, false, btName, btTime);
                        DefData.arrScene.add(scData);
                        listSceneView.setAdapter(Sceneadapter);
                        // The list entry is added and the configuration saved first. SaveScene
                        // then stores the current state under the new id.
                        DefData.SaveConfigData();
                        DefData.SaveScene(btId);
                        DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x0C, (byte) 0x00, (byte) 0x00, (byte) 0x00);
                        exportAll.setSelected(false);
                        DefData.hideKeyboard(getContext(), edtSceneName);
                        SceneEditDialog.dismiss();
                    }
                }
            } else if (nFlag == FLAG.SCENE_COPY) {
                if (strName.isEmpty()) {
                    txtSceneTips.setText(getResources().getString(R.string.scenenamenonull));
                } else {
                    for (int i = 0; i < 16; i++) {
                        int nInNo = i / 2;
                        byte btChSelOut = DefData.SysData.getInlink(nInNo);
                        DefData.InCh[i].setLink(btChSelOut);
                    }
                    boolean bName = false;
                    for (int i = 0; i < DefData.arrScene.size(); i++) {
                        SceneData scDataTemp = DefData.arrScene.get(i);
                        if (scDataTemp.getStrName().equals(strName)) {
                            bName = true;
                            txtSceneTips.setText(getResources().getString(R.string.sceneexist));
                            break;
                        }
                    }
                    if (!bName) {

                        // The copy source is whatever row is highlighted when OK is pressed. If
                        // that row is no longer valid, nothing happens and the dialog stays open.
                        int nPos = Sceneadapter.getSelectPosition();

                        if((nPos >= 0) && (nPos < DefData.arrScene.size())) {
                            SceneData scDataOld = DefData.arrScene.get(nPos);

                            byte btidOld = scDataOld.getId();
                            byte btId = 0;
                            boolean bExist = false;

                            // 查找第一个未使用的场景ID(1~50)
                            for (int i = 1; i <= 50; i++) {
                                bExist = false;
                                for (int j = 0; j < DefData.arrScene.size(); j++) {
                                    if (i == DefData.arrScene.get(j).getId()) {
                                        bExist = true;
                                        break;
                                    }
                                }
                                if (!bExist) {
                                    btId = (byte) i;
                                    break;
                                }
                            }
                            if (bExist) {
                                btId = 0;
                            }
                            //获取当前时间
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = new Date(System.currentTimeMillis());
                            String str = formatter.format(date);
                            byte[] btName = DefData.Trans.StringToByteArray(strName);
                            byte[] btTime = DefData.Trans.StringToByteArray(str);
                            SceneData scData = new SceneData(btId, false, btName, btTime);
                            DefData.arrScene.add(scData);
                            listSceneView.setAdapter(Sceneadapter);
                            DefData.SaveConfigData();
                            //复制场景
                            DefData.CopyScene(btidOld, btId);
                            DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x0C, (byte) 0x00, (byte) 0x00, (byte) 0x00);
                            exportAll.setSelected(false);
                            DefData.hideKeyboard(getContext(), edtSceneName);
                            SceneEditDialog.dismiss();
                        }
                    }
                }
            } else if (nFlag == FLAG.SCENE_RENAME) {
                if (strName.isEmpty()) {
                    txtSceneTips.setText(getResources().getString(R.string.scenenamenonull));
                } else {
                    for (int i = 0; i < 16; i++) {
                        int nInNo = i / 2;
                        byte btChSelOut = DefData.SysData.getInlink(nInNo);
                        DefData.InCh[i].setLink(btChSelOut);
                    }
                    boolean bName = false;
                    for (int i = 0; i < DefData.arrScene.size(); i++) {
                        SceneData scDataTemp = DefData.arrScene.get(i);
                        if (scDataTemp.getStrName().equals(strName)) {
                            bName = true;
                            txtSceneTips.setText(getResources().getString(R.string.sceneexist));
                            break;
                        }
                    }
                    if (!bName) {
                        int nPos = Sceneadapter.getSelectPosition();

                        if((nPos >= 0) && (nPos < DefData.arrScene.size())) {
                            SceneData scData = DefData.arrScene.get(nPos);
                            // Changes the name in place and keeps the id. When the renamed scene
                            // is the loaded one, the host is told to refresh the displayed name.
                            scData.setName(DefData.Trans.StringToByteArray(strName));
                            DefData.arrScene.set(nPos, scData);
                            listSceneView.setAdapter(Sceneadapter);
                            if(DefData.arrScene.get(nPos).getId()  == DefData.SysData.getLoadid()){
                                if(null != mlisten){
                                    mlisten.OnUpdateSceneName();
                                }
                            }
                            DefData.SaveConfigData();
                            DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x0C, (byte) 0x00, (byte) 0x00, (byte) 0x00);
                            DefData.hideKeyboard(getContext(), edtSceneName);
                            SceneEditDialog.dismiss();
                        }
                    }
                }
            } else if (nFlag == FLAG.SCENE_EXPORT) {
                // Returns early with the tip shown in the dialog, which stays open so the user can
                // correct the name.
                if (strName.isEmpty()){
                    txtSceneTips.setText(getResources().getString(R.string.namenonull));
                    return;
                }
                txtSceneTips.setText("");
                String path = "";
                String[] paths = null;
                StorageManager sm = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
                try {
                    // 反射调用getVolumePaths()的方法，获取存储卡路径
                    Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
                    getVolumePaths.setAccessible(true);
                    try {
                        paths = (String[]) getVolumePaths.invoke(sm);
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    // 利用for循环遍历挂载点信息数组

                    String priPath = Environment.getExternalStorageDirectory().getPath();
                    // Uses the first non-primary volume whose "scene" folder exists or can be
                    // created. path is assigned only in those cases, so it stays empty when every
                    // attempt fails.
                    for (int i = 0; i < paths.length; i++) {
                        if(!priPath.equals(paths[i])){
                            String strDir = paths[i]+"/scene";
                            File f = new File(strDir);
                            if (!f.exists()) {
                                if(f.mkdir()){
                                    path = strDir;
                                    break;
                                }
                            }else {
                                path = strDir;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // No usable folder was found, so the dialog closes and the failure is shown as a
                // tip.
                if(path.isEmpty()){
                    DefData.hideKeyboard(getContext(), edtSceneName);
                    SceneEditDialog.dismiss();
                    String strTips = getResources().getString(R.string.createdirfailed);
                    DefData.ShowTipsDialog(getContext(), strTips);
                    return;
                }

                String fullPath = path+"/"+strName ;
                File exportdir  = new File(fullPath);


                // The same flow as ShowExportSceneEditDlg: a new folder is exported straight away,
                // and an existing one needs confirmation and has its direct children deleted
                // first.
                if(!exportdir.exists()){
                    if(exportdir.mkdir()){
                        ExportToFile(exportdir);
                    }else{
                        String strTips = getResources().getString(R.string.createdirfailed);
                        DefData.ShowTipsDialog(getContext(), strTips);
                    }
                } else{
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                            .setIcon(R.drawable.tips)
                            .setTitle(exportdir.getName())
                            .setMessage(getResources().getString(R.string.fileexist))
                            .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    File[] list = exportdir.listFiles();
                                    if(null == list) {
                                        String strTips = getResources().getString(R.string.createdirfailed);
                                        DefData.ShowTipsDialog(getContext(), strTips);
                                    }else {
                                        for (int i = 0; i < list.length; i++) {
                                            list[i].delete();
                                        }
                                        ExportToFile(exportdir);
                                    }
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            })
                            .create();

                    alertDialog.show();

                    Button btnYes = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    btnYes.setBackgroundResource(R.drawable.selector_cancel);
                    btnYes.setTextColor(Color.WHITE);
                    Button btnNo = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    btnNo.setBackgroundResource(R.drawable.selector_cancel);
                    btnNo.setTextColor(Color.WHITE);
                }
                // The name dialog closes right away. An overwrite confirmation, if any, remains as
                // its own dialog.
                DefData.hideKeyboard(getContext(), edtSceneName);
                SceneEditDialog.dismiss();
            }
        }
    }

    class OnClickListenerEditDialogCancel implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Hides the keyboard before dismissing so it does not stay on screen after the dialog
            // closes.
            DefData.hideKeyboard(getContext(), edtSceneName);
            SceneEditDialog.dismiss();
        }
    }


    /**
     * Closes the dialog stored in DefData.LoadingDialog. The import scan and the load watchdog
     * both use that single shared reference.
     */
    public void closeLoading() {
        WeiboDialogUtils.closeDialog(DefData.LoadingDialog);
    }

    /**
     * The host implements this callback. It is called when the loaded scene is deleted or renamed,
     * so the host can refresh the displayed scene name.
     */
    public interface FrameListener {
        public void OnUpdateSceneName();
    }


    @Override
    public void onDestroy() {
        // Drops any queued scan or timeout messages, so they are not handled after the fragment
        // has been destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }



}
