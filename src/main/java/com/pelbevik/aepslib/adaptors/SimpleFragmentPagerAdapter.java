/*
 * Serves a ViewPager's pages from a list of title and fragment pairs, reading the page count and
 * the titles straight from that list. The constructor packs the password, agent, developer, client
 * transaction and bank vendor values into one Bundle. getItem attaches that same Bundle to
 * whichever fragment it returns.
 */
package com.pelbevik.aepslib.adaptors;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelbevik.aepslib.model.AEPSFragmentsModel;

import java.util.ArrayList;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter
{
    private Context mContext;
    private Bundle bundle;
    private String bankVendorType;

    private ArrayList<AEPSFragmentsModel> aepsFragmentsModels =new ArrayList<>(0);


    public SimpleFragmentPagerAdapter(Context context, FragmentManager fm, String pass, String agent_id, String developer_id, String clientTransactionId, String bankVendorType, ArrayList<AEPSFragmentsModel> aepsFragmentsModels) {
        super(fm);

        mContext = context;
        this.bankVendorType = bankVendorType;


        // Built once here and reused as the arguments of every page.
        bundle = new Bundle();
        bundle.putString("password", pass);
        bundle.putString("agent_id", agent_id);
        bundle.putString("developer_id", developer_id);
        bundle.putString("clientTransactionId", clientTransactionId);
        bundle.putString("bankVendorType", bankVendorType);
        this.aepsFragmentsModels =aepsFragmentsModels;
    }

    @Override
    public Fragment getItem(int position) {

        // The fragment stored in the model is returned itself, not a new instance. Each page is
        // therefore the exact object the caller put in the list, carrying the shared Bundle as its
        // arguments.
        aepsFragmentsModels.get(position).getFragmentType().setArguments(bundle);
        return aepsFragmentsModels.get(position).getFragmentType();
    }

    @Override
    public int getCount() {
        return aepsFragmentsModels.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return aepsFragmentsModels.get(position).getFragmentName();
    }


}
