/*
 * A settings page with two buttons whose clicks the fragment handles itself in onClick,
 * dispatching on the view id.
 */
package com.zennorix.health.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.ui.AppRouter;

/**
 * The settings page (SimpleBackPage.SETTING): clears the app's cache (AppRouter.clearCache), and
 * signs out: the signed-in user and the session are forgotten and AppRouter.ACTION_LOGOUT tells
 * the app's receivers.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        view.findViewById(R.id.btn_clear_cache).setOnClickListener(this);
        view.findViewById(R.id.btn_logout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clear_cache) {
            AppRouter.clearCache(getActivity());
        } else if (v.getId() == R.id.btn_logout) {
            // The session is cleared before the broadcast goes out, so receivers of ACTION_LOGOUT
            // already see no signed-in user; sendBroadcast only queues delivery, so they run after
            // this method returns.
            AppContext.getInstance().logout();
            getActivity().sendBroadcast(new Intent(AppRouter.ACTION_LOGOUT));
        }
    }
}
