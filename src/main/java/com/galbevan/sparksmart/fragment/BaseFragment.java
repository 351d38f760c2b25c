package com.galbevan.sparksmart.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments. context is the host activity (set in onAttach), not the application,
 * because the fragments open dialogs and popups on it.
 */
public class BaseFragment extends Fragment {

    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity() != null ? getActivity() : context;
    }
}
