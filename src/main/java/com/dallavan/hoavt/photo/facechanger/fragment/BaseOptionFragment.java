/*
 * Common base for the option panel fragments. It keeps the host activity from onAttach and a
 * tabType code that each subclass sets in its onCreateView.
 */
package com.dallavan.hoavt.photo.facechanger.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseOptionFragment extends Fragment {

    public static final int TAB_MAIN = 1;
    public static final int TAB_OPTION_2 = 2;
    public static final int TAB_OPTION_3 = 3;
    public static final int TAB_SMUDGE = 4;
    public static final int TAB_LIST = 5;
    public static final int TAB_OPTION_6 = 6;
    public static final int TAB_GIF = 7;

    private static final String TAG = BaseOptionFragment.class.getSimpleName();
    protected FragmentActivity activity;
    /**
     * Stays -1 until a subclass's onCreateView assigns one of the TAB_ constants.
     */
    protected int tabType = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a FragmentActivity.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
