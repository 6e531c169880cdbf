package com.zennorix.health.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.AppContext;
import com.zennorix.health.service.HealthApi;

import cz.msebera.android.httpclient.Header;

/**
 * Picks a city: the typed key is looked up with HealthApi.searchCity (a JSON array of city names)
 * and the tapped name is stored as the user's city and handed back in the "city" extra.
 */
public class CityFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city, container, false);
        EditText key = (EditText) view.findViewById(R.id.et_city_key);
        ListView list = (ListView) view.findViewById(R.id.lv_city);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        return view;
    }

    private void search(final String key) {
        HealthApi.searchCity(key, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                adapter.clear();
                adapter.addAll(JSON.parseArray(responseString, String.class));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                adapter.clear();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String city = adapter.getItem(position);
        AppContext.getInstance().setProperty(AppConstants.PROP_CITY, city);
        Intent data = new Intent();
        data.putExtra("city", city);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
