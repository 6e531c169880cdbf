/*
 * Base for fragments that build their view from a layout id and start their first load once per
 * view. onAttach takes the context, the activity and the one shared DataCache. The first load goes
 * through onFirstLoad, and the dataLoaded flag guards it. It starts from whichever of initData,
 * setUserVisibleHint or onResume gets there first. onDestroyView clears the flag so that a rebuilt
 * view loads again. DataCache keeps serialized objects in files, with separate entries for each
 * signed-in user.
 */
package com.zennorix.health.base.recycler.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.swipe.StatusBarHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import butterknife.ButterKnife;

/**
 * Base of the app's recycler-style pages. It inflates getLayoutId(), binds the views with
 * ButterKnife, reads the arguments (readArguments), sets up the views (initView) and starts the
 * data (initData). The title bar views tit_back, tit_title and tit_search are optional in the
 * layout. When isAutoLoad() is false or isLazyLoad() is true the first load waits until the page
 * is visible to the user.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context context;
    protected FragmentActivity activity;
    protected LayoutInflater inflater;
    protected View rootView;
    protected View titBack;
    protected TextView titTitle;
    protected View titSearch;
    protected DataCache cache;

    /**
     * Set before onFirstLoad in each of the three triggers, so one view never starts its first
     * load twice.
     */
    private boolean dataLoaded;

    protected int getLayoutId() {
        // onCreateView inflates this id without checking, so subclasses must return a real layout.
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
        // DataCache.get returns one shared instance, so all pages use the same folder.
        this.cache = DataCache.get(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Read before inflating, so getLayoutId and the title getters can depend on the arguments.
        readArguments(getArguments());
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Never unbound: replies that come after a tab switch or after the page was left, and the
        // pages' onDestroy, still use the views.
        ButterKnife.bind(this, rootView);
        titBack = rootView.findViewById(R.id.tit_back);
        titTitle = (TextView) rootView.findViewById(R.id.tit_title);
        titSearch = rootView.findViewById(R.id.tit_search);
        View titleBar = rootView.findViewById(R.id.title_bar);
        if (titleBar != null) {
            // A title bar, when the layout has one, follows isTitleVisible.
            titleBar.setVisibility(isTitleVisible() ? View.VISIBLE : View.GONE);
        }
        if (titTitle != null && getTitle() != null) {
            titTitle.setText(getTitle());
        }
        if (titBack != null) {
            titBack.setOnClickListener(this);
        }
        if (getBarColor() != 0 && getActivity() != null) {
            StatusBarHelper.setStatusBarColor(getActivity(), getBarColor());
        }
        initView(rootView);
        initData();
        return rootView;
    }

    /** Reads the values the opener put in the arguments; args may be null. */
    protected void readArguments(Bundle args) {
    }

    protected void initView(View view) {
    }

    /** Starts the first load, at once or, for lazy pages, when the page becomes visible. */
    protected void initData() {
        // isAutoLoad false or isLazyLoad true only puts the load off: setUserVisibleHint or
        // onResume still start it.
        if (!dataLoaded && isAutoLoad() && !isLazyLoad()) {
            dataLoaded = true;
            onFirstLoad();
        }
    }

    /** The first load of the page; list pages read their cache first. */
    protected void onFirstLoad() {
        loadData();
    }

    /** Requests the page's data. */
    protected void loadData() {
    }

    protected String getTitle() {
        return null;
    }

    protected boolean isTitleVisible() {
        return true;
    }

    /** Colour resource of the status bar, 0 to leave it. */
    protected int getBarColor() {
        return 0;
    }

    protected boolean hasPagination() {
        return false;
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isAutoLoad() {
        return true;
    }

    protected boolean isLazyLoad() {
        return false;
    }

    /** Called when the page is shown to or hidden from the user inside a pager. */
    public void onFragmentVisible(boolean visible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; then nothing happens here and onResume
        // starts the load later.
        if (rootView != null) {
            onFragmentVisible(isVisibleToUser);
            if (isVisibleToUser && !dataLoaded) {
                dataLoaded = true;
                onFirstLoad();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads a visible page whose load initData skipped.
        if (!dataLoaded && rootView != null && getUserVisibleHint()) {
            dataLoaded = true;
            onFirstLoad();
        }
    }

    /** Back pressed in the host; true when the page consumed it. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tit_back && getActivity() != null) {
            // The back arrow hands over to the activity's back handling.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page whose view is created again (e.g. in a pager) loads again.
        dataLoaded = false;
        // With rootView null, setUserVisibleHint and onResume ignore this page until a new view
        // exists.
        rootView = null;
    }

    /**
     * Objects kept as files under the app's cache folder, each with an optional lifetime in
     * seconds.
     */
    public static class DataCache {
        /**
         * One per process, made from the application context so no activity is kept.
         */
        private static DataCache instance;
        private final File dir;

        private DataCache(File dir) {
            this.dir = dir;
            // mkdirs failing is ignored here; put calls it again before each write.
            dir.mkdirs();
        }

        public static synchronized DataCache get(Context context) {
            if (instance == null) {
                instance = new DataCache(new File(context.getApplicationContext().getCacheDir(), "data_cache"));
            }
            return instance;
        }

        /** Each signed-in user (or none) has entries of his own. */
        private File file(String key) {
            AppContext app = AppContext.getInstance();
            // Example: user 42 and key k give 42_k, while signed out gives null_k.
            key = (app.isLogin() ? app.getLoginUid() : null) + "_" + key;
            // The file name is the key's hash in hex plus the key's length, e.g. a 9-character key
            // ends in _9.
            return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
        }

        public void put(String key, Serializable value) {
            put(key, value, -1);
        }

        public void put(String key, Serializable value, int saveTimeSeconds) {
            if (key == null) {
                return;
            }
            File f = file(key);
            // A null value removes the entry instead of writing one.
            if (value == null) {
                f.delete();
                return;
            }
            dir.mkdirs(); // 清除缓存 deletes the folder too
            // Example: 60 seconds gives now + 60000 ms; 0 or less gives -1, which means no expiry.
            long expires = saveTimeSeconds > 0 ? System.currentTimeMillis() + saveTimeSeconds * 1000L : -1;
            // The expiry is written before the object, so getAsObject reads it first.
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
                out.writeLong(expires);
                out.writeObject(value);
            } catch (Exception e) {
                // A failed write deletes the partly written file, so a later read finds no entry.
                f.delete();
            }
        }

        public Object getAsObject(String key) {
            if (key == null) {
                return null;
            }
            File f = file(key);
            if (!f.exists()) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
                long expires = in.readLong();
                // An expired entry is deleted when read and reported as missing.
                if (expires > 0 && expires < System.currentTimeMillis()) {
                    f.delete();
                    return null;
                }
                return in.readObject();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
