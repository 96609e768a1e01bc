/*
 * Shows the stored effect presets of one effector type and lets the user load, overwrite, create,
 * rename, delete, reset, import and export them. refresherBeanList copies the matching entries of
 * the shared DefData.mEffectorLibList into mBeanList and marks the one whose id equals the id held
 * in DefData.FxCh for this type. The adapter keeps a single selected position (mSelPosition) for
 * load, save and rename, and a list of checked positions (mImageSelList) for delete and export;
 * both are indices into mBeanList. Scans and exports run on worker threads and post their results
 * back to the UI thread. onCreate must create the adapter before refresherBeanList runs.
 */
package com.altalio.demo.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.altalio.demo.LibFileNameFilter;
import com.altalio.demo.R;
import com.altalio.demo.WeiboDialogUtils;
import com.altalio.demo.bean.EffectorLibBean;
import com.altalio.struct.DefData;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import me.drakeet.support.toast.ToastCompat;

public class EffectorLibraryDialog extends AlertDialog implements EffectorLibListener {

    Context mContext;
    EffectorLibraryAdapter mAdapter;
    RecyclerView mRecyclerView;
    /**
     * Holds only the presets whose mType equals mEffectorType, in the shared list's order. The
     * adapter's selected and checked positions index into this list, so each rebuild is passed
     * straight back to the adapter by refresherBeanList.
     */
    ArrayList<EffectorLibBean> mBeanList = new ArrayList<>();

    Button mCancelBt, mNewCreateLib, mDeleteBt, mLoadBt;
    Button mResetLib, mImportLib, mExportLib, mSaveLib, mModifyLibName;
    TextView mAllImageSel;
    /**
     * Used as the index into DefData.FxCh and DefData.EchoMoudle and as the filter on each
     * preset's mType; 0 selects the ".fx1" file suffix and any other value selects ".fx2".
     */
    int mEffectorType;
    /**
     * Receives onEffectorLoad with this type after a preset is loaded and after every confirmed
     * delete, whether or not the delete succeeded.
     */
    EffectorLibListen mListen;

    /**
     * Only stores its arguments; the views and the adapter are built in onCreate when the dialog
     * is first shown.
     */
    public EffectorLibraryDialog(Context context, int type, EffectorLibListen listener) {
        super(context, R.style.MainScreenDialog);
        mContext = context;
        mEffectorType = type;
        mListen = listener;
    }

    /**
     * Builds the two-byte current preset id with ByteArrayToShort, then keeps the shared entries
     * of this type. selId is a position in the filtered list, not in the shared one. Example:
     * shared types [0,1,0,0] with ids [5,6,7,8], type 0 and current id 7 give mBeanList ids
     * [5,7,8] and selId 1. If no entry matches, -1 is passed on; if several match, the last one
     * wins. mAdapter must already exist, so this must not run before onCreate.
     */
    public void refresherBeanList() {
        mBeanList.clear();
        int selId = -1;
        short id = DefData.Trans.ByteArrayToShort(DefData.FxCh[mEffectorType].effectorLibId);
        for (int i = 0; i < DefData.mEffectorLibList.size(); i++) {
            if (DefData.mEffectorLibList.get(i).mType == mEffectorType) {
                mBeanList.add(DefData.mEffectorLibList.get(i));
                if (DefData.mEffectorLibList.get(i).getId() == id) {
                    selId = mBeanList.size() - 1;
                }
            }
        }
        mAdapter.refreshDataAll(mBeanList, selId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_effector_lib);
        mResetLib = findViewById(R.id.resetLib);
        mImportLib = findViewById(R.id.importLib);
        mAllImageSel = findViewById(R.id.all_image_sel);
        mExportLib = findViewById(R.id.exportLib);
        mNewCreateLib = findViewById(R.id.newLib);
        mSaveLib = findViewById(R.id.save_bt);
        mModifyLibName = findViewById(R.id.resetName);
        mCancelBt = findViewById(R.id.cancel_bt);
        mDeleteBt = findViewById(R.id.del_bt);
        mLoadBt = findViewById(R.id.load_bt);
        mRecyclerView = findViewById(R.id.lib_recycler);
        // The dialog is handed to the adapter as its EffectorLibListener, which is how
        // exportImageChange gets called.
        mAdapter = new EffectorLibraryAdapter(EffectorLibraryDialog.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The back key and outside touches do not close this dialog; it closes through the cancel
        // button or a successful load.
        setCancelable(false);
        // Runs only after the adapter is attached, so the first fill and its selection reach the
        // visible list.
        refresherBeanList();
        mCancelBt.setOnClickListener(v -> {
            dismiss();
        });
        mNewCreateLib.setOnClickListener(v -> {
            showLibNameDialog();
        });
        mDeleteBt.setOnClickListener(v -> {
            deleteFile();
        });
        mLoadBt.setOnClickListener(v -> {
            // Loading needs the current effect module; without it the click does nothing and shows
            // no tip.
            if (DefData.EffMoudle == null) {
                return;
            }
            // mSelPosition can be -1 when refresherBeanList found no match, or out of range after
            // the list shrank, so it is checked before indexing.
            if (mAdapter.mSelPosition >= 0 && mAdapter.mSelPosition < mBeanList.size()) {
                // The preset is applied to the shared state first, then the listener is told, and
                // only then the dialog closes.
                DefData.loadLibById(mBeanList.get(mAdapter.mSelPosition), mEffectorType);
                mListen.onEffectorLoad(mEffectorType);
                dismiss();
            } else {
                DefData.ShowTipsDialog(mContext, mContext.getString(R.string.chooseEffLibStr));
            }
        });
        mResetLib.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getString(R.string.infoResetLibStr));
            builder.setIcon(R.drawable.tips);
            builder.setCancelable(false);
            builder.setPositiveButton(mContext.getString(R.string.confirm), (dialog1, which) -> {
                // The list refresh, messages and dismissal are posted to mRecyclerView, so they
                // run on the UI thread whichever thread invokes the resetLib callback.
                DefData.resetLib(mContext, () -> {
                    mRecyclerView.post(() -> {
                        refresherBeanList();
                        // Same update call as in deleteFile for this type; the two differ only in
                        // the fifth byte argument.
                        DefData.SenUpdateAllACtivityMsg(mContext, (byte) -95, (byte) -17, (byte) 0, (byte) mEffectorType, (byte) -1, new byte[4]);
                        // This fixed WriteDataNet call follows each change to the preset set in
                        // this dialog: reset, save, delete, import, rename and create. Export does
                        // not send it.
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -94, (byte) -17, (byte) 0, (byte) 0, (byte) 0);
                        dialog1.dismiss();
                    });
                });
            });
            builder.setNegativeButton(mContext.getString(R.string.cancel), (dialog1, which) -> {
                dialog1.dismiss();
            });
            // getButton gives the buttons only once the dialog has been created, so styling
            // happens after builder.show().
            AlertDialog alertDialog = builder.show();
            Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            btnPositive.setBackgroundResource(R.drawable.selector_cancel);
            btnPositive.setTextColor(Color.WHITE);
            Button btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            btnNegative.setBackgroundResource(R.drawable.selector_cancel);
            btnNegative.setTextColor(Color.WHITE);
        });
        mSaveLib.setOnClickListener(v -> {
            // The index is captured at click time, and the confirm callback uses it later to pick
            // the preset to overwrite.
            int sel = mAdapter.mSelPosition;
            if (sel >= 0 && sel < mBeanList.size()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(R.string.coverInfoStr);
                builder.setIcon(R.drawable.tips);
                builder.setCancelable(false);
                builder.setPositiveButton(mContext.getString(R.string.confirm), (dialog, which) -> {
                    // Overwrites the preset's effect and echo data and its switch value with the
                    // live values for this type. The preset keeps its id and name, and is then
                    // written to its file.
                    EffectorLibBean bean = mBeanList.get(sel);
                    bean.mEffector.setByteData(DefData.EffMoudle.getByteData());
                    bean.mEcho.setByteData(DefData.EchoMoudle[mEffectorType].getByteData());
                    bean.mSwitch = DefData.FxCh[mEffectorType].getFX_switch();
                    DefData.writeLibFile(bean);
                    DefData.ShowTipsDialog(mContext, mContext.getString(R.string.saveSucessStr));
                    DefData.msg.WriteDataNet(null, (byte) 0, (byte) -94, (byte) -17, (byte) 0, (byte) 0, (byte) 0);
                    refresherBeanList();
                });
                builder.setNegativeButton(mContext.getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                });
                AlertDialog alertDialog = builder.show();
                Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                btnPositive.setBackgroundResource(R.drawable.selector_cancel);
                btnPositive.setTextColor(Color.WHITE);
                Button btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnNegative.setBackgroundResource(R.drawable.selector_cancel);
                btnNegative.setTextColor(Color.WHITE);
            } else {
                DefData.ShowTipsDialog(mContext, mContext.getString(R.string.chooseEffLibStr));
            }
        });
        mModifyLibName.setOnClickListener(v -> showModifyLibNameDialog());
        mExportLib.setOnClickListener(v -> {
            // sdCardExists is true when no volume other than primary storage was found, so this
            // branch asks for a drive and the else branch performs the export.
            if (sdCardExists()) {
                String content = mContext.getString(R.string.insertusb);
                DefData.ShowTipsDialog(mContext, content);
            } else {
                exportLibFile();
            }
        });
        mImportLib.setOnClickListener(v -> {
            if (sdCardExists()) {
                String content = mContext.getString(R.string.insertusb);
                DefData.ShowTipsDialog(mContext, content);
            } else {
                scanSDFile();
            }
        });
        mAllImageSel.setSelected(false);
        // Flips the toggle and asks the adapter to check or clear every row; the adapter reports
        // back through exportImageChange.
        mAllImageSel.setOnClickListener(v -> {
            mAllImageSel.setSelected(!mAllImageSel.isSelected());
            mAdapter.refreshSetImage(mAllImageSel.isSelected());
        });
    }

    /**
     * Needs at least one checked row. The confirm text is formatted with the number of checked
     * rows, e.g. 3 checked rows fill the count into deleteLibInfo as 3.
     */
    private void deleteFile() {
        if (mAdapter.mImageSelList.isEmpty()) {
            DefData.ShowTipsDialog(mContext, mContext.getString(R.string.chooseEffLibStr));
            return;
        }
        String message = String.format(mContext.getString(R.string.deleteLibInfo), mAdapter.mImageSelList.size());
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(message);
        builder.setIcon(R.drawable.tips);
        builder.setCancelable(false);
        builder.setPositiveButton(mContext.getString(R.string.confirm), (dialog1, which) -> {
            AtomicBoolean isRemove1 = new AtomicBoolean(false);
            try {
                // The applied preset id is read once, before any file is deleted.
                short id = DefData.Trans.ByteArrayToShort(DefData.FxCh[mEffectorType].effectorLibId);
                for (int i = 0; i < mAdapter.mImageSelList.size(); i++) {
                    // The loop does not change mBeanList, so the checked indices stay valid until
                    // refresherBeanList rebuilds the list in the callback.
                    EffectorLibBean bean = mBeanList.get(mAdapter.mImageSelList.get(i));
                    if (bean.getId() == id) {
                        // When the applied preset is among those deleted, both id bytes are
                        // zeroed, so the channel no longer points at a removed preset.
                        DefData.FxCh[mEffectorType].effectorLibId[0] = 0;
                        DefData.FxCh[mEffectorType].effectorLibId[1] = 0;
                    }
                    DefData.deleteLibFile(bean);
                }
                // The checked indices are cleared before the list is re-read, so no stale
                // positions refer to the rebuilt list.
                mAdapter.mImageSelList.clear();
                // The presets are re-read from storage, and only the callback refreshes the list,
                // sends the updates and closes the confirm dialog.
                DefData.readEffectorLib(() -> {
                    refresherBeanList();
                    DefData.SenUpdateAllACtivityMsg(mContext, (byte) -95, (byte) -17, (byte) 0, (byte) mEffectorType, (byte) 2, new byte[4]);
                    DefData.msg.WriteDataNet(null, (byte) 0, (byte) -94, (byte) -17, (byte) 0, (byte) 0, (byte) 0);
                    isRemove1.set(true);
                    dialog1.dismiss();
                });
            } catch (Exception e) {
                e.printStackTrace();
                isRemove1.set(false);
            } finally {
                // Runs even when an exception was thrown: the all-select toggle is cleared and the
                // listener is notified.
                mAllImageSel.setSelected(false);
                mListen.onEffectorLoad(mEffectorType);
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.cancel), (dialog1, which) -> {
            dialog1.dismiss();
        });
        AlertDialog alertDialog = builder.show();
        Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPositive.setBackgroundResource(R.drawable.selector_cancel);
        btnPositive.setTextColor(Color.WHITE);
        Button btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNegative.setBackgroundResource(R.drawable.selector_cancel);
        btnNegative.setTextColor(Color.WHITE);
    }

    /**
     * Returns the volume path array that StorageManager.getVolumePaths gives, which can include
     * the primary storage path that callers skip. On any exception the result is an empty array,
     * so the callers' loops simply do nothing.
     */
    String[] loadUSBDrivePath() {
        StorageManager mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
        final String USBDrivesPath[] = {};
        try {
            // getVolumePaths 为隐藏接口，通过反射调用
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            getVolumePathsMethod.setAccessible(true);
            Object invoke = getVolumePathsMethod.invoke(mStorageManager);
            String[] res = (String[]) invoke;
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return USBDrivesPath;
    }

    /**
     * Filled by the scan thread and read on the UI thread after importScanFinish is posted. It
     * also backs the ArrayAdapter of the import chooser, so a click position maps straight to a
     * folder path.
     */
    private final List<String> listImportFile = new ArrayList<>();

    /**
     * Shows the shared loading dialog, then scans on a new thread. For each volume except primary
     * storage it looks in "<volume>/Library" and records each subfolder that holds at least one
     * file with this type's suffix.
     */
    private void scanSDFile() {
        String tips = mContext.getString(R.string.filesacnning);
        DefData.LoadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, tips);
        new Thread(() -> {
            try {
                String[] paths = loadUSBDrivePath();
                String local = Environment.getExternalStorageDirectory().getPath();
                File Library = null;
                // The list is cleared at the start of each scan, so results from an earlier import
                // do not carry over.
                listImportFile.clear();
                for (String path : paths) {
                    if (local.equals(path)) {
                        continue;
                    }
                    Library = new File(path + "/Library");
                    if (Library.exists()) {
                        String suffix = ".fx1";
                        if (mEffectorType != 0) {
                            suffix = ".fx2";
                        }
                        // listFiles returns null for anything that is not a directory, so
                        // entries inside Library that are not directories are skipped.
                        for (File filep : Objects.requireNonNull(Library.listFiles())) {
                            if (!filep.isDirectory()) {
                                continue;
                            }
                            // A listing that returns null makes requireNonNull throw. The catch
                            // below then ends the scan, keeping the folders found so far.
                            for (File file : Objects.requireNonNull(filep.listFiles())) {
                                if (file.getName().endsWith(suffix)) {
                                    listImportFile.add(filep.getAbsolutePath());
                                    // Stops after the first match, so each folder is added once
                                    // however many preset files it holds.
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posted whether or not the scan threw, so the loading dialog is always closed.
            mRecyclerView.post(this::importScanFinish);
        }).start();
    }

    /**
     * Closes the loading dialog and then either reports that nothing was found or offers the found
     * folders in a list dialog.
     */
    private void importScanFinish() {
        closeLoading();
        if (listImportFile.size() == 0) {
            DefData.ShowTipsDialog(mContext, mContext.getString(R.string.noimportfile));
        } else {
            ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(mContext, R.layout.simple_list_item, listImportFile);
            AlertDialog.Builder builder_archive = new AlertDialog.Builder(mContext);
            builder_archive.setTitle(mContext.getString(R.string.selectimportfile));
            builder_archive.setIcon(R.drawable.tips);
            builder_archive.setAdapter(arr_adapter, (dialog2, which2) -> {
                try {
                    String path = listImportFile.get(which2);
                    File mfile = new File(path);
                    String[] names = new String[1];
                    names[0] = ".fx1";
                    if (mEffectorType != 0) {
                        names[0] = ".fx2";
                    }
                    // Picks the files in the chosen folder through LibFileNameFilter with the
                    // single suffix for this type.
                    File[] mfiles = mfile.listFiles(new LibFileNameFilter(names));
                    int len;
                    // The cap of 100 counts presets of all types. Example: 95 stored and 8 found
                    // give len = 100 - 95 = 5, so only the first 5 files in listing order are
                    // copied. With 100 or more already stored, len is zero or negative and the
                    // loop copies nothing.
                    if (DefData.mEffectorLibList.size() + mfiles.length > 100) {
                        len = 100 - DefData.mEffectorLibList.size();
                    } else {
                        len = mfiles.length;
                    }
                    boolean allCopy = true;
                    for (int i = 0; i < len; i++) {
                        File file = mfiles[i];
                        // Each file keeps its name in DefData.libFolderPath, and the target is
                        // created first if it does not exist.
                        File storage = new File(DefData.libFolderPath, file.getName());
                        if (!storage.exists()) {
                            storage.createNewFile();
                        }
                        // allCopy takes the result of each copy, and the first failure stops the
                        // loop.
                        if (!(allCopy = copyFileRefreshAdapter(file, storage))) {
                            break;
                        }
                    }
                    // allCopy is reassigned in the loop, so an effectively final copy is needed
                    // for use inside the lambda.
                    boolean copySuccess = allCopy;
                    DefData.readEffectorLib(() -> {
                        refresherBeanList();
                        DefData.ShowTipsDialog(mContext, mContext.getString(copySuccess ? R.string.importsuccess : R.string.importFialStr));
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -94, (byte) -17, (byte) 0, (byte) 0, (byte) 0);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    DefData.ShowTipsDialog(mContext, mContext.getString(R.string.importFialStr));
                }
                // Runs after any pick, whether the import succeeded or failed.
                mAllImageSel.setSelected(false);
            });
            builder_archive.create().show();
        }
    }

    /**
     * Delegates to DefData.copyFile; the boxed result is unboxed where it is assigned to allCopy.
     */
    Boolean copyFileRefreshAdapter(File source, File target) {
        return DefData.copyFile(source, target);
    }

    /**
     * Needs at least one checked row, then asks for a folder name. The checked presets are copied
     * into "<volume>/Library/<name>" on every volume except primary storage.
     */
    private void exportLibFile() {
        if (mAdapter.mImageSelList.isEmpty()) {
            DefData.ShowTipsDialog(mContext, mContext.getString(R.string.chooseEffLibStr));
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.MainScreenDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.scene_edit_dialog, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        TextView txtSceneTitle = contentView.findViewById(R.id.txtSceneTitle);
        TextView txtSceneTips = contentView.findViewById(R.id.txtSceneTips);
        txtSceneTitle.setText(R.string.input_new_name_str);
        final EditText edtSceneName = contentView.findViewById(R.id.edtSceneName);
        edtSceneName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = edtSceneName.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtSceneName.setFilters(new InputFilter[]{new NameFilter(32)});
        edtSceneName.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                DefData.ShowKeyboard(mContext, edtSceneName);
            } else {
                DefData.hideKeyboard(mContext, edtSceneName);
            }
        });
        // The trimmed name must be non-empty. The copy runs on a new thread while this handler
        // swaps the name dialog for a loading dialog.
        Button btnOK = contentView.findViewById(R.id.btnSceneOK);
        btnOK.setOnClickListener(v -> {
            String name = edtSceneName.getText().toString().trim();
            if (name.length() <= 0) {
                ToastCompat.makeText(mContext, mContext.getString(R.string.namenotnull), Toast.LENGTH_SHORT).show();
                return;
            }
            new Thread(() -> {
                boolean isfinish = false;
                try {
                    boolean exported = false;
                    boolean copyFailed = false;
                    for (int i = 0; i < mAdapter.mImageSelList.size(); i++) {
                        // The volume list is re-read for each preset, and each preset is copied to
                        // every non-primary volume whose target folder exists or could be created.
                        EffectorLibBean bean = mBeanList.get(mAdapter.mImageSelList.get(i));
                        String[] paths = loadUSBDrivePath();
                        File Library = null;
                        String local = Environment.getExternalStorageDirectory().getPath();
                        for (String path : paths) {
                            if (local.equals(path)) {
                                continue;
                            }
                            String external = path + "/Library/" + name;
                            Library = new File(external);
                            if (!Library.exists()) {
                                Library.mkdirs();
                            }
                            if (Library.exists()) {
                                String suffix = ".fx1";
                                // The suffix follows the preset's own mType, not mEffectorType.
                                // This matters little here, since mBeanList holds only this
                                // dialog's type.
                                if (bean.mType != 0) {
                                    suffix = ".fx2";
                                }
                                File exportFile = new File(Library, bean.getNameStr() + suffix);
                                // The source is the stored file named after the preset, e.g.
                                // libFolderPath + "/Hall.fx2" for a preset named Hall with a
                                // non-zero type.
                                File libFile = new File(DefData.libFolderPath, bean.getNameStr() + suffix);
                                if (!exportFile.exists()) {
                                    exportFile.createNewFile();
                                }
                                if (!DefData.copyFile(libFile, exportFile)) {
                                    copyFailed = true;
                                }
                                Log.d("导出----", exportFile.getName() + "文件长度：" + libFile.length() + "新：" + exportFile.length());
                                exported = true;
                            }
                        }
                    }
                    Thread.sleep(500);
                    // The export counts as successful if at least one target folder existed for
                    // any bean and no copy failed.
                    isfinish = exported && !copyFailed;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean isFinish = isfinish;
                // Closes whatever DefData.LoadingDialog refers to when this runs. The runnable is
                // posted to the UI thread, so it cannot run before the click handler has assigned
                // the loading dialog just below.
                mResetLib.post(() -> {
                    WeiboDialogUtils.closeDialog(DefData.LoadingDialog);
                    DefData.ShowTipsDialog(mContext, mContext.getString(isFinish ? R.string.exportsuccess : R.string.exportfailed));
                });
            }).start();

            dialog.dismiss();
            DefData.LoadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, mContext.getString(R.string.exportingStr));
        });
        Button btnCancel = contentView.findViewById(R.id.btnSceneCancel);
        btnCancel.setOnClickListener(v -> {
            edtSceneName.getText().clear();
            hideKeyboard(mContext, edtSceneName);
            dialog.cancel();
        });
        // contentView was inflated with a null root, so it has layout params only after
        // setContentView has attached it. Here they are set to one third of the screen in each
        // direction.
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = screenWidth / 3;
        layoutParams.height = screenHeight / 3;
        contentView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.MainScreenDialog_Animation);
        dialog.show();
    }

    // 返回 true 表示除内部存储外没有其他存储设备
    public boolean sdCardExists() {
        boolean exits = false;
        try {
            StorageManager mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
            String[] paths = null;
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            getVolumePathsMethod.setAccessible(true);
            try {
                paths = (String[]) getVolumePathsMethod.invoke(mStorageManager);
            } catch (InvocationTargetException e1) {
                e1.printStackTrace();
            }
            for (String path : paths) {
                String local = Environment.getExternalStorageDirectory().getPath();
                if (!local.equals(path)) {
                    exits = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !exits;
    }

    /**
     * The window size is set after super.show has made the window. The factors are divided before
     * they are multiplied, e.g. a 1920×1080 screen gives 1920/7*5 = 1370 by 1080/6*5 = 900.
     */
    @Override
    public void show() {
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); // 清除 WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM 标志
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;

        int desiredWidth = screenWidth / 7 * 5;
        int desiredHeight = screenHeight / 6 * 5;

        getWindow().setLayout(desiredWidth, desiredHeight);
    }

    /**
     * Needs a valid selected position and fills the field with that preset's current name.
     */
    private void showModifyLibNameDialog() {
        if (mAdapter.mSelPosition >= 0 && mAdapter.mSelPosition < mBeanList.size()) {
            final Dialog dialog = new Dialog(mContext, R.style.MainScreenDialog);
            EffectorLibBean mbean = mBeanList.get(mAdapter.mSelPosition);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.scene_edit_dialog, null);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(contentView);
            TextView txtSceneTitle = contentView.findViewById(R.id.txtSceneTitle);
            TextView txtSceneTips = contentView.findViewById(R.id.txtSceneTips);
            txtSceneTitle.setText(R.string.input_new_name_str);
            EditText edtSceneName = contentView.findViewById(R.id.edtSceneName);
            edtSceneName.setText(mbean.getNameStr());
            edtSceneName.setFilters(new InputFilter[]{new NameFilter(32)});
            edtSceneName.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    DefData.ShowKeyboard(mContext, edtSceneName);
                } else {
                    DefData.hideKeyboard(mContext, edtSceneName);
                }
            });
            Button btnOK = contentView.findViewById(R.id.btnSceneOK);
            btnOK.setOnClickListener(v -> {
                String name = edtSceneName.getText().toString().trim();
                if (name.length() <= 0) {
                    ToastCompat.makeText(mContext, mContext.getString(R.string.namenotnull), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Names are compared only within this type's list, and the preset itself is
                // excluded by id. A clash shows the notice in the dialog and keeps it open.
                for (int i = 0; i < mBeanList.size(); i++) {
                    if (mBeanList.get(i).getNameStr().equals(name) && mbean.getId() != mBeanList.get(i).getId()) {
                        txtSceneTips.setText(mContext.getString(R.string.libExist));
                        return;
                    }
                }
                String suffix = ".fx1";
                if (mbean.mType != 0) {
                    suffix = ".fx2";
                }
                // The old file path is built from the old name, so it is deleted before setName
                // changes the name. The preset is then written again. Keeping the same name
                // deletes the file and writes it back.
                File delFile = new File(DefData.libFolderPath + "/" + mbean.getNameStr() + suffix);
                DefData.deleteFile(delFile);
                mbean.setName(name);
                DefData.writeLibFile(mbean);
                refresherBeanList();
                edtSceneName.getText().clear();
                hideKeyboard(mContext, edtSceneName);
                dialog.cancel();
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) -94, (byte) -17, (byte) 0, (byte) 0, (byte) 0);
            });
            Button btnCancel = contentView.findViewById(R.id.btnSceneCancel);
            btnCancel.setOnClickListener(v -> {
                edtSceneName.getText().clear();
                hideKeyboard(mContext, edtSceneName);
                dialog.cancel();
            });
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.width = screenWidth / 3;
            layoutParams.height = screenHeight / 3;
            contentView.setLayoutParams(layoutParams);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setWindowAnimations(R.style.MainScreenDialog_Animation);
            dialog.show();
        } else {
            DefData.ShowTipsDialog(mContext, mContext.getString(R.string.chooseEffLibStr));
        }
    }

    /**
     * The limit of 100 counts presets of all types in the shared list.
     */
    private void showLibNameDialog() {
        if (DefData.mEffectorLibList.size() >= 100) {
            ToastCompat.makeText(mContext, mContext.getString(R.string.max_eff_lib), Toast.LENGTH_SHORT).show();
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.MainScreenDialog);
        // 设定对话框布局
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.scene_edit_dialog, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        TextView txtSceneTitle = contentView.findViewById(R.id.txtSceneTitle);
        TextView txtSceneTips = contentView.findViewById(R.id.txtSceneTips);
        txtSceneTitle.setText(R.string.input_name_str);
        final EditText edtSceneName = contentView.findViewById(R.id.edtSceneName);
        edtSceneName.setFilters(new InputFilter[]{new NameFilter(32)});
        // On a freshly inflated field the text is empty, so the cursor is placed at 0.
        edtSceneName.setSelection(edtSceneName.getText().toString().trim().length());
        edtSceneName.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                DefData.ShowKeyboard(mContext, edtSceneName);
            } else {
                DefData.hideKeyboard(mContext, edtSceneName);
            }
        });
        Button btnOK = contentView.findViewById(R.id.btnSceneOK);
        btnOK.setOnClickListener(v -> {
            String name = edtSceneName.getText().toString().trim();
            if (name.length() <= 0) {
                ToastCompat.makeText(mContext, mContext.getString(R.string.namenotnull), Toast.LENGTH_SHORT).show();
                return;
            }
            // Duplicate names are checked only among presets of this type, and the match is exact.
            for (int i = 0; i < mBeanList.size(); i++) {
                if (Objects.equals(mBeanList.get(i).getNameStr(), name)) {
                    txtSceneTips.setText(mContext.getString(R.string.libExist));
                    return;
                }
            }
            EffectorLibBean bean = new EffectorLibBean();
            // The new id is one more than the id of the last shared entry, not the largest id;
            // e.g. a last id of 41 gives 42. An empty shared list gives 0, and the result is cast
            // to short.
            short id = 0;
            if (DefData.mEffectorLibList.size() - 1 >= 0) {
                id = (short) DefData.mEffectorLibList.get(DefData.mEffectorLibList.size() - 1).getId();
                id = (short) (id + 1);
            }
            bean.setId(id);
            bean.mType = (byte) mEffectorType;
            bean.setName(name);
            bean.setDate(System.currentTimeMillis());
            // The new preset captures the live effect and echo data and the switch value for this
            // type.
            bean.mEffector.setByteData(DefData.EffMoudle.getByteData());
            bean.mEcho.setByteData(DefData.EchoMoudle[mEffectorType].getByteData());
            bean.mSwitch = DefData.FxCh[mEffectorType].getFX_switch();
            DefData.writeLibFile(bean);
            // The preset is added to the shared list before refresherBeanList runs, because that
            // method rebuilds from the shared list.
            DefData.mEffectorLibList.add(bean);
            refresherBeanList();
            hideKeyboard(mContext, edtSceneName);
            edtSceneName.getText().clear();
            dialog.cancel();
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) -94, (byte) -17, (byte) 0, (byte) 0, (byte) 0);
            mAllImageSel.setSelected(false);
        });
        Button btnCancel = contentView.findViewById(R.id.btnSceneCancel);
        btnCancel.setOnClickListener(v -> {
            edtSceneName.getText().clear();
            hideKeyboard(mContext, edtSceneName);
            dialog.cancel();
        });
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = screenWidth / 3;
        layoutParams.height = screenHeight / 3;
        contentView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.MainScreenDialog_Animation);
        dialog.show();
    }

    /**
     * Closes the dialog currently held in the shared DefData.LoadingDialog, which the scan and the
     * export both assign.
     */
    public void closeLoading() {
        WeiboDialogUtils.closeDialog(DefData.LoadingDialog);
    }

    /**
     * Hides the soft keyboard for the given field only when the input method reports it is active
     * and the field is not null.
     */
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The adapter calls this through EffectorLibListener. Calling setSelected does not fire the
     * toggle's click listener, so refreshSetImage is not called again.
     */
    @Override
    public void exportImageChange(boolean isAll) {
        mAllImageSel.setSelected(isAll);
    }
}
